// Stand-in for the analysis engine's per-question answer figures of a class (net.calvevan.analyze).
package net.calvevan.analyze.dto;

import java.util.List;

import lombok.Data;

@Data
public class ClassQuestionDto {

    private Long classId;

    private List<QuestionRateDto> questions;
}
