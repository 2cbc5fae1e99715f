// Stand-in for the evaluate service's recommendations (net.calvevan.evaluate).
package net.calvevan.evaluate.service;

import com.we.core.db.page.Page;

import java.util.List;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.OpusBizUpdateDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.dto.StaticCountDto;
import net.calvevan.evaluate.dto.StaticScoreDto;
import net.calvevan.evaluate.param.RecommandBaseAddParam;
import net.calvevan.evaluate.param.RecommandBaseUpdateParam;

public interface IRecommandBaseBaseService {

    RecommandBaseDto get(long id);

    RecommandBaseDto addOne(RecommandBaseAddParam param);

    int updateOne(RecommandBaseUpdateParam param);

    RecommandBaseDto getBaseByOpusId(ActivityListDto query);

    List<RecommandBaseDto> getBaseByOpusIds(OpusBizUpdateDto query);

    int delByOpus(ActivityListDto query);

    List<ActivityListDto> getBaseActivity(ActivityListDto query);

    List<StaticCountDto> getAllEvalCount(ActivityListDto query);

    StaticCountDto getAllOpusCount(ActivityListDto query);

    StaticCountDto StatisticsGradeCount(ActivityListDto query);

    List<RecommandBaseDto> getAllBaseOpus(ActivityListDto query, Page page);

    List<RecommandBaseDto> getNewBaseOpus(ActivityListDto query, Page page);

    List<RecommandBaseDto> getSingleBaseOpus(ActivityListDto query);

    List<RecommandBaseDto> getSingleBaseOpus(ActivityListDto query, Page page);

    List<RecommandBaseDto> getEveryBase(ActivityListDto query, Page page);

    int addBatchEvaluater(ActivityListDto query);

    List<RecommandBaseDto> getFinshStatisticsEvaluate(ActivityListDto query);

    List<RecommandBaseDto> getAllForStatistics(ActivityListDto query);

    int updateByOpus(StaticScoreDto score);
}
