// Stand-in for the activity service's opus (net.calvevan.activity); a view of an "opus" record.
package net.calvevan.activity.dto;

import lombok.Data;

@Data
public class OpusDto {

    private long id;

    private long topicId;

    private long studentId;

    private long classId;

    private long schoolId;

    private String areaCode;

    private String provinceCode;

    private String cityCode;
}
