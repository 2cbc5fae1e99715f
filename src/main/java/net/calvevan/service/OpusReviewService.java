/*
 * Serves the opus review screens: a paged list enriched for display, status counts, batch status
 * updates, and reading and writing an activity's review flow, rule and judges. opusReviewList
 * first adjusts the class filters from the activity creator and the user's cached classes. It then
 * fetches one page and loads data shared by the whole page once: the review rule, the filtered
 * topic, the filtered class, and the grade mode from whetherEvaluate. After that it fills each row
 * with that shared data plus per-row lookups of topic, enclosures, author details, class and
 * comment count. updateBathOpus turns a comma-separated id string into a list before updating, and
 * grades directly through TeacherEvaluateService only when rows changed and the mode is Grade.
 * delByActivity removes an activity's flows, rule and judges.
 */
package net.calvevan.service;

import com.tfedu.fileserver.service.FilePathService;
import com.we.base.classes.dto.ClassDto;
import com.we.base.classes.service.IClassBaseService;
import com.we.biz.user.dto.UserInfoDto;
import com.we.biz.user.service.IUserClassService;
import com.we.biz.user.service.IUserDetailService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.service.UserCacheService;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.calvevan.evaluate.dto.ActivityDto;
import net.calvevan.evaluate.dto.EnclosureDto;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.EvaluateRuleDto;
import net.calvevan.evaluate.dto.EvaluaterDto;
import net.calvevan.evaluate.dto.OpusBizSimpleDto;
import net.calvevan.evaluate.dto.OpusBizUpdateDto;
import net.calvevan.evaluate.dto.OpusFsignCount;
import net.calvevan.evaluate.dto.TopicDto;
import net.calvevan.evaluate.param.EvaluateRuleAddParam;
import net.calvevan.evaluate.param.ObjectParams;
import net.calvevan.evaluate.param.PagingQueryForm;
import net.calvevan.evaluate.service.IActivityService;
import net.calvevan.evaluate.service.IEvaluateFlowBaseService;
import net.calvevan.evaluate.service.IEvaluateRuleBaseService;
import net.calvevan.evaluate.service.IEvaluaterBaseService;
import net.calvevan.evaluate.service.IOpusReviewBaseService;
import net.calvevan.service.enums.GradeModeEnums;
import net.calvevan.service.enums.flowLevelEnums;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 作品评审服务类
 */
@Service("opusReviewService")
public class OpusReviewService implements IOpusReviewService {

    @Autowired
    private IOpusReviewBaseService opusReviewBaseService;

    @Autowired
    private IEvaluateFlowBaseService evaluateFlowBaseService;

    @Autowired
    private IEvaluateRuleBaseService evaluateRuleBaseService;

    @Autowired
    private IEvaluaterBaseService evaluaterBaseService;

    @Autowired
    private IActivityService activityService;

    @Autowired
    private IUserDetailService userDetailService;

    @Autowired
    private IUserClassService userClassService;

    @Autowired
    private IClassBaseService classBaseService;

    @Autowired
    FilePathService filePathService;

    @Autowired
    TeacherEvaluateService teacherEvaluateService;

    @Autowired
    private UserCacheService userCacheService;

    @Override
    public Page<OpusBizSimpleDto> opusReviewList(PagingQueryForm pagingQueryForm, Page page) {
        ActivityDto activityDto = activityService.getActivity(pagingQueryForm.getActivityId());
        // When the requesting user created the activity, the single-class filter is cleared so
        // works from every class are listed.
        if (activityDto.getCreaterId().equals(pagingQueryForm.getUserId()))
            pagingQueryForm.setClassId(null);

        // A user cached with more than one class is filtered by the whole class list instead of
        // one class. With zero or one cached class, the form's classId stays as the earlier step
        // left it.
        Long[] classIds = userCacheService.getUserClass(pagingQueryForm.getUserId());
        if (!Util.isEmpty(classIds) && classIds.length > 1) {
            pagingQueryForm.setClassIds(Arrays.asList(classIds));
            pagingQueryForm.setClassId(null);
        }

        // The base query applies the paging held by page and returns only that page's rows.
        List<OpusBizSimpleDto> opusBizSimpleDtos = opusReviewBaseService.opusReviewList(pagingQueryForm, page);
        int isize = opusBizSimpleDtos.size();
        EvaluateRuleDto reviewRuleByActivity = null;
        TopicDto topic = new TopicDto();
        ClassDto classDto = null;
        // Grade is the default mode, and it stays in effect only when the page is empty, because
        // then whetherEvaluate is never called.
        GradeModeEnums blgradeMode = GradeModeEnums.Grade;
        // The page-wide lookups run only when the page has rows. With no rows the loop below does
        // nothing and these lookups are skipped.
        if (isize > 0) {
            reviewRuleByActivity = evaluateRuleBaseService.findReviewRuleByActivity(pagingQueryForm.getActivityId());
            if (!Util.isEmpty(pagingQueryForm.getTopicId())) {
                topic = activityService.getTopic(pagingQueryForm.getTopicId());
            }
            if (!Util.isEmpty(pagingQueryForm.getClassId())) {
                classDto = classBaseService.get(pagingQueryForm.getClassId());
            }
            blgradeMode = whetherEvaluate(pagingQueryForm.getActivityId());
        }

        for (int i = 0; i < isize; i++) {
            OpusBizSimpleDto e = opusBizSimpleDtos.get(i);
            // Without a review rule for the activity, both display flags fall back to 0.
            if (!Util.isEmpty(reviewRuleByActivity)) {
                e.setFdisplayOtherContent(reviewRuleByActivity.getFdisplayOtherContent());
                e.setFhideHeaderInfor(reviewRuleByActivity.getFhideHeaderInfor());
            } else {
                e.setFdisplayOtherContent(0);
                e.setFhideHeaderInfor(0);
            }

            // The topic is fetched for each row by that row's own topic id, unless the page's topic
            // filter found no topic.
            TopicDto rowTopic = null;
            if (!Util.isEmpty(topic)) {
                rowTopic = activityService.getTopic(e.getTopicId());
            }
            if (!Util.isEmpty(rowTopic)) {
                e.setTopicTitle(rowTopic.getTitle());
            }

            // Enclosures fetched for this opus with 103 have their stored paths replaced by
            // friendly URLs from FilePathService, each element once, in a parallel stream, before
            // the list is attached.
            List<EnclosureDto> enclosure = activityService.getEnclosure(e.getId(), 103);
            if (!Util.isEmpty(enclosure)) {
                enclosure.parallelStream().forEach(ec -> ec.setPath(filePathService.GetFriendlyURLString(ec.getPath())));
                e.setEnclosureList(enclosure);
            }
            // Every row gets the same grade-mode key, since the mode is worked out once per
            // activity.
            e.setGradeMode(blgradeMode.Mkey());

            // The author's avatar, full name and school name are loaded with one detail call per
            // row.
            UserInfoDto detail = userDetailService.detail(e.getCreaterId());
            e.setUserAvatar(detail.getAvatar());
            e.setUserFullName(detail.getFullName());
            e.setUserSchoolName(detail.getSchoolInfo().getName());

            e.setUserClassId(e.getClassId());
            // The class of a single classId filter serves every row; otherwise each row's own class
            // is looked up.
            ClassDto rowClass = Util.isEmpty(classDto) ? classBaseService.get(e.getClassId()) : classDto;
            if (!Util.isEmpty(rowClass)) {
                e.setUserClassName(rowClass.getName());
            }

            // The comment count is a separate query for each row.
            e.setCommentCount(activityService.countComment(e.getId()));
        }

        return page.setList(opusBizSimpleDtos);
    }

    /**
     * Per-row variant without the creator and class-list filter changes. Inside a parallel stream,
     * each row looks up its own activity's review rule, its own topic and its own class, so rows
     * of different activities each get their own rule. It sets no grade mode.
     */
    public Page<OpusBizSimpleDto> opusReviewList_bk(PagingQueryForm pagingQueryForm, Page page) {
        List<OpusBizSimpleDto> opusBizSimpleDtos = opusReviewBaseService.opusReviewList(pagingQueryForm, page);
        opusBizSimpleDtos.parallelStream().forEach(e -> {
            EvaluateRuleDto reviewRuleByActivity = evaluateRuleBaseService.findReviewRuleByActivity(e.getActivityId());
            if (!Util.isEmpty(reviewRuleByActivity)) {
                e.setFdisplayOtherContent(reviewRuleByActivity.getFdisplayOtherContent());
                e.setFhideHeaderInfor(reviewRuleByActivity.getFhideHeaderInfor());
            } else {
                e.setFdisplayOtherContent(0);
                e.setFhideHeaderInfor(0);
            }

            TopicDto topic = activityService.getTopic(e.getTopicId());
            if (!Util.isEmpty(topic)) {
                e.setTopicTitle(topic.getTitle());
            }

            List<EnclosureDto> enclosure = activityService.getEnclosure(e.getId(), 103);
            if (!Util.isEmpty(enclosure)) {
                enclosure.parallelStream().forEach(ec -> ec.setPath(filePathService.GetFriendlyURLString(ec.getPath())));
                e.setEnclosureList(enclosure);
            }

            UserInfoDto detail = userDetailService.detail(e.getCreaterId());
            e.setUserAvatar(detail.getAvatar());
            e.setUserFullName(detail.getFullName());
            e.setUserSchoolName(detail.getSchoolInfo().getName());

            e.setUserClassId(e.getClassId());
            ClassDto classDto = classBaseService.get(e.getClassId());
            e.setUserClassName(classDto.getName());

            e.setCommentCount(activityService.countComment(e.getId()));
        });

        return page.setList(opusBizSimpleDtos);
    }


    @Override
    public List<OpusFsignCount> opusReviewStatusCount(PagingQueryForm pagingQueryForm) {
        return opusReviewBaseService.opusReviewStatusCount(pagingQueryForm);
    }

    @Override
    public void updateBathOpus(OpusBizUpdateDto opusBizUpdateDto) {

        // opusId holds comma-separated ids, for example "12,15", which becomes opusIds [12, 15].
        // split drops trailing empty pieces, so "12,15," gives the same result. An empty middle
        // piece, as in "12,,15", makes Long.valueOf throw NumberFormatException.
        if (!Util.isEmpty(opusBizUpdateDto.getOpusId())) {
            String[] ops = opusBizUpdateDto.getOpusId().split(",");
            if (!Util.isEmpty(ops)) {
                List<Long> opusIds = CollectionUtil.list();
                for (int i = 0; i < ops.length; i++) {
                    opusIds.add(Long.valueOf(ops[i]));
                }
                opusBizUpdateDto.setOpusIds(opusIds);
            }
        }

        // Direct grading runs only when the update changed at least one row and the request's
        // grade mode equals the Grade key. Otherwise only the status update takes effect.
        if (opusReviewBaseService.updateBathOpus(opusBizUpdateDto) > 0)        //自动确认成绩
            if (opusBizUpdateDto.getGradeMode() == GradeModeEnums.Grade.Mkey())
                teacherEvaluateService.directGrade(opusBizUpdateDto);
    }

    @Override
    public OpusBizSimpleDto opusFindDtail(Long opusId) {
        return opusReviewBaseService.opusFindDtail(opusId);
    }

    /**
     * This and the following add and find methods pass an activity's review flows, rule and judges
     * straight to their base services without changing them.
     */
    @Override
    public List<EvaluateFlowDto> addReviewProcess(ObjectParams objectParams) {
        return evaluateFlowBaseService.batchAdd(objectParams.getEvaluateFlowAddParam());
    }

    @Override
    public EvaluateRuleDto addReviewRule(EvaluateRuleAddParam evaluateRuleAddParam) {
        return evaluateRuleBaseService.addOne(evaluateRuleAddParam);
    }

    @Override
    public List<EvaluaterDto> addReviewJudges(ObjectParams objectParams) {
        return evaluaterBaseService.addBatch(objectParams.getEvaluaterAddParam());
    }

    @Override
    public List<EvaluateFlowDto> findReviewProcess(Long activityId) {
        return evaluateFlowBaseService.getByActivity(activityId);
    }

    @Override
    public EvaluateRuleDto findReviewRule(Long activityId) {
        return evaluateRuleBaseService.findReviewRuleByActivity(activityId);
    }

    @Override
    public List<EvaluaterDto> findReviewJudges(Long activityId) {
        return evaluaterBaseService.findReviewJudges(activityId);
    }

    /**
     * No flows gives Grade, and more than one flow gives EvaluateGrade. With exactly one flow, the
     * result is Grade if that flow's level equals the LEVEL_JUDGE key and EvaluateGrade otherwise.
     * For example, a single judge-level flow gives Grade, while a single flow at another level
     * gives EvaluateGrade.
     */
    private GradeModeEnums whetherEvaluate(long activityId) {
        List<EvaluateFlowDto> evaluateFlowDtoList = evaluateFlowBaseService.getByActivity(activityId);

        if (Util.isEmpty(evaluateFlowDtoList))
            return GradeModeEnums.Grade;
        if (evaluateFlowDtoList.size() > 1)
            return GradeModeEnums.EvaluateGrade;
        else {
            List<EvaluateFlowDto> list = evaluateFlowDtoList.stream().filter(e -> e.getFlevel() == flowLevelEnums.LEVEL_JUDGE.Inkey()).collect(Collectors.toList());
            if (Util.isEmpty(list))
                return GradeModeEnums.EvaluateGrade;

            return GradeModeEnums.Grade;
        }
    }

    @Override
    public void delByActivity(long activityId) {
        evaluateFlowBaseService.deleteByActivityId(activityId);
        evaluateRuleBaseService.deleteByActivityId(activityId);
        evaluaterBaseService.deleteByActivityId(activityId);
    }
}
