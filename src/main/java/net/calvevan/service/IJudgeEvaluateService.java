/*
 * Declares the judge-side evaluation operations: listing activities for a user, fetching result
 * groups built from a teacher transfer parameter, grading and editing recommendation records,
 * computing statistics and assigning judges.
 */
package net.calvevan.service;

import net.calvevan.service.bizEntity.recommandDetailFinshlist;

import java.util.List;

import net.calvevan.evaluate.dto.EvaluaterDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.dto.RecommandDetailDto;
import net.calvevan.evaluate.dto.StaticCountDto;
import net.calvevan.evaluate.param.TeacherTransferParam;

public interface IJudgeEvaluateService {
    //获取所有活动方案
    List<EvaluaterDto> getAllActivity(long iduser);
    //获取成果的考评结果
    recommandDetailFinshlist getResultByOpus(TeacherTransferParam param);
    //获取全部成果
    recommandDetailFinshlist getAllGrade(TeacherTransferParam param);
    //获取历史参评活动
    recommandDetailFinshlist getHistoryRecomandBase(TeacherTransferParam param);
    //获取最新活动
    recommandDetailFinshlist getNewRecomandBase(TeacherTransferParam param);
    //初始化考评细节内容
    RecommandDetailDto gradeRecomandBase(RecommandBaseDto param);
    //编辑考评细节
    int EditRecomandDetail(RecommandDetailDto param);

    /**
     * Counterpart of EditRecomandDetail for the base record rather than a detail record; both
     * report their outcome as an int.
     */
    int EditRecomandBase(RecommandBaseDto param);

    //成果考评统计
    StaticCountDto statisticsCount(TeacherTransferParam param);
    //根据时间分配评委
    void startScoring();


}
