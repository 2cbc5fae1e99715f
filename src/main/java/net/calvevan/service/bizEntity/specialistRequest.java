/*
 * Bundles a specialist's recommendation view: a page of recommendations, a page of details, the
 * detail just written by a promote or demote, and the rule and flow in effect.
 */
package net.calvevan.service.bizEntity;

import com.we.core.db.page.Page;

import java.io.Serializable;

import lombok.Data;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.EvaluateRuleDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.dto.RecommandDetailDto;

//专家推优返回的信息
@Data
public class specialistRequest implements Serializable {
    //推优表分页
    Page<RecommandBaseDto> page;
    //推优明细分页
    Page<RecommandDetailDto> recommandDetailDtoPage;
    //新增的推优明细
    RecommandDetailDto recommandDetailDto;
    EvaluateRuleDto ruleDto;
    EvaluateFlowDto flowDto;
}
