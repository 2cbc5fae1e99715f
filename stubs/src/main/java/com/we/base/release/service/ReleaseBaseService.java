// Stand-in for the remote release service (com.we.base): the releases of store kind "release".
package com.we.base.release.service;

import com.we.base.release.dto.ReleaseDto;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service("iReleaseBaseService")
public class ReleaseBaseService implements IReleaseBaseService {

    @Autowired
    private StubStore store;

    @Override
    public List<ReleaseDto> findByWorkId(long workId) {
        return store.find("release", ReleaseDto.class, e -> e.getWorkId() == workId);
    }

    @Override
    public ReleaseDto get(long id) {
        return store.first("release", ReleaseDto.class, e -> e.getId() == id);
    }
}
