// Stand-in for the analysis engine's score band (net.calvevan.analyze), as ScoreDistributedEntity stores it.
package net.calvevan.analyze.dto;

import lombok.Data;

@Data
public class ScoreDistributed {

    private double minScore;

    private double maxScore;

    private long countNumber;
}
