// Stand-in for a question's place in a work, from the remote question relation service (net.tfedu).
package net.tfedu.business.matching.dto;

import lombok.Data;

@Data
public class QuestionRelateDto {

    private long workId;

    private long questionId;

    private int questionType;

    private double score;

    /**
     * number of the small question in the paper; 0 for a big question holding small ones
     */
    private int orderQuestionNo;
}
