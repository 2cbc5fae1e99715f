// Stand-in for the remote work service (net.tfedu): the works of store kind "work".
package net.tfedu.work.service;

import net.tfedu.work.dto.WorkDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class WorkService implements IWorkService {

    @Autowired
    private StubStore store;

    @Override
    public WorkDto get(long id) {
        return store.first("work", WorkDto.class, e -> e.getId() == id);
    }
}
