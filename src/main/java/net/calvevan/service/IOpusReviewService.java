/*
 * Declares the administrative review operations for submitted works: paged listing with per-status
 * counts, batch updates and single-item detail, plus saving and reading an activity's review flow,
 * rule and judge reminder settings. Each add method has a matching find method keyed by activity
 * id, and delByActivity clears an activity's flow configuration so it can be saved again.
 */
package net.calvevan.service;

import com.we.core.db.page.Page;

import java.util.List;

import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.EvaluateRuleDto;
import net.calvevan.evaluate.dto.EvaluaterDto;
import net.calvevan.evaluate.dto.OpusBizSimpleDto;
import net.calvevan.evaluate.dto.OpusBizUpdateDto;
import net.calvevan.evaluate.dto.OpusFsignCount;
import net.calvevan.evaluate.param.EvaluateRuleAddParam;
import net.calvevan.evaluate.param.ObjectParams;
import net.calvevan.evaluate.param.PagingQueryForm;

/**
 * The list and count queries take the same PagingQueryForm, so one filter can drive both the page
 * and the status totals.
 */
public interface IOpusReviewService {

    //查询成果列表(分页 成果总列表)
    Page<OpusBizSimpleDto> opusReviewList(PagingQueryForm queryForm, Page page);

    //查询不同成果状态的活动数量
    List<OpusFsignCount> opusReviewStatusCount(PagingQueryForm queryForm);

    //修改接口
    void updateBathOpus(OpusBizUpdateDto updateDto);

    //点击查看单个成果的接口
    OpusBizSimpleDto opusFindDtail(Long opusId);

    //评审流程配置信息 保存 添加评审流程
    List<EvaluateFlowDto> addReviewProcess(ObjectParams objectParams);

    //评审规则配置信息 保存 添加评审规则
    EvaluateRuleDto addReviewRule(EvaluateRuleAddParam ruleParam);

    //评审规则配置信息 保存 添加评分提醒(Judges  服务)
    List<EvaluaterDto> addReviewJudges(ObjectParams objectParams);

    //查询评审流程
    List<EvaluateFlowDto> findReviewProcess(Long activityId);

    //查询评审规则
    EvaluateRuleDto findReviewRule(Long activityId);

    //查询添加评分提醒信息
    List<EvaluaterDto> findReviewJudges(Long activityId);

    //根据活动id删除(重新保存)评审流程配置信息
    void delByActivity(long activityId);

}
