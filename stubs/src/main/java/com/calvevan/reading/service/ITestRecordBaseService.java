// Stand-in for the reading test record service (com.calvevan.reading).
package com.calvevan.reading.service;

import com.calvevan.reading.dto.TestRecordDto;
import com.calvevan.reading.param.TestRecordListParam;

import java.util.List;

public interface ITestRecordBaseService {

    List<TestRecordDto> getMaxGainScore(TestRecordListParam param);
}
