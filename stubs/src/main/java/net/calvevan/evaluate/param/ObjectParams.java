// Stand-in for the evaluate service's review settings form (net.calvevan.evaluate).
package net.calvevan.evaluate.param;

import java.util.List;

import lombok.Data;

@Data
public class ObjectParams {

    private List<EvaluateFlowAddParam> evaluateFlowAddParam;

    private List<EvaluaterAddParam> evaluaterAddParam;
}
