// Stand-in for the activity service's activity listing (net.calvevan.activity).
package net.calvevan.activity.service;

import java.util.List;

import net.calvevan.activity.dto.ActivityDto;
import net.calvevan.activity.params.ActivitySearchParam;

public interface IActivityBaseService {

    List<ActivityDto> listByParam(ActivitySearchParam param);
}
