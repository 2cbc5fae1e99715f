/*
 * Declares teacher-side operations: listing activities by user or by class, fetching works grouped
 * into teacherRequest results by a TeacherTransferParam, per-status counts, and moving works
 * online, offline or back from evaluation.
 */
package net.calvevan.service;

import net.calvevan.service.bizEntity.teacherRequest;

import java.util.List;

import net.calvevan.evaluate.dto.ActivityBaseDto;
import net.calvevan.evaluate.dto.ActivityScopeDto;
import net.calvevan.evaluate.dto.EvaluateCount;
import net.calvevan.evaluate.param.TeacherTransferParam;

public interface ITeacherEvaluateService {
    //获取所有活动方案
    List<ActivityBaseDto> getAllActivity(long iduser);
    //获取所参与活动方案
    List<ActivityScopeDto> getAttendActivity(long iduser);
    //获取所管理活动方案
    List<ActivityBaseDto> getAllActivityByClass(long idClass);
    //获取全部成果
    teacherRequest getAllOpus(TeacherTransferParam param);
    //获取最新成果列表
    teacherRequest getNewOpus(TeacherTransferParam param);
    //获取线上成果列表
    teacherRequest getOnLineOpus(TeacherTransferParam param);
    //获取线下成果列表
    teacherRequest getOffLineOpus(TeacherTransferParam param);
    //成果总统计
    List<EvaluateCount> getAllStatusCount(TeacherTransferParam param);
    /**
     * Returns an untyped Object, so callers must know the concrete type the implementation gives
     * back.
     */
    Object onLineOpus(TeacherTransferParam param);

    void offLineOpus(TeacherTransferParam param);

    int undoEvaluate(TeacherTransferParam param);

    /**
     * Takes a bare String id instead of a TeacherTransferParam, unlike the other online and
     * offline operations.
     */
    void autoOnLineOpus(String id);
}
