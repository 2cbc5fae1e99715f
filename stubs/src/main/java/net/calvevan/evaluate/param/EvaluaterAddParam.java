// Stand-in for the evaluate service's new judge of an activity (net.calvevan.evaluate).
package net.calvevan.evaluate.param;

import lombok.Data;

@Data
public class EvaluaterAddParam {

    private long factiveId;

    private long fspecialistId;
}
