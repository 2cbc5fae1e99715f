/*
 * Exercises the judge service against the judge fixture: what a judge sees, grading and editing,
 * handing recommendations to judges, and the score statistics batch. records() reloads the fixture
 * before every test, so writes made by one test do not reach the next. Helpers base, flow and
 * grades read rows straight from the store to check what the service wrote, and grade builds the
 * payload a judge's page sends.
 */
package net.calvevan.service;

import static java.util.stream.Collectors.toList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.function.Function;

import net.calvevan.ContextSupport;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.EvaluaterDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.dto.RecommandDetailDto;
import net.calvevan.evaluate.dto.StaticCountDto;
import net.calvevan.evaluate.param.TeacherTransferParam;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.StubStore;

/**
 * A judge's activities, lists and counts, grading and editing, judges assigned by time, the score statistics batch.
 */
class JudgeGradeServiceTest extends ContextSupport {

    private StubStore store;

    /**
     * Fetched once per test instance; bean() starts the shared context on its first use.
     */
    private final IJudgeEvaluateService service = bean(IJudgeEvaluateService.class);

    @BeforeEach
    void records() {
        store = load("fixtures/evaluate-judge.json");
    }

    private static TeacherTransferParam param(long idUser, long idActivity) {
        TeacherTransferParam param = new TeacherTransferParam();
        param.setIdUser(idUser);
        param.setIdActivity(idActivity);
        param.setIdOups(1);
        param.setCurrentPage(1);
        param.setPageSize(10);
        return param;
    }

    private static <T, R> List<R> map(List<T> list, Function<T, R> field) {
        return list.stream().map(field).collect(toList());
    }

    private RecommandBaseDto base(long id) {
        return store.first("recommandBase", RecommandBaseDto.class, b -> b.getId() == id);
    }

    private EvaluateFlowDto flow(long id) {
        return store.first("evaluateFlow", EvaluateFlowDto.class, f -> f.getId() == id);
    }

    private List<RecommandDetailDto> grades(long idOpus) {
        // Only details with sign 6 count as grades here; other details of the same opus are
        // ignored.
        return store.find("recommandDetail", RecommandDetailDto.class, d -> d.getFopusId() == idOpus && d.getFsign() == 6);
    }

    /**
     * A grade as the judge's page sends it: the recommendation's id, the judge, the score and the comment.
     */
    private static RecommandBaseDto grade(long id, long judge, int score) {
        RecommandBaseDto dto = new RecommandBaseDto();
        dto.setId(id);
        dto.setCreaterId(judge);
        dto.setFscore(score);
        dto.setFresult("好");
        return dto;
    }

    @Test
    void judgeSeesActivitiesListsAndCounts() {
        // Judge 7 is expected on activities 1, 2 and 3, in that order.
        assertEquals(List.of(1L, 2L, 3L), map(service.getAllActivity(7), EvaluaterDto::getFactiveId));
        var single = service.getAllGrade(param(7, 1));
        // Judge 7 on activity 1 sees the recommendations of opus 1 and 3, and the response carries
        // flow level 1.
        assertEquals(List.of(1L, 3L), map((List<RecommandBaseDto>) single.getPage().getList(), RecommandBaseDto::getFopusId));
        assertEquals(1, single.getEvaluateFlowDto().getFlevel());
        // Judge 8 on activity 2: the first row shows score 85 and the second 0, a row without a
        // score.
        var average = service.getAllGrade(param(8, 2)).getPage().getList();
        assertEquals(List.of(85, 0), map((List<RecommandBaseDto>) average, RecommandBaseDto::getFscore));
        var result = service.getResultByOpus(param(7, 1));
        assertEquals(2L, result.getRecommandDetailDto().getId());
        assertEquals("赵评委", result.getRecommandDetailDto().getFCreaterName());
        var history = service.getHistoryRecomandBase(param(7, 1));
        assertEquals(List.of(2L), map((List<RecommandDetailDto>) history.getPage().getList(), RecommandDetailDto::getId));
        assertEquals(2L, history.getEvaluateFlowDto().getId());
        // opus 4 and 5 are no longer there
        assertEquals(List.of(3L, 5L), map((List<RecommandDetailDto>) service.getHistoryRecomandBase(param(7, 2)).getPage().getList(),
                RecommandDetailDto::getId));
        assertEquals(List.of(1L, 3L), map(service.getNewRecomandBase(param(7, 1)).getRecommandBaseDtoPage().getList(),
                RecommandBaseDto::getFopusId));
        // Counts in order are total 2, then online, new and standard at 1 each; the total is a
        // Long and the others are ints, and List.of equality compares the boxed types, so each
        // literal must match its getter's type.
        StaticCountDto count = service.statisticsCount(param(7, 1));
        assertEquals(List.of(2L, 1, 1, 1), List.of(count.getFcount(), count.getOnlineCount(), count.getNewCount(), count.getStandardCount()));
    }

    @Test
    void judgeGradesOnceAndEditsBothRows() {
        // Grading recommendation 3 as judge 7 with 88 creates a detail with total 88, sign 6,
        // order 1, creator 7 and app id 1, and copies the opus id, title and topic from the
        // recommendation.
        RecommandDetailDto row = service.gradeRecomandBase(grade(3, 7, 88));
        assertEquals(List.of(88, 6, 1, 7L, 1L), List.of(row.getFtotal(), row.getFsign(), row.getForder(), row.getCreaterId(), row.getAppId()));
        assertEquals(List.of(3L, "读书征文", "春天"), List.of(row.getFopusId(), row.getFtitle(), row.getFtopic()));
        assertEquals(88, base(3).getFscore());
        // A second grade by the same judge returns the same detail id and leaves the score at 88,
        // so a judge grades one recommendation only once.
        assertEquals(row.getId(), service.gradeRecomandBase(grade(3, 7, 60)).getId());
        assertEquals(88, base(3).getFscore());

        // Editing through the recommendation returns 1 and writes 92 to both the recommendation's
        // score and the grade's total.
        assertEquals(1, service.EditRecomandBase(grade(3, 7, 92)));
        assertEquals(List.of(92, 92), List.of(base(3).getFscore(), grades(3).get(0).getFtotal()));
        // Editing through the detail finds the row by opus 3 and user 7, not by a detail id.
        RecommandDetailDto edit = new RecommandDetailDto();
        edit.setFopusId(3);
        edit.setFuserId(7);
        edit.setFtotal(95);
        edit.setFcoment("很好");
        assertEquals(1, service.EditRecomandDetail(edit));
        // Both rows move to 95, the comment changes, and there is still only one grade row.
        assertEquals(List.of(95, 95), List.of(base(3).getFscore(), grades(3).get(0).getFtotal()));
        assertEquals("很好", grades(3).get(0).getFcoment());
        assertEquals(1, grades(3).size());
    }

    @Test
    void averageRuleKeepsOneGradePerJudge() {
        // Judge 7's grade of recommendation 5 returns id 5 and judge 8's returns total 80;
        // afterwards one grade exists per judge, created by 7 and by 8.
        assertEquals(5L, service.gradeRecomandBase(grade(5, 7, 60)).getId());
        assertEquals(80, service.gradeRecomandBase(grade(5, 8, 80)).getFtotal());
        assertEquals(List.of(7L, 8L), map(grades(5), RecommandDetailDto::getCreaterId));
    }

    @Test
    void activityWithoutRuleFails() {
        // Activity 9 makes getAllGrade throw, and the exact message is asserted.
        assertEquals("没有设置此评委！", assertThrows(RuntimeException.class, () -> service.getAllGrade(param(7, 9))).getMessage());
    }

    @Test
    void openFlowSharesItsRecommendationsAmongJudgesInTurn() {
        // startScoring is expected to hand recommendations 7, 8 and 9 of the open flow to judges
        // 7, 8 and 7 in turn, to leave recommendation 4 unassigned at 0, and to set app id 2 on
        // flow 4.
        service.startScoring();

        assertEquals(List.of(7L, 8L, 7L), List.of(base(7).getEvaluaterId(), base(8).getEvaluaterId(), base(9).getEvaluaterId()));
        assertEquals(0L, base(4).getEvaluaterId());
        assertEquals(2L, flow(4).getAppId());
    }

    @Test
    void statisticsAddsSelfCheckToAverageOfJudges() {
        bean(IStatisticsScore.class).statisticsScore();

        // Recommendation 4: self-check 12 plus the judges' average 87 gives total 99.
        // Recommendation 5 has no self-check, so its total equals its average, 70.
        assertEquals(List.of(12, 87, 99, 2L), List.of(base(4).getFcheckScore(), base(4).getFscore(), base(4).getFtotal(), base(4).getAppId()));
        assertEquals(List.of(0, 70, 70, 2L), List.of(base(5).getFcheckScore(), base(5).getFscore(), base(5).getFtotal(), base(5).getAppId()));
        // Every detail of activity 2 ends with app id 2, while recommendations 6 and 1 of activity
        // 1 get 1 and recommendation 1 keeps total 0.
        assertEquals(List.of(2L, 2L, 2L), map(store.find("recommandDetail", RecommandDetailDto.class, d -> d.getFactiveId() == 2),
                RecommandDetailDto::getAppId));
        assertEquals(List.of(1L, 1L, 0), List.of(base(6).getAppId(), base(1).getAppId(), base(1).getFtotal()));
    }

    @Test
    void ungradedRecommendationStopsItsActivitysCount() {
        // Removing opus 4's grades leaves recommendation 4 with only its self-check, 12, though it
        // is still marked 2, while recommendation 5 keeps app id 1 instead of the 2 seen when
        // every grade is present.
        store.remove("recommandDetail", RecommandDetailDto.class, d -> d.getFopusId() == 4);

        bean(IStatisticsScore.class).statisticsScore();

        assertEquals(List.of(12, 2L, 1L), List.of(base(4).getFtotal(), base(4).getAppId(), base(5).getAppId()));
    }
}
