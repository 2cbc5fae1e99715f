// Stand-in for the evaluate service's new review rule (net.calvevan.evaluate).
package net.calvevan.evaluate.param;

import lombok.Data;

@Data
public class EvaluateRuleAddParam {

    private long factiveId;

    private int fevaRule;

    private int fdisplayOtherContent;

    private int fhideHeaderInfor;
}
