// Stand-in for the analysis engine's class result (net.calvevan.analyze), as ClassAnalyzeEntity stores it.
package net.calvevan.analyze.dto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import net.tfedu.work.dto.question.SuggestQuestion;

@Data
@EqualsAndHashCode(callSuper = true)
public class ClassAnalyzeDto extends WorkAnalyzeBaseDto {

    private Long classId;

    private Long releaseId;

    private String className;

    private Long releaseTaskNumber;

    private Double maxGainScore;

    private Double minGainScore;

    private Double avgGainScore;

    private List<ScoreDistributed> scoreDistributeds;

    private List<KAMResult> typeAnalyzeList;

    private List<KAMResult> diffAnalyzeList;

    private List<KAMResult> abilityAnalyzeList;

    private List<KAMResult> knowledgeAnalyzeList;

    private List<ClassQuestionDto> classQuestionAnswerDtos;

    private List<SuggestQuestion> intensiveQuestionList;
}
