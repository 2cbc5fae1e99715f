// Stand-in for the evaluate service's activity with its scope (net.calvevan.evaluate); a view of an "activity" record.
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class ActivityScopeDto {

    private long id;

    private String title;

    private long scopeTypeId;

    private long scopeId;

    private long schoolId;

    private String areaCode;

    private String cityCode;
}
