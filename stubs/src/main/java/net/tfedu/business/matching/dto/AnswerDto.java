// Stand-in for a student's answer to one question of a release, from the remote answer service (net.tfedu).
package net.tfedu.business.matching.dto;

import lombok.Data;

@Data
public class AnswerDto {

    private long releaseId;

    private long releaseTaskId;

    private long questionId;

    private int questionType;

    /**
     * the score the answer gained
     */
    private double gainScore;
}
