// Stand-in for the evaluate service's recommendation step query (net.calvevan.evaluate); null members do not filter.
package net.calvevan.evaluate.param;

import lombok.Data;

@Data
public class RecommandDetailQueryForm {

    private Long factiveId;

    private Long fopusId;

    private Long fuserId;

    private Long createrId;

    private Integer forder;

    private Integer fsign;
}
