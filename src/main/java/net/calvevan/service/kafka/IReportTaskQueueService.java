/*
 * Queue contract for work-analysis forms: add one, take the next, check whether one remains, and
 * count them.
 */
package net.calvevan.service.kafka;

import net.calvevan.dto.WorkAnalyzeQueueAddForm;

public interface IReportTaskQueueService {

    public long addTask(WorkAnalyzeQueueAddForm workAnalyzeQueueAddForm);
    public WorkAnalyzeQueueAddForm getNextTask();
    public boolean hasNextTask();
    public long getTaskSize();
}
