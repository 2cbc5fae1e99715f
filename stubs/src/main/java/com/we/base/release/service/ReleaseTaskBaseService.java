// Stand-in for the remote release task service (com.we.base): the tasks of store kind "releaseTask".
package com.we.base.release.service;

import com.we.base.release.dto.ReleaseTaskDto;
import com.we.base.release.param.ReleaseTaskList;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service("iReleaseTaskBaseService")
public class ReleaseTaskBaseService implements IReleaseTaskBaseService {

    @Autowired
    private StubStore store;

    @Override
    public List<ReleaseTaskDto> list(ReleaseTaskList param) {
        return store.find("releaseTask", ReleaseTaskDto.class, e -> param.getReleaseIdList().contains(e.getReleaseId()));
    }
}
