// Stand-in for the evaluate service's review rules (net.calvevan.evaluate), store kind "evaluateRule".
package net.calvevan.evaluate.service;

import com.we.core.db.util.BeanTransferUtil;

import net.calvevan.evaluate.dto.EvaluateRuleDto;
import net.calvevan.evaluate.param.EvaluateRuleAddParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class EvaluateRuleBaseServiceStandIn implements IEvaluateRuleBaseService {

    private static final String KIND = "evaluateRule";

    @Autowired
    private StubStore store;

    @Override
    public EvaluateRuleDto findReviewRuleByActivity(long activityId) {
        return BeanTransferUtil.toObject(store.first(KIND, EvaluateRuleDto.class, r -> r.getFactiveId() == activityId),
                EvaluateRuleDto.class);
    }

    @Override
    public EvaluateRuleDto addOne(EvaluateRuleAddParam param) {
        return BeanTransferUtil.toObject(store.add(KIND, BeanTransferUtil.toObject(param, EvaluateRuleDto.class)), EvaluateRuleDto.class);
    }

    @Override
    public int deleteByActivityId(long activityId) {
        return store.remove(KIND, EvaluateRuleDto.class, r -> r.getFactiveId() == activityId) ? 1 : 0;
    }
}
