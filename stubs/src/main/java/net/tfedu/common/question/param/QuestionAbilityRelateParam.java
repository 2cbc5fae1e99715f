// Stand-in for the ability relation query of the remote question ability service (net.tfedu).
package net.tfedu.common.question.param;

import java.util.List;

import lombok.Data;

@Data
public class QuestionAbilityRelateParam {

    private List<Long> questionIdList;

    private int type;
}
