// Stand-in for the evaluate service's opus state change (net.calvevan.evaluate).
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class OpusUpdateSign {

    private long id;

    private int newSign;
}
