/*
 * Declares one entry point that enqueues a report analysis task and returns a boolean.
 */
package net.calvevan.service;

import net.calvevan.dto.WorkAnalyzeQueueAddForm;

public interface IWorkAnalyzeQueueAddService {

    /**
     * 报告分析任务入队
     */
    boolean add(WorkAnalyzeQueueAddForm form);
}
