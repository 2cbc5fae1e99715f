/*
 * Serves a judge's side of a recommendation (推优) review: listing activities, entries and scores,
 * recording or editing a judge's score, counting progress and handing entries out to judges on a
 * schedule. Nearly every path first resolves the activity's step-2 flow through GetFlowDto and its
 * review rule through getEvaluateRule, and both throw a business exception when nothing is
 * configured. The flow's level becomes the order or sign filter for the base-table and
 * detail-table queries. The rule value picks the query: GradeSingle restricts entries to the
 * assigned evaluator, and GradePercent filters by the logged-in user. Scoring writes the base row
 * first and then inserts or updates the detail row, inside one transaction.
 */
package net.calvevan.service;

import net.calvevan.service.bizEntity.recommandDetailFinshlist;

import com.we.base.user.dto.UserDetailDto;
import com.we.biz.user.service.IUserDetailService;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.EvaluateRuleDto;
import net.calvevan.evaluate.dto.EvaluaterDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.dto.RecommandDetailDto;
import net.calvevan.evaluate.dto.RecommandDetailEditDto;
import net.calvevan.evaluate.dto.StaticCountDto;
import net.calvevan.evaluate.param.EvaluateFlowUpdateParam;
import net.calvevan.evaluate.param.RecommandBaseUpdateParam;
import net.calvevan.evaluate.param.RecommandDetailAddParam;
import net.calvevan.evaluate.param.TeacherTransferParam;
import net.calvevan.evaluate.service.IEvaluateFlowBaseService;
import net.calvevan.evaluate.service.IEvaluateRuleBaseService;
import net.calvevan.evaluate.service.IEvaluaterBaseService;
import net.calvevan.evaluate.service.IRecommandBaseBaseService;
import net.calvevan.evaluate.service.IRecommandDetailBaseService;
import net.calvevan.service.Util.AddWebPath;
import net.calvevan.service.enums.EvaluCaculateEnums;
import net.calvevan.service.enums.evaluateGradeEnums;
import net.calvevan.service.enums.recmdTypeEnums;
import net.calvevan.service.enums.statisticsEnums;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("judgeGradeService")
public class JudgeGradeService implements IJudgeEvaluateService
{
    @Autowired
    private IEvaluateFlowBaseService evaluateFlowBaseService;

    @Autowired
    private IEvaluaterBaseService evaluaterBaseService;

    @Autowired
    private IRecommandBaseBaseService recommandBaseBaseService;

    @Autowired
    private IRecommandDetailBaseService recommandDetailBaseService;

    @Autowired
    private IEvaluateRuleBaseService evaluateRuleBaseService;

    @Autowired
    private AddWebPath addWebPath;

    @Autowired
    private IUserDetailService userDetailService;


    /**
     * Message thrown by GetFlowDto when an activity has no step-2 flow row, so callers never
     * receive a null flow.
     */
    final static String errmsg = "没有按标准设置推优流程！";

    /**
     * 我参与的所有活动
     * @param idUser
     * @return
     */
    public List<EvaluaterDto> getAllActivity(long idUser)
    {
        // The user id is the only filter set, so findSingleJudge returns every judge row tied to
        // this user.
        ActivityListDto alistDto = new ActivityListDto();
        alistDto.setIdUser(idUser);
        return evaluaterBaseService.findSingleJudge(alistDto);
    }

    /**
     * 你参与的这个活动 你的申报结果
     * @param teacherTransferParam
     * @return
     */
    @Override
    public recommandDetailFinshlist getResultByOpus(TeacherTransferParam teacherTransferParam) {
        recommandDetailFinshlist rmdDetailFinshlist = new recommandDetailFinshlist();
        Page page = new Page();
        page.setPageSize(teacherTransferParam.getPageSize());
        page.setCurrentPage(teacherTransferParam.getCurrentPage());
        // Both lookups throw when the activity lacks a step-2 flow or a rule, so the method fails
        // before any query runs on an unconfigured activity.
        EvaluateFlowDto flowDto = GetFlowDto(teacherTransferParam.getIdActivity());
        EvaluateRuleDto ruleDto = getEvaluateRule(teacherTransferParam.getIdActivity());
        ActivityListDto aDto = new ActivityListDto();
        aDto.setIdOpus(teacherTransferParam.getIdOups());
        aDto.setIdFactive(teacherTransferParam.getIdActivity());
        // The step-2 flow's level is used as the detail order, which restricts results to records
        // written at the recommendation step.
        aDto.setForder(flowDto.getFlevel());
        aDto.setFsign(9);//线下标示为9,只查线下



        RecommandDetailDto recommandDetailDto = null;
        // The detail query fills the page with its own pagination, so the same Page instance
        // carries paging input and the result list.
        page.setList(recommandDetailBaseService.findAllBylist(aDto,page));
        if (!Util.isEmpty(page))
        {
             // addUserInfo fills each record's creator name and returns the caller's own record
             // for this entry, or null when the caller has not scored it yet.
             recommandDetailDto = addUserInfo(page,teacherTransferParam.getIdUser());
             rmdDetailFinshlist.setPage(page);
        }
        EvaluateRuleDto evaluateRuleDto = getEvaluateRule(teacherTransferParam.getIdActivity());
        rmdDetailFinshlist.setEvaluateRuleDto(evaluateRuleDto);
        rmdDetailFinshlist.setEvaluateRuleDto(ruleDto);
        rmdDetailFinshlist.setRecommandDetailDto(recommandDetailDto);

        return rmdDetailFinshlist;

    }

    /**
     * 线下评审时 看到有哪些人报了名
     * @param teacherTransferParam
     * @return
     */
    public recommandDetailFinshlist getAllGrade(TeacherTransferParam teacherTransferParam)
    {
        Page page = new Page();
        page.setPageSize(teacherTransferParam.getPageSize());
        page.setCurrentPage(teacherTransferParam.getCurrentPage());

        ActivityListDto aDto = new ActivityListDto();
        aDto.setIdFactive(teacherTransferParam.getIdActivity());

        // The flow is needed here because its level is the base-table sign used to select entries
        // at the recommendation step.
        EvaluateFlowDto evaluateFlowDto = GetFlowDto(aDto.getIdFactive());
        EvaluateRuleDto ruleDto = getEvaluateRule(teacherTransferParam.getIdActivity());
        aDto.setFsign(evaluateFlowDto.getFlevel());
        aDto.setIdTopic(teacherTransferParam.getIdTopic());
        EvaluateRuleDto evaluateRuleDto = getEvaluateRule(teacherTransferParam.getIdActivity());
        // Under the single-evaluator rule a judge sees only entries assigned to them (startScoring
        // does that assignment); under other rules the list is not narrowed by judge.
        if (evaluateRuleDto.getFevaRule() == evaluateGradeEnums.GradeSingle.Mkey())
            aDto.setEvaluaterId(teacherTransferParam.getIdUser());//按分管评审规则

        page.setList(recommandBaseBaseService.getAllBaseOpus(aDto,page));

        // Attachment paths are added to the listed entries before they are returned.
        addWebPath.AddEnclosure(page);

        // Only under the percent rule does each entry get a per-judge evaluation status, so the
        // user id is set on the filter just before that call.
        if (ruleDto.getFevaRule() == evaluateGradeEnums.GradePercent.Mkey()) {
            aDto.setIdUser(teacherTransferParam.getIdUser());
            addWebPath.JudgeEvaluateStatus(page, aDto);
        }


        recommandDetailFinshlist rmdDetailFinshlist = new recommandDetailFinshlist();
        rmdDetailFinshlist.setPage(page);
        // GetFlowDto throws instead of returning null, so this check is always true at this point.
        if (evaluateFlowDto != null)
            rmdDetailFinshlist.setEvaluateFlowDto(evaluateFlowDto);
        rmdDetailFinshlist.setEvaluateRuleDto(ruleDto);

        return rmdDetailFinshlist;
    }



    /**
     * 线上评审时  看到当前活动制定的标准下 所有推荐记录
     * @param teacherTransferParam(idActivity-活动id,idUser-评委id)
     * @return
     */
    public recommandDetailFinshlist getHistoryRecomandBase(TeacherTransferParam teacherTransferParam)
    {
        // Lists detail records for an activity, judge and topic, then recovers the flow from the
        // first record's order value.
        Page page = new Page();
        page.setCurrentPage(teacherTransferParam.getCurrentPage());
        page.setPageSize(teacherTransferParam.getPageSize());
        long idActivity = teacherTransferParam.getIdActivity();
        long idUser = teacherTransferParam.getIdUser();
        ActivityListDto activityListDto = new ActivityListDto();
        activityListDto.setIdFactive(idActivity);
        activityListDto.setIdUser(idUser);
        activityListDto.setFsign(9);//线上评论标识为9,只查线上
        activityListDto.setIdTopic(teacherTransferParam.getIdTopic());
        // The detail list is read before the flow lookup because the flow is located from the
        // order stored on the returned records.
        List<RecommandDetailDto> detaillist = recommandDetailBaseService.findAllBylist(activityListDto, page);

        EvaluateRuleDto evaluateRuleDto = getEvaluateRule(idActivity);
        EvaluateRuleDto ruleDto = getEvaluateRule(idActivity);
        // A fresh filter is built so the user and topic set above do not narrow the flow lookup.
        activityListDto = new ActivityListDto();
        EvaluateFlowDto evaluateFlowDto = null;

        // When nothing matches, no flow is looked up and the result carries no flow DTO; only the
        // first record's order is used, assuming every row on the page shares it.
        if (!Util.isEmpty(detaillist)) {
            int flevel = detaillist.get(0).getForder();
            activityListDto.setFsign(flevel);
            activityListDto.setIdFactive(idActivity);
            evaluateFlowDto = evaluateFlowBaseService.getSingleFlow(activityListDto);
        }
        page.setList(detaillist);
        recommandDetailFinshlist rmdDetailFinshlist = new recommandDetailFinshlist();
        addWebPath.AddEnclosure(page);
        rmdDetailFinshlist.setPage(page);

        rmdDetailFinshlist.setEvaluateRuleDto(evaluateRuleDto);
        if (evaluateFlowDto != null)
            rmdDetailFinshlist.setEvaluateFlowDto(evaluateFlowDto);
        rmdDetailFinshlist.setEvaluateRuleDto(ruleDto);

        return rmdDetailFinshlist;
    }







    /**
     * 推优  查询
     * 获取各专家已推优  未经审核推荐作品
     * @param teacherTransferParam
     * @return
     */
    public recommandDetailFinshlist getNewRecomandBase(TeacherTransferParam teacherTransferParam)
    {
        Page page = new Page();
        page.setCurrentPage(teacherTransferParam.getCurrentPage());
        page.setPageSize(teacherTransferParam.getPageSize());
        long idActivity = teacherTransferParam.getIdActivity();
        long idUser = teacherTransferParam.getIdUser();//登录用户
        EvaluateRuleDto evaluateRuleDto = getEvaluateRule(idActivity);

        // This call throws when the step-2 flow is missing, so everything below can read the
        // flow's level without a null check.
        EvaluateFlowDto evaluateFlowDto = GetFlowDto(idActivity);//第二步是推优
        recommandDetailFinshlist rmdDetailFinshlist = new recommandDetailFinshlist();
        int frule = evaluateRuleDto.getFevaRule();
        rmdDetailFinshlist.setEvaluateRuleDto(evaluateRuleDto);//默认规则
        rmdDetailFinshlist.setEvaluateFlowDto(evaluateFlowDto);

        ActivityListDto activityListDto = new ActivityListDto();
        activityListDto.setIdFactive(idActivity);
        activityListDto.setFsign(evaluateFlowDto.getFlevel());
        activityListDto.setIdTopic(teacherTransferParam.getIdTopic());
        // The two rule branches fill the page from different queries; if the rule matches neither
        // value, the page list is never set and only attachments are processed.
        if (frule == evaluateGradeEnums.GradeSingle.Mkey()) {
            activityListDto.setEvaluaterId(teacherTransferParam.getIdUser());
            // Single rule: base entries assigned to this judge as evaluator.
            page.setList(recommandBaseBaseService.getSingleBaseOpus(activityListDto,page));
        }
        if (frule == evaluateGradeEnums.GradePercent.Mkey()) {
            activityListDto.setIdUser(idUser);
            // Percent rule: every base entry at this step, with the judge's id passed so the query
            // can relate each entry to this judge.
            page.setList(recommandBaseBaseService.getEveryBase(activityListDto,page));
        }
        addWebPath.AddEnclosure(page);
        rmdDetailFinshlist.setRecommandBaseDtoPage(page);
        return rmdDetailFinshlist;
    }

    /**
     * 评委推优基表
     * @param recommandBaseDto(fscore-分数,fresult-评语,idUser-创建者,id-基表id,)
     * @return
     */
    @Transactional
    @Override
    public RecommandDetailDto gradeRecomandBase(RecommandBaseDto recommandBaseDto) {

        //恢复整个操作所需要的数据
        TeacherTransferParam teacherTransferParam = new TeacherTransferParam();
         // The creator id on the incoming DTO is the judge who is scoring; it becomes the id
         // written as creator on the detail row.
         teacherTransferParam.setIdUser(recommandBaseDto.getCreaterId());
         teacherTransferParam.setRecommandBaseDto(recommandBaseDto);
        // Reloads the stored base row and overlays the submitted score, comment and times, so
        // activity, opus and location fields come from the database and not from the request.
        recommandDetailFinshlist rmdDetaillist = CreateRmdDetailList(teacherTransferParam);

        EvaluateRuleDto evaluateRuleDto = rmdDetaillist.getEvaluateRuleDto();
        // If a detail row already exists for this opus and step (per judge under the percent
        // rule), it is returned as is and nothing is written.
        RecommandDetailDto recommandDetailDto = isInitialGrade(rmdDetaillist.getRecommandBaseDto(),evaluateRuleDto);
        if (!Util.isEmpty(recommandDetailDto)) {
            return recommandDetailDto;
        } else {
            // Otherwise the base row is updated and a new detail row inserted; @Transactional
            // rolls both back when either step throws.
            return SingleGrade(rmdDetaillist);
        }
    }

    /**
     * Needs a base-row id on the DTO; the row loaded by that id supplies the activity used to
     * fetch the rule, and only score, comment, begin and end time and creator are taken from the
     * caller.
     */
    private recommandDetailFinshlist CreateRmdDetailList(TeacherTransferParam teacherTransferParam)
    {
        RecommandBaseDto recommandBaseDto = teacherTransferParam.getRecommandBaseDto();
        long idUser = teacherTransferParam.getIdUser();
        RecommandBaseDto newRecommandDto = recommandBaseBaseService.get(recommandBaseDto.getId());
        long idActivity = newRecommandDto.getFactiveId();
        EvaluateRuleDto evaluateRuleDto = getEvaluateRule(idActivity);
        newRecommandDto.setFresult(recommandBaseDto.getFresult());
        newRecommandDto.setFscore(recommandBaseDto.getFscore());
        newRecommandDto.setFbeginTime(recommandBaseDto.getFbeginTime());
        newRecommandDto.setFendTime(recommandBaseDto.getFendTime());
        newRecommandDto.setCreaterId(idUser);
        recommandDetailFinshlist rmdDetaillist = new recommandDetailFinshlist();
        rmdDetaillist.setEvaluateRuleDto(evaluateRuleDto);
        rmdDetaillist.setRecommandBaseDto(newRecommandDto);
        rmdDetaillist.setIdUser(idUser);
        return rmdDetaillist;
    }



    /**
     * 推优  明细 修改
     * @param recommandDetailDto(ftotal-总成绩,fcoment-评语)
     * @return
     */
    @Override
    public int EditRecomandDetail(RecommandDetailDto recommandDetailDto)
    {
        // The base row is located by opus id alone, then given the detail's total, user and
        // comment so EditRecomandBase can write both tables.
        long idOpus = recommandDetailDto.getFopusId();
        ActivityListDto activityListDto = new ActivityListDto();
        activityListDto.setIdOpus(idOpus);
        RecommandBaseDto recommandBaseDto = recommandBaseBaseService.getBaseByOpusId(activityListDto);
        recommandBaseDto.setFscore(recommandDetailDto.getFtotal());
        recommandBaseDto.setCreaterId(recommandDetailDto.getFuserId());
        recommandBaseDto.setFresult(recommandDetailDto.getFcoment());

        return EditRecomandBase(recommandBaseDto);
    }

    /**
     * 推优  基表 修改
     * @param recommandBaseDto(id-基表id,fscore-成绩,idUser-专家id,fresult-评语,fbeginTime-开始时间,fendTime-结束时间)
     * @return
     */
    @Transactional
    @Override
    public int EditRecomandBase(RecommandBaseDto recommandBaseDto)
    {
        // The creator id names the judge whose detail row is updated below, together with opus and
        // flow level.
        long idUser = recommandBaseDto.getCreaterId();
        TeacherTransferParam teacherTransferParam = new TeacherTransferParam();
        teacherTransferParam.setRecommandBaseDto(recommandBaseDto);
        teacherTransferParam.setIdUser(idUser);
        recommandDetailFinshlist rmdDetaillist = CreateRmdDetailList(teacherTransferParam);
        RecommandBaseDto rmdBaseDto = rmdDetaillist.getRecommandBaseDto();

        RecommandBaseUpdateParam rmdUpateParm = new RecommandBaseUpdateParam();
        rmdUpateParm.setId(rmdBaseDto.getId());
        rmdUpateParm.setFscore(rmdBaseDto.getFscore());
        rmdUpateParm.setFbeginTime(rmdBaseDto.getFbeginTime());
        rmdUpateParm.setFendTime(rmdBaseDto.getFendTime());

        // The detail row is changed only when the base update reports at least one affected row;
        // otherwise the exception below ends the transaction.
        if(recommandBaseBaseService.updateOne(rmdUpateParm) > 0)
        {
            EvaluateFlowDto flowDto = GetFlowDto(rmdBaseDto.getFactiveId());
            RecommandDetailEditDto rmdDetail = new RecommandDetailEditDto();
            rmdDetail.setFcoment(rmdBaseDto.getFresult());
            // The order is the step-2 flow level, matching the order stored when the detail row
            // was inserted at the recommendation step.
            rmdDetail.setForder(flowDto.getFlevel());
            rmdDetail.setIdOpus(rmdBaseDto.getFopusId());
            rmdDetail.setFtotal(rmdBaseDto.getFscore());
            rmdDetail.setIdCreater(idUser);
            // The returned count is the detail update's result, not the base update's.
            return recommandDetailBaseService.updateByCombination(rmdDetail);
        }

        throw ExceptionUtil.bEx("更新基表失败！");
    }

    /**
     * 线上 当前分管获取已推优评论数
     * @param teacherTransferParam
     * @return
     */
    @Override
    public StaticCountDto statisticsCount(TeacherTransferParam teacherTransferParam)
    {
        // Builds three numbers for a judge: entries in scope, entries this judge has already
        // scored, and how many entries the flow says should be recommended.
        ActivityListDto activedto = new ActivityListDto();
        activedto.setIdFactive(teacherTransferParam.getIdActivity());
        EvaluateFlowDto flowDto = GetFlowDto(teacherTransferParam.getIdActivity());
        activedto.setFsign(flowDto.getFlevel());
        activedto.setIdTopic(teacherTransferParam.getIdTopic());

        StaticCountDto staticCount = new StaticCountDto();
        EvaluateRuleDto evaluateRuleDto = getEvaluateRule(teacherTransferParam.getIdActivity());
        // Under the single rule the total counts only entries assigned to this judge; otherwise it
        // counts every entry at the step.
        if (evaluateRuleDto.getFevaRule()== evaluateGradeEnums.GradeSingle.Mkey())
            activedto.setEvaluaterId(teacherTransferParam.getIdUser());
        StaticCountDto statDto = recommandBaseBaseService.StatisticsGradeCount(activedto);
        if (statDto.getFcount() > 0)
            staticCount.setFcount(statDto.getFcount());
        // The same filter is reused for the graded count, now narrowed to this judge and the
        // step's order.
        activedto.setIdUser(teacherTransferParam.getIdUser());
        activedto.setIdTopic(teacherTransferParam.getIdTopic());
        activedto.setForder(flowDto.getFlevel());
        statDto = recommandDetailBaseService.StatisticsGraded(activedto);
        if (statDto.getFcount() > 0)
            staticCount.setOnlineCount((int)statDto.getFcount());
        // Not-yet-scored count is total minus scored; e.g. 37 entries with 12 scored gives 25.
        staticCount.setNewCount((int)staticCount.getFcount() - staticCount.getOnlineCount());
        if (flowDto.getFrecommandType() == EvaluCaculateEnums.PERCENT_ENUM.Mkey()) {
            // Percent type takes that share of the total with integer division: 37 entries at 30
            // gives 37*30/100 = 1110/100 = 11. Any other type uses the configured count directly.
            staticCount.setStandardCount((int)staticCount.getFcount() * flowDto.getFrecommandCount() / 100);
        } else {
            staticCount.setStandardCount(flowDto.getFrecommandCount());
        }

        return staticCount;
    }

    /**
     * Updates score and times on the base row, then inserts the detail row; a zero update count
     * throws instead of inserting.
     */
    private RecommandDetailDto SingleGrade(recommandDetailFinshlist rmdDetaillist)
    {
        RecommandBaseDto rmdBaseDto = rmdDetaillist.getRecommandBaseDto();
        RecommandBaseUpdateParam rmdUpateParm = new RecommandBaseUpdateParam();
        rmdUpateParm.setId(rmdBaseDto.getId());
        rmdUpateParm.setFscore(rmdBaseDto.getFscore());
        rmdUpateParm.setFbeginTime(rmdBaseDto.getFbeginTime());
        rmdUpateParm.setFendTime(rmdBaseDto.getFendTime());
        if(recommandBaseBaseService.updateOne(rmdUpateParm) > 0)
            return AllGrade(rmdDetaillist);

        throw ExceptionUtil.bEx("更新基表失败！");
    }

    /**
     * Copies the base row's opus, author and location fields into a new detail row, with score and
     * comment taken from the judge's submission.
     */
    private RecommandDetailDto  AllGrade(recommandDetailFinshlist rmdDetaillist)
    {
        RecommandBaseDto rmdBaseDto = rmdDetaillist.getRecommandBaseDto();
        RecommandDetailAddParam     rmdDetailAdd = new RecommandDetailAddParam();
        rmdDetailAdd.setFuserId(rmdBaseDto.getUserId());
        rmdDetailAdd.setFuser(rmdBaseDto.getFuser());
        rmdDetailAdd.setFactiveId(rmdBaseDto.getFactiveId());
        rmdDetailAdd.setFtitle(rmdBaseDto.getFtitle());
        rmdDetailAdd.setFtopicId(rmdBaseDto.getFtopicId());
        rmdDetailAdd.setFtopic(rmdBaseDto.getFtopic());
        rmdDetailAdd.setFopusName(rmdBaseDto.getFopusName());
        rmdDetailAdd.setFopusId(rmdBaseDto.getFopusId());
        rmdDetailAdd.setFtotal(rmdBaseDto.getFscore());
        rmdDetailAdd.setFcoment(rmdBaseDto.getFresult());
        rmdDetailAdd.setProvinceCode(rmdBaseDto.getProvinceCode());
        rmdDetailAdd.setCityCode(rmdBaseDto.getCityCode());
        rmdDetailAdd.setDistrictCode(rmdBaseDto.getDistrictCode());
        rmdDetailAdd.setSchoolId(rmdBaseDto.getSchoolId());
        rmdDetailAdd.setClassId(rmdBaseDto.getClassId());
        // The base row's sign (the step level) becomes the detail order, which is what
        // isInitialGrade and EditRecomandBase later match on.
        rmdDetailAdd.setForder(rmdBaseDto.getFsign());
        rmdDetailAdd.setFflowId(rmdBaseDto.getFflowId());
        // The detail sign marks the row as graded, and the app id marks it for statistics.
        rmdDetailAdd.setFsign(recmdTypeEnums.STATUS_GRADE.inkey());
        rmdDetailAdd.setCreaterId(rmdDetaillist.getIdUser());
        rmdDetailAdd.setAppId(statisticsEnums.BEGIN_STATISTICS.inkey());
        RecommandDetailDto NewDetailDto = recommandDetailBaseService.addOne(rmdDetailAdd);
        if (!Util.isEmpty(NewDetailDto)) {
            return NewDetailDto;
        }
        // An empty insert result throws, which rolls back the base update made in SingleGrade.
        throw ExceptionUtil.bEx("插入明细表失败！");
    }

    //获取当前活动分管和推优平均的标准
    private EvaluateRuleDto getEvaluateRule(long idActivity)
    {
        // Returns the activity's review rule, whose value chooses between single-evaluator and
        // percent handling; a missing rule throws instead of returning null.
        EvaluateRuleDto  evaluateRuleDto = evaluateRuleBaseService.findReviewRuleByActivity(idActivity);
        if (Util.isEmpty(evaluateRuleDto))
            throw ExceptionUtil.bEx("没有设置此评委！");
        return evaluateRuleDto;

    }


    //根据活动id和推优路劲步骤 获取查询申报需要审核的专家
    private EvaluaterDto getEvaluater(long idActivity,long idUser)
    {
        // Returns the first row findSingleJudge yields for a new, empty filter, and throws a
        // business exception when the list is empty.
        ActivityListDto activityListDto = new ActivityListDto();
        List<EvaluaterDto> evaluaterDtoList = evaluaterBaseService.findSingleJudge(activityListDto);
        if (Util.isEmpty(evaluaterDtoList))
            throw ExceptionUtil.bEx("没有此专家！");
        return evaluaterDtoList.get(0);

    }

    //获取推优流程Dto
    private EvaluateFlowDto GetFlowDto(long idActivity)
    {
        // Order 2 selects the activity's recommendation step; later steps are never returned by
        // this method.
        ActivityListDto activityListDto = new ActivityListDto();
        activityListDto.setIdFactive(idActivity);
        activityListDto.setForder(2);
        //查询第二步的标准
        EvaluateFlowDto flowDto = evaluateFlowBaseService.getSingleFlow(activityListDto);
        if (Util.isEmpty(flowDto))
            throw ExceptionUtil.bEx(errmsg);
        return flowDto;
    }

    /**
     * 将人名加入
     * @param page
     * @param idUser
     * @return
     */
    private RecommandDetailDto addUserInfo(Page page,long idUser)
    {
        // Makes one user-detail lookup per record on the page; records whose creator has no user
        // detail keep an empty name.
        RecommandDetailDto recommandDetailDto = null;
        List<RecommandDetailDto> list = page.getList();
        if (!Util.isEmpty(list))
        {
            for (RecommandDetailDto DetailDto : list)
            {
                long userId = DetailDto.getCreaterId();
                UserDetailDto userDetailDto = userDetailService.getUserDetailDto(userId);
                if (!Util.isEmpty(userDetailDto))
                    DetailDto.setFCreaterName(userDetailDto.getName());

            }
            // Keeps the first record created by the given user, or null when that user has none on
            // this page.
            List<RecommandDetailDto> subList = list.stream().filter(e->e.getCreaterId() == idUser).collect(Collectors.toList());
            if (!Util.isEmpty(subList))
                recommandDetailDto = subList.get(0);
        }
        return recommandDetailDto;
    }

    /**
     * Finds whether a detail row already exists for this opus, activity and step, returning the
     * first match from a first page of up to 10, or null.
     */
    private RecommandDetailDto isInitialGrade(RecommandBaseDto recommandBaseDto,EvaluateRuleDto evaluateRuleDto)
    {
        Page page = new Page();
        page.setCurrentPage(1);
        page.setPageSize(10);
        ActivityListDto activityListDto = new ActivityListDto();
        // Under the percent rule each judge scores separately, so only this judge's row counts;
        // under other rules any judge's row for the opus counts as already graded.
        if(evaluateRuleDto.getFevaRule() == evaluateGradeEnums.GradePercent.Mkey())
            activityListDto.setIdUser(recommandBaseDto.getCreaterId());//按照评委作为评分依据
        activityListDto.setIdFactive(recommandBaseDto.getFactiveId());
        activityListDto.setIdOpus(recommandBaseDto.getFopusId());
        activityListDto.setForder(recommandBaseDto.getFsign());
        List<RecommandDetailDto> list = recommandDetailBaseService.findAllBylist(activityListDto,page);
        if (!Util.isEmpty(list) && list.size() > 0)
            return list.get(0);
        return null;
    }

       //根据时间分配评委
    @Override
    public void startScoring()
    {
        //查询当前是否有推优流程
        ActivityListDto search = new ActivityListDto();
        // Picks step-2 flows matching the current time that are still in the unassigned state (app
        // id 1).
        search.setTime(new Date());
        search.setForder(2);//推优流程为第二步
        search.setIdApp(1);//1:未评分
        List<EvaluateFlowDto> evaluateFlowDtos = evaluateFlowBaseService.listByParam(search);
        if(Util.isEmpty(evaluateFlowDtos))
            return;

        // A missing rule makes getEvaluateRule throw inside this loop, which stops processing of
        // the flows that follow.
        evaluateFlowDtos.stream().forEach(e->{
            //根据开始推优活动获取评审规则(判断是分管还是平均)
            EvaluateRuleDto evaluateRuleDto=getEvaluateRule(e.getFactiveId());
            //如果是分管评审
            if(evaluateRuleDto.getFevaRule() == evaluateGradeEnums.GradeSingle.Mkey()){
                List<EvaluaterDto> evaluaterDtos = evaluaterBaseService.findReviewJudges(e.getFactiveId());
                // This return leaves the lambda, skipping only this flow when it has no review
                // judges.
                if (Util.isEmpty(evaluaterDtos))
                    return;
                List<Long> evaluaterIds = evaluaterDtos.stream().map(evaluaterDto->{
                    return evaluaterDto.getFspecialistId();
                }).collect(Collectors.toList());
                ActivityListDto searchRecommand= new ActivityListDto();
                searchRecommand.setFsign(e.getFlevel());
                searchRecommand.setIdFactive(e.getFactiveId());
                // Loads the activity's base entries at this flow's level; with no entries the flow
                // status is left unchanged so a later run can assign them.
                List<RecommandBaseDto> recommandBaseDtos = recommandBaseBaseService.getSingleBaseOpus(searchRecommand);
                if (!Util.isEmpty(recommandBaseDtos)){
                    //如果只有一个评委，就批量
                    if(1==evaluaterIds.size())
                    {
                        // With one judge the whole set is assigned in a single batch call using
                        // the same filter.
                        searchRecommand.setEvaluaterId(evaluaterIds.get(0));
                        recommandBaseBaseService.addBatchEvaluater(searchRecommand);
                    }else{
                        for(int i=0;i< recommandBaseDtos.size();i++){
                            RecommandBaseDto recommandBaseDto = recommandBaseDtos.get(i);
                            RecommandBaseUpdateParam updateParam = new RecommandBaseUpdateParam();
                            updateParam.setId(recommandBaseDto.getId());
                            // Several judges get entries round robin by index: 5 entries and 2
                            // judges assign judges 0,1,0,1,0, so counts differ by at most one.
                            updateParam.setEvaluaterId(evaluaterIds.get(i%evaluaterIds.size()));
                            recommandBaseBaseService.updateOne(updateParam);
                        }
                    }
                    //修改当前推优流程的状态
                    EvaluateFlowUpdateParam evaluateFlowUpdateParam = new EvaluateFlowUpdateParam();
                    evaluateFlowUpdateParam.setId(e.getId());
                    // Marking the flow as assigned (app id 2) stops the search above from
                    // returning it again.
                    evaluateFlowUpdateParam.setAppId(2l);//2:已分配评委
                    evaluateFlowBaseService.update(evaluateFlowUpdateParam);
                }
            }

        });

    }
}
