/*
 * Accepts a request to analyze work and hands it to the report task queue, reporting true once it
 * has been queued.
 */
package net.calvevan.service;

import net.calvevan.dto.WorkAnalyzeQueueAddForm;
import net.calvevan.service.kafka.ReportTaskQueueService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkAnalyzeQueueAddService implements IWorkAnalyzeQueueAddService{

    @Autowired
    ReportTaskQueueService reportTaskQueueService;

    @Override
    public boolean add(WorkAnalyzeQueueAddForm form) {
        reportTaskQueueService.addTask(form);
        // The queue length returned by addTask is discarded, so callers get true whenever addTask
        // returns without throwing.
        return true;
    }
}
