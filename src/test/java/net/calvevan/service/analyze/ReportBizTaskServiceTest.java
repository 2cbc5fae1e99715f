/*
 * Runs the report business task against the fixture records and checks what it leaves behind. The
 * work, class and student analyses are read back through the storage services, the student report
 * records are read from the stub store with their files checked on disk, and one callback per
 * class is checked. Other tests rebuild reports after deleting stored analysis, pass a bad work or
 * release, and read a student's knowledge tree. Each test uses its own transcript id so that their
 * stored analyses stay apart.
 */
package net.calvevan.service.analyze;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import net.calvevan.ContextSupport;
import net.calvevan.analyze.dto.KAMResult;
import net.calvevan.analyze.dto.KnowledgeReportJson;
import net.calvevan.dto.StudentKnowledgeForm;
import net.calvevan.dto.WorkAnalyzeQueueAddForm;
import net.calvevan.service.report.entity.ClassAnalyzeEntity;
import net.calvevan.service.report.entity.StudentAnalyzeEntity;
import net.calvevan.service.report.entity.WorkAnalyzeBaseEntity;
import net.calvevan.service.report.entity.WorkBaseAnalyzeEntity;
import net.calvevan.service.report.service.IClassAnalyzeStorageService;
import net.calvevan.service.report.service.IStudentAnalyzeBizService;
import net.calvevan.service.report.service.IStudentAnalyzeStorageService;
import net.calvevan.service.report.service.IWorkAnalyzeStorageService;
import net.calvevan.service.report.service.ReportBuildService;
import net.tfedu.question.enums.ReportStatusEnum;
import net.tfedu.question.param.StudentReportAddParam;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;

import stubs.StubStore;

class ReportBizTaskServiceTest extends ContextSupport {

    /**
     * The stub store filled from the fixture before each test; student report records are read
     * back from it under the kind "studentReport".
     */
    StubStore store;

    @BeforeEach
    void loadRecords() {
        store = load("fixtures/report.json");
        // Emptied so the counts below see only this test's callbacks.
        callbacks.clear();
    }

    @Test
    void analyzesTheWorkAndBuildsEveryStudentsReport() {
        // Work 1, transcript 31, releases 1 and 2; the results below show three students spread
        // over two classes.
        bean(IReportBizTaskService.class).analyzeBizTask(form(1L, 31L, 1L, 2L), true);

        WorkBaseAnalyzeEntity work = bean(IWorkAnalyzeStorageService.class).findList(condition(new WorkBaseAnalyzeEntity())).get(0);
        assertEquals("三年级数学单元测验", work.getWorkName());
        assertEquals(20.0, work.getTotalScore());
        assertEquals(3, work.getTypeAnalyzeList().size());
        assertEquals(2, work.getAbilityAnalyzeList().size());
        assertEquals(Arrays.asList("加减法", "乘法", "周长"), work.getKnowledgeAnalyzeList().stream()
                .sorted(Comparator.comparing(KAMResult::getCode)).map(KAMResult::getName).collect(Collectors.toList()));
        List<ClassAnalyzeEntity> classes = bean(IClassAnalyzeStorageService.class).findList(condition(new ClassAnalyzeEntity()));
        // One analysis per class. Sorted maxima of 9.0 and 20.0 against student totals of 9, 11
        // and 20 mean one class holds only the 9 and the other holds 11 and 20.
        assertEquals(Arrays.asList(9.0, 20.0), classes.stream().map(ClassAnalyzeEntity::getMaxGainScore).sorted().collect(Collectors.toList()));
        List<StudentAnalyzeEntity> students = bean(IStudentAnalyzeStorageService.class).findList(condition(new StudentAnalyzeEntity()));
        assertEquals(Arrays.asList(9.0, 11.0, 20.0), students.stream().map(StudentAnalyzeEntity::getTotalGainScore).sorted().collect(Collectors.toList()));
        assertEquals(2L, students.stream().filter(p -> p.getStudentId() == 5L).findFirst().get().getWrongNumber());

        List<StudentReportAddParam> reports = store.list("studentReport", StudentReportAddParam.class);
        assertEquals(3, reports.size());
        for (StudentReportAddParam report : reports) {
            assertEquals(ReportStatusEnum.BUILD_OK.intKey(), report.getStatus());
            assertTrue(Files.exists(Paths.get(report.getFilePath())));
        }
        // There is one callback per class rather than per student: three reports are built but
        // only two callback URLs are recorded.
        assertEquals(2, callbacks.size());
        assertTrue(callbacks.stream().allMatch(p -> p.endsWith("&state=ok")));
        assertTrue(callbacks.stream().anyMatch(p -> p.contains("classId=1&")) && callbacks.stream().anyMatch(p -> p.contains("classId=2&")));
    }

    @Test
    void reportsAreBuiltWithoutTheWorkAnalysisOrAStudentsWrongInfo() {
        bean(IReportBizTaskService.class).analyzeBizTask(form(1L, 35L, 1L, 2L), true);
        MongoTemplate mongo = bean(MongoTemplate.class);
        // Deletes the work document of transcript 35 and the wrong info on its student documents,
        // so the rebuild below must make reports without either.
        Query analysis = Query.query(Criteria.where("transcript_id").is(35L));
        mongo.remove(analysis, "war_work");
        mongo.updateMulti(analysis, new Update().unset("wrong_info_dto"), "war_student");

        bean(ReportBuildService.class).buildStudentReports(form(1L, 35L, 1L, 2L), true);

        // Six records: three from the analyze run above plus three from the rebuild, so the
        // rebuild adds records rather than replacing the earlier ones.
        assertEquals(6, store.list("studentReport", StudentReportAddParam.class).size());
    }

    @Test
    void unknownWorkFails() {
        // Work 404 is not in the fixture, so the task fails with the work-parameter message.
        RuntimeException e = assertThrows(RuntimeException.class, () -> bean(IReportBizTaskService.class).analyzeBizTask(form(404L, 32L, 1L), true));
        assertEquals("报告任务提供的试卷参数错误", e.getMessage());
    }

    @Test
    void releasesOfAnotherWorkFail() {
        // Release 3 does not belong to work 1, so the task rejects the release list.
        RuntimeException e = assertThrows(RuntimeException.class, () -> bean(IReportBizTaskService.class).analyzeBizTask(form(1L, 32L, 3L), true));
        assertEquals("报告任务提供的发布记录参数错误或作业没有发布记录", e.getMessage());
    }

    @Test
    void studentKnowledgeTranscriptFillsTheStudentsLevels() {
        // Analysed with the flag false, yet the tree below is still filled, so the knowledge
        // transcript does not need that flag to be true.
        bean(IReportBizTaskService.class).analyzeBizTask(form(1L, 33L, 1L, 2L), false);
        IStudentAnalyzeBizService service = bean(IStudentAnalyzeBizService.class);

        List<KnowledgeReportJson> tree = service.listStudentKnowledgeTranscript(knowledgeForm(5L, 33L));
        assertEquals(1, tree.size());
        // The tree has a single root, coded 1_2, whose first child holds the knowledge points with
        // the student's level letters.
        assertEquals("1_2", tree.get(0).getCode());
        KnowledgeReportJson algebra = tree.get(0).getChildren().get(0);
        assertEquals("数与代数", algebra.getName());
        // student 5: 加减法 11 of 15, 乘法 0 of 5
        assertEquals(Arrays.asList("加减法:B", "乘法:C"), algebra.getChildren().stream()
                .map(p -> p.getName() + ":" + p.getScoringRateLevel()).collect(Collectors.toList()));

        // Transcript 34 was never analysed and student 404 is not in the fixture; both give an
        // empty list rather than an error.
        assertTrue(service.listStudentKnowledgeTranscript(knowledgeForm(5L, 34L)).isEmpty());
        assertTrue(service.listStudentKnowledgeTranscript(knowledgeForm(404L, 33L)).isEmpty());
    }

    /**
     * Keys each lookup in the first test to work 1 and transcript 31, the ids that test analysed.
     */
    private static <T extends WorkAnalyzeBaseEntity> T condition(T entity) {
        entity.setWorkId(1L);
        entity.setTranscriptId(31L);
        return entity;
    }

    /**
     * The varargs become the release id list; savePdf stays at its default.
     */
    private static WorkAnalyzeQueueAddForm form(Long workId, Long transcriptId, Long... releaseIds) {
        WorkAnalyzeQueueAddForm form = new WorkAnalyzeQueueAddForm();
        form.setWorkId(workId);
        form.setTranscriptId(transcriptId);
        form.setReleaseIdList(Arrays.asList(releaseIds));
        return form;
    }

    private static StudentKnowledgeForm knowledgeForm(Long studentId, Long transcriptId) {
        StudentKnowledgeForm form = new StudentKnowledgeForm();
        form.setStudentId(studentId);
        form.setWorkId(1L);
        form.setTranscriptId(transcriptId);
        return form;
    }
}
