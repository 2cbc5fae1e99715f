// Stand-in for the remote question relation service (net.tfedu): the relations of store kind "questionRelate".
package net.tfedu.work.service;

import java.util.List;

import net.tfedu.business.matching.dto.QuestionRelateDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class QuestionRelateBizService implements IQuestionRelateBizService {

    @Autowired
    private StubStore store;

    @Override
    public List<QuestionRelateDto> getAllQuestionRelateDtosByWorkId(long workId) {
        return store.find("questionRelate", QuestionRelateDto.class, e -> e.getWorkId() == workId);
    }
}
