/*
 * Scheduled xxl-job handler registered as report-task-handler. Each run takes at most one task
 * from the report queue and passes it to analyzeBizTask. A static flag stops a run from starting
 * new work while an earlier run in the same JVM is still analyzing. Queue state lives in Redis, so
 * the empty checks below cover tasks taken by other executors too.
 */
package net.calvevan.service.kafka.handler;

import com.we.core.common.util.JsonUtil;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import net.calvevan.dto.WorkAnalyzeQueueAddForm;
import net.calvevan.service.analyze.IReportBizTaskService;
import net.calvevan.service.kafka.IReportTaskQueueService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value="report-task-handler")
public class ReportTaskHandler  extends IJobHandler {
    private final static Logger log = LoggerFactory.getLogger(ReportTaskHandler.class);

    @Autowired
    IReportTaskQueueService reportTaskQueueService;
    @Autowired
    IReportBizTaskService reportBizTaskService;

    /**
     * This flag is true only while analyzeBizTask runs. Because it is static, it is shared by
     * every instance of this handler in the JVM.
     */
    private static boolean ANALYZE_ING_MARK = false;
    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // An overlapping run leaves the queue untouched and reports success. The task it would
        // have taken waits for a later run.
        if(ANALYZE_ING_MARK) {
            XxlJobLogger.log("上一个分析任务正在进行,队列长度" + reportTaskQueueService.getTaskSize());
            return ReturnT.SUCCESS;
        }
        if(reportTaskQueueService.hasNextTask()) {
            WorkAnalyzeQueueAddForm workReportDto = reportTaskQueueService.getNextTask();
            // Another executor may have popped the last task since the length check.
            if (workReportDto == null) {
                XxlJobLogger.log("reportTaskQueue is empty");
                return ReturnT.SUCCESS;
            }
            XxlJobLogger.log("reportTaskQueue next task is " + JsonUtil.toJson(workReportDto));

            XxlJobLogger.log("实体类"+workReportDto);
            XxlJobLogger.log("SAVEPDF"+workReportDto.isSavePdf());
            XxlJobLogger.log("SAVEDOC"+workReportDto.isSaveDoc());
            log.info("reportTaskQueue next task is " + JsonUtil.toJson(workReportDto));
            // The flag is set only after a task has been popped and logged, and just before the
            // try. That way the finally block is sure to clear it whatever analyzeBizTask does.
            ANALYZE_ING_MARK = true;
            try{
                reportBizTaskService.analyzeBizTask(workReportDto, true);
            }catch (Exception e) {
                e.printStackTrace();
                // The popped task is not queued again: the run is reported failed, and its job log
                // holds the task.
                return new ReturnT<String>(ReturnT.FAIL_CODE, e.getMessage());
            }finally {
                // The flag is cleared on success and on failure alike. Otherwise one exception
                // would block every later run from analyzing anything.
                ANALYZE_ING_MARK = false;
            }
        } else {
            // An empty queue is a normal state and still counts as a successful run.
            XxlJobLogger.log("reportTaskQueue is empty");
        }
        return ReturnT.SUCCESS;
    }
}
