/*
 * Bundles what a judge's evaluation screen returns: an untyped page that may hold either
 * recommendations or details, a typed page of recommendations, the judge's own detail, and the
 * activity's rule and flow.
 */
package net.calvevan.service.bizEntity;

import com.we.core.db.page.Page;

import java.io.Serializable;

import lombok.Data;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.EvaluateRuleDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.dto.RecommandDetailDto;

//评委考评返回的信息
@Data
public class recommandDetailFinshlist implements Serializable {
    //推优表或推优明细的分页
    Page page;
    /**
     * Kept apart from page: JudgeGradeServiceTest reads the rows of getNewRecomandBase from this
     * typed page, while other calls fill page.
     */
    Page<RecommandBaseDto> recommandBaseDtoPage;
    //评委本人的考评明细
    RecommandDetailDto recommandDetailDto;
    RecommandBaseDto recommandBaseDto;
    EvaluateRuleDto evaluateRuleDto;
    EvaluateFlowDto evaluateFlowDto;
    //评委
    long idUser;
}
