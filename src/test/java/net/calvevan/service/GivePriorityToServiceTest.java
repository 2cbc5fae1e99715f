/*
 * Checks that the recommendation details matching an activity and a sign come back both as a full
 * list and as one page of that list.
 */
package net.calvevan.service;

import static java.util.stream.Collectors.toList;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.we.core.db.page.Page;

import java.util.List;

import net.calvevan.ContextSupport;
import net.calvevan.evaluate.dto.RecommandDetailDto;
import net.calvevan.evaluate.param.RecommandDetailQueryForm;

import org.junit.jupiter.api.Test;

/**
 * Recommendation details by query, as a list and paged.
 */
class GivePriorityToServiceTest extends ContextSupport {

    @Test
    void findsTheDetailsOfTheQueryAsListAndPage() {
        load("fixtures/evaluate-teacher.json");
        RecommandDetailQueryForm form = new RecommandDetailQueryForm();
        // Activity 1 with sign 6 is expected to match two details, ids 1 and 2, in that order.
        form.setFactiveId(1L);
        form.setFsign(6);
        IGivePriorityToService service = bean(IGivePriorityToService.class);

        assertEquals(List.of(1L, 2L), service.findBylist(form).stream().map(RecommandDetailDto::getId).collect(toList()));
        // Page size 1 and page 2: the total stays 2 while the list holds only the second match, id
        // 2, so the count covers every match and the list is offset by one row.
        Page page = new Page();
        page.setPageSize(1);
        page.setCurrentPage(2);
        Page<RecommandDetailDto> result = service.findBylist(form, page);
        assertEquals(2, result.getTotalCount());
        assertEquals(List.of(2L), result.getList().stream().map(RecommandDetailDto::getId).collect(toList()));
    }
}
