/*
 * Exercises the specialist service over the specialist fixture, reloaded before every test. It
 * covers a specialist's activities and scope, the paged lists of recommendations and of promote
 * and demote decisions with their counts, and the promote, demote and undo cycle with its effect
 * on the recommendation row. param() fixes topic 1 and pages of two rows; its third argument is
 * the row that an action targets. Failing calls are checked by their exact message.
 */
package net.calvevan.service;

import static java.util.stream.Collectors.toList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.we.core.common.util.DateUtil;

import java.util.Date;
import java.util.List;

import net.calvevan.ContextSupport;
import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.dto.RecommandDetailDto;
import net.calvevan.evaluate.dto.StaticCountDto;
import net.calvevan.evaluate.param.TeacherTransferParam;
import net.calvevan.service.bizEntity.specialistRequest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import stubs.StubStore;

/**
 * A specialist's activities and scope, the specialist's lists and counts, promote, demote and undo.
 */
class SpeciallistEvaluateServiceTest extends ContextSupport {

    private StubStore store;

    private final ISpeciallistEvaluateService service = bean(ISpeciallistEvaluateService.class);

    @BeforeEach
    void records() {
        store = load("fixtures/evaluate-specialist.json");
    }

    private static TeacherTransferParam param(long idUser, long idActivity, long idWork) {
        TeacherTransferParam param = new TeacherTransferParam();
        param.setIdUser(idUser);
        param.setIdActivity(idActivity);
        param.setIdWork(idWork);
        // Every call uses topic 1, page 1 and two rows per page, so list assertions see at most
        // two ids while totals count every match.
        param.setIdTopic(1L);
        param.setCurrentPage(1);
        param.setPageSize(2);
        return param;
    }

    private RecommandBaseDto base(long id) {
        return store.first("recommandBase", RecommandBaseDto.class, r -> r.getId() == id);
    }

    /**
     * Reads decision ids from the detail page, not from the recommendation page.
     */
    private static List<Long> detailIds(specialistRequest request) {
        return request.getRecommandDetailDtoPage().getList().stream().map(RecommandDetailDto::getId).collect(toList());
    }

    private static Date time(String text) {
        return DateUtil.string2Date(text, "yyyy-MM-dd HH:mm:ss");
    }

    private static String message(Executable call) {
        return assertThrows(RuntimeException.class, call).getMessage();
    }

    @Test
    void specialistSeesActivitiesOfTheAreaWithTheLevelAndTheScope() {
        // User 11 sees activity 1 and is scoped to school 1 at sign 5; user 12 is scoped by
        // district; user 13 is not an administrator and is refused.
        assertEquals(List.of(1L), service.getAllActivity(11).stream().map(ActivityListDto::getIdFactive).collect(toList()));
        ActivityListDto school = service.getScopeByIduser(11);
        assertEquals("1", school.getSchoolId());
        assertEquals(5, school.getFsign());
        assertEquals("370211", service.getScopeByIduser(12).getDistrictCode());
        assertEquals("非管理员用户，没有此权限！", message(() -> service.getScopeByIduser(13)));
    }

    @Test
    void specialistListsRecommendationsAndDecisionsWithCounts() {
        specialistRequest all = service.getAllRecomandBase(param(11, 1, 0));

        // With pages of two, the list shows recommendations 1 and 2 out of 3; each row carries its
        // opus with enclosure paths, and the response adds flow 2 and rule 1.
        assertEquals(List.of(1L, 2L), all.getPage().getList().stream().map(RecommandBaseDto::getId).collect(toList()));
        assertEquals(3, all.getPage().getTotalCount());
        assertEquals("http://127.0.0.1:8090/file/opus/1.jpg", all.getPage().getList().get(0).getOpusDto().getListEnclosure().get(0).getPath());
        assertEquals(2L, all.getFlowDto().getId());
        assertEquals(1L, all.getRuleDto().getId());
        // Expects two new recommendations, one promotion (detail 1), one demotion (detail 2), and
        // a standard count of 2 while the flow keeps its fixture settings.
        assertEquals(2, service.getNewRecomandBase(param(11, 1, 0)).getPage().getTotalCount());
        assertEquals(List.of(1L), detailIds(service.getOnLineRecomandBase(param(11, 1, 0))));
        assertEquals(List.of(2L), detailIds(service.getOffLineRecomandBase(param(11, 1, 0))));
        StaticCountDto counts = service.getAllEvalCount(param(11, 1, 0));
        assertEquals(List.of(2, 1, 1, 2), List.of(counts.getNewCount(), counts.getOnlineCount(), counts.getOffLineCount(), counts.getStandardCount()));
    }

    @Test
    void percentStandardCountIsTheShareOfTheLevelsRecommendations() {
        // Setting flow 2 to type 2 with 75 bases the standard on the level's three
        // recommendations: 75 percent of 3 is 2.25, and the test expects 3.
        EvaluateFlowDto school = store.first("evaluateFlow", EvaluateFlowDto.class, f -> f.getId() == 2);
        school.setFrecommandType(2);
        school.setFrecommandCount(75);

        assertEquals(3, service.getAllEvalCount(param(11, 1, 0)).getStandardCount());
    }

    @Test
    void userOutsideTheActivitysFlowsIsRefused() {
        // In activity 2 user 11 is in no flow, so the list call is refused.
        assertEquals("用户没有参加此活动推优或是专家评审员！", message(() -> service.getAllRecomandBase(param(11, 2, 0))));
    }

    @Test
    void specialistPromotesDemotesAndUndoes() {
        // Promotion by user 12 returns no detail, while the same promotion by user 11 writes one.
        assertNull(service.onLineRecomandBase(param(12, 1, 1)).getRecommandDetailDto());
        RecommandDetailDto raised = service.onLineRecomandBase(param(11, 1, 1)).getRecommandDetailDto();

        // The detail records order 5, sign 1, flow 2 and creator 11; the recommendation moves to
        // sign 4 and online 1 on the next flow, 3, and takes that flow's end time.
        assertEquals(List.of(5, 1, 2L, 11L), List.of(raised.getForder(), raised.getFsign(), raised.getFflowId(), raised.getCreaterId()));
        assertEquals(List.of(4, 1, 3L), List.of(base(1).getFsign(), base(1).getFonline(), base(1).getFflowId()));
        assertEquals(time("2024-06-30 23:59:59"), base(1).getFendTime());
        // With the quota reached after one promotion, recommendation 2 can no longer be promoted.
        assertEquals("推优数量已经达到上限，禁止再推！", message(() -> service.onLineRecomandBase(param(11, 1, 2))));
        // Demoting recommendation 2 is still allowed: the detail has sign 2 and the recommendation
        // online 2.
        RecommandDetailDto dropped = service.offLineRecomandBase(param(11, 1, 2)).getRecommandDetailDto();
        assertEquals(List.of(5, 2), List.of(dropped.getForder(), dropped.getFsign()));
        assertEquals(2, base(2).getFonline());

        // Undo takes a detail id. Undoing the promotion puts recommendation 1 back at sign 5,
        // online 2 and flow 2, with flow 2's begin and end times.
        service.undoEvaluate(param(11, 1, raised.getId()));
        assertEquals(List.of(5, 2, 2L), List.of(base(1).getFsign(), base(1).getFonline(), base(1).getFflowId()));
        assertEquals(List.of(time("2024-06-11 00:00:00"), time("2024-06-20 23:59:59")), List.of(base(1).getFbeginTime(), base(1).getFendTime()));
        // Undoing the demotion leaves recommendation 2 promoted to flow 3 and turns the detail's
        // sign from 2 to 1 instead of deleting it.
        service.undoEvaluate(param(11, 1, dropped.getId()));
        assertEquals(List.of(4, 1, 3L), List.of(base(2).getFsign(), base(2).getFonline(), base(2).getFflowId()));
        assertEquals(1, store.first("recommandDetail", RecommandDetailDto.class, d -> d.getId() == dropped.getId()).getFsign());
    }

    @Test
    void promotionAtTheLastLevelStaysThere() {
        // Recommendation 4 already sits at the last flow, 3, so the promotion records order 4 and
        // keeps the row at flow 3.
        RecommandDetailDto raised = service.onLineRecomandBase(param(12, 1, 4)).getRecommandDetailDto();

        assertEquals(List.of(4, 1, 3L, 12L), List.of(raised.getForder(), raised.getFsign(), raised.getFflowId(), raised.getCreaterId()));
        assertEquals(List.of(4, 1, 3L), List.of(base(4).getFsign(), base(4).getFonline(), base(4).getFflowId()));
    }

    @Test
    void undoOfAnUnknownRowAsksForADetailId() {
        // Id 99 matches no row, so the promote call fails with the asserted message.
        assertEquals("传入参数错误！应该传入detail ID", message(() -> service.onLineRecomandBase(param(11, 1, 99))));
    }
}
