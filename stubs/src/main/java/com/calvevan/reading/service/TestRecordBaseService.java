// Stand-in for the reading test record service (com.calvevan.reading): the records of store kind "testRecord".
package com.calvevan.reading.service;

import com.calvevan.reading.dto.TestRecordDto;
import com.calvevan.reading.param.TestRecordListParam;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class TestRecordBaseService implements ITestRecordBaseService {

    @Autowired
    private StubStore store;

    /**
     * The user's best record in the activity (none when the user has no record there).
     */
    @Override
    public List<TestRecordDto> getMaxGainScore(TestRecordListParam param) {
        return store.find("testRecord", TestRecordDto.class,
                e -> e.getCreaterId() == param.getCreaterId() && e.getActivityId() == param.getActivityId()).stream()
                .sorted(Comparator.comparingInt(TestRecordDto::getGainScore).reversed()).limit(1)
                .collect(Collectors.toList());
    }
}
