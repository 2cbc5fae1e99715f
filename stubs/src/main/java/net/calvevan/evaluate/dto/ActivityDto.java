// Stand-in for the evaluate service's activity (net.calvevan.evaluate); the record of store kind "activity", with its scope.
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class ActivityDto {

    private long id;

    private String title;

    private long appId;

    private Long createrId;

    private int status;

    private String endTime;

    private long scopeTypeId;

    private long scopeId;

    private long schoolId;

    private String areaCode;

    private String cityCode;
}
