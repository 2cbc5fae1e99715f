// Stand-in for the analysis engine's wrong-question summary of a student (net.calvevan.analyze), as WrongInfoDtoEntity stores it.
package net.calvevan.analyze.dto;

import java.util.List;

import lombok.Data;
import net.tfedu.work.dto.question.SuggestQuestion;

@Data
public class WrongInfoDto {

    private Double totalScore;

    private Double totalLosingScore;

    private List<WrongQuestionDto> wrongQuestionList;

    private List<SuggestQuestion> suggestQuestionList;

    private List<SuggestQuestion> intensiveQuestionList;
}
