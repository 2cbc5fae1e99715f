/*
 * Serializable holder for one evaluation role of a logged-in user, with the activities judged or
 * created in that role. LoginRoleTest expects one instance for each role a user holds.
 */
package net.calvevan.service.bizEntity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import net.calvevan.evaluate.dto.ActivityDto;
import net.calvevan.evaluate.dto.EvaluaterDto;
import net.calvevan.service.enums.EvalEnum;

//登录用户的考评角色
@Data
public class loginerInfor implements Serializable {
    long idUser;
    String userName;
    //考评角色
    EvalEnum userRole;
    //评委时 所评审的活动
    List<EvaluaterDto> evaluaterDtoList;
    //创建者时 所创建的活动
    List<ActivityDto> activityDtos;
}
