/*
 * Computes final scores for the opus recommendations of activities that are due for statistics.
 * statisticsScore runs in one transaction. For each activity from statisticsActivity, it loads the
 * judge-level recommendation rows and detail rows that are still in the BEGIN_STATISTICS state.
 * staticDetailData then adds the author's best self-check test score to the integer average of the
 * judges' detail totals. It writes the result to the recommendation base row marked
 * FINSH_STATISTICS, then marks that opus's detail rows the same way. A failed update stops the
 * remaining rows of that activity only.
 */
package net.calvevan.service;

import com.calvevan.reading.dto.TestRecordDto;
import com.calvevan.reading.param.TestRecordListParam;
import com.calvevan.reading.service.ITestRecordBaseService;
import com.calvevan.reading.service.ITestRecordStatisticsBizService;
import com.we.core.common.util.DateTimeUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import java.util.List;
import java.util.stream.Collectors;

import net.calvevan.evaluate.dto.ActivityDto;
import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.dto.RecommandDetailDto;
import net.calvevan.evaluate.dto.StaticScoreDto;
import net.calvevan.evaluate.service.IActivityService;
import net.calvevan.evaluate.service.IRecommandBaseBaseService;
import net.calvevan.evaluate.service.IRecommandDetailBaseService;
import net.calvevan.service.enums.flowLevelEnums;
import net.calvevan.service.enums.statisticsEnums;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("statisticsScore")
public class StatisticsForOpus implements IStatisticsScore {

    Logger log = LoggerFactory.getLogger(StatisticsForOpus.class);

    @Autowired
    IRecommandBaseBaseService recommandBaseBaseService;

    @Autowired
    IRecommandDetailBaseService recommandDetailBaseService;

    @Autowired
    IActivityService activityService;

    @Autowired
    ITestRecordStatisticsBizService iTestRecordStatisticsBizService;

    @Autowired
    private ITestRecordBaseService testRecordBaseService;

    @Override
    @Transactional
    public void statisticsScore() {

        // Start marker with the current time, matched by the end marker after all activities.
        log.info("------------------------" + DateTimeUtil.now().toString() + "--------------------");
        List<ActivityDto> activityDtos = activityService.statisticsActivity();

        if (!Util.isEmpty(activityDtos)) {
            // The return inside this lambda ends only the current activity, so forEach moves on to
            // the next activity.
            activityDtos.stream().forEach(e -> {
                long idActivity = e.getId();
                ActivityListDto activityListDto = new ActivityListDto();
                activityListDto.setIdFactive(idActivity);
                // Base rows are selected by fsign and detail rows by forder, both set to the
                // LEVEL_JUDGE key, and both limited to the BEGIN_STATISTICS state through idApp.
                activityListDto.setFsign(flowLevelEnums.LEVEL_JUDGE.Inkey());
                activityListDto.setIdApp(statisticsEnums.BEGIN_STATISTICS.inkey());
                List<RecommandBaseDto> recommandBaseDtos = recommandBaseBaseService.getAllForStatistics(activityListDto);

                activityListDto = new ActivityListDto();
                activityListDto.setIdFactive(idActivity);
                activityListDto.setForder(flowLevelEnums.LEVEL_JUDGE.Inkey());
                activityListDto.setIdApp(statisticsEnums.BEGIN_STATISTICS.inkey());
                // The detail rows for the whole activity are loaded once and filtered per opus in
                // staticDetailData, which avoids one detail query per opus.
                List<RecommandDetailDto> recommandDetailDtos = recommandDetailBaseService.GetAllForStatisticsScore(activityListDto);

                // 在处理每个作品时，会更新对应的推荐表、推荐明细表，如果任何一个出现错误，则不再继续，将错误记录到日志里
                for (RecommandBaseDto baseDto : recommandBaseDtos) {
                    // This line is logged before the work is done, so a failed opus shows both a
                    // Success line and a Fail line.
                    log.info("Success: " + baseDto.getFopusName() + "【" + baseDto.getFopusId() + "】\r\n");
                    if (!staticDetailData(baseDto, recommandDetailDtos)) {
                        log.info("Fail: " + baseDto.getFopusName() + "【" + baseDto.getFopusId() + "】\r\n");
                        return;
                    }
                }
            });
        }

        log.info("------------------------" + DateTimeUtil.now().toString() + "--------------------");
    }

    /**
     * Returns true only when both the base update and the detail update change at least one row.
     * Any failure in the self-check lookup is rethrown as a business exception, which ends the
     * whole run.
     */
    private boolean staticDetailData(RecommandBaseDto recommandBaseDto, List<RecommandDetailDto> recommandDetailDtos) {
        int fcheck_score = 0;
        int fscore = 0;
        int ftotal = 0;

        try {
            TestRecordListParam testRecordListParam = new TestRecordListParam();
            testRecordListParam.setCreaterId(recommandBaseDto.getUserId());
            testRecordListParam.setActivityId(recommandBaseDto.getFactiveId());

            // Only the first returned record's gain score is used. With no records, the self-check
            // score stays 0.
            List<TestRecordDto> testRecordDtos = testRecordBaseService.getMaxGainScore(testRecordListParam);              //自查得分
            if (!Util.isEmpty(testRecordDtos) && !Util.isEmpty(testRecordDtos.get(0)))
                fcheck_score = testRecordDtos.get(0).getGainScore();
        } catch (Exception e) {
            throw ExceptionUtil.bEx("Error:【" + e.toString() + "】");
        }

        // Keeps only the detail rows of this opus from the activity-wide list.
        List<RecommandDetailDto> list = recommandDetailDtos.stream().filter(e -> e.getFopusId() == recommandBaseDto.getFopusId()).collect(Collectors.toList());
        for (RecommandDetailDto detailDtos : list) {
            fscore += detailDtos.getFtotal();
        }

        // Integer division truncates. For example, totals of 85, 90 and 92 sum to 267, and 267 / 3
        // gives 89. With no matching details the score stays 0 and no division by zero is
        // attempted.
        int isize = list.size();
        if (isize > 0) {
            fscore /= isize;
        }

        // For example, a self-check score of 10 plus a judge average of 89 gives an ftotal of 99.
        ftotal = fcheck_score + fscore;

        StaticScoreDto staticScoreDto = new StaticScoreDto();
        staticScoreDto.setFcheck_score(fcheck_score);
        staticScoreDto.setFscore(fscore);
        staticScoreDto.setFtotal(ftotal);
        staticScoreDto.setIdFactive(recommandBaseDto.getFactiveId());
        staticScoreDto.setIdOpus(recommandBaseDto.getFopusId());
        staticScoreDto.setIdApp(statisticsEnums.FINSH_STATISTICS.inkey());

        // Details are updated only after the base update changed a row. The detail rows are picked
        // by opus id, with the base row's fsign used as forder.
        if (recommandBaseBaseService.updateByOpus(staticScoreDto) > 0) {        //修改推荐表数据
            log.info("Update recommandbase success: " + recommandBaseDto.getFtopic() + "【" + recommandBaseDto.getFopusId() + "】\r\n");
            ActivityListDto activityListDto = new ActivityListDto();
            activityListDto.setIdApp(statisticsEnums.FINSH_STATISTICS.inkey());
            activityListDto.setIdOpus(recommandBaseDto.getFopusId());
            activityListDto.setForder(recommandBaseDto.getFsign());
            if (recommandDetailBaseService.UpdateSignForStatistics(activityListDto) > 0) {            //批量修改推荐明细得分
                log.info("Update recommandDetail success: " + recommandBaseDto.getFtopic() + "【" + recommandBaseDto.getFopusId() + "】\r\n");
                return true;
            }
        }
        // Reached when either update changed no row. The caller then stops this activity, and
        // writes already made for earlier opus rows are not undone here.
        return false;
    }
}
