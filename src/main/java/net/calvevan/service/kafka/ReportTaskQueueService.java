/*
 * Holds report analysis requests as JSON strings in one Redis list named report_task_queue. Tasks
 * are pushed on the left and popped from the right, so they come out in arrival order. hasNextTask
 * and getTaskSize only read the length, so a later getNextTask can still find the list already
 * emptied.
 */
package net.calvevan.service.kafka;

import com.we.core.common.util.JsonUtil;
import com.we.core.redis.IRedisDao;

import net.calvevan.dto.WorkAnalyzeQueueAddForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReportTaskQueueService implements IReportTaskQueueService {

    private static final String queue_name = "report_task_queue";

    @Autowired
    private IRedisDao redisDao;

    @Override
    public long addTask(WorkAnalyzeQueueAddForm form) {
        // Per Redis LPUSH, the value returned is the list length after this push.
        return redisDao.lpush(queue_name, JsonUtil.toJson(form));
    }

    @Override
    public WorkAnalyzeQueueAddForm getNextTask() {
        String value = redisDao.rpop(queue_name);
        return JsonUtil.fromJson(value, WorkAnalyzeQueueAddForm.class);
    }

    @Override
    public boolean hasNextTask() {
        return redisDao.llen(queue_name) > 0L;
    }

    @Override
    public long getTaskSize() {
        return redisDao.llen(queue_name);
    }
}
