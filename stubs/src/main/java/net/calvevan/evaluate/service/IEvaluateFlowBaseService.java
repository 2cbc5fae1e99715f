// Stand-in for the evaluate service's review flows (net.calvevan.evaluate).
package net.calvevan.evaluate.service;

import java.util.List;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.param.EvaluateFlowAddParam;
import net.calvevan.evaluate.param.EvaluateFlowUpdateParam;

public interface IEvaluateFlowBaseService {

    List<EvaluateFlowDto> getByActivity(long activityId);

    EvaluateFlowDto getSingleFlow(ActivityListDto query);

    List<EvaluateFlowDto> listByParam(ActivityListDto query);

    List<EvaluateFlowDto> batchAdd(List<EvaluateFlowAddParam> params);

    int update(EvaluateFlowUpdateParam param);

    int deleteByActivityId(long activityId);
}
