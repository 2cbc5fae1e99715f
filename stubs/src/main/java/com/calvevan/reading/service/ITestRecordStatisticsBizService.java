// Stand-in for the reading test statistics service (com.calvevan.reading); its caller here injects it only.
package com.calvevan.reading.service;

public interface ITestRecordStatisticsBizService {
}
