// Stand-in for the evaluate service's opus review query (net.calvevan.evaluate); null members do not filter.
package net.calvevan.evaluate.param;

import java.util.List;

import lombok.Data;

@Data
public class PagingQueryForm {

    private Long activityId;

    private Long userId;

    private Long classId;

    private List<Long> classIds;

    private Long topicId;

    private Integer fsign;
}
