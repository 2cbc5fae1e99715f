// Stand-in for the analysis engine's result of one dimension entry (net.calvevan.analyze).
package net.calvevan.analyze.dto;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class KAMResult extends KAMBaseDto {

    private Double gainScore;

    private Double scoringRate;

    private String scoringRateLevel;
}
