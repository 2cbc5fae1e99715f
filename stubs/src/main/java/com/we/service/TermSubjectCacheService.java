// Stand-in for the cached term and subject lookups (com.we.service): store kinds "term" and "subject".
package com.we.service;

import com.we.base.subject.dto.SubjectDto;
import com.we.base.term.dto.TermDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class TermSubjectCacheService {

    @Autowired
    private StubStore store;

    public TermDto getTermDto(long termId) {
        return store.first("term", TermDto.class, e -> e.getId() == termId);
    }

    public SubjectDto getSubject(long subjectId) {
        return store.first("subject", SubjectDto.class, e -> e.getId() == subjectId);
    }
}
