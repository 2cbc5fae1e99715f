// Stand-in for the activity service's activity (net.calvevan.activity); a view of an "activity" record.
package net.calvevan.activity.dto;

import lombok.Data;

@Data
public class ActivityDto {

    private long id;

    private String title;

    private long appId;
}
