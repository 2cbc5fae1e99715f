/*
 * Declares specialist-side evaluation operations, most of which take a TeacherTransferParam and
 * return a specialistRequest result, covering listing, undoing, online and offline handling, and
 * counts.
 */
package net.calvevan.service;

import net.calvevan.service.bizEntity.specialistRequest;

import java.util.List;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.StaticCountDto;
import net.calvevan.evaluate.param.TeacherTransferParam;

public interface ISpeciallistEvaluateService {
    //获取所有活动方案
    List<ActivityListDto> getAllActivity(long iduser); //列表已返回
    //获取全部成果
    specialistRequest getAllRecomandBase(TeacherTransferParam param);//列表已返回

    specialistRequest undoEvaluate(TeacherTransferParam param);

    specialistRequest getNewRecomandBase(TeacherTransferParam param);

    specialistRequest getOnLineRecomandBase(TeacherTransferParam param);

    specialistRequest getOffLineRecomandBase(TeacherTransferParam param);

    specialistRequest onLineRecomandBase(TeacherTransferParam param);

    specialistRequest offLineRecomandBase(TeacherTransferParam param);

    StaticCountDto getAllEvalCount(TeacherTransferParam param);

    /**
     * Returns one ActivityListDto for the given user id rather than a list, unlike getAllActivity.
     */
    ActivityListDto getScopeByIduser(long iduser);
    //根据删评委身份获取范围

}
