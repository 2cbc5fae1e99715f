// Stand-in for the evaluate service's recommendation change (net.calvevan.evaluate); null members are left as they are.
package net.calvevan.evaluate.param;

import java.util.Date;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RecommandBaseUpdateParam {

    private long id;

    private Integer fonline;

    private Integer fsign;

    private Long fflowId;

    private Date fbeginTime;

    private Date fendTime;

    private Integer fscore;

    private Long evaluaterId;
}
