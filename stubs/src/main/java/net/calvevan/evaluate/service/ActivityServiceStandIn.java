// Stand-in for the evaluate service's activity queries (net.calvevan.evaluate): activities, opus, topics,
// enclosures and comments from the store (kinds "activity", "opus", "topic", "enclosure", "comment").
package net.calvevan.evaluate.service;

import com.we.base.common.enums.activity.ActivityStatusEnum;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.calvevan.evaluate.dto.ActivityBaseDto;
import net.calvevan.evaluate.dto.ActivityDto;
import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.ActivityScopeDto;
import net.calvevan.evaluate.dto.CommentDto;
import net.calvevan.evaluate.dto.EnclosureDto;
import net.calvevan.evaluate.dto.EvaluateCount;
import net.calvevan.evaluate.dto.OpusDto;
import net.calvevan.evaluate.dto.OpusUpdateSign;
import net.calvevan.evaluate.dto.TopicDto;
import net.calvevan.evaluate.param.TeacherTransferParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class ActivityServiceStandIn implements IActivityService {

    @Autowired
    private StubStore store;

    /**
     * The activities of the classes: scoped to one of them, or with opus from one of them.
     */
    @Override
    public List<ActivityBaseDto> getAllActivity(Long[] classIds) {
        List<Long> ids = Arrays.asList(classIds);
        return BeanTransferUtil.toList(activities(a -> a.getScopeTypeId() == 5 && ids.contains(a.getScopeId())
                || !store.find("opus", OpusDto.class, o -> o.getActivityId() == a.getId() && ids.contains(o.getClassId())).isEmpty()),
                ActivityBaseDto.class);
    }

    @Override
    public List<ActivityBaseDto> getAllActivity(long idClass) {
        return getAllActivity(new Long[] {idClass});
    }

    @Override
    public List<ActivityScopeDto> getSysActivity(ActivityListDto query) {
        return BeanTransferUtil.toList(activities(a -> query.getIdFactive() == 0 || a.getId() == query.getIdFactive()),
                ActivityScopeDto.class);
    }

    /**
     * The activities the user created, in the state fsign when it is set.
     */
    @Override
    public List<ActivityDto> getActivityByCreater(ActivityListDto query) {
        return BeanTransferUtil.toList(activities(a -> a.getCreaterId() != null && a.getCreaterId() == query.getIdUser()
                && (query.getFsign() == 0 || a.getStatus() == query.getFsign())), ActivityDto.class);
    }

    /**
     * The finished activities, whose scores are to be counted.
     */
    @Override
    public List<ActivityDto> statisticsActivity() {
        return BeanTransferUtil.toList(activities(a -> a.getStatus() == ActivityStatusEnum.FINISH.getIntkey()), ActivityDto.class);
    }

    @Override
    public ActivityDto getActivity(long id) {
        return BeanTransferUtil.toObject(store.first("activity", ActivityDto.class, a -> a.getId() == id), ActivityDto.class);
    }

    @Override
    public Page<OpusDto> getAllOpus(TeacherTransferParam param) {
        return page(opus(param, o -> true), param);
    }

    @Override
    public Page<OpusDto> getPartOpus(TeacherTransferParam param) {
        return page(opus(param, o -> o.getFsign() == param.getFsign()), param);
    }

    /**
     * The opus counts by state (fsign).
     */
    @Override
    public List<EvaluateCount> getAllKindsOpus(TeacherTransferParam param) {
        return StubStore.countBy(opus(param, o -> true), OpusDto::getFsign, (fsign, count) -> {
            EvaluateCount c = new EvaluateCount();
            c.setFsign(fsign);
            c.setFCount(count.intValue());
            return c;
        });
    }

    @Override
    public OpusDto getOpus(long id) {
        return BeanTransferUtil.toObject(store.first("opus", OpusDto.class, o -> o.getId() == id), OpusDto.class);
    }

    @Override
    public int updateOpusSign(OpusUpdateSign sign) {
        List<OpusDto> rows = store.find("opus", OpusDto.class, o -> o.getId() == sign.getId());
        rows.forEach(o -> o.setFsign(sign.getNewSign()));
        return rows.size();
    }

    @Override
    public TopicDto getTopic(long id) {
        return BeanTransferUtil.toObject(store.first("topic", TopicDto.class, t -> t.getId() == id), TopicDto.class);
    }

    @Override
    public List<EnclosureDto> getEnclosure(long opusId, int fileType) {
        return BeanTransferUtil.toList(store.find("enclosure", EnclosureDto.class,
                e -> e.getOpusId() == opusId && e.getFileType() == fileType), EnclosureDto.class);
    }

    @Override
    public int countComment(long opusId) {
        return store.find("comment", CommentDto.class, c -> c.getOpusId() == opusId).size();
    }

    private List<ActivityDto> activities(Predicate<ActivityDto> filter) {
        return store.find("activity", ActivityDto.class, filter);
    }

    /**
     * The activity's opus of the classes (or the class) and topic the param names.
     */
    private List<OpusDto> opus(TeacherTransferParam p, Predicate<OpusDto> filter) {
        return store.find("opus", OpusDto.class, o -> o.getActivityId() == p.getIdActivity()
                && (!Util.isEmpty(p.getClassIds()) ? p.getClassIds().contains(o.getClassId()) : p.getIdClass() <= 0 || o.getClassId() == p.getIdClass())
                && (p.getIdTopic() == null || p.getIdTopic() == 0 || o.getTopicId() == p.getIdTopic())
                && filter.test(o));
    }

    private static Page<OpusDto> page(List<OpusDto> rows, TeacherTransferParam p) {
        Page<OpusDto> page = new Page<>();
        if (p.getPageSize() > 0) {
            page.setPageSize(p.getPageSize());
            page.setCurrentPage(Math.max(1, p.getCurrentPage()));
        }
        return page.setList(BeanTransferUtil.toList(StubStore.page(rows, page), OpusDto.class));
    }
}
