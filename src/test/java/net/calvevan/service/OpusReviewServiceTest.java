/*
 * Exercises the opus review service over the teacher fixture, reloaded before every test. It
 * covers saving, reading and deleting an activity's review flow, rule and judges; the paged review
 * list with the data filled into each row and its status counts; and batch sign updates that also
 * create recommendations in one grade mode. Two tests prepare state before the call, one through
 * the teacher service and one by changing a store row in place.
 */
package net.calvevan.service;

import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.we.core.db.page.Page;

import java.util.List;
import java.util.Map;

import net.calvevan.ContextSupport;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.EvaluaterDto;
import net.calvevan.evaluate.dto.OpusBizSimpleDto;
import net.calvevan.evaluate.dto.OpusBizUpdateDto;
import net.calvevan.evaluate.dto.OpusDto;
import net.calvevan.evaluate.dto.OpusFsignCount;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.param.EvaluateFlowAddParam;
import net.calvevan.evaluate.param.EvaluateRuleAddParam;
import net.calvevan.evaluate.param.EvaluaterAddParam;
import net.calvevan.evaluate.param.ObjectParams;
import net.calvevan.evaluate.param.PagingQueryForm;
import net.calvevan.evaluate.param.TeacherTransferParam;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.StubStore;

/**
 * Review settings, the review list, its counts and one opus, batch update with direct grading.
 */
class OpusReviewServiceTest extends ContextSupport {

    private StubStore store;

    private final IOpusReviewService service = bean(IOpusReviewService.class);

    @BeforeEach
    void records() {
        store = load("fixtures/evaluate-teacher.json");
    }

    @Test
    void reviewSettingsAreAddedFoundAndDeleted() {
        // Activity 7 gets two flow levels, class level 6 then judge level 1, one judge, specialist
        // 3, and rule 2.
        ObjectParams params = new ObjectParams();
        EvaluateFlowAddParam classLevel = new EvaluateFlowAddParam();
        classLevel.setFactiveId(7);
        classLevel.setFlevel(6);
        EvaluateFlowAddParam judgeLevel = new EvaluateFlowAddParam();
        judgeLevel.setFactiveId(7);
        judgeLevel.setFlevel(1);
        params.setEvaluateFlowAddParam(List.of(classLevel, judgeLevel));
        EvaluaterAddParam judge = new EvaluaterAddParam();
        judge.setFactiveId(7);
        judge.setFspecialistId(3);
        params.setEvaluaterAddParam(List.of(judge));
        EvaluateRuleAddParam rule = new EvaluateRuleAddParam();
        rule.setFactiveId(7);
        rule.setFevaRule(2);

        service.addReviewProcess(params);
        service.addReviewRule(rule);
        service.addReviewJudges(params);

        // Flows come back in the order they were added, 6 before 1.
        assertEquals(List.of(6, 1), service.findReviewProcess(7L).stream().map(EvaluateFlowDto::getFlevel).collect(toList()));
        assertEquals(2, service.findReviewRule(7L).getFevaRule());
        assertEquals(List.of(3L), service.findReviewJudges(7L).stream().map(EvaluaterDto::getFspecialistId).collect(toList()));
        // delByActivity(7) clears the flows, rule and judges of activity 7 only: activity 1 keeps
        // its two flows, and a rule that no longer exists comes back as null, not as an empty
        // object.
        service.delByActivity(7);
        assertTrue(service.findReviewProcess(7L).isEmpty());
        assertNull(service.findReviewRule(7L));
        assertTrue(service.findReviewJudges(7L).isEmpty());
        assertEquals(2, service.findReviewProcess(1L).size());
    }

    @Test
    void reviewListIsPagedAndFilledWithCountsAndDetail() {
        PagingQueryForm form = new PagingQueryForm();
        form.setActivityId(1L);
        form.setUserId(1L);
        form.setClassId(1L);
        // Page size 2 with no current page set; the first page is expected.
        Page page = new Page();
        page.setPageSize(2);

        Page<OpusBizSimpleDto> result = service.opusReviewList(form, page);

        // Three opus match activity 1, user 1 and class 1; the first page holds ids 1 and 2.
        assertEquals(3, result.getTotalCount());
        assertEquals(List.of(1L, 2L), result.getList().stream().map(OpusBizSimpleDto::getId).collect(toList()));
        OpusBizSimpleDto first = result.getList().get(0);
        // Row 1 is filled from several sources: the display flag, the topic title, the enclosure
        // path with the file server prefix, grade mode 2, the author's name, school and class, and
        // a comment count of 2.
        assertEquals(1, first.getFdisplayOtherContent());
        assertEquals("我最喜欢的书", first.getTopicTitle());
        assertEquals(List.of("http://127.0.0.1:8090/file/opus/1.jpg"),
                first.getEnclosureList().stream().map(e -> e.getPath()).collect(toList()));
        assertEquals(2, first.getGradeMode());
        assertEquals("李明", first.getUserFullName());
        assertEquals("实验小学", first.getUserSchoolName());
        assertEquals("三年级一班", first.getUserClassName());
        assertEquals(2, first.getCommentCount());

        // Status counts group the same query by sign: two opus at sign 1 and one at sign 4, with
        // no entry for signs that have no opus.
        assertEquals(Map.of(1, 2L, 4, 1L), service.opusReviewStatusCount(form).stream()
                .collect(toMap(OpusFsignCount::getFsign, OpusFsignCount::getFcount)));
        // opusFindDtail fetches one opus by id alone.
        assertEquals("作品3", service.opusFindDtail(3L).getTitle());
    }

    @Test
    void creatorsListFillsEachRowsOwnTopicAndClass() {
        // Pointing opus 4 at topic 9 checks that titles are looked up row by row: row 4 is
        // expected to show null while rows 5 and 6 keep their own title.
        store.first("opus", OpusDto.class, o -> o.getId() == 4).setTopicId(9);
        PagingQueryForm form = new PagingQueryForm();
        form.setActivityId(2L);
        form.setUserId(9L);
        form.setClassId(1L);

        // A default Page; creator 9 in activity 2 sees rows from more than one class, so row 4
        // shows its own class, not the class of the form.
        Page<OpusBizSimpleDto> result = service.opusReviewList(form, new Page());

        assertEquals(List.of("4 null 三年级二班", "5 我的家乡 三年级一班", "6 我的家乡 三年级一班"), result.getList().stream()
                .map(e -> e.getId() + " " + e.getTopicTitle() + " " + e.getUserClassName()).collect(toList()));
    }

    @Test
    void batchUpdateInGradeModeRecommendsEachOpusNotYetRecommended() {
        // Putting opus 1 online first creates its recommendation, so the batch must not add a
        // second one for it.
        TeacherTransferParam online = new TeacherTransferParam();
        online.setIdUser(1);
        online.setIdActivity(1);
        online.setIdOups(1);
        bean(ITeacherEvaluateService.class).onLineOpus(online);

        service.updateBathOpus(update(1));

        // Both opus move to sign 3, and each has exactly one recommendation row; the row for opus
        // 2 is new, on flow 2 and created by user 1.
        assertEquals(List.of(3, 3), store.find("opus", OpusDto.class, o -> o.getId() <= 2).stream().map(OpusDto::getFsign).collect(toList()));
        List<RecommandBaseDto> rows = store.list("recommandBase", RecommandBaseDto.class);
        assertEquals(List.of(1L, 2L), rows.stream().map(RecommandBaseDto::getFopusId).collect(toList()));
        assertEquals(2L, rows.get(1).getFflowId());
        assertEquals(1L, rows.get(1).getCreaterId());
    }

    @Test
    void batchUpdateInEvaluateGradeModeRecommendsNothing() {
        // Grade mode 2 still sets the sign but creates no recommendation.
        service.updateBathOpus(update(2));

        assertEquals(3, store.first("opus", OpusDto.class, o -> o.getId() == 2).getFsign());
        assertTrue(store.list("recommandBase", RecommandBaseDto.class).isEmpty());
    }

    /**
     * Opus ids travel as one comma-separated string, here "1,2"; sign 3 is the target status for
     * each of them.
     */
    private static OpusBizUpdateDto update(int gradeMode) {
        OpusBizUpdateDto update = new OpusBizUpdateDto();
        update.setOpusId("1,2");
        update.setFsign(3L);
        update.setGradeMode(gradeMode);
        update.setUserId(1);
        return update;
    }
}
