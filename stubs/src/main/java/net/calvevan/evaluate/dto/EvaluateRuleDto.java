// Stand-in for the evaluate service's review rule (net.calvevan.evaluate); the record of store kind "evaluateRule".
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class EvaluateRuleDto {

    private long id;

    private long factiveId;

    private int fevaRule;

    private int fdisplayOtherContent;

    private int fhideHeaderInfor;
}
