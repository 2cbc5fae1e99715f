// Stand-in for the evaluate service's judges (net.calvevan.evaluate).
package net.calvevan.evaluate.service;

import java.util.List;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.EvaluaterDto;
import net.calvevan.evaluate.param.EvaluaterAddParam;

public interface IEvaluaterBaseService {

    List<EvaluaterDto> findSingleJudge(ActivityListDto query);

    List<EvaluaterDto> findReviewJudges(long activityId);

    List<EvaluaterDto> addBatch(List<EvaluaterAddParam> params);

    int deleteByActivityId(long activityId);
}
