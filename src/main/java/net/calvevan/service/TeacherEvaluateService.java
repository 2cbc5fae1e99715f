/*
 * Runs the class-teacher stage of a staged recommendation flow for activity works. It lists the
 * activities and works visible to a teacher's classes, counts works per status against a
 * recommendation quota, and creates or removes recommendation records. The read methods resolve
 * the teacher's class ids from the user cache, filter works by a status flag and attach file
 * paths. They return the works together with the activity's review rule and its class-level flow.
 * The write methods keep two stores in step: a recommendation record in the recommend-base service
 * and the work's status flag in the activity service. onLineOpus inserts a record and then sets
 * the flag to Opus_Evaluate, while undoEvaluate and offLineOpus set the flag to Opus_UnEvaluate
 * and then delete the work's records. autoOnLineOpus creates records in a batch for finished
 * activities whose only flow stage is the judge level.
 */
package net.calvevan.service;

import net.calvevan.service.bizEntity.teacherRequest;

import com.we.base.classes.dto.ClassDto;
import com.we.base.classes.service.IClassBaseService;
import com.we.base.common.enums.activity.ActivityStatusEnum;
import com.we.base.organization.dto.OrganizationDto;
import com.we.base.organization.service.IOrganizationBaseService;
import com.we.base.user.dto.UserDetailDto;
import com.we.base.user.service.IUserBaseService;
import com.we.biz.user.dto.UserInfoDto;
import com.we.biz.user.service.IUserClassService;
import com.we.biz.user.service.IUserDetailService;
import com.we.core.common.util.CollectionUtil;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.service.UserCacheService;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import net.calvevan.activity.params.ActivitySearchParam;
import net.calvevan.activity.params.OpusSearchParam;
import net.calvevan.activity.service.IActivityBaseService;
import net.calvevan.activity.service.IOpusBaseService;
import net.calvevan.evaluate.dto.ActivityBaseDto;
import net.calvevan.evaluate.dto.ActivityDto;
import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.ActivityScopeDto;
import net.calvevan.evaluate.dto.EnclosureDto;
import net.calvevan.evaluate.dto.EvaluateCount;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.EvaluateRuleDto;
import net.calvevan.evaluate.dto.HistoryDraftDto;
import net.calvevan.evaluate.dto.OpusBizSimpleDto;
import net.calvevan.evaluate.dto.OpusBizUpdateDto;
import net.calvevan.evaluate.dto.OpusDto;
import net.calvevan.evaluate.dto.OpusUpdateSign;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.dto.TopicDto;
import net.calvevan.evaluate.param.RecommandBaseAddParam;
import net.calvevan.evaluate.param.TeacherTransferParam;
import net.calvevan.evaluate.service.IActivityService;
import net.calvevan.evaluate.service.IEvaluateFlowBaseService;
import net.calvevan.evaluate.service.IEvaluateRuleBaseService;
import net.calvevan.evaluate.service.IOpusReviewBaseService;
import net.calvevan.evaluate.service.IRecommandBaseBaseService;
import net.calvevan.service.Util.AddWebPath;
import net.calvevan.service.Util.EvaluateCheckTool;
import net.calvevan.service.enums.EvaluCaculateEnums;
import net.calvevan.service.enums.flowLevelEnums;
import net.calvevan.service.enums.opusSignEnums;
import net.calvevan.service.enums.recmdTypeEnums;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Registered under the bean name teacherEvaluateService; the service fields are injected by Spring
 * and hold no per-call state, and the final fields are fixed messages and the flow level used by
 * the list methods.
 */
@Service("teacherEvaluateService")
public class TeacherEvaluateService implements ITeacherEvaluateService {
	@Autowired
	private IActivityService activityService;//活动接口
	/**
	 * getByActivity returns an activity's stages as a list; this class treats index 0 as the
	 * teacher's own stage and index 1 as the stage a recommended work moves to.
	 */
	@Autowired
	private IEvaluateFlowBaseService evaluateFlowBaseService;//流程信息
	@Autowired
	private IEvaluateRuleBaseService evaluateRuleBaseService;
	@Autowired
	private IUserClassService userClassService;
	@Autowired
	private IUserDetailService userDetailService;
	@Autowired
	private IRecommandBaseBaseService recommandBaseBaseService;
	@Autowired
	private IOrganizationBaseService organizationBaseService;
	@Autowired
	AddWebPath addWebPath;
	@Autowired
	EvaluateCheckTool evaluateCheckTool;
	@Autowired
	private IUserBaseService userBaseService;
	@Autowired
	private IClassBaseService classBaseService;
	@Autowired
	private IOpusReviewBaseService opusReviewBaseService;
	@Autowired
	private IActivityBaseService activityBaseService;
	@Autowired
	private IOpusBaseService opusBaseService;
	@Autowired
	private UserCacheService userCacheService;

	/**
	 * These messages are raised through ExceptionUtil.bEx; since the methods declare no checked
	 * exceptions, the exceptions it returns are unchecked.
	 */
	final String ErrFlowMsg = "没有流程流转信息！";
	final String MsgTeacher="非教师角色！";
	final String ErrRuleMsg="没有流程规则信息！";
	final String ErrAbsentTeacher="缺少维护维护班主任，无法推选！";
	final String ErrAbsenteEnclose="作品缺少附件！";
	/**
	 * The getAllOpus, getNewOpus, getOnLineOpus and getOffLineOpus lookups ask
	 * evaluateFlowBaseService.getSingleFlow for the stage with this level.
	 */
	final flowLevelEnums CurrFlowEnum=flowLevelEnums.LEVEL_CLASS;
	final String ErrUndoRecommand="撤销失败！";
	/**
	 * Used both when addOne throws and when it returns an empty result, in onLineOpus and in
	 * directGrade.
	 */
	final String ErrSaveBaseFail="一个学生一次活动只能评优一个作品！";
	final String ErrOpusEvaluated="此作品已经被推优！一个作品禁止多次被推优！";
	final String OverTopCount="推优数量已经达到上限，禁止再推！";



	/**
	 * 获取所有的活动
	 * @param idUser
	 * @return
	 */
	public List<ActivityBaseDto> getAllActivity(long idUser){
		// Class ids come from the user cache; when the user has no classes the method falls
		// through and returns null rather than an empty list.
		Long[] classIds=userCacheService.getUserClass(idUser);
		if(!Util.isEmpty(classIds)){
			//获取老师下面的活动
			List<ActivityBaseDto> activityBaseDtos=activityService.getAllActivity(classIds);
			//获取活动列表
			if(!Util.isEmpty(activityBaseDtos)){
				List<ActivityBaseDto> result= CollectionUtil.list();
				// One flow query runs per activity, so the cost grows with the number of
				// activities returned.
				activityBaseDtos.stream().forEach(e->{
					//去掉流程少于两级的活动
					List<EvaluateFlowDto> evaluateFlowDtos=evaluateFlowBaseService.getByActivity(e.getId());
					// Only activities with at least two flow stages are kept, matching onLineOpus,
					// which rejects an activity with fewer than two.
					if(!Util.isEmpty(evaluateFlowDtos)&&evaluateFlowDtos.size()>1){
						result.add(e);
					}
				});

				// Sorting by status ascending builds a new list; activities with the same status
				// keep their query order, because the stream sort is stable.
				return result.stream().
						sorted(Comparator.comparing(ActivityBaseDto::getStatus)).
						collect(Collectors.toList());
			}else{
				// Reached when the activity query gave nothing; that empty or null value is passed
				// straight to the caller.
				return activityBaseDtos;
			}
		}
		return null;
	}

	/**
	 * 获取我参与的活动有评优权
	 * @return
	 */
	public List<ActivityScopeDto> getAttendActivity(long idUser){
		UserDetailDto userDetailDto=userDetailService.getUserDetailDto(idUser);
		// Selecting the activities happens in EvaluateCheckTool, which receives the user's full
		// detail record.
		return evaluateCheckTool.getAtenActivity(userDetailDto);
	}

	/**
	 * 获取班级下所有的活动
	 * @return
	 */
	public List<ActivityBaseDto> getAllActivityByClass(long idClass){
		// Unlike getAllActivity, this overload takes one class id and drops no activity for its
		// number of flow stages.
		return activityService.getAllActivity(idClass);
	}

	/**
	 * 获取单个活动下所有的作品
	 * @param teacherTransferParam
	 * @return
	 */
	public teacherRequest getAllOpus(TeacherTransferParam teacherTransferParam){
		//根据用户查找所在班级信息
		Long[] classIds=userCacheService.getUserClass(teacherTransferParam.getIdUser());
		// When the teacher has no classes, any class ids the caller already set on the parameter
		// are left in place; note that the caller's parameter object is changed.
		if(!Util.isEmpty(classIds)){
			teacherTransferParam.setClassIds(Arrays.asList(classIds));
		}
		// The page of works is fetched before the rule is checked, so a missing rule throws only
		// after this query has run.
		Page<OpusDto> pageOpus=activityService.getAllOpus(teacherTransferParam);
		//获取作品评优规则
		EvaluateRuleDto EvaRule=evaluateRuleBaseService.findReviewRuleByActivity(teacherTransferParam.getIdActivity());
		if(Util.isEmpty(EvaRule)){
			throw ExceptionUtil.bEx(ErrRuleMsg);
		}
		//获取作品附件信息
		addWebPath.AddEnclosure(pageOpus);
		// ActivityListDto serves here only as the query object for a single flow stage: the
		// activity id plus the class level.
		ActivityListDto activityListDto=new ActivityListDto();
		activityListDto.setIdFactive(teacherTransferParam.getIdActivity());
		activityListDto.setFsign(CurrFlowEnum.Inkey());
		//获取流程信息
		EvaluateFlowDto EvaFlow=evaluateFlowBaseService.getSingleFlow(activityListDto);
		teacherRequest teacherReq=new teacherRequest();
		// When no class-level stage exists, an empty teacherRequest is returned with no page, rule
		// or flow set, not an error.
		if(!Util.isEmpty(EvaFlow)){
			teacherReq.setPageOups(pageOpus);
			teacherReq.setRuleDto(EvaRule);
			teacherReq.setFlowDto(EvaFlow);
		}
		return teacherReq;
	}


	/**
	 * 获取老师未评优作品
	 * @param teacherTransferParam
	 * @return
	 */
	public teacherRequest getNewOpus(TeacherTransferParam teacherTransferParam){
		//新推优作品
		teacherTransferParam.setFsign(opusSignEnums.Opus_Examine.Inkey());

		//根据用户查找所在班级信息
		Long[] classIds=userCacheService.getUserClass(teacherTransferParam.getIdUser());
		if(!Util.isEmpty(classIds)){
			teacherTransferParam.setClassIds(Arrays.asList(classIds));
		}
		// getPartOpus filters by the Opus_Examine flag set above; unlike getAllOpus, a missing
		// review rule is not rejected, so the response may carry a null rule.
		Page<OpusDto> pageOpus=activityService.getPartOpus(teacherTransferParam);
		EvaluateRuleDto EvaRule=evaluateRuleBaseService.findReviewRuleByActivity(teacherTransferParam.getIdActivity());


		//获取作品附件信息
		addWebPath.AddEnclosure(pageOpus);
		ActivityListDto activityListDto=new ActivityListDto();
		activityListDto.setIdFactive(teacherTransferParam.getIdActivity());
		activityListDto.setFsign(CurrFlowEnum.Inkey());
		//获取流程信息
		EvaluateFlowDto EvaFlow=evaluateFlowBaseService.getSingleFlow(activityListDto);
		teacherRequest teacherReq=new teacherRequest();
		if(!Util.isEmpty(EvaFlow)){
			teacherReq.setPageOups(pageOpus);
			teacherReq.setRuleDto(EvaRule);
			teacherReq.setFlowDto(EvaFlow);
		}
		return teacherReq;
	}

	/**
	 * 获取线上推优作品
	 * @param teacherTransferParam
	 * @return
	 */
	public teacherRequest getOnLineOpus(TeacherTransferParam teacherTransferParam){
		//根据用户查找所在班级信息
		Long[] classIds=userCacheService.getUserClass(teacherTransferParam.getIdUser());
		if(!Util.isEmpty(classIds)){
			teacherTransferParam.setClassIds(Arrays.asList(classIds));
		}
		//线上推优作品
		teacherTransferParam.setFsign(opusSignEnums.Opus_Evaluate.Inkey());
		// Same as getNewOpus, but the filter is Opus_Evaluate, the flag that onLineOpus and
		// autoOnLineOpus set after inserting a record.
		Page<OpusDto> pageOpus=activityService.getPartOpus(teacherTransferParam);

		//获取作品附件信息
		addWebPath.AddEnclosure(pageOpus);
		EvaluateRuleDto EvaRule=evaluateRuleBaseService.findReviewRuleByActivity(teacherTransferParam.getIdActivity());
		ActivityListDto activityListDto=new ActivityListDto();
		activityListDto.setIdFactive(teacherTransferParam.getIdActivity());
		activityListDto.setFsign(CurrFlowEnum.Inkey());
		//获取流程信息
		EvaluateFlowDto EvaFlow=evaluateFlowBaseService.getSingleFlow(activityListDto);
		teacherRequest teacherReq=new teacherRequest();
		if(!Util.isEmpty(EvaFlow)){
			teacherReq.setPageOups(pageOpus);
			teacherReq.setRuleDto(EvaRule);
			teacherReq.setFlowDto(EvaFlow);
		}
		return teacherReq;
	}

	/**
	 * 获取线下推优作品
	 * @param teacherTransferParam
	 * @return
	 */
	public teacherRequest getOffLineOpus(TeacherTransferParam teacherTransferParam){
		//根据用户查找所在班级信息
		Long[] classIds=userCacheService.getUserClass(teacherTransferParam.getIdUser());
		if(!Util.isEmpty(classIds)){
			teacherTransferParam.setClassIds(Arrays.asList(classIds));
		}
		//线下推优作品
		teacherTransferParam.setFsign(opusSignEnums.Opus_UnEvaluate.Inkey());
		// The filter is Opus_UnEvaluate, the flag that undoEvaluate and offLineOpus set after
		// removing a work's records.
		Page<OpusDto> pageOpus=activityService.getPartOpus(teacherTransferParam);

		//获取作品附件信息
		addWebPath.AddEnclosure(pageOpus);
		EvaluateRuleDto EvaRule=evaluateRuleBaseService.findReviewRuleByActivity(teacherTransferParam.getIdActivity());
		ActivityListDto activityListDto=new ActivityListDto();
		activityListDto.setIdFactive(teacherTransferParam.getIdActivity());
		activityListDto.setFsign(CurrFlowEnum.Inkey());
		//获取流程信息
		EvaluateFlowDto EvaFlow=evaluateFlowBaseService.getSingleFlow(activityListDto);
		teacherRequest teacherReq=new teacherRequest();
		if(!Util.isEmpty(EvaFlow)){
			teacherReq.setPageOups(pageOpus);
			teacherReq.setRuleDto(EvaRule);
			teacherReq.setFlowDto(EvaFlow);
		}
		return teacherReq;
	}



	/**
	 * 返回各种状态数量和已推优数量
	 * @param teacherTransferParam
	 * @return
	 */
	public List<EvaluateCount> getAllStatusCount(TeacherTransferParam teacherTransferParam){
		//获取班级ID
		TeacherTransferParam teacherParam=new TeacherTransferParam();
		// A non-positive class id is replaced by the teacher's first class from getClassId, which
		// itself gives 0 when the teacher has none.
		long idClass=teacherTransferParam.getIdClass();
		if(idClass<=0){
			idClass=getClassId(teacherTransferParam.getIdUser());
		}
		teacherParam.setIdActivity(teacherTransferParam.getIdActivity());
		teacherParam.setIdClass(idClass);
		// The topic filter is copied only when present, so the counts cover all topics unless the
		// caller names one.
		if(!Util.isEmpty(teacherTransferParam.getIdTopic())){
			teacherParam.setIdTopic(teacherTransferParam.getIdTopic());
		}
		// Each returned row holds a status flag and the number of works with that flag for this
		// activity and class.
		List<EvaluateCount> opusBizList=activityService.getAllKindsOpus(teacherParam);
		//增加所有推优数量
		EvaluateCount evaCount=new EvaluateCount();
		// Status 100 is a marker row for the quota; onLineOpus reads the row with flag 100 as its
		// standard count.
		evaCount.setFsign(100);
		List<EvaluateFlowDto> evaluateFlowDtoList=evaluateFlowBaseService.getByActivity(teacherTransferParam.getIdActivity());
		if(!Util.isEmpty(evaluateFlowDtoList)){
			// Only the first stage, the teacher's own, defines the quota; with no stages, the
			// marker row is still added but its count is left unset.
			EvaluateFlowDto evaluateFlowDto=evaluateFlowDtoList.get(0);
			// With a fixed quota type, the quota is the stage's configured recommendation count.
			if(evaluateFlowDto.getFrecommandType()==EvaluCaculateEnums.FIX_ENUMS.Mkey()){
				evaCount.setFCount(evaluateFlowDto.getFrecommandCount());
			}
			// With a percentage quota type, the counts of every status except Opus_Default and
			// Opus_UnExamine are added onto evaCount's initial count.
			if(evaluateFlowDto.getFrecommandType()==EvaluCaculateEnums.PERCENT_ENUM.Mkey()){
				int isize=opusBizList.size();
				for(int i=0;i<isize;i++){
					if(opusBizList.get(i).getFsign()!=opusSignEnums.Opus_Default.Inkey()&&opusBizList.get(i).getFsign()!=opusSignEnums.Opus_UnExamine.Inkey()){
						evaCount.setFCount(evaCount.getFCount()+opusBizList.get(i).getFCount());
					}
				}
				// Integer division rounds down: a 30 percent quota over 7 + 5 = 12 counted works
				// gives 30 * 12 / 100 = 360 / 100 = 3.
				int fcount=evaluateFlowDto.getFrecommandCount()*evaCount.getFCount()/100;
				evaCount.setFCount(fcount);
			}
		}
		// The marker row is always placed last, after the per-status rows.
		opusBizList.add(evaCount);
		return opusBizList;

	}


	/**
	 *
	 * 老师线上推优
	 * 1：将推优记录保存到评优列表中
	 * 2：将作品状态置为已评优
	 * 3：老师推优不改结果状态
	 * 4：评优数量不能超过老师推优的数量
	 * @param teacherTransferParam
	 * @return
	 */
	@Transactional
	public Object onLineOpus(TeacherTransferParam teacherTransferParam){
		// Stays 0 unless the status update at the end changes at least one row; otherwise the
		// saved recommendation record is returned.
		Object result=0;
		long idTeacher=teacherTransferParam.getIdUser();
		long idOpus=teacherTransferParam.getIdOups();
		// Any existing recommendation record for the work blocks a second recommendation.
		if(!judgeOpusNotEvaluated(idOpus)){
		   throw  ExceptionUtil.bEx(ErrOpusEvaluated);
		}
		OpusDto opusDto= activityService.getOpus(idOpus);
		if(Util.isEmpty(opusDto)){
			// A work that cannot be found is reported with the missing-attachment message.
			throw  ExceptionUtil.bEx(this.ErrAbsenteEnclose);
		}
		//根据作品的学生ID获取学生信息
		UserDetailDto userDto = userDetailService.getUserDetailDto(opusDto.getStudentId());
		long idActivity=opusDto.getActivityId();
		ActivityDto activityDto=activityService.getActivity(idActivity);
		//获取各个状态的推优数量
		List<EvaluateCount> opusBizList=getAllStatusCount(teacherTransferParam);
		if(Util.isEmpty(opusBizList)){
			throw ExceptionUtil.bEx("没有找到流程引擎！");
		}
		int opusCount=0;
		int newCount=0;//新推优数
		int onlineCount=0;//线上推优数
		int offLineCount=0;//线下推优数
		int standardCount=0;//标准推优数

		if(!Util.isEmpty(opusBizList)){
			for(int i=0;i<opusBizList.size();i++){
				EvaluateCount ec=opusBizList.get(i);
				// Rows with a flag below 100 are per-status rows; the marker row 100 holds the
				// quota and is not added to the total.
				if(ec.getFsign()<100){
					opusCount=opusCount+ec.getFCount();
				}
				// Flags 1, 3 and 4 are read as the new, online and offline counts; the quota check
				// below uses only the online count and the 100 row.
				switch (ec.getFsign()){
					case 1:
						newCount=ec.getFCount();
						break;
					case 3:
						onlineCount=ec.getFCount();
						break;
					case 4:
						offLineCount=ec.getFCount();
						break;
					case  100:
						standardCount=ec.getFCount();
						break;
				}
			}
		}

		EvaluateFlowDto CurrEvaluateFlow=null;//老师推优所在流程
		EvaluateFlowDto NextEvaluateFlow=null;//学生晋级在流程
		//需要获取当前和下一级的流程信息
		List<EvaluateFlowDto> evaluateFlowDtoList=evaluateFlowBaseService.getByActivity(idActivity);
		if(!Util.isEmpty(evaluateFlowDtoList)){
			//学生推优必须要有两个级别
			if(evaluateFlowDtoList.size()>1){
				// The record is made for the next stage (index 1), so the work moves up one level;
				// index 0 only confirms that the teacher's stage exists.
				CurrEvaluateFlow=evaluateFlowDtoList.get(0);
				NextEvaluateFlow=evaluateFlowDtoList.get(1);
			}else{
				throw  ExceptionUtil.bEx(ErrFlowMsg);
			}
			//判断推优数量是否达到上限
			if(standardCount<=onlineCount){
				throw  ExceptionUtil.bEx(OverTopCount);
			}
			//在推优表中添加记录
			RecommandBaseAddParam recommandBaseAddParam=new RecommandBaseAddParam();
			recommandBaseAddParam.setUserId(opusDto.getStudentId());
			recommandBaseAddParam.setFuser(userDto.getFullName());
			recommandBaseAddParam.setFtopic(activityDto.getTitle());
			recommandBaseAddParam.setFactiveId(idActivity);
			// The class name is filled only when the class is found; the class id is stored
			// regardless.
			ClassDto classDto=classBaseService.get(opusDto.getClassId());
			if(!Util.isEmpty(classDto)){
				recommandBaseAddParam.setFclass(classDto.getName());
			}
			recommandBaseAddParam.setClassId(opusDto.getClassId());
			OrganizationDto organizationDto=organizationBaseService.get(opusDto.getSchoolId());
			recommandBaseAddParam.setFschool(organizationDto.getName());
			recommandBaseAddParam.setSchoolId(opusDto.getSchoolId());
			recommandBaseAddParam.setDistrictCode(opusDto.getAreaCode());
			recommandBaseAddParam.setProvinceCode(opusDto.getProvinceCode());
			recommandBaseAddParam.setCityCode(opusDto.getCityCode());
			recommandBaseAddParam.setFcheckScore(0);
			recommandBaseAddParam.setFscore(0);
			recommandBaseAddParam.setFtotal(0);

			//获取作品最后一次修改信息
			ActivityListDto activityListDto=new ActivityListDto();
			activityListDto.setIdOpus(opusDto.getId());
			// The title of the last draft in the returned list becomes the work name; with no
			// drafts, the name stays unset.
			List<HistoryDraftDto> historyDraftDtos= opusReviewBaseService.getHistoryDraftByOpus(activityListDto);
			if(!Util.isEmpty(historyDraftDtos)){
				recommandBaseAddParam.setFopusName(historyDraftDtos.get(historyDraftDtos.size()-1).getTitle());
			}
			recommandBaseAddParam.setFopusId(opusDto.getId());
			// The next stage's start and end times are strings parsed with the pattern yyyy-MM-dd
			// HH:mm:ss.
			Date bdt= DateUtil.string2Date(NextEvaluateFlow.getFbegintoTime(), "yyyy-MM-dd HH:mm:ss");
			recommandBaseAddParam.setFbeginTime(bdt);//开始时间
			Date edt=DateUtil.string2Date(NextEvaluateFlow.getFendTime(), "yyyy-MM-dd HH:mm:ss");
			recommandBaseAddParam.setFendTime(edt);//截止时间
			recommandBaseAddParam.setFflowId(NextEvaluateFlow.getId());
			recommandBaseAddParam.setFonline(recmdTypeEnums.STATUS_ONLINE.inkey());//线上推优
			// The record's flag is the next stage's level, which places the work at that stage.
			recommandBaseAddParam.setFsign(NextEvaluateFlow.getFlevel());//推优至下级
			recommandBaseAddParam.setAppId(activityDto.getAppId());
			recommandBaseAddParam.setFtopicId(opusDto.getTopicId());
			recommandBaseAddParam.setFtitle(activityDto.getTitle());
			recommandBaseAddParam.setCreaterId(idTeacher);//创建人
			// This later call overwrites the activity's app id set a few lines above, so the
			// stored app id is 1.
			recommandBaseAddParam.setAppId(1L);

			//分享文件路径
			List<EnclosureDto> listEnclosure=activityService.getEnclosure(idOpus, 103);
			if(!Util.isEmpty(listEnclosure)){
				recommandBaseAddParam.setFpath(listEnclosure.get(0).getPath());
				recommandBaseAddParam.setFileType(listEnclosure.get(0).getFileType());
			}

			RecommandBaseDto recommandBaseDto=null;
			// Any failure in addOne is rethrown as an unchecked business exception, so when called
			// through the Spring proxy the transaction rolls back.
			try {
				 recommandBaseDto = recommandBaseBaseService.addOne(recommandBaseAddParam);
			}catch (Exception ex){
				throw ExceptionUtil.bEx(ErrSaveBaseFail,ex);
			}

			if(Util.isEmpty(recommandBaseDto)){
				throw  ExceptionUtil.bEx(ErrSaveBaseFail);
			}else{
				//更新作品状态
				OpusUpdateSign opusNewSign=new OpusUpdateSign();
				opusNewSign.setId(idOpus);
				// The Opus_Evaluate flag is what getOnLineOpus lists and what undoEvaluate
				// requires before it can undo.
				opusNewSign.setNewSign(opusSignEnums.Opus_Evaluate.Inkey());//将作品置为已评优
				int updateCount= activityService.updateOpusSign(opusNewSign);
				if(0<updateCount){
					result=recommandBaseDto;
				}
			}
		}else{
			throw  ExceptionUtil.bEx("没有设计参数");
		}

		return result;
	}


	/**
	 * 老师直接评优
	 * @param opusBizUpdateDto
	 * @return
	 */
	public int directGrade(OpusBizUpdateDto opusBizUpdateDto){
		//获取所有的待推优作品
		opusBizUpdateDto.setFsign(0L);
		// Flag 0 is set on the request so that only the reviews matching it for the given work ids
		// are loaded.
		List<OpusBizSimpleDto> opusBizSimpleDtoList= opusReviewBaseService.getOpusReviewListByIds(opusBizUpdateDto);

		if(Util.isEmpty(opusBizSimpleDtoList)){
			// Returning 0 here is the same result as a batch in which nothing new was recorded.
			return 0;
		}
		ActivityListDto activityListDto=new ActivityListDto();
		// The activity is taken from the first review, so every id in the batch is assumed to
		// belong to one activity; records go to its judge-level stage.
		activityListDto.setIdFactive(opusBizSimpleDtoList.get(0).getActivityId());
		activityListDto.setFsign(flowLevelEnums.LEVEL_JUDGE.Inkey());
		EvaluateFlowDto evaluateFlowDto= evaluateFlowBaseService.getSingleFlow(activityListDto);
		List<RecommandBaseDto> recommandBaseDtos=recommandBaseBaseService.getBaseByOpusIds(opusBizUpdateDto);
		// The number of records that existed before the loop; the method returns how many were
		// added on top of it.
		int foundCount=recommandBaseDtos.size();
		opusBizSimpleDtoList.stream().forEach(e->{
			// A work is skipped when a record exists for the same work or for the same student.
			// Each new record is appended to recommandBaseDtos, so a student's second work in the
			// same batch is skipped too.
			List<RecommandBaseDto> baseDtoList=recommandBaseDtos.stream().filter(ebase->ebase.getFopusId()==e.id||
						ebase.getUserId()==e.getCreaterId()).collect(Collectors.toList());
			if(Util.isEmpty(baseDtoList)){
				RecommandBaseAddParam recommandBaseAddParam=new RecommandBaseAddParam();
				recommandBaseAddParam.setUserId(e.getCreaterId());
				recommandBaseAddParam.setFuser(e.getUserFullName());
				recommandBaseAddParam.setFtopic(e.getTitle());
				recommandBaseAddParam.setFactiveId(e.getActivityId());
				recommandBaseAddParam.setFclass(e.getUserClassName());
				recommandBaseAddParam.setClassId(e.getClassId());
				recommandBaseAddParam.setFschool(e.getUserSchoolName());
				recommandBaseAddParam.setSchoolId(e.getSchoolId());
				recommandBaseAddParam.setDistrictCode(e.getAreaCode());
				recommandBaseAddParam.setProvinceCode(e.getProvinceCode());
				recommandBaseAddParam.setCityCode(e.getCityCode());
				recommandBaseAddParam.setFcheckScore(0);
				recommandBaseAddParam.setFscore(0);
				recommandBaseAddParam.setFtotal(0);
				recommandBaseAddParam.setFopusName(e.getTitle());
				recommandBaseAddParam.setFopusId(e.getId());
				recommandBaseAddParam.setFflowId(evaluateFlowDto.getId());
				recommandBaseAddParam.setFonline(recmdTypeEnums.STATUS_ONLINE.inkey());//线上推优
				recommandBaseAddParam.setFsign(evaluateFlowDto.getFlevel());//推优至下级
				recommandBaseAddParam.setFtopicId(e.getTopicId());
				recommandBaseAddParam.setFtitle(e.getTitle());
				recommandBaseAddParam.setCreaterId(opusBizUpdateDto.getUserId());//创建人教师
				recommandBaseAddParam.setAppId(1L);
				RecommandBaseDto recommandBaseDto=null;
				try {
					recommandBaseDto = recommandBaseBaseService.addOne(recommandBaseAddParam);
					if(Util.isEmpty(recommandBaseDto)){
						// This exception is thrown inside the try and is caught and wrapped again
						// below, with the same message.
						throw  ExceptionUtil.bEx(ErrSaveBaseFail);
					}
					recommandBaseDtos.add(recommandBaseDto);
				}catch (Exception ex){
					throw ExceptionUtil.bEx(ErrSaveBaseFail,ex);
				}
			}


		});
		// Example: 2 existing records and 3 works newly recorded give a list of size 5, so 5 - 2 =
		// 3 is returned.
		return recommandBaseDtos.size()-foundCount;
	}

	/**
	 * 1:删除作品在推优表中的记录
	 * 1:更新作品的推优状态为待评优状态
	 * 2:用户点击撤销时，需要从推优表中删除该用户的推优记录
	 * 3：用户点击撤销时需要判断是否将作品状态置为待评优
	 * @param teacherTransferParam
	 * @return
	 */
	@Transactional
	public int undoEvaluate(TeacherTransferParam teacherTransferParam){
		int result=0;
		long idOpus=teacherTransferParam.getIdOups();
		OpusDto opusDto=activityService.getOpus(idOpus);
		// Only a work whose flag is currently Opus_Evaluate can be undone; any other flag throws
		// the undo error.
		if(opusDto.getFsign()==opusSignEnums.Opus_Evaluate.Inkey()){
			//更新作品状态
			OpusUpdateSign opusNewSign=new OpusUpdateSign();
			opusNewSign.setId(idOpus);
			opusNewSign.setNewSign(opusSignEnums.Opus_UnEvaluate.Inkey());//将作品置为待评优
			// The flag is changed first, and the records are deleted only after that update
			// touched a row; a zero count throws and nothing is deleted.
			int updateCount= activityService.updateOpusSign(opusNewSign);
			if(0<updateCount){
				//删除推优表中的记录
				ActivityListDto activityListDto=new ActivityListDto();
				activityListDto.setIdOpus(idOpus);
				// Every recommendation record for the work is removed; the number deleted is
				// returned.
				result=recommandBaseBaseService.delByOpus(activityListDto);
				return result;
			}else{
				throw ExceptionUtil.bEx(ErrUndoRecommand);
			}
		}else{
			throw ExceptionUtil.bEx(ErrUndoRecommand);
		}
	}

	/**
	 * 1:从推优表中删除作品的推优记录
	 * 2:更新作品状态为待推优状态
	 * @param teacherTransferParam
	 */
	@Transactional
	public void offLineOpus(TeacherTransferParam teacherTransferParam){
		long idOpus=teacherTransferParam.getIdOups();
		//更新作品状态
		OpusUpdateSign opusNewSign=new OpusUpdateSign();
		opusNewSign.setId(idOpus);
		// No check on the current flag is made, so any work can be moved to Opus_UnEvaluate here.
		opusNewSign.setNewSign(opusSignEnums.Opus_UnEvaluate.Inkey());//将作品置为待推优
		int updateCount= activityService.updateOpusSign(opusNewSign);
		// When no row is updated, the method returns silently and leaves the records in place.
		if(0<updateCount){
			//删除推优表中的记录
			ActivityListDto activityListDto=new ActivityListDto();
			activityListDto.setIdOpus(idOpus);
			recommandBaseBaseService.delByOpus(activityListDto);
		}
	}


	/*
	获取用户班级id
	 */
	private long getClassId(long idUser){
		//根据用户查找所在班级信息
		long[] classId= userClassService.getClassId(idUser);
		// Only the first class id is used, so a teacher with several classes is counted against
		// that one.
		if(!Util.isEmpty(classId)){
			return classId[0];
		}
		return 0;
	}

	/**
	 * 判断作品是否已经被推优
	 * @param idOpus
	 * @return
	 */
	private boolean judgeOpusNotEvaluated(long idOpus){
		ActivityListDto activityDto=new ActivityListDto();
		activityDto.setIdOpus(idOpus);

		// True when the lookup for this work returns nothing, meaning no recommendation record
		// exists yet.
		return Util.isEmpty(recommandBaseBaseService.getBaseByOpusId(activityDto));
	}

	/**
	 * 自动评优
	 * @param date
	 */
	public void autoOnLineOpus(String date){
		ActivitySearchParam searchParam=new ActivitySearchParam();
		// Selects finished activities, passing the given end-time string to the search as is.
		searchParam.setStatus(ActivityStatusEnum.FINISH.getIntkey());
		searchParam.setEndTime(date);
		List<net.calvevan.activity.dto.ActivityDto> activityDtos = activityBaseService.listByParam(searchParam);
		if(!Util.isEmpty(activityDtos)){
			activityDtos.stream().forEach(e->{
				List<EvaluateFlowDto> evaluateFlowDtos=evaluateFlowBaseService.getByActivity(e.getId());
				// Only activities with exactly one flow stage are handled, and only when that
				// stage is the judge level; multi-stage activities go through the teacher methods
				// instead.
				if(!Util.isEmpty(evaluateFlowDtos)&&evaluateFlowDtos.size()==1){
					EvaluateFlowDto evaluateFlowDto=evaluateFlowDtos.get(0);
					if(evaluateFlowDto.getFlevel()==flowLevelEnums.LEVEL_JUDGE.Inkey()){
						//班级推优无班级限制
						OpusSearchParam opusSearchParam=new OpusSearchParam();
						opusSearchParam.setActivityId(e.getId());
						// Works are listed grouped by creater_id, and no class filter is applied.
						opusSearchParam.setGroupBy("creater_id");
						List<net.calvevan.activity.dto.OpusDto> opusDtos = opusBaseService.listByParam(opusSearchParam);
						if(!Util.isEmpty(opusDtos)){
							opusDtos.stream().forEach(opusDto->{
								RecommandBaseAddParam recommandBaseAddParam = new RecommandBaseAddParam();
								recommandBaseAddParam.setUserId(opusDto.getStudentId());
								// The student's name, first class name and school name come from
								// the cached user info; class and school are skipped when absent.
								UserInfoDto userInfoDto = userCacheService.getUserInfo(opusDto.getStudentId());
								recommandBaseAddParam.setFuser(userInfoDto.getFullName());
								recommandBaseAddParam.setFtopic(e.getTitle());
								recommandBaseAddParam.setFactiveId(e.getId());
								if(!Util.isEmpty(userInfoDto.getClassDtoList())){
									recommandBaseAddParam.setFclass(userInfoDto.getClassDtoList().get(0).getName());
								}
								recommandBaseAddParam.setClassId(opusDto.getClassId());
								if(!Util.isEmpty(userInfoDto.getSchoolInfo())){
									recommandBaseAddParam.setFschool(userInfoDto.getSchoolInfo().getName());
								}
								recommandBaseAddParam.setSchoolId(opusDto.getSchoolId());

								recommandBaseAddParam.setDistrictCode(opusDto.getAreaCode());
								recommandBaseAddParam.setProvinceCode(opusDto.getProvinceCode());
								recommandBaseAddParam.setCityCode(opusDto.getCityCode());
								recommandBaseAddParam.setFcheckScore(0);
								recommandBaseAddParam.setFscore(0);
								recommandBaseAddParam.setFtotal(0);

								//获取主题
								TopicDto topicDto=activityService.getTopic(opusDto.getTopicId());

								if(!Util.isEmpty( topicDto)){
									recommandBaseAddParam.setFopusName(topicDto.getTitle());
								}
								recommandBaseAddParam.setFopusId(opusDto.getId());
								Date bdt= DateUtil.string2Date(evaluateFlowDto.getFbegintoTime(), "yyyy-MM-dd HH:mm:ss");
								recommandBaseAddParam.setFbeginTime(bdt);//开始时间
								Date edt=DateUtil.string2Date(evaluateFlowDto.getFendTime(), "yyyy-MM-dd HH:mm:ss");
								recommandBaseAddParam.setFendTime(edt);//截止时间
								recommandBaseAddParam.setFflowId(evaluateFlowDto.getId());
								recommandBaseAddParam.setFonline(recmdTypeEnums.STATUS_ONLINE.inkey());//线上推优
								recommandBaseAddParam.setFsign(evaluateFlowDto.getFlevel());
								recommandBaseAddParam.setAppId(e.getAppId());
								recommandBaseAddParam.setFtopicId(opusDto.getTopicId());
								recommandBaseAddParam.setFtitle(e.getTitle());
								// Batch-created records use 1 as the creator id in place of a
								// teacher's id, and the app id is also set to 1.
								recommandBaseAddParam.setCreaterId(1L);//创建人
								recommandBaseAddParam.setAppId(1L);

								//分享文件路径
								List<EnclosureDto> listEnclosure=activityService.getEnclosure(opusDto.getId(), 103);
								if(!Util.isEmpty(listEnclosure)){
									recommandBaseAddParam.setFpath(listEnclosure.get(0).getPath());
									recommandBaseAddParam.setFileType(listEnclosure.get(0).getFileType());
								}
								// The record is inserted and the flag is then set to
								// Opus_Evaluate, the same pair of writes onLineOpus makes. No
								// quota or duplicate check is made here.
								recommandBaseBaseService.addOne(recommandBaseAddParam);
								//更新作品状态
								OpusUpdateSign opusNewSign=new OpusUpdateSign();
								opusNewSign.setId(opusDto.getId());
								opusNewSign.setNewSign(opusSignEnums.Opus_Evaluate.Inkey());//将作品置为已评优
								activityService.updateOpusSign(opusNewSign);

							});

						}

					}

				}

			});
		}
	}

}
