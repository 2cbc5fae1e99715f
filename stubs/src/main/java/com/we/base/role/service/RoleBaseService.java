// Stand-in for the remote role service (com.we.base): the roles of store kind "role".
package com.we.base.role.service;

import com.we.base.role.dto.RoleDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class RoleBaseService implements IRoleBaseService {

    @Autowired
    private StubStore store;

    @Override
    public RoleDto get(long id) {
        return store.first("role", RoleDto.class, e -> e.getId() == id);
    }
}
