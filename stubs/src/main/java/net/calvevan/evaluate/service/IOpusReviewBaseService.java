// Stand-in for the evaluate service's opus review queries (net.calvevan.evaluate).
package net.calvevan.evaluate.service;

import com.we.core.db.page.Page;

import java.util.List;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.HistoryDraftDto;
import net.calvevan.evaluate.dto.OpusBizSimpleDto;
import net.calvevan.evaluate.dto.OpusBizUpdateDto;
import net.calvevan.evaluate.dto.OpusFsignCount;
import net.calvevan.evaluate.param.PagingQueryForm;

public interface IOpusReviewBaseService {

    List<OpusBizSimpleDto> opusReviewList(PagingQueryForm form, Page page);

    List<OpusFsignCount> opusReviewStatusCount(PagingQueryForm form);

    int updateBathOpus(OpusBizUpdateDto update);

    OpusBizSimpleDto opusFindDtail(Long opusId);

    List<OpusBizSimpleDto> getOpusReviewListByIds(OpusBizUpdateDto query);

    List<HistoryDraftDto> getHistoryDraftByOpus(ActivityListDto query);
}
