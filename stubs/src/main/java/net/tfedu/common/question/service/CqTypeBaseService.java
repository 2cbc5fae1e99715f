// Stand-in for the remote question type service (net.tfedu): the types of store kind "cqType".
package net.tfedu.common.question.service;

import java.util.List;

import net.tfedu.common.question.dto.CqTypeDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service("iCqTypeBaseService")
public class CqTypeBaseService implements ICqTypeBaseService {

    @Autowired
    private StubStore store;

    @Override
    public List<CqTypeDto> getByCodeList(List<String> codes) {
        return store.find("cqType", CqTypeDto.class, e -> codes.contains(e.getCode()));
    }
}
