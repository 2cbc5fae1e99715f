// Stand-in for the evaluate service's review flows (net.calvevan.evaluate), store kind "evaluateFlow": an
// activity's flows in the order they were added, from the class level up.
package net.calvevan.evaluate.service;

import com.we.core.common.util.Util;
import com.we.core.db.util.BeanTransferUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.stream.Collectors;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.param.EvaluateFlowAddParam;
import net.calvevan.evaluate.param.EvaluateFlowUpdateParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class EvaluateFlowBaseServiceStandIn implements IEvaluateFlowBaseService {

    private static final String KIND = "evaluateFlow";

    @Autowired
    private StubStore store;

    @Override
    public List<EvaluateFlowDto> getByActivity(long activityId) {
        return BeanTransferUtil.toList(store.find(KIND, EvaluateFlowDto.class, f -> f.getFactiveId() == activityId),
                EvaluateFlowDto.class);
    }

    /**
     * The activity's flow at level fsign, or at step forder.
     */
    @Override
    public EvaluateFlowDto getSingleFlow(ActivityListDto query) {
        List<EvaluateFlowDto> flows = listByParam(query);
        return flows.isEmpty() ? null : flows.get(0);
    }

    /**
     * The flows matching the query: activity, level (fsign), step (forder), state (idApp) and open at the time.
     */
    @Override
    public List<EvaluateFlowDto> listByParam(ActivityListDto q) {
        String time = q.getTime() == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(q.getTime());
        return BeanTransferUtil.toList(store.find(KIND, EvaluateFlowDto.class, f -> (q.getIdFactive() == 0 || f.getFactiveId() == q.getIdFactive())
                && (q.getFsign() == 0 || f.getFlevel() == q.getFsign())
                && (q.getForder() == 0 || f.getForder() == q.getForder())
                && (q.getIdApp() == 0 || f.getAppId() == q.getIdApp())
                && (time == null || !Util.isEmpty(f.getFbegintoTime()) && f.getFbegintoTime().compareTo(time) <= 0
                        && !Util.isEmpty(f.getFendTime()) && f.getFendTime().compareTo(time) >= 0)), EvaluateFlowDto.class);
    }

    @Override
    public List<EvaluateFlowDto> batchAdd(List<EvaluateFlowAddParam> params) {
        return params.stream().map(p -> BeanTransferUtil.toObject(store.add(KIND, BeanTransferUtil.toObject(p, EvaluateFlowDto.class)),
                EvaluateFlowDto.class)).collect(Collectors.toList());
    }

    @Override
    public int update(EvaluateFlowUpdateParam param) {
        List<EvaluateFlowDto> rows = store.find(KIND, EvaluateFlowDto.class, f -> f.getId() == param.getId());
        rows.forEach(f -> StubStore.update(f, param));
        return rows.size();
    }

    @Override
    public int deleteByActivityId(long activityId) {
        int count = getByActivity(activityId).size();
        store.remove(KIND, EvaluateFlowDto.class, f -> f.getFactiveId() == activityId);
        return count;
    }
}
