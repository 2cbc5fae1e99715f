// Stand-in for the remote question knowledge lookup (net.tfedu): the Youdao knowledge points of a question,
// through the knowledge relation service.
package net.tfedu.work.service;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import net.tfedu.integration.dto.CqiKnowledgeRelateDto;
import net.tfedu.integration.dto.ThirdpartyKnowledgeDto;
import net.tfedu.integration.enums.ThirdpartTypeEnum;
import net.tfedu.integration.service.ICqiKnowledgeRelateBaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuestionRelatingService implements IQuestionRelatingService {

    @Autowired
    private ICqiKnowledgeRelateBaseService cqiKnowledgeRelateBaseService;

    @Override
    public List<ThirdpartyKnowledgeDto> queryYoudaoKonwledge(long questionId) {
        return cqiKnowledgeRelateBaseService.listByQuestions(Collections.singletonList(questionId), ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey())
                .stream().map(CqiKnowledgeRelateDto::getThirdknowledgeDto).collect(Collectors.toList());
    }
}
