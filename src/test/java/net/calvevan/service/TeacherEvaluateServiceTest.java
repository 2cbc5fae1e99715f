/*
 * Exercises the teacher service over the teacher fixture, reloaded before every test. It covers
 * activity lists, opus lists by state and their counts, recommending, withdrawing and taking
 * offline, and the automatic recommendation run after an activity ends. param() always acts as
 * user 1 in activity 1. The helpers read opus signs and recommendation rows straight from the
 * store to check what the service wrote.
 */
package net.calvevan.service;

import static java.util.stream.Collectors.toList;
import static java.util.stream.Collectors.toMap;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Map;

import net.calvevan.ContextSupport;
import net.calvevan.evaluate.dto.ActivityBaseDto;
import net.calvevan.evaluate.dto.ActivityScopeDto;
import net.calvevan.evaluate.dto.EvaluateCount;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.OpusDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.param.TeacherTransferParam;
import net.calvevan.service.bizEntity.teacherRequest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import stubs.StubStore;

/**
 * A teacher's activities, the teacher's opus lists and counts, recommend, withdraw and take offline, automatic
 * recommendation after an activity ends.
 */
class TeacherEvaluateServiceTest extends ContextSupport {

    private StubStore store;

    private final ITeacherEvaluateService service = bean(ITeacherEvaluateService.class);

    @BeforeEach
    void records() {
        store = load("fixtures/evaluate-teacher.json");
    }

    private static TeacherTransferParam param(long idOpus) {
        TeacherTransferParam param = new TeacherTransferParam();
        param.setIdUser(1);
        param.setIdActivity(1);
        param.setIdOups(idOpus);
        return param;
    }

    private static List<Long> ids(teacherRequest request) {
        return request.getPageOups().getList().stream().map(OpusDto::getId).collect(toList());
    }

    private int sign(long idOpus) {
        return store.first("opus", OpusDto.class, o -> o.getId() == idOpus).getFsign();
    }

    private List<Long> recommended() {
        return store.list("recommandBase", RecommandBaseDto.class).stream().map(RecommandBaseDto::getFopusId).collect(toList());
    }

    private Map<Integer, Integer> counts() {
        // Collects the counts by sign; key 100 holds the standard count next to the real statuses.
        return service.getAllStatusCount(param(0)).stream().collect(toMap(EvaluateCount::getFsign, EvaluateCount::getFCount));
    }

    private static String message(Executable call) {
        return assertThrows(RuntimeException.class, call).getMessage();
    }

    @Test
    void teacherSeesActivitiesOfTwoLevelsAttendedAndOfTheClass() {
        // Teacher 1 sees activity 1, attends activities 1 and 3, and class 1 has activities 1, 2
        // and 3.
        assertEquals(List.of(1L), service.getAllActivity(1).stream().map(ActivityBaseDto::getId).collect(toList()));
        assertEquals(List.of(1L, 3L), service.getAttendActivity(1).stream().map(ActivityScopeDto::getId).collect(toList()));
        assertEquals(List.of(1L, 2L, 3L), service.getAllActivityByClass(1).stream().map(ActivityBaseDto::getId).collect(toList()));
    }

    @Test
    void teacherListsOpusByStateWithEnclosuresDraftsAndCounts() {
        // The full list holds opus 1 to 3. Each carries an enclosure path and a thumbnail URL with
        // the file server prefix, its drafts in order and its class name; the flow is the class
        // level, 6.
        teacherRequest all = service.getAllOpus(param(0));

        assertEquals(List.of(1L, 2L, 3L), ids(all));
        OpusDto first = all.getPageOups().getList().get(0);
        assertEquals("http://127.0.0.1:8090/file/opus/1.jpg", first.getListEnclosure().get(0).getPath());
        assertEquals("http://127.0.0.1:8090/file/opus/1_thumb.jpg", first.getListEnclosure().get(0).getIconUrl());
        assertEquals(List.of("初稿", "定稿"), first.getHistoryDraftDtos().stream().map(d -> d.getTitle()).collect(toList()));
        assertEquals("三年级一班", first.getFclass());
        assertEquals(6, all.getFlowDto().getFlevel());
        // New holds opus 1 and 2, online is empty, and offline holds opus 3.
        assertEquals(List.of(1L, 2L), ids(service.getNewOpus(param(0))));
        assertEquals(List.of(), ids(service.getOnLineOpus(param(0))));
        assertEquals(List.of(3L), ids(service.getOffLineOpus(param(0))));
        // Two opus at sign 1, one at sign 4, and a standard of 1 under key 100.
        assertEquals(Map.of(1, 2, 4, 1, 100, 1), counts());
    }

    @Test
    void percentStandardCountIsTheShareOfTheReviewedOpus() {
        // Setting flow 1 to type 2 with 70 bases the standard on the reviewed opus; the test
        // expects 2.
        EvaluateFlowDto classLevel = store.first("evaluateFlow", EvaluateFlowDto.class, f -> f.getId() == 1);
        classLevel.setFrecommandType(2);
        classLevel.setFrecommandCount(70);

        assertEquals(2, counts().get(100));
    }

    @Test
    void teacherRecommendsWithdrawsAndTakesOffline() {
        // Recommending opus 1 creates a row at sign 1 on the next flow, 2, copies the second
        // draft's title, the class, the school and the enclosure's relative path, and moves the
        // opus to sign 3.
        RecommandBaseDto row = (RecommandBaseDto) service.onLineOpus(param(1));

        assertEquals(1, row.getFsign());
        assertEquals(2L, row.getFflowId());
        assertEquals("定稿", row.getFopusName());
        assertEquals("三年级一班", row.getFclass());
        assertEquals("实验小学", row.getFschool());
        assertEquals("opus/1.jpg", row.getFpath());
        assertEquals(3, sign(1));
        // A second recommendation of opus 1, one more recommendation past the quota, and opus 0
        // without an enclosure each fail with their own message.
        assertEquals("此作品已经被推优！一个作品禁止多次被推优！", message(() -> service.onLineOpus(param(1))));
        assertEquals("推优数量已经达到上限，禁止再推！", message(() -> service.onLineOpus(param(2))));
        assertEquals("作品缺少附件！", message(() -> service.onLineOpus(param(0))));

        // Withdrawing returns 1, sets the opus to sign 4 and deletes its recommendation row, which
        // makes room for opus 2.
        assertEquals(1, service.undoEvaluate(param(1)));
        assertEquals(4, sign(1));
        assertEquals(List.of(), recommended());
        service.onLineOpus(param(2));
        assertEquals(List.of(2L), recommended());
        // Taking opus 2 offline has the same effect on its sign and on the rows; once its row is
        // gone, withdrawing opus 2 fails.
        service.offLineOpus(param(2));
        assertEquals(4, sign(2));
        assertEquals(List.of(), recommended());
        assertEquals("撤销失败！", message(() -> service.undoEvaluate(param(2))));
    }

    @Test
    void finishedActivityWithOneJudgeLevelRecommendsOneOpusPerStudent() {
        // The run for the given day recommends opus 4 and 5 of two students on flow 3, with the
        // students' names and the enclosure path, and moves them to sign 3 while opus 6 stays at
        // 1.
        service.autoOnLineOpus("2024-05-31");

        List<RecommandBaseDto> rows = store.list("recommandBase", RecommandBaseDto.class);
        assertEquals(List.of(4L, 5L), recommended());
        assertEquals(List.of("陈晨", "王芳"), rows.stream().map(RecommandBaseDto::getFuser).collect(toList()));
        assertEquals(List.of(3L, 3L), rows.stream().map(RecommandBaseDto::getFflowId).collect(toList()));
        assertEquals("opus/4.jpg", rows.get(0).getFpath());
        assertEquals(List.of(3, 3, 1), List.of(sign(4), sign(5), sign(6)));
        // A run for the following day adds no rows.
        service.autoOnLineOpus("2024-06-01");
        assertEquals(2, recommended().size());
    }
}
