/*
 * Builds the list of roles a user acts under at login, and returns a user's finished statistics
 * records. getLoginRole resolves the user's role id into an EvalEnum through getRoleEnum. A
 * teacher who has classes is changed to ChargeTeacher_Enum through JudgeTeacher. The base-role
 * entry is always added first. A Judge entry is added when evaluator records exist for the user,
 * and an ActivityCreater entry is added when the user's created-activity query returns any
 * activity. Every entry shares the same user id and full name.
 */
package net.calvevan.service;

import net.calvevan.service.bizEntity.loginerInfor;

import com.we.base.role.dto.RoleDto;
import com.we.base.role.service.IRoleBaseService;
import com.we.base.scope.service.IScopeBaseService;
import com.we.base.user.dto.UserDetailDto;
import com.we.base.user.service.IUserBaseService;
import com.we.biz.user.service.IUserClassService;
import com.we.biz.user.service.IUserDetailService;
import com.we.biz.user.service.IUserRoleService;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;

import net.calvevan.service.enums.EvalEnum;

import java.util.ArrayList;
import java.util.List;

import net.calvevan.evaluate.dto.ActivityDto;
import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.EvaluaterDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.service.IActivityService;
import net.calvevan.evaluate.service.IEvaluaterBaseService;
import net.calvevan.evaluate.service.IRecommandBaseBaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("loginRole")
public class LoginRole implements ILoginRole {

    @Autowired
    IScopeBaseService scopeBaseService;

    @Autowired
    IEvaluaterBaseService evaluaterBaseService;

    @Autowired
    IUserBaseService userBaseService;


    @Autowired
    IUserRoleService userRoleService;

    @Autowired
    IUserDetailService userDetailService;

    @Autowired
    IRoleBaseService roleBaseService;

    @Autowired
    IUserClassService userClassService;

    @Autowired
    IRecommandBaseBaseService recommandBaseBaseService;

    @Autowired
    ISpeciallistEvaluateService speciallistEvaluateService;

    @Autowired
    IActivityService activityService;

    /**
     * 返回用户角色的错误提示
     *
     */
    static final String errAbsentRole = "没有找到用户角色！";

    /**
     * Throws a business exception with errAbsentRole when the role id is 0 or the role record is
     * empty. Otherwise it returns one to three entries in a fixed order: base role, then Judge,
     * then ActivityCreater.
     */
    @Override
    public List<loginerInfor> getLoginRole(long idUser) {
        long idRole = userRoleService.findRoleIdByUserId(idUser);
        if (idRole == 0)
            throw ExceptionUtil.bEx(errAbsentRole);

        RoleDto roleDto = roleBaseService.get(idRole);
        if (Util.isEmpty(roleDto)) {
            throw ExceptionUtil.bEx(errAbsentRole);
        }

        // getRoleEnum gives null for roles it does not map, and that null is stored as the first
        // entry's role.
        EvalEnum evalEnum = getRoleEnum(roleDto);

        // JudgeTeacher is true when list4Teacher is empty, so only a teacher with at least one
        // class is changed. For example, a class list of [5] gives ChargeTeacher_Enum, while an
        // empty list keeps Teacher_Enum.
        if (evalEnum == EvalEnum.Teacher_Enum) {
            if (!JudgeTeacher(idUser)) {
                evalEnum = EvalEnum.ChargeTeacher_Enum;
            }
        }

        List<loginerInfor> list = new ArrayList<loginerInfor>();

        loginerInfor loginerInfor = new loginerInfor();

        // Every entry in the list carries the user's id and full name.
        UserDetailDto userDetail = userDetailService.getUserDetailDto(idUser);
        // A missing detail record gives an empty name instead of a null dereference, and this one
        // name is reused by every later entry.
        String userName = Util.isEmpty(userDetail) ? "" : userDetail.getFullName();
        loginerInfor.setIdUser(idUser);
        loginerInfor.setUserRole(evalEnum);
        loginerInfor.setUserName(userName);
        list.add(loginerInfor);

        //判断评审角色
       ActivityListDto activityListDto  = new ActivityListDto();
       activityListDto.setIdUser(idUser);
       // The Judge entry carries the evaluator records found for this user, so each judging
       // assignment travels with the role.
       List<EvaluaterDto> evaluaterDtoList =  evaluaterBaseService.findSingleJudge(activityListDto);
       if (!Util.isEmpty(evaluaterDtoList))
       {
           // A new object is needed for each entry, because reusing the previous one would
           // overwrite the role of the entry already in the list.
           loginerInfor = new loginerInfor();
           loginerInfor.setIdUser(idUser);
           loginerInfor.setUserRole(EvalEnum.Judge_Enum);
           loginerInfor.setUserName(userName);
           loginerInfor.setEvaluaterDtoList(evaluaterDtoList);
           list.add(loginerInfor);
       }

       //判断创建者角色
        activityListDto = new ActivityListDto();
        activityListDto.setIdUser(idUser);
        // The creator query is limited with fsign 3. The creator entry, carrying the returned
        // activities, is added only when that query returns something.
        activityListDto.setFsign(3);
        List<ActivityDto> activityDtos = activityService.getActivityByCreater(activityListDto);
        if (!Util.isEmpty(activityDtos))
        {
            loginerInfor = new loginerInfor();
            loginerInfor.setIdUser(idUser);
            loginerInfor.setUserRole(EvalEnum.ActivityCreater_Enum);
            loginerInfor.setUserName(userName);
            loginerInfor.setActivityDtos(activityDtos);
            list.add(loginerInfor);
        }

        return list;
    }


    /**
     * Wraps the user id in an ActivityListDto and returns the base service's recommendation
     * records unchanged.
     */
    @Override
    public List<RecommandBaseDto> getFinshStatisticsEvaluate(long idUser) {

        ActivityListDto activityListDto = new ActivityListDto();
        activityListDto.setIdUser(idUser);
        return recommandBaseBaseService.getFinshStatisticsEvaluate(activityListDto);
    }

    /**
     * Type 1 roles are mapped by id: 1 gives Student, 2 gives Teacher, 3 gives Patriarch, and any
     * other id gives null. Type 3 roles give Special_Enum whatever their id, and every other type
     * gives null. The id is cast to int before the switch.
     */
    private EvalEnum getRoleEnum(RoleDto roleDto) {

        EvalEnum evalEnum = null;
        long idRole = roleDto.getId();
        if (roleDto.getType() == 1)        //学校用户
        {
            switch ((int) idRole) {
                case 1:// 1-学生 2-老师
                    evalEnum = EvalEnum.Student_Enum;
                    break;
                case 2:
                    evalEnum = EvalEnum.Teacher_Enum;
                    break;
                case 3:
                    evalEnum = EvalEnum.Patriarch_Enum;
                    break;
            }
        }

        if (roleDto.getType() == 3)        //专项
        {
            evalEnum = EvalEnum.Special_Enum;
        }
        return evalEnum;
    }

    /**
     * Returns true when list4Teacher gives an empty list for the user, meaning the user is linked
     * to no class.
     */
    private Boolean JudgeTeacher(long idUser) {

        List<Long> list = userClassService.list4Teacher(idUser);
        return Util.isEmpty(list);
    }
}
