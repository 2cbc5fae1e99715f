// Stand-in for the remote management scope service (com.we.base): the scopes of store kind "scope".
package com.we.base.scope.service;

import com.we.base.scope.dto.ScopeDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class ScopeBaseService implements IScopeBaseService {

    @Autowired
    private StubStore store;

    @Override
    public List<ScopeDto> listByUserId(long userId) {
        return store.find("scope", ScopeDto.class, e -> e.getUserId() == userId);
    }
}
