// Stand-in for the analysis engine's class scoring rate of one question (net.calvevan.analyze).
package net.calvevan.analyze.dto;

import lombok.Data;

@Data
public class QuestionRateDto {

    private Long questionId;

    private Integer questionType;

    private Integer orderQuestionNo;

    private Double classScoringRate;
}
