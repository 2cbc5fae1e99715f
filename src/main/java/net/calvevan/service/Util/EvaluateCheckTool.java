/*
 * Decides two things: whether a recommended work may move between levels of an activity's
 * evaluation flow, and which activities a user may join given their school, region and classes.
 * Both public agreeDemotion overloads build a starting level and delegate to the private overload.
 * That overload compares the flow step after the starting level with the work's recommendation
 * level. getAtenActivity filters all activities by scope type, using includeArea for regional
 * scopes.
 */
package net.calvevan.service.Util;

import com.we.base.area.dto.AreaDto;
import com.we.base.area.service.IAreaBaseService;
import com.we.base.user.dto.UserDetailDto;
import com.we.biz.user.dto.SchoolInfoDto;
import com.we.biz.user.service.IUserClassService;
import com.we.biz.user.service.IUserOrganizationService;
import com.we.core.common.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.ActivityScopeDto;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.param.TeacherTransferParam;
import net.calvevan.evaluate.service.IActivityService;
import net.calvevan.evaluate.service.IEvaluateFlowBaseService;
import net.calvevan.evaluate.service.IRecommandBaseBaseService;
import net.calvevan.service.SpeciallistEvaluateService;
import net.calvevan.service.enums.flowLevelEnums;

import org.apache.commons.lang.ArrayUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service(value = "EvaluateCheckTool")
public class EvaluateCheckTool {
    @Autowired
    private IActivityService activityService;
    @Autowired
    private SpeciallistEvaluateService speciallistEvaluateService;
    @Autowired
    private IRecommandBaseBaseService recommandBaseBaseService;
    @Autowired
    private IEvaluateFlowBaseService evaluateFlowBaseService;
    @Autowired
    private IAreaBaseService areaBaseService;
    @Autowired
    private IUserClassService userClassService;
    @Autowired
    private IUserOrganizationService userOrganizationService;

    public boolean agreeDemotion(long idUser, List<EvaluateFlowDto> evaluateFlowDtoList, RecommandBaseDto recommandBaseDto) {
        // The starting flow level comes from the user's evaluation scope.
        ActivityListDto activityListDto = speciallistEvaluateService.getScopeByIduser(idUser);
        return agreeDemotion(evaluateFlowDtoList, recommandBaseDto, activityListDto);
    }

    /**
     * 调阅学生作品 是否符合 班级教师退稿转调阅 条件
     *
     * @param teacherTransferParam
     */
    public boolean agreeDemotion(TeacherTransferParam teacherTransferParam) {
        // The opus id is read from idOups and used to find the recommendation record.
        long idOpus = teacherTransferParam.getIdOups();

        //获取推荐作品实体
        ActivityListDto activityDto = new ActivityListDto();
        activityDto.setIdOpus(idOpus);
        // If the opus has no recommendation record, the result is false without reading the flow.
        RecommandBaseDto recommandBaseDto = recommandBaseBaseService.getBaseByOpusId(activityDto);
        if (!Util.isEmpty(recommandBaseDto)) {
            //获取评价流实体
            List<EvaluateFlowDto> evaluateFlowDtoList = evaluateFlowBaseService.getByActivity(teacherTransferParam.getIdActivity());
            ActivityListDto activityListDto = new ActivityListDto();
            // The starting level is fixed at class level, so the check asks whether the flow step
            // right after class level matches the work's recommendation level.
            activityListDto.setFsign(flowLevelEnums.LEVEL_CLASS.Inkey());
            //判断是否符合退稿转调阅
            return agreeDemotion(evaluateFlowDtoList, recommandBaseDto, activityListDto);

        }
        return false;
    }

    /**
     * 根据userId 查询 参与的活动实体
     *
     * @param userDetailDto
     * @return
     */
    public List<ActivityScopeDto> getAtenActivity(UserDetailDto userDetailDto) {
        // Activities are gathered into this list in the order the activity service returns them.
        List<ActivityScopeDto> list = new ArrayList();
        //获取所有的活动
        List<ActivityScopeDto> activityScopeDtoList = activityService.getSysActivity(new ActivityListDto());
        //用户没有学校时 查询其学校
        if (userDetailDto.getSchoolId() <= 0) {
            // A missing school (id 0 or less) is resolved from the user and written back into the
            // caller's userDetailDto.
            SchoolInfoDto schoolInfoDto = userOrganizationService.getSchoolInfo(userDetailDto.getUserId());
            if (!Util.isEmpty(schoolInfoDto)) {
                userDetailDto.setSchoolId(schoolInfoDto.getId());
            }
        }
        AreaDto areaDto = userOrganizationService.getAreaByOrganizationId(userDetailDto.getSchoolId());
        if (Util.isEmpty(areaDto)) {
            // Returns null, not an empty list, when the school has no area.
            return null;
        }
        // The first two characters of the area code select every area sharing that prefix. For
        // example, "110105" gives "11". A code shorter than two characters throws
        // StringIndexOutOfBoundsException.
        String Province = areaDto.getCode().substring(0, 2);
        List<AreaDto> areaDtoList = areaBaseService.findByLikeCode(Province);
        //获取班级classid
        long[] classId = userClassService.getClassId(userDetailDto.getUserId());
        //按活动范围筛选
        int isize = activityScopeDtoList.size();
        for (int i = 0; i < isize; i++) {
            ActivityScopeDto scopeDto = activityScopeDtoList.get(i);
            int scopeId = (int) scopeDto.getScopeTypeId();
            // Scope types 1 and 6 always match, and 2 and 3 go to includeArea. Any value outside
            // 1–6 leaves the activity out.
            switch (scopeId) {
                //范围 为 全国
                case 1:
                    list.add(scopeDto);
                    break;
                case 2:
                    if (includeArea(areaDtoList, areaDto, scopeDto))
                        list.add(scopeDto);
                    break;
                case 3:
                    if (includeArea(areaDtoList, areaDto, scopeDto))
                        list.add(scopeDto);
                    break;
                case 4:
                    //判断学校是否是同一个学校
                    if (scopeDto.getSchoolId() == userDetailDto.getSchoolId())
                        list.add(scopeDto);
                    break;
                // The activity's scopeId must be one of the user's class ids.
                case 5:
                    //判断班级是否相同
                    if (ArrayUtils.contains(classId, scopeDto.getScopeId()))
                        list.add(scopeDto);
                    break;
                case 6:
                    //不限制范围 参与的活动
                    list.add(scopeDto);
                    break;
            }

        }
        return list;

    }

    /**
     * 判断 活动区域和  登陆用户所在区域是否交叉
     * @param areaDtoList
     * @param UserareaDto
     * @param scopeDto
     * @return
     */
    private boolean includeArea(List<AreaDto> areaDtoList,AreaDto UserareaDto,ActivityScopeDto scopeDto) {
        // For type 3, the user area's parent code must equal the activity's area code exactly.
        if (scopeDto.getScopeTypeId() == 3) {
            return UserareaDto.getParentCode().equals(scopeDto.getAreaCode());
        }
        if (scopeDto.getScopeTypeId() == 2) {
            // For type 2, the code chain requires three equal values. Say the user's parent code
            // is "1101" and the province list contains "1101": the result is true only if the
            // activity's city code is also "1101".
            List<AreaDto> list = areaDtoList.stream().filter(e -> e.getCode().equals(UserareaDto.getParentCode())).collect(Collectors.toList());
            if (!Util.isEmpty(list)) {
                list = list.stream().filter(e -> e.getCode().equals(scopeDto.getCityCode())).collect(Collectors.toList());
                if (!Util.isEmpty(list)) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 如下一级别是推荐标记，并且条件相符，则 允许从刷选学生状态改为刷选专家状态
     *
     * @param evaluateFlowDtoList
     * @param recommandBaseDto
     * @param activityListDto
     */
    private boolean agreeDemotion(List<EvaluateFlowDto> evaluateFlowDtoList, RecommandBaseDto recommandBaseDto, ActivityListDto activityListDto) {
        // Flows are scanned in list order, and each flow at the starting level that is not last
        // has its successor compared. For example, with flow levels [1,2,3], a start of 2 and a
        // recommendation level of 3, the result is true. A start of 3 has no successor and gives
        // false, and so does an empty list.
        EvaluateFlowDto nextFlowDto = null;
        int listSize = evaluateFlowDtoList.size();
        for (int i = 0; i < listSize; i++) {
            EvaluateFlowDto flowDto = evaluateFlowDtoList.get(i);
            if (flowDto.getFlevel() == activityListDto.getFsign() && evaluateFlowDtoList.size() > i + 1) {
                nextFlowDto = evaluateFlowDtoList.get(i + 1);
                if (nextFlowDto.getFlevel() == recommandBaseDto.getFsign()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取 user的 班级
     *
     * @param idUser
     * @return
     */
    private long getClassId(long idUser) {
        // Returns the user's first class id, or 0 when the user has none.
        long[] classId = userClassService.getClassId(idUser);
        if (!Util.isEmpty(classId)) {
            return classId[0];
        }
        return 0;
    }
}
