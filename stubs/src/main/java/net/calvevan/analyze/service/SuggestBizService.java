// Stand-in for the analysis engine's suggestion service (net.calvevan.analyze): suggests the paper's questions that share a knowledge point with a wrong one.
package net.calvevan.analyze.service;

import com.we.core.db.util.BeanTransferUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.tfedu.work.dto.question.QuestionUnionPrimaryKey;
import net.tfedu.work.dto.question.SuggestQuestion;
import net.tfedu.wrong.dto.WrongBookDto;

import org.springframework.stereotype.Service;

@Service
public class SuggestBizService {

    /**
     * For each wrong-book question, the paper's other questions (keys of the codes map) sharing one of its
     * knowledge codes.
     */
    public Map<QuestionUnionPrimaryKey, List<SuggestQuestion>> prepareSuggestQuestionForWrongs(Map<QuestionUnionPrimaryKey, String> questionKnowledgesCodesMap,
            Map<QuestionUnionPrimaryKey, String> questionDiffMap, List<WrongBookDto> wrongBookDtos) {
        Map<QuestionUnionPrimaryKey, List<SuggestQuestion>> target = new HashMap<>();
        for (WrongBookDto wrongBookDto : wrongBookDtos) {
            QuestionUnionPrimaryKey key = new QuestionUnionPrimaryKey(wrongBookDto.getQuestionId(), wrongBookDto.getQuestionType());
            List<String> codes = codes(questionKnowledgesCodesMap.get(key));
            target.put(key, questionKnowledgesCodesMap.entrySet().stream()
                    .filter(p -> !p.getKey().equals(key) && codes(p.getValue()).stream().anyMatch(codes::contains))
                    .map(p -> BeanTransferUtil.toObject(p.getKey(), SuggestQuestion.class))
                    .collect(Collectors.toList()));
        }
        return target;
    }

    private List<String> codes(String joined) {
        return joined == null ? Collections.emptyList() : Arrays.asList(joined.split(","));
    }
}
