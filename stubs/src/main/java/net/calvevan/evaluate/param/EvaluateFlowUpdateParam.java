// Stand-in for the evaluate service's flow change (net.calvevan.evaluate); null members are left as they are.
package net.calvevan.evaluate.param;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EvaluateFlowUpdateParam {

    private long id;

    private Long appId;
}
