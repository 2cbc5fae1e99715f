// Stand-in for the remote question ability service (net.tfedu): the relations of store kind "questionAbilityRelate".
package net.tfedu.common.question.service;

import java.util.List;

import net.tfedu.common.question.dto.QuestionAbilityRelateDto;
import net.tfedu.common.question.param.QuestionAbilityRelateParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service("iQuestionAbilityRelateBaseService")
public class QuestionAbilityRelateBaseService implements IQuestionAbilityRelateBaseService {

    @Autowired
    private StubStore store;

    @Override
    public List<QuestionAbilityRelateDto> listAllByArbitrarilyParameters(QuestionAbilityRelateParam param) {
        return store.find("questionAbilityRelate", QuestionAbilityRelateDto.class,
                e -> param.getQuestionIdList().contains(e.getQuestionId()) && e.getType() == param.getType());
    }
}
