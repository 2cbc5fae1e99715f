/*
 * Drives the job handler registered as "report-task-handler" the way the job executor finds it,
 * with the fixture loaded and the report task queue drained before each test. Each execute takes
 * one queued form. An empty queue still reports success, and a failing form is taken off the queue
 * so that the next trigger reaches the form after it.
 */
package net.calvevan.service.kafka.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.executor.XxlJobExecutor;
import com.xxl.job.core.handler.IJobHandler;

import java.util.Collections;

import net.calvevan.ContextSupport;
import net.calvevan.dto.WorkAnalyzeQueueAddForm;
import net.calvevan.service.kafka.IReportTaskQueueService;
import net.calvevan.service.report.entity.WorkBaseAnalyzeEntity;
import net.calvevan.service.report.service.IWorkAnalyzeStorageService;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReportTaskHandlerTest extends ContextSupport {

    /**
     * Set per test instance; JUnit creates a new instance for each test method by default.
     */
    IReportTaskQueueService queue = bean(IReportTaskQueueService.class);

    @BeforeEach
    void emptyQueue() {
        load("fixtures/report.json");
        while (queue.hasNextTask()) {
            queue.getNextTask();
        }
    }

    @Test
    void emptyQueueSucceeds() throws Exception {
        assertEquals(ReturnT.SUCCESS_CODE, handler().execute("").getCode());
    }

    @Test
    void eachTriggerTakesOneRequestAndAFailedOneDoesNotBlockTheNext() throws Exception {
        queue.addTask(form(404L));
        queue.addTask(form(1L));
        assertEquals(ReturnT.FAIL_CODE, handler().execute("").getCode());
        assertEquals(1, queue.getTaskSize());
        assertEquals(ReturnT.SUCCESS_CODE, handler().execute("").getCode());
        assertEquals(0, queue.getTaskSize());
        WorkBaseAnalyzeEntity condition = new WorkBaseAnalyzeEntity();
        // Transcript 21 is the one form() sets, so the stored analysis found here comes from the
        // second trigger, for work 1.
        condition.setTranscriptId(21L);
        assertEquals(1L, bean(IWorkAnalyzeStorageService.class).findList(condition).get(0).getWorkId());
    }

    /**
     * The handler as the executor finds it for a trigger.
     */
    private IJobHandler handler() {
        return XxlJobExecutor.loadJobHandler("report-task-handler");
    }

    /**
     * Only the work id varies; transcript 21 and release 1 are fixed.
     */
    private WorkAnalyzeQueueAddForm form(Long workId) {
        WorkAnalyzeQueueAddForm form = new WorkAnalyzeQueueAddForm();
        form.setWorkId(workId);
        form.setTranscriptId(21L);
        form.setReleaseIdList(Collections.singletonList(1L));
        return form;
    }
}
