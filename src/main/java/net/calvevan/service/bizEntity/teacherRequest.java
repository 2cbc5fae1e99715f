/*
 * Bundles a teacher's page of opus with the activity's evaluation rule and the current flow.
 */
package net.calvevan.service.bizEntity;

import com.we.core.db.page.Page;

import java.io.Serializable;

import lombok.Data;
import net.calvevan.evaluate.dto.EvaluateFlowDto;
import net.calvevan.evaluate.dto.EvaluateRuleDto;
import net.calvevan.evaluate.dto.OpusDto;

//老师推优返回的作品列表
@Data
public class teacherRequest implements Serializable {
    Page<OpusDto> pageOups;
    EvaluateRuleDto ruleDto;
    EvaluateFlowDto flowDto;
}
