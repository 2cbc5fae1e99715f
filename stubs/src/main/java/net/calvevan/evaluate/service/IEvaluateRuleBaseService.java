// Stand-in for the evaluate service's review rules (net.calvevan.evaluate).
package net.calvevan.evaluate.service;

import net.calvevan.evaluate.dto.EvaluateRuleDto;
import net.calvevan.evaluate.param.EvaluateRuleAddParam;

public interface IEvaluateRuleBaseService {

    EvaluateRuleDto findReviewRuleByActivity(long activityId);

    EvaluateRuleDto addOne(EvaluateRuleAddParam param);

    int deleteByActivityId(long activityId);
}
