// Stand-in for the activity service's opus listing (net.calvevan.activity): the "opus" records.
package net.calvevan.activity.service;

import com.we.core.common.util.Util;
import com.we.core.db.util.BeanTransferUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.calvevan.activity.dto.OpusDto;
import net.calvevan.activity.params.OpusSearchParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class OpusBaseServiceStandIn implements IOpusBaseService {

    @Autowired
    private StubStore store;

    /**
     * The activity's opus; grouped by "creater_id", one opus (the first) per creator.
     */
    @Override
    public List<OpusDto> listByParam(OpusSearchParam p) {
        Set<Long> creators = new HashSet<>();
        return BeanTransferUtil.toList(store.find("opus", net.calvevan.evaluate.dto.OpusDto.class, o -> o.getActivityId() == p.getActivityId()
                && (Util.isEmpty(p.getGroupBy()) || creators.add(o.getCreaterId()))), OpusDto.class);
    }
}
