// Stand-in for the analysis engine's wrong question of a student (net.calvevan.analyze), as WrongQuestionEntity stores it.
package net.calvevan.analyze.dto;

import lombok.Data;
import net.tfedu.work.dto.StandardQuestionDto;

@Data
public class WrongQuestionDto {

    private Integer orderQuestionNo;

    private Long questionId;

    private Integer questionType;

    private Double score;

    private Double gainScore;

    private Double classScoringRate;

    private String konwledges;

    private String title;

    private StandardQuestionDto questionDetail;
}
