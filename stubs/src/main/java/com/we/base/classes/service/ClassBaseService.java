// Stand-in for the remote class service (com.we.base): the classes of store kind "class".
package com.we.base.classes.service;

import com.we.base.classes.dto.ClassDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class ClassBaseService implements IClassBaseService {

    @Autowired
    private StubStore store;

    @Override
    public ClassDto get(long id) {
        return store.first("class", ClassDto.class, e -> e.getId() == id);
    }
}
