package net.calvevan.service.analyze;

import net.calvevan.dto.WorkAnalyzeQueueAddForm;

public interface IReportBizTaskService {


    /**
     * Runs analysis for one queued work form; forcePdfLogMark is a boxed Boolean and may arrive null.
     */
    void analyzeBizTask(WorkAnalyzeQueueAddForm workAnalyzeQueueAddForm,Boolean forcePdfLogMark);
}
