// Stand-in for the reading test statistics service (com.calvevan.reading).
package com.calvevan.reading.service;

import org.springframework.stereotype.Service;

@Service
public class TestRecordStatisticsBizService implements ITestRecordStatisticsBizService {
}
