/*
 * Checks that forms given to the queue-add service come back from the report task queue first in,
 * first out, with their work id, release ids and PDF flag intact. The queue bean is drained first
 * so that tasks left by other tests cannot shift the counts.
 */
package net.calvevan.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import net.calvevan.ContextSupport;
import net.calvevan.dto.WorkAnalyzeQueueAddForm;
import net.calvevan.service.kafka.IReportTaskQueueService;

import org.junit.jupiter.api.Test;

class WorkAnalyzeQueueAddServiceTest extends ContextSupport {

    @Test
    void requestsComeBackInTheOrderAdded() {
        IReportTaskQueueService queue = bean(IReportTaskQueueService.class);
        while (queue.hasNextTask()) {
            queue.getNextTask();
        }
        // Builds two forms, for works 1 and 2, each listing its own work id plus release 7, so
        // both the order and the list contents can be told apart.
        for (long workId = 1; workId <= 2; workId++) {
            WorkAnalyzeQueueAddForm form = new WorkAnalyzeQueueAddForm();
            form.setWorkId(workId);
            form.setReleaseIdList(Arrays.asList(workId, 7L));
            form.setSavePdf(true);
            assertTrue(bean(IWorkAnalyzeQueueAddService.class).add(form));
        }
        assertEquals(2, queue.getTaskSize());
        WorkAnalyzeQueueAddForm first = queue.getNextTask();
        assertEquals(1L, first.getWorkId());
        assertEquals(Arrays.asList(1L, 7L), first.getReleaseIdList());
        assertTrue(first.isSavePdf());
        assertEquals(2L, queue.getNextTask().getWorkId());
        assertFalse(queue.hasNextTask());
    }
}
