/*
 * Runs a tiered recommendation workflow for evaluation activities, in which reviewers at each
 * level of an administrative scope pass works up to the next level ("online") or hold them back
 * ("offline"). Almost every entry point first turns the user's first scope record into an
 * ActivityListDto filter through getScopeByIduser, then sets the activity id and asks for the
 * matching flow step. The filter is then mutated again before the next query. Promotion and
 * demotion both end in saveRecommandOpus, which updates the base record and then inserts a detail
 * row that records the decision. undoEvaluate reverses a decision by reading that detail row back.
 * Promotions and undone demotions are capped by getAllEvalCount, which compares the online count
 * with a standard count derived from the flow step.
 */
package net.calvevan.service;

import net.calvevan.service.bizEntity.specialistRequest;

import com.we.base.scope.dto.ScopeDto;
import com.we.base.scope.service.IScopeBaseService;
import com.we.base.user.dto.UserDetailDto;
import com.we.core.common.util.DateUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.service.UserCacheService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.EvaluateRuleDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.dto.RecommandDetailDto;
import net.calvevan.evaluate.dto.StaticCountDto;
import net.calvevan.evaluate.param.RecommandBaseUpdateParam;
import net.calvevan.evaluate.param.RecommandDetailAddParam;
import net.calvevan.evaluate.param.RecommandDetailUpdateParam;
import net.calvevan.evaluate.param.TeacherTransferParam;
import net.calvevan.evaluate.service.IEvaluateFlowBaseService;
import net.calvevan.evaluate.service.IEvaluateRuleBaseService;
import net.calvevan.evaluate.service.IRecommandBaseBaseService;
import net.calvevan.evaluate.service.IRecommandDetailBaseService;
import net.calvevan.service.Util.AddWebPath;
import net.calvevan.service.bizEntity.updateBaseEntity;
import net.calvevan.service.enums.EvaluCaculateEnums;
import net.calvevan.service.enums.recmdTypeEnums;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service("speciallistEvaluateService")
public class SpeciallistEvaluateService implements ISpeciallistEvaluateService {
	
	@Autowired
	private IEvaluateFlowBaseService evaluateFlowBaseService;
	@Autowired
	private IEvaluateRuleBaseService evaluateRuleBaseService;
	@Autowired
	private UserCacheService userCacheService;
	@Autowired
	private IRecommandBaseBaseService recommandBaseBaseService;
	@Autowired
	private IRecommandDetailBaseService recommandDetailBaseService;
	@Autowired
	private IScopeBaseService scopeBaseService;
	@Autowired
    private AddWebPath addWebPath;
	/**
	 * Thrown through ExceptionUtil.bEx when no flow step matches the user's scope for the
	 * activity; the other constants are thrown the same way.
	 */
	static final String errmsg ="没有按标准设置推优流程！"; 
	static final String errAbsentRole ="没有维护管理者！"; 
	static final String errOnlineFail ="推荐升级失败！"; 
	static final String errParam ="传入参数错误！应该传入detail ID"; 
	
	final String ErrAbsentFlow="系统错误，无法找到对应流程！";
	final String OverTopCount ="推优数量已经达到上限，禁止再推！";
	
	
	/**
	 * Keeps only those base activities for which a flow step exists at the caller's scope level.
	 */
	@Override
	public List<ActivityListDto> getAllActivity(long idUser)
	{
		ActivityListDto aDto = getScopeByIduser(idUser);
		List<ActivityListDto> list = recommandBaseBaseService.getBaseActivity(aDto);
		
		return filterActivity(list, aDto) ;
	}
	
	/**
	 * STATUS_NULL makes getRecomandBase page through getAllBaseOpus rather than getNewBaseOpus.
	 */
	@Override
	public specialistRequest getAllRecomandBase(TeacherTransferParam teacherTransferParam) {
		
		return getRecomandBase(teacherTransferParam,recmdTypeEnums.STATUS_NULL);
		
	}
	

	
	/**
	 * Pages the activity's detail rows for the caller's scope with the filter's fsign set to 9. It
	 * throws when the activity has no flow step for the user or the page is empty. The review rule
	 * is fetched before the flow check, so the rule lookup runs even when the method then throws.
	 */
	public specialistRequest getAllRecomandBase_bk(TeacherTransferParam teacherTransferParam) {
		long idActivity = teacherTransferParam.getIdActivity();
		long idUser = teacherTransferParam.getIdUser();
		Page page = new Page();
		page.setPageSize(teacherTransferParam.getPageSize());
		page.setCurrentPage(teacherTransferParam.getCurrentPage());
		
		ActivityListDto aDto = getScopeByIduser(idUser);
		aDto.setIdFactive(idActivity);
		
		EvaluateFlowDto elFlowDto = evaluateFlowBaseService.getSingleFlow(aDto);
		EvaluateRuleDto evlRule= evaluateRuleBaseService.findReviewRuleByActivity(idActivity);
		if (Util.isEmpty(elFlowDto)) {
			throw ExceptionUtil.bEx(errmsg);
		}
		
		//判断是否管理员设置
		aDto.setForder(aDto.getFsign());
		aDto.setFsign(9); 
		
		specialistRequest result =new specialistRequest();
		// page.setList returns the same Page, so the emptiness test below is applied to the Page
		// object itself.
		Page<RecommandDetailDto> recommandDetailDtoPage = page.setList(recommandDetailBaseService.findAllBylist(aDto,page));
		if (!Util.isEmpty(recommandDetailDtoPage)) {
			addWebPath.AddEnclosure(recommandDetailDtoPage);
		}else {
			throw ExceptionUtil.bEx("没有数据！");
		}
		
		result.setRecommandDetailDtoPage(recommandDetailDtoPage);
		result.setRuleDto(evlRule );
		result.setFlowDto(elFlowDto );
		return result;
	}

	@Override
	public specialistRequest getNewRecomandBase(TeacherTransferParam teacherTransferParam) {
		 
		// STATUS_ONLINE routes getRecomandBase to getNewBaseOpus, with forder set to the online
		// key.
		return getRecomandBase(teacherTransferParam,recmdTypeEnums.STATUS_ONLINE);
	}


	@Override
	public specialistRequest getOnLineRecomandBase(TeacherTransferParam teacherTransferParam) {
		
		// Lists detail rows already marked online under the caller's scope; the offline variant
		// below differs only in the status key.
		return didDisposeOpus(teacherTransferParam,recmdTypeEnums.STATUS_ONLINE);
	}

	@Override
	public specialistRequest getOffLineRecomandBase(TeacherTransferParam teacherTransferParam) {
		return didDisposeOpus(teacherTransferParam,recmdTypeEnums.STATUS_OFFLINE);
	}
 

	@Override
	public StaticCountDto getAllEvalCount(TeacherTransferParam teacherTransferParam) {
		
		// The topic id is also copied into the filter, so both the flow lookup and the counts are
		// narrowed to one topic.
		long idActivity = teacherTransferParam.getIdActivity();
		long idUser = teacherTransferParam.getIdUser();
		
		ActivityListDto aDto = getScopeByIduser(idUser);
		aDto.setIdFactive(idActivity);
		aDto.setIdTopic(teacherTransferParam.getIdTopic());
		
		EvaluateFlowDto elFlowDto = evaluateFlowBaseService.getSingleFlow(aDto);
		if (Util.isEmpty(elFlowDto)) {
			throw ExceptionUtil.bEx(errmsg);
		}
		
		StaticCountDto countDto = new StaticCountDto();
		// Base-table counts arrive grouped by sign. Sign 1 fills newCount and sign 2 fills
		// offLineCount; if two rows share a sign, the later one wins.
		List<StaticCountDto> list = recommandBaseBaseService.getAllEvalCount(aDto);
		if (!Util.isEmpty(list)) {
			list.stream().forEach(e->{
				switch (e.getFsign()) {
				case 1:
					countDto.setNewCount((int)e.getFcount());
					break;
				case 2:
					countDto.setOffLineCount((int)e.getFcount());
					break;
				default:
					break;
				}
			});
		}
		
		aDto.setForder(aDto.getFsign());
		aDto.setFsign(9); 
		
		// Detail counts use the same forder/fsign swap as the listings. Only rows whose sign
		// equals the online key feed onlineCount.
		List<StaticCountDto>  didEvaluate = recommandDetailBaseService.findAllDidCount(aDto);
		if (!Util.isEmpty(didEvaluate)) {
			 
			didEvaluate.stream().filter(p->p.getFsign()==recmdTypeEnums.STATUS_ONLINE.inkey()).forEach(e->countDto.setOnlineCount((int)e.getFcount()));
		}
		
		//标准数量
		if (elFlowDto.getFrecommandType()==EvaluCaculateEnums.FIX_ENUMS.Mkey()) {
			countDto.setStandardCount(elFlowDto.getFrecommandCount());
		}
		
		// If the flow's recommend type matches neither enum value, standardCount keeps whatever a
		// fresh StaticCountDto holds.
		if (elFlowDto.getFrecommandType()==EvaluCaculateEnums.PERCENT_ENUM.Mkey()) {
			//集体求和
			countDto.setStandardCount(countDto.getNewCount()+countDto.getOnlineCount()+countDto.getOffLineCount());
			
			// Integer division truncates. For example, new 7 + online 2 + offline 1 = 10 works at
			// 25% gives 250/100 = 2, not 2.5.
			int fcount =countDto.getStandardCount()* elFlowDto.getFrecommandCount()/100;
			countDto.setStandardCount(fcount);
			
		}
		
		return countDto;
	}

	//推荐升级
	@Override
	@Transactional
	public specialistRequest onLineRecomandBase(TeacherTransferParam teacherTransferParam) {
		// idWork is first tried as a base id. With no base row, it is treated as a detail id and
		// the earlier decision is undone. With a base row whose fonline is the online key, the
		// work is promoted. Any other fonline value returns null, so callers must handle null.
		RecommandBaseDto newRecoBaseDto = recommandBaseBaseService.get(teacherTransferParam.getIdWork());
		
		if (Util.isEmpty(newRecoBaseDto)) {
			//了解老师所有的审阅；
			return undoEvaluate( teacherTransferParam);
		}else {
			//判断状态是否为 推优完成；
			if (newRecoBaseDto.getFonline()==recmdTypeEnums.STATUS_ONLINE.inkey()) {
				// Passes the already-loaded base record on, so raiseRecommandBase skips a second
				// lookup.
				teacherTransferParam.setRecommandBaseDto(newRecoBaseDto);
				
				return raiseRecommandBase(teacherTransferParam);
			} else {
				return null;
			}
		} 
	}
	
	/**获取Detail list 通过源作品信息
	 * @param newRecoBaseDto
	 * @return
	 */
	private List<RecommandDetailDto>   getRecDetailByOpus(RecommandBaseDto newRecoBaseDto ) {
		ActivityListDto activityListDto =new ActivityListDto();
		activityListDto.setIdOpus(newRecoBaseDto.getFopusId());
		// forder takes the base's level and fsign takes its online state, which matches how
		// saveRecommandOpus writes detail rows.
		activityListDto.setForder(newRecoBaseDto.getFsign());
		activityListDto.setFsign(newRecoBaseDto.getFonline());
		return recommandDetailBaseService.findAllBylist(activityListDto);
	}
	
	
	/**推荐升级
	 * @param teacherTransferParam
	 */
	private specialistRequest raiseRecommandBase(TeacherTransferParam teacherTransferParam) {
		
		long idUser = teacherTransferParam.getIdUser();
		UserDetailDto   userDetail =userCacheService.getUserDetailDto(idUser);
		
		
		 
		RecommandBaseDto newRecoBaseDto = teacherTransferParam.getRecommandBaseDto();
		if (Util.isEmpty(newRecoBaseDto)) {
			newRecoBaseDto= recommandBaseBaseService.get(teacherTransferParam.getIdWork());
		}
		 
 
		long idActivity = newRecoBaseDto.getFactiveId();
		
		ActivityListDto aDto = getScopeByIduser(idUser);
		aDto.setIdFactive(idActivity);
		
		
		// The acting user's first scope type must equal the level the work currently sits at.
		// Otherwise an empty result is returned and nothing is written.
		ScopeDto scopdt = getScopeById(idUser);
		if (scopdt.getType()!=newRecoBaseDto.getFsign()) {
			return new specialistRequest();
		}
		
		//获取所有流程
		List<EvaluateFlowDto> evaluateFlowDtoList = evaluateFlowBaseService.getByActivity(idActivity);	
		if (Util.isEmpty(evaluateFlowDtoList)) 
		{
			throw ExceptionUtil.bEx("缺少流程设计模板");
		}
		EvaluateFlowDto CurrEvaluateFlow = null;
		EvaluateFlowDto NextEvaluateFlow = null;
		int fsize=evaluateFlowDtoList.size();
 
		// Finds the step at the user's level, and the next step from the list order returned by
		// getByActivity. For example, with three steps and a match at index 1, the next step is
		// index 2. A match at index 2 (the last step) uses that same step as next.
		for (int i = 0; i < fsize; i++) 
		{
			EvaluateFlowDto tempEvaluateFlowDto =evaluateFlowDtoList.get(i);
			if (tempEvaluateFlowDto.getFlevel()==scopdt.getType()) 
			{
				CurrEvaluateFlow =tempEvaluateFlowDto;
				//最顶层直接拿
				NextEvaluateFlow =i+1 < fsize ? evaluateFlowDtoList.get(i+1) : tempEvaluateFlowDto;
				break;
			}
		}
		if (Util.isEmpty(CurrEvaluateFlow)) {
			throw ExceptionUtil.bEx(ErrAbsentFlow);
		}
		
		//判断是否超出上限；
		StaticCountDto staticCountDto =getAllEvalCount(teacherTransferParam);
		
		//首先比较已经推优的上限；
		if (staticCountDto.getOnlineCount()>=staticCountDto.getStandardCount()) {
			throw ExceptionUtil.bEx(OverTopCount);
		}
		
		
		 
		updateBaseEntity updateBase =new updateBaseEntity ();
		updateBase.setCurrEvaluateFlow(CurrEvaluateFlow);
		updateBase.setNextEvaluateFlow(NextEvaluateFlow);
		updateBase.setFsign(2);
		updateBase.setNewRecoBaseDto(newRecoBaseDto);
		updateBase.setUserDetail(userDetail);
		updateBase.setRecmdTypeEnums(recmdTypeEnums.STATUS_ONLINE);
		
		// Writes the base update and the detail insert inside the caller's transaction. An empty
		// detail result is reported as a failed promotion.
		RecommandDetailDto recommandDetailDto= saveRecommandOpus(updateBase);
		
		if (Util.isEmpty(recommandDetailDto)) {
			 throw ExceptionUtil.bEx(errOnlineFail);	
		}
		
		specialistRequest result =new specialistRequest();
		result.setRecommandDetailDto(recommandDetailDto);
		
		return result;
	}
	
	
	@Override
	@Transactional
	public specialistRequest undoEvaluate(TeacherTransferParam teacherTransferParam) {
		// Here idWork is a detail id, not a base id.
		long idWork = teacherTransferParam.getIdWork();
		
		RecommandDetailDto recommandDetailDto =recommandDetailBaseService.get(idWork) ;
		if (Util.isEmpty(recommandDetailDto)) {
			 throw ExceptionUtil.bEx(errParam);	
		}
		
		// Undoing an offline decision puts the work back online, so the cap is checked first. The
		// check uses the detail's activity and no topic.
		if (recommandDetailDto.getFsign()==recmdTypeEnums.STATUS_OFFLINE.inkey()) {
			TeacherTransferParam countParam = new TeacherTransferParam();
			countParam.setIdUser(teacherTransferParam.getIdUser());
			countParam.setIdActivity(recommandDetailDto.getFactiveId());
			
			StaticCountDto staticCountDto =getAllEvalCount(countParam);
			//超出上限拦截；
			if (staticCountDto.getOnlineCount()>=staticCountDto.getStandardCount()) {
				throw ExceptionUtil.bEx(OverTopCount);
			}
			
		}
		
		
		// The base record is reached through the opus id shared by base and detail rows.
		ActivityListDto activityListDto =new ActivityListDto(); 
		activityListDto.setIdOpus(recommandDetailDto.getFopusId());
		
		
		RecommandBaseDto recommandBaseDto = recommandBaseBaseService.getBaseByOpusId(activityListDto);
		
		
		
		List<EvaluateFlowDto> evaluateFlowDtoList = evaluateFlowBaseService.getByActivity(recommandBaseDto.getFactiveId());
		// forder of a detail row holds the level the work had before the decision, as written by
		// saveRecommandOpus.
		int OriginSign = recommandDetailDto.getForder();
		
		RecommandBaseUpdateParam recommandBaseUpdateParam = new RecommandBaseUpdateParam();
		recommandBaseUpdateParam.setId(recommandBaseDto.getId());
		
		
		RecommandDetailUpdateParam recommandDetailUpdateParam  =new RecommandDetailUpdateParam();
		recommandDetailUpdateParam.setId(recommandDetailDto.getId());
		
		
		//获取流程是不是 升级后的；设置 flowId; 注意修改detail
		EvaluateFlowDto NewevaluateFlowDto  = null;
		//获取是从什么流程的状态
		for (int i = 0; i < evaluateFlowDtoList.size(); i++) {
			EvaluateFlowDto item = evaluateFlowDtoList.get(i);
			if (item.getFlevel()==OriginSign) {
				
				//检测推荐推优的状态；
				//1如果是是从 推优的
				if (recommandDetailDto.getFsign()==recmdTypeEnums.STATUS_ONLINE.inkey()) {
					NewevaluateFlowDto=item;
				}else {
					//最顶层直接拿
					if (i+1 == evaluateFlowDtoList.size()) {
						NewevaluateFlowDto=item;
					}else if(recommandDetailDto.getFsign()==recmdTypeEnums.STATUS_OFFLINE.inkey()){
						NewevaluateFlowDto=evaluateFlowDtoList.get(i+1);
					}
				}
				
				break;
			}
		}
		 
		if(Util.isEmpty(NewevaluateFlowDto)){
			throw ExceptionUtil.bEx(ErrAbsentFlow);		
		}
		
		
		//检测推荐推优的状态；
		//设置新状态 到 未审核 , 注意：撤回是针对 初审、 和 initial 到推优的 推优 有效；
		//1、当前处在 初审	
		if (recommandDetailDto.getFsign()==recmdTypeEnums.STATUS_ONLINE.inkey()) {
			recommandDetailUpdateParam.setFsign(recmdTypeEnums.STATUS_OFFLINE.inkey());
			recommandBaseUpdateParam.setFonline(recmdTypeEnums.STATUS_OFFLINE.inkey());
		}
		//2、 当前状态 属于recommandBase
		if (recommandBaseDto.getFonline()==recmdTypeEnums.STATUS_OFFLINE.inkey()) {
			recommandDetailUpdateParam.setFsign(recmdTypeEnums.STATUS_ONLINE.inkey());
			recommandBaseUpdateParam.setFonline(recmdTypeEnums.STATUS_ONLINE.inkey());
		}
		
		
		recommandBaseUpdateParam.setFsign(NewevaluateFlowDto.getFlevel());
		recommandBaseUpdateParam.setFflowId(NewevaluateFlowDto.getId());
		
		
		//设置时间
		Date begdt = DateUtil.string2Date(NewevaluateFlowDto.getFbegintoTime(), "yyyy-MM-dd");
		recommandBaseUpdateParam.setFbeginTime(begdt);
		
		Date Enddt = DateUtil.string2Date(NewevaluateFlowDto.getFendTime(), "yyyy-MM-dd HH:mm:ss");
		recommandBaseUpdateParam.setFendTime(Enddt);
		
		// Returns an empty result only when both updates hit a row. If either update affects
		// nothing, it returns null without throwing.
		if (recommandBaseBaseService.updateOne(recommandBaseUpdateParam)>0) {
			if (recommandDetailBaseService.updateOne(recommandDetailUpdateParam)>0) {
				 return new specialistRequest();
			}
		}
		
		return null;
		 
	}

	//推荐降级
	@Override
	@Transactional
	public specialistRequest offLineRecomandBase(TeacherTransferParam teacherTransferParam) {
		
		// Same dispatch as promotion: a base id demotes the work, and an unknown id is undone as a
		// detail id. Demotion performs no state check or cap check.
		long idWork = teacherTransferParam.getIdWork();
		
		RecommandBaseDto recommandBaseDto = recommandBaseBaseService.get(idWork);
		
		//主表没有这个数据 那么
		if(Util.isEmpty(recommandBaseDto)) {
			return undoEvaluate( teacherTransferParam);
		}
		
		teacherTransferParam.setRecommandBaseDto(recommandBaseDto);
		return  CommonDemotion(teacherTransferParam);
		
		
	}
	
 
	
	/**
	 * Demotion records the decision against the work's current step, rebuilt from the base's flow
	 * id and level. No next step is set, so the base keeps its level and flow and only fonline
	 * changes.
	 */
	private specialistRequest CommonDemotion(TeacherTransferParam teacherTransferParam) {
		  
		long idUser = teacherTransferParam.getIdUser();
		UserDetailDto   userDetail =userCacheService.getUserDetailDto(idUser);
		
		//获取当前流程传入
		RecommandBaseDto  newRecoBaseDto = teacherTransferParam.getRecommandBaseDto();
		if (Util.isEmpty(newRecoBaseDto)) {
			newRecoBaseDto= recommandBaseBaseService.get(teacherTransferParam.getIdWork());
		}
		 
		long idActivity = newRecoBaseDto.getFactiveId();
		
		ActivityListDto aDto = getScopeByIduser(idUser);
		aDto.setIdFactive(idActivity);
		
		
		//填充当前流程信息
		EvaluateFlowDto CurrEvaluateFlow =new EvaluateFlowDto();
		
		CurrEvaluateFlow.setId(newRecoBaseDto.getFflowId());
		CurrEvaluateFlow.setFlevel(newRecoBaseDto.getFsign());
		 
		 
		updateBaseEntity updateBase =new updateBaseEntity ();
		updateBase.setCurrEvaluateFlow(CurrEvaluateFlow);
		updateBase.setNewRecoBaseDto(newRecoBaseDto);
		updateBase.setUserDetail(userDetail);
		updateBase.setRecmdTypeEnums(recmdTypeEnums.STATUS_OFFLINE);
		 
		specialistRequest result=new specialistRequest();
		//下架作品
		RecommandDetailDto recommandDetailDto = saveRecommandOpus(updateBase);
		result.setRecommandDetailDto(recommandDetailDto);
		
		return  result;
	}
	
	
	

	/**
	 * Uses only the first scope returned for the user, and throws when the user has none.
	 */
	private ScopeDto getScopeById(long idUser) {
		List<ScopeDto> scopeDtos = scopeBaseService.listByUserId(idUser);
    	if (!Util.isEmpty(scopeDtos)) {
    		return scopeDtos.get(0);
		}
    	throw ExceptionUtil.bEx(errAbsentRole);
		
	}

	/**
	 * Only the first scope counts. Types 2 to 5 set the province, city, district or school filter
	 * respectively; other types set no area. In every case fsign carries the scope type, which
	 * later lookups use as the user's level.
	 */
	public ActivityListDto getScopeByIduser(long idUser) {
		
		//判断当前角色是什么；
    	List<ScopeDto> scopeDtos = scopeBaseService.listByUserId(idUser);
    	if (Util.isEmpty(scopeDtos)) {
			throw ExceptionUtil.bEx("非管理员用户，没有此权限！");
		}
    	ScopeDto spDto =scopeDtos.get(0);
    	
    	ActivityListDto acDto =new ActivityListDto();
    	switch (spDto.getType()) {
			case  2 :
				
				acDto.setProvinceCode(spDto.getAreaCode());
				break;
			case  3 :
				acDto.setCityCode(spDto.getAreaCode());

				break;
			case  4 :
				acDto.setDistrictCode(spDto.getAreaCode());

				break;
			case  5 :
				acDto.setSchoolId(Long.toString( spDto.getOrganizationId()));

				break;

			default:
				
				break;
		}
    	
    	acDto.setFsign(spDto.getType());
		
		return acDto;
	}
	
	/**
	 * Like the listing variant above, but the detail query uses the given status key and the
	 * request's topic. It throws when the user has no step in the activity or the page is empty.
	 */
	private specialistRequest didDisposeOpus(TeacherTransferParam teacherTransferParam,recmdTypeEnums evaluateType) {
		Page page = new Page();
		page.setPageSize(teacherTransferParam.getPageSize());
		page.setCurrentPage(teacherTransferParam.getCurrentPage());
		
		//判断当前角色是什么；
		ActivityListDto aDto = getScopeByIduser(teacherTransferParam.getIdUser());
		 
		
		//判断用户是不是 活动的推荐人员
		aDto.setIdFactive(teacherTransferParam.getIdActivity());
		EvaluateFlowDto elFlowDto = evaluateFlowBaseService.getSingleFlow(aDto);
		if (Util.isEmpty(elFlowDto)) {
			throw ExceptionUtil.bEx("用户没有参加此活动推优或是专家评审员！");
		}
		
		//获取对应活动规则
		EvaluateRuleDto evaluateRule= evaluateRuleBaseService.findReviewRuleByActivity(teacherTransferParam.getIdActivity());
		
		specialistRequest specialRequest =new specialistRequest();
		
		//分页获取所有任务书；
		aDto.setForder(aDto.getFsign());
		aDto.setFsign(evaluateType.inkey());
		aDto.setIdTopic(teacherTransferParam.getIdTopic());
		Page<RecommandDetailDto> recommandDetailDtoPage = page.setList(recommandDetailBaseService.findAllBylist(aDto,page));
		if (!Util.isEmpty(recommandDetailDtoPage)) {
			addWebPath.AddEnclosure(recommandDetailDtoPage);
		}else {
			throw ExceptionUtil.bEx("没有数据！");
		}
		
		//拼接表数据
		specialRequest.setRecommandDetailDtoPage(recommandDetailDtoPage);
		specialRequest.setFlowDto(elFlowDto);
		specialRequest.setRuleDto(evaluateRule);
		
		return specialRequest;
	}
	/**
	 * Issues one getSingleFlow query per activity, keyed only by activity id and scope level
	 * without area codes. An empty input list yields an empty result.
	 */
	private List<ActivityListDto> filterActivity(List<ActivityListDto> list,ActivityListDto acDto) {
		ActivityListDto activityListDto=null;
		List<ActivityListDto> activityListDtos = new ArrayList<ActivityListDto>();
		for (ActivityListDto baseActivity:list)
		{
			long idAct = baseActivity.getIdFactive();
			activityListDto=new ActivityListDto();
			activityListDto.setIdFactive(idAct);
			activityListDto.setFsign(acDto.getFsign());
			EvaluateFlowDto flowDto = evaluateFlowBaseService.getSingleFlow(activityListDto);
			if (!Util.isEmpty(flowDto )) {
				activityListDtos.add(baseActivity);
			}
		}
		
		
		
		return activityListDtos;
		
	}
	
	
	
	
	/**
	 * Copies the base record's identity, area and file fields into a new detail row. The row's
	 * sign is the requested status and its creator is the acting user. The base row is updated
	 * before the detail insert, so a base update that hits no row throws before anything is
	 * inserted.
	 */
	private RecommandDetailDto  saveRecommandOpus(updateBaseEntity   updateBase ) {
		
		EvaluateFlowDto CurrEvaluateFlow=updateBase.getCurrEvaluateFlow();
		EvaluateFlowDto NextEvaluateFlow=updateBase.getNextEvaluateFlow(); 
		RecommandBaseDto newRecoBaseDto=updateBase.getNewRecoBaseDto();
		UserDetailDto userDetail=updateBase.getUserDetail();
		
		
		
		//添加到detail表； 同时将当前推优表中数据进行更新
		RecommandDetailAddParam rmdDetailAdd = new    RecommandDetailAddParam();
		
		
		
		rmdDetailAdd.setFuser(newRecoBaseDto.getFuser());
		rmdDetailAdd.setFuserId(newRecoBaseDto.getUserId());
		rmdDetailAdd.setFtopic(newRecoBaseDto.getFtopic());
		rmdDetailAdd.setFtopicId(newRecoBaseDto.getFtopicId());
		rmdDetailAdd.setFtitle(newRecoBaseDto.getFtitle());
		rmdDetailAdd.setFactiveId(newRecoBaseDto.getFactiveId());
		rmdDetailAdd.setFopusName(newRecoBaseDto.getFopusName());
		rmdDetailAdd.setFopusId(newRecoBaseDto.getFopusId());
		rmdDetailAdd.setProvinceCode(newRecoBaseDto.getProvinceCode());
		rmdDetailAdd.setCityCode(newRecoBaseDto.getCityCode());
		rmdDetailAdd.setDistrictCode(newRecoBaseDto.getDistrictCode());
		rmdDetailAdd.setSchoolId(newRecoBaseDto.getSchoolId());
		rmdDetailAdd.setClassId(newRecoBaseDto.getClassId());
		// Keeps the level before any move; undoEvaluate reads it back as the origin level.
		rmdDetailAdd.setForder(newRecoBaseDto.getFsign());
		rmdDetailAdd.setFflowId(CurrEvaluateFlow.getId());
		
		rmdDetailAdd.setFsign(updateBase.getRecmdTypeEnums().inkey());
		rmdDetailAdd.setAppId(newRecoBaseDto.getAppId());
		rmdDetailAdd.setCreaterId(userDetail.getUserId());
		rmdDetailAdd.setFpath(newRecoBaseDto.getFpath());
		rmdDetailAdd.setFileType(newRecoBaseDto.getFileType());
		
		//更新base 表数据
		RecommandBaseUpdateParam rmdBaseUpdateParam=new  RecommandBaseUpdateParam() ;
		rmdBaseUpdateParam.setId(newRecoBaseDto.getId());
		rmdBaseUpdateParam.setFonline(updateBase.getRecmdTypeEnums().inkey());
		
		
		// Only promotion reads NextEvaluateFlow, advancing the base's flow id and level to the
		// next step. The demotion path never sets a next step.
		if (updateBase.getRecmdTypeEnums()==recmdTypeEnums.STATUS_ONLINE) {
			rmdBaseUpdateParam.setFflowId  (NextEvaluateFlow.getId());
			rmdBaseUpdateParam.setFsign ( NextEvaluateFlow.getFlevel()  );
			
			//设置时间
			if (!(Util.isEmpty(NextEvaluateFlow.getFbegintoTime())||Util.isEmpty(NextEvaluateFlow.getFendTime())))
			{
				Date bdt=DateUtil.string2Date(NextEvaluateFlow.getFbegintoTime(),"yyyy-MM-dd");
				rmdBaseUpdateParam.setFbeginTime(bdt);
			
				Date edt =DateUtil.string2Date(NextEvaluateFlow.getFendTime(),"yyyy-MM-dd HH:mm:ss");
				rmdBaseUpdateParam.setFendTime(edt);
			}
		}
		if (recommandBaseBaseService .updateOne(rmdBaseUpdateParam) > 0 ) {
					
		}else {
			throw ExceptionUtil.bEx("更新主表失败！");
		}
		
		
		return recommandDetailBaseService.addOne(rmdDetailAdd);
		 
	}
	/**获取全部推荐单位的作品，内部根据推荐类型进行过滤
	 * @param teacherTransferParam
	 * @param evaluateType
	 * @return
	 */
	private specialistRequest getRecomandBase(TeacherTransferParam teacherTransferParam,recmdTypeEnums evaluateType) {
		// Pages base records rather than detail rows, with the page size and number taken from the
		// request.
		Page page = new Page();
		page.setPageSize(teacherTransferParam.getPageSize());
		page.setCurrentPage(teacherTransferParam.getCurrentPage());
		
		ActivityListDto aDto = getScopeByIduser(teacherTransferParam.getIdUser());
		 
		aDto.setIdFactive(teacherTransferParam.getIdActivity());
		EvaluateFlowDto elFlowDto = evaluateFlowBaseService.getSingleFlow(aDto);
			
		if (Util.isEmpty(elFlowDto)) {
			throw ExceptionUtil.bEx("用户没有参加此活动推优或是专家评审员！");
		}
		
		// Flow steps whose fisTopLevel is 2 are refused here.
		if (elFlowDto.getFisTopLevel()==2) {
			throw ExceptionUtil.bEx("推荐员");			
		}
		
		//获取对应活动规则
		EvaluateRuleDto evaRule= evaluateRuleBaseService.findReviewRuleByActivity(teacherTransferParam.getIdActivity());
		
		specialistRequest result =new specialistRequest();
		
		//分页获取作品信息
		
		aDto.setForder(evaluateType.inkey());
		aDto.setIdTopic(teacherTransferParam.getIdTopic());
		List<RecommandBaseDto> recommandBaseDtos = new ArrayList<RecommandBaseDto>();
		
		if (evaluateType==recmdTypeEnums.STATUS_NULL) {
			recommandBaseDtos =recommandBaseBaseService.getAllBaseOpus(aDto,page);
		}else {
			recommandBaseDtos =recommandBaseBaseService.getNewBaseOpus(aDto,page);
		}
		
		page.setList(recommandBaseDtos);
		
		
		if (!Util.isEmpty(page)) {
			addWebPath.AddEnclosure(page);
		}else {
			throw ExceptionUtil.bEx("没有数据！");
		} 
		result.setPage(page);
		result.setFlowDto(elFlowDto);
		result.setRuleDto(evaRule);
		
		return result;
	}
	
	
	/**
	 * Returns true when the online count has reached the limit. newCount is taken from the base
	 * count minus offline decisions, and the limit is either a fixed count or a percentage of
	 * GetOpusCount(). The forder/fsign swap is applied to the caller's aDto, so that object is
	 * changed after the call.
	 */
	private boolean isOverTopLeve(ActivityListDto aDto, EvaluateFlowDto CurrEvaluateFlow) {
		StaticCountDto  staticDto = new StaticCountDto();
		
		//查找当前级别所有数量;
		long NewCount =  recommandBaseBaseService.getAllOpusCount(aDto).getFcount();
		staticDto.setNewCount( (int) NewCount );
		
		
		//获取主表已经处理的数量
		aDto.setForder(aDto.getFsign());
		aDto.setFsign(9);
		List<StaticCountDto>  didEvaluate = recommandDetailBaseService.findAllDidCount(aDto);
		
		// Later rows overwrite earlier ones with the same sign; rows with other signs are ignored.
		for (int i = 0; i <didEvaluate.size(); i++) {
			StaticCountDto scDto= didEvaluate.get(i);
			if (scDto.getFsign()==recmdTypeEnums.STATUS_OFFLINE.inkey()) {
				staticDto.setOffLineCount((int) scDto.getFcount() );
			}else if(scDto.getFsign()==recmdTypeEnums.STATUS_ONLINE.inkey()){
				staticDto.setOnlineCount((int)scDto.getFcount());
			}
		}
		
		//减去其中的offline数量
		staticDto.setNewCount(staticDto.getNewCount()-staticDto.getOffLineCount());
		
		
		int standardCount = 0;
		if (CurrEvaluateFlow.getFrecommandType()==EvaluCaculateEnums.PERCENT_ENUM.Mkey()) {
			// The percentage is truncated by integer division, for example 9 works at 50% gives 4.
			standardCount = staticDto.GetOpusCount()*CurrEvaluateFlow.getFrecommandCount()/100; 
		}else {
			standardCount =  CurrEvaluateFlow.getFrecommandCount();
		}
		
		staticDto.setStandardCount(standardCount);
		return  staticDto.getOnlineCount()>=staticDto.getStandardCount();
	}
	
	
}
