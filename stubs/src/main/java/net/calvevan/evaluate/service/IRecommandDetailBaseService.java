// Stand-in for the evaluate service's recommendation step rows (net.calvevan.evaluate).
package net.calvevan.evaluate.service;

import com.we.core.db.page.Page;

import java.util.List;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.RecommandDetailDto;
import net.calvevan.evaluate.dto.RecommandDetailEditDto;
import net.calvevan.evaluate.dto.StaticCountDto;
import net.calvevan.evaluate.param.RecommandDetailAddParam;
import net.calvevan.evaluate.param.RecommandDetailQueryForm;
import net.calvevan.evaluate.param.RecommandDetailUpdateParam;

public interface IRecommandDetailBaseService {

    RecommandDetailDto get(long id);

    RecommandDetailDto addOne(RecommandDetailAddParam param);

    int updateOne(RecommandDetailUpdateParam param);

    int updateByCombination(RecommandDetailEditDto edit);

    List<RecommandDetailDto> findBylist(RecommandDetailQueryForm form);

    List<RecommandDetailDto> findBylist(RecommandDetailQueryForm form, Page page);

    List<RecommandDetailDto> findAllBylist(ActivityListDto query);

    List<RecommandDetailDto> findAllBylist(ActivityListDto query, Page page);

    List<StaticCountDto> findAllDidCount(ActivityListDto query);

    StaticCountDto StatisticsGraded(ActivityListDto query);

    List<RecommandDetailDto> GetAllForStatisticsScore(ActivityListDto query);

    int UpdateSignForStatistics(ActivityListDto query);
}
