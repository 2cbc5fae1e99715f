// Stand-in for the remote area service (com.we.base): the areas of store kind "area".
package com.we.base.area.service;

import com.we.base.area.dto.AreaDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class AreaBaseService implements IAreaBaseService {

    @Autowired
    private StubStore store;

    /**
     * The areas whose code starts with the given one (code like 'code%').
     */
    @Override
    public List<AreaDto> findByLikeCode(String code) {
        return store.find("area", AreaDto.class, e -> e.getCode().startsWith(code));
    }
}
