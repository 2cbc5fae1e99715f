// Stand-in for the evaluate service's recommendation step change (net.calvevan.evaluate); null members are left as they are.
package net.calvevan.evaluate.param;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class RecommandDetailUpdateParam {

    private long id;

    private Integer fsign;
}
