// Stand-in for the activity service's activity listing (net.calvevan.activity): the "activity" records.
package net.calvevan.activity.service;

import com.we.core.common.util.Util;
import com.we.core.db.util.BeanTransferUtil;

import java.util.List;

import net.calvevan.activity.dto.ActivityDto;
import net.calvevan.activity.params.ActivitySearchParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class ActivityBaseServiceStandIn implements IActivityBaseService {

    @Autowired
    private StubStore store;

    /**
     * The activities in the state status that ended on the day endTime ("yyyy-MM-dd"), each when set.
     */
    @Override
    public List<ActivityDto> listByParam(ActivitySearchParam p) {
        return BeanTransferUtil.toList(store.find("activity", net.calvevan.evaluate.dto.ActivityDto.class,
                a -> (p.getStatus() == 0 || a.getStatus() == p.getStatus())
                        && (Util.isEmpty(p.getEndTime()) || a.getEndTime() != null && a.getEndTime().startsWith(p.getEndTime()))),
                ActivityDto.class);
    }
}
