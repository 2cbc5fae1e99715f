package net.calvevan.service.bizEntity;

import com.we.base.user.dto.UserDetailDto;

import java.io.Serializable;

import lombok.Data;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.service.enums.recmdTypeEnums;

//业务类
@Data
public class updateBaseEntity implements Serializable {
    //用户信息
    UserDetailDto userDetail;
    //待更新的推优表信息
    RecommandBaseDto newRecoBaseDto;
    //当前evaluateFlowDto
    EvaluateFlowDto CurrEvaluateFlow;
    //下一个flow
    EvaluateFlowDto NextEvaluateFlow;
    //通过上一轮的 还 是 down 0 为通过   1为down
    int fsign;
    //推优表更改状态
    recmdTypeEnums recmdTypeEnums;

}
