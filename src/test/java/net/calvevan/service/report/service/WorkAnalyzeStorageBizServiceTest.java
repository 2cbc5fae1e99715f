/*
 * Stores a work, class and student analysis twice under the same keys through the storage business
 * service and checks that each ends up as a single document. The work and the class take the
 * second pass's names. The student keeps the first pass's total score when the second pass sends
 * null, and takes the second pass's wrong count.
 */
package net.calvevan.service.report.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Collections;
import java.util.List;

import net.calvevan.ContextSupport;
import net.calvevan.analyze.dto.ClassAnalyzeDto;
import net.calvevan.analyze.dto.StudentAnalyzeDto;
import net.calvevan.analyze.dto.WorkAnalyzeDto;
import net.calvevan.analyze.service.IWorkAnalyzeStorageBizService;
import net.calvevan.service.report.entity.ClassAnalyzeEntity;
import net.calvevan.service.report.entity.StudentAnalyzeEntity;
import net.calvevan.service.report.entity.WorkAnalyzeBaseEntity;
import net.calvevan.service.report.entity.WorkBaseAnalyzeEntity;

import org.junit.jupiter.api.Test;

class WorkAnalyzeStorageBizServiceTest extends ContextSupport {

    @Test
    void storingTheSameWorkClassAndStudentTwiceLeavesOneUpdatedDocument() {
        IWorkAnalyzeStorageBizService service = bean(IWorkAnalyzeStorageBizService.class);
        // Work 7 and transcript 41 stay the same on both passes and only the name changes, so a
        // second document would show up as a count of two.
        for (String name : new String[] {"first", "second"}) {
            WorkAnalyzeDto work = new WorkAnalyzeDto();
            work.setWorkId(7L);
            work.setTranscriptId(41L);
            work.setWorkName(name);
            service.upsertWorkBaseAnalyzeDto(work);
            ClassAnalyzeDto clazz = new ClassAnalyzeDto();
            clazz.setWorkId(7L);
            clazz.setTranscriptId(41L);
            clazz.setClassId(1L);
            clazz.setClassName(name);
            service.upsertClassAnalyzeDto(Collections.singletonList(clazz));
        }
        // a later step sets other fields of the same student
        for (long wrongs = 1; wrongs <= 2; wrongs++) {
            StudentAnalyzeDto student = new StudentAnalyzeDto();
            student.setWorkId(7L);
            student.setTranscriptId(41L);
            student.setClassId(1L);
            student.setStudentId(5L);
            // Pass 1 sets a total of 11.0 and 1 wrong; pass 2 leaves the total null and sets 2
            // wrongs. The asserts expect 11.0 and 2, so a null field does not overwrite a stored
            // one.
            student.setTotalGainScore(wrongs == 1 ? 11.0 : null);
            student.setWrongNumber(wrongs);
            service.upsertStudentAnalyzeDto(Collections.singletonList(student));
        }

        List<WorkBaseAnalyzeEntity> works = bean(IWorkAnalyzeStorageService.class).findList(condition(new WorkBaseAnalyzeEntity()));
        assertEquals(1, works.size());
        assertEquals("second", works.get(0).getWorkName());
        List<ClassAnalyzeEntity> classes = bean(IClassAnalyzeStorageService.class).findList(condition(new ClassAnalyzeEntity()));
        assertEquals(1, classes.size());
        assertEquals("second", classes.get(0).getClassName());
        List<StudentAnalyzeEntity> students = bean(IStudentAnalyzeStorageService.class).findList(condition(new StudentAnalyzeEntity()));
        assertEquals(1, students.size());
        assertEquals(11.0, students.get(0).getTotalGainScore());
        assertEquals(2L, students.get(0).getWrongNumber());
    }

    /**
     * Uses the same keys as the stored documents, so each findList reads back only this test's
     * records.
     */
    private static <T extends WorkAnalyzeBaseEntity> T condition(T entity) {
        entity.setWorkId(7L);
        entity.setTranscriptId(41L);
        return entity;
    }
}
