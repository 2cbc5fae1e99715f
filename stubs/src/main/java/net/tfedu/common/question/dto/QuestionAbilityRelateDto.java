// Stand-in for an ability relation of a question, from the remote question ability service (net.tfedu).
package net.tfedu.common.question.dto;

import lombok.Data;

@Data
public class QuestionAbilityRelateDto {

    private long questionId;

    private long abilityId;

    private String name;

    private int type;
}
