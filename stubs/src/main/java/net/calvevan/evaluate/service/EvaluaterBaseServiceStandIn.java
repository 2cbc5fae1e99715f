// Stand-in for the evaluate service's judges (net.calvevan.evaluate), store kind "evaluater".
package net.calvevan.evaluate.service;

import com.we.core.db.util.BeanTransferUtil;

import java.util.List;
import java.util.stream.Collectors;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.EvaluaterDto;
import net.calvevan.evaluate.param.EvaluaterAddParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class EvaluaterBaseServiceStandIn implements IEvaluaterBaseService {

    private static final String KIND = "evaluater";

    @Autowired
    private StubStore store;

    /**
     * The judge entries of the user (idUser) in the activity (idFactive), each when set.
     */
    @Override
    public List<EvaluaterDto> findSingleJudge(ActivityListDto q) {
        return BeanTransferUtil.toList(store.find(KIND, EvaluaterDto.class, e -> (q.getIdUser() == 0 || e.getFspecialistId() == q.getIdUser())
                && (q.getIdFactive() == 0 || e.getFactiveId() == q.getIdFactive())), EvaluaterDto.class);
    }

    @Override
    public List<EvaluaterDto> findReviewJudges(long activityId) {
        return BeanTransferUtil.toList(store.find(KIND, EvaluaterDto.class, e -> e.getFactiveId() == activityId), EvaluaterDto.class);
    }

    @Override
    public List<EvaluaterDto> addBatch(List<EvaluaterAddParam> params) {
        return params.stream().map(p -> BeanTransferUtil.toObject(store.add(KIND, BeanTransferUtil.toObject(p, EvaluaterDto.class)),
                EvaluaterDto.class)).collect(Collectors.toList());
    }

    @Override
    public int deleteByActivityId(long activityId) {
        int count = findReviewJudges(activityId).size();
        store.remove(KIND, EvaluaterDto.class, e -> e.getFactiveId() == activityId);
        return count;
    }
}
