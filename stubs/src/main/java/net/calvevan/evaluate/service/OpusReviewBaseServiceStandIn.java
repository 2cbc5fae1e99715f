// Stand-in for the evaluate service's opus review queries (net.calvevan.evaluate): the "opus" records seen
// as OpusBizSimpleDto, and the opus drafts (kind "historyDraft").
package net.calvevan.evaluate.service;

import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.HistoryDraftDto;
import net.calvevan.evaluate.dto.OpusBizSimpleDto;
import net.calvevan.evaluate.dto.OpusBizUpdateDto;
import net.calvevan.evaluate.dto.OpusDto;
import net.calvevan.evaluate.dto.OpusFsignCount;
import net.calvevan.evaluate.param.PagingQueryForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class OpusReviewBaseServiceStandIn implements IOpusReviewBaseService {

    @Autowired
    private StubStore store;

    @Override
    public List<OpusBizSimpleDto> opusReviewList(PagingQueryForm form, Page page) {
        return view(StubStore.page(opus(form, o -> form.getFsign() == null || o.getFsign() == form.getFsign()), page));
    }

    /**
     * The counts of the form's opus by review state (fsign).
     */
    @Override
    public List<OpusFsignCount> opusReviewStatusCount(PagingQueryForm form) {
        return StubStore.countBy(opus(form, o -> true), OpusDto::getFsign, (fsign, count) -> {
            OpusFsignCount c = new OpusFsignCount();
            c.setFsign(fsign);
            c.setFcount(count);
            return c;
        });
    }

    /**
     * Sets the state fsign on the opus of opusIds.
     */
    @Override
    public int updateBathOpus(OpusBizUpdateDto update) {
        List<OpusDto> rows = byIds(update);
        rows.forEach(o -> o.setFsign(update.getFsign().intValue()));
        return rows.size();
    }

    @Override
    public OpusBizSimpleDto opusFindDtail(Long opusId) {
        return BeanTransferUtil.toObject(store.first("opus", OpusDto.class, o -> o.getId() == opusId), OpusBizSimpleDto.class);
    }

    /**
     * The opus of opusIds in the state fsign; a zero or null fsign takes any state.
     */
    @Override
    public List<OpusBizSimpleDto> getOpusReviewListByIds(OpusBizUpdateDto query) {
        return view(byIds(query).stream().filter(o -> query.getFsign() == null || query.getFsign() == 0 || o.getFsign() == query.getFsign())
                .collect(Collectors.toList()));
    }

    @Override
    public List<HistoryDraftDto> getHistoryDraftByOpus(ActivityListDto query) {
        return BeanTransferUtil.toList(store.find("historyDraft", HistoryDraftDto.class, d -> d.getOpusId() == query.getIdOpus()),
                HistoryDraftDto.class);
    }

    private List<OpusDto> byIds(OpusBizUpdateDto ids) {
        return Util.isEmpty(ids.getOpusIds()) ? new ArrayList<>() : store.find("opus", OpusDto.class, o -> ids.getOpusIds().contains(o.getId()));
    }

    /**
     * The opus of the form's activity, class or classes and topic, each when set.
     */
    private List<OpusDto> opus(PagingQueryForm f, Predicate<OpusDto> filter) {
        return store.find("opus", OpusDto.class, o -> (f.getActivityId() == null || o.getActivityId() == f.getActivityId())
                && (f.getClassId() == null || o.getClassId() == f.getClassId())
                && (Util.isEmpty(f.getClassIds()) || f.getClassIds().contains(o.getClassId()))
                && (f.getTopicId() == null || o.getTopicId() == f.getTopicId())
                && filter.test(o));
    }

    private static List<OpusBizSimpleDto> view(List<OpusDto> rows) {
        return BeanTransferUtil.toList(rows, OpusBizSimpleDto.class);
    }
}
