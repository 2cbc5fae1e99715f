// Stand-in for the activity service's activity query (net.calvevan.activity).
package net.calvevan.activity.params;

import lombok.Data;

@Data
public class ActivitySearchParam {

    private int status;

    private String endTime;
}
