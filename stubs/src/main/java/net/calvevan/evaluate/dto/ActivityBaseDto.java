// Stand-in for the evaluate service's activity list entry (net.calvevan.evaluate); a view of an "activity" record.
package net.calvevan.evaluate.dto;

import lombok.Data;

@Data
public class ActivityBaseDto {

    private long id;

    private String title;

    private int status;
}
