// Stand-in for the evaluate service's batch opus update (net.calvevan.evaluate): the opus ids ("1,2") and the state to set.
package net.calvevan.evaluate.dto;

import java.util.List;

import lombok.Data;

@Data
public class OpusBizUpdateDto {

    private String opusId;

    private List<Long> opusIds;

    private Long fsign;

    private int gradeMode;

    private long userId;
}
