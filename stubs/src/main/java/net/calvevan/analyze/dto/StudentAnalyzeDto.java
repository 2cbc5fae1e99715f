// Stand-in for the analysis engine's student result (net.calvevan.analyze), as StudentAnalyzeEntity stores it.
package net.calvevan.analyze.dto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class StudentAnalyzeDto extends WorkAnalyzeBaseDto {

    private Long studentId;

    private Long classId;

    private Long releaseId;

    private Long classStudentNumber;

    private Double totalGainScore;

    private Double scoringRate;

    private Long wrongNumber;

    private Integer classRank;

    private List<KAMResult> typeAnalyzeList;

    private List<KAMResult> diffAnalyzeList;

    private List<KAMResult> abilityAnalyzeList;

    private List<KAMResult> knowledgeAnalyzeList;

    private WrongInfoDto wrongInfoDto;
}
