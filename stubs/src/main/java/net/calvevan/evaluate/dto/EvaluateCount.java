// Stand-in for the evaluate service's opus count of one state (net.calvevan.evaluate).
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class EvaluateCount {

    private int fsign;

    private int fCount;
}
