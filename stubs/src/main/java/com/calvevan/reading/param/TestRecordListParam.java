// Stand-in for the reading test record query (com.calvevan.reading).
package com.calvevan.reading.param;

import lombok.Data;

@Data
public class TestRecordListParam {

    private long createrId;

    private long activityId;
}
