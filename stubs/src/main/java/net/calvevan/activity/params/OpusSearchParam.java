// Stand-in for the activity service's opus query (net.calvevan.activity).
package net.calvevan.activity.params;

import lombok.Data;

@Data
public class OpusSearchParam {

    private long activityId;

    private String groupBy;
}
