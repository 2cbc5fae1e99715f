// Stand-in for the remote exercise service (net.tfedu): the exercises of store kind "exercise".
package net.tfedu.business.matching.service;

import net.tfedu.business.matching.dto.ExerciseDto;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class ExerciseBaseService implements IExerciseBaseService {

    @Autowired
    private StubStore store;

    @Override
    public ExerciseDto findByWorkId(long workId) {
        return store.first("exercise", ExerciseDto.class, e -> e.getWorkId() == workId);
    }
}
