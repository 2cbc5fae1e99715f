// Stand-in for the remote answer service (net.tfedu): the answers of store kind "answer".
package net.tfedu.work.service;

import java.util.List;

import net.tfedu.business.matching.dto.AnswerDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class AnswerBizService implements IAnswerBizService {

    @Autowired
    private StubStore store;

    @Override
    public List<AnswerDto> getAllReleaseAnswerDto(List<Long> releaseIdList) {
        return store.find("answer", AnswerDto.class, e -> releaseIdList.contains(e.getReleaseId()));
    }
}
