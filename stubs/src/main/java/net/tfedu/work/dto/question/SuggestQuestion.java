// Stand-in for a suggested question of the remote work service (net.tfedu).
package net.tfedu.work.dto.question;

import lombok.Data;
import net.tfedu.work.dto.StandardQuestionDto;

@Data
public class SuggestQuestion {

    private int orderQuestionNo;

    private Long questionId;

    private Integer questionType;

    private StandardQuestionDto questionDetail;
}
