// Stand-in for the remote question ability service (net.tfedu).
package net.tfedu.common.question.service;

import java.util.List;

import net.tfedu.common.question.dto.QuestionAbilityRelateDto;
import net.tfedu.common.question.param.QuestionAbilityRelateParam;

public interface IQuestionAbilityRelateBaseService {

    List<QuestionAbilityRelateDto> listAllByArbitrarilyParameters(QuestionAbilityRelateParam param);
}
