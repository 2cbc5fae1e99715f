// Stand-in for the analysis engine's dimension entry (net.calvevan.analyze): a question type, difficulty, ability or knowledge point and its questions.
package net.calvevan.analyze.dto;

import java.util.List;

import lombok.Data;
import net.tfedu.work.dto.question.QuestionUnionPrimaryKey;

@Data
public class KAMBaseDto {

    private String code;

    private String name;

    private Integer questionNumber;

    private Double totalScore;

    private List<QuestionUnionPrimaryKey> questionList;

    private List<Integer> orderQuestionNo;
}
