// Stand-in for the evaluate service's opus count of one review state (net.calvevan.evaluate).
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class OpusFsignCount {

    private int fsign;

    private long fcount;
}
