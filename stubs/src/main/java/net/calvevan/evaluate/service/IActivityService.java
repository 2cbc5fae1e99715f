// Stand-in for the evaluate service's activity, opus, topic, enclosure and comment queries (net.calvevan.evaluate).
package net.calvevan.evaluate.service;

import com.we.core.db.page.Page;

import java.util.List;

import net.calvevan.evaluate.dto.ActivityBaseDto;
import net.calvevan.evaluate.dto.ActivityDto;
import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.ActivityScopeDto;
import net.calvevan.evaluate.dto.EnclosureDto;
import net.calvevan.evaluate.dto.EvaluateCount;
import net.calvevan.evaluate.dto.OpusDto;
import net.calvevan.evaluate.dto.OpusUpdateSign;
import net.calvevan.evaluate.dto.TopicDto;
import net.calvevan.evaluate.param.TeacherTransferParam;

public interface IActivityService {

    List<ActivityBaseDto> getAllActivity(Long[] classIds);

    List<ActivityBaseDto> getAllActivity(long idClass);

    List<ActivityScopeDto> getSysActivity(ActivityListDto query);

    List<ActivityDto> getActivityByCreater(ActivityListDto query);

    List<ActivityDto> statisticsActivity();

    ActivityDto getActivity(long id);

    Page<OpusDto> getAllOpus(TeacherTransferParam param);

    Page<OpusDto> getPartOpus(TeacherTransferParam param);

    List<EvaluateCount> getAllKindsOpus(TeacherTransferParam param);

    OpusDto getOpus(long id);

    int updateOpusSign(OpusUpdateSign sign);

    TopicDto getTopic(long id);

    List<EnclosureDto> getEnclosure(long opusId, int fileType);

    int countComment(long opusId);
}
