// Stand-in for the reading test record data type (com.calvevan.reading): a user's score in an activity's test.
package com.calvevan.reading.dto;

import lombok.Data;

@Data
public class TestRecordDto {

    private long createrId;

    private long activityId;

    private int gainScore;
}
