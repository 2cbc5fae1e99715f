// Stand-in for the remote question service (net.tfedu): copies of the questions of store kind "question".
package net.tfedu.work.service;

import com.we.core.db.util.BeanTransferUtil;

import net.tfedu.work.dto.QuestionCommonDetailDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class QuestionBizService implements IQuestionBizService {

    @Autowired
    private StubStore store;

    @Override
    public QuestionCommonDetailDto getQuestionBaseCommonDto(long questionId, int questionType) {
        return getQuestionCommonDetailDto(questionId, questionType);
    }

    @Override
    public QuestionCommonDetailDto getQuestionCommonDetailDto(long questionId, int questionType) {
        return BeanTransferUtil.toObject(store.first("question", QuestionCommonDetailDto.class,
                e -> e.getId() == questionId && e.getThirdpartyType() == questionType), QuestionCommonDetailDto.class);
    }
}
