/*
 * Declares a query contract that returns recommendation detail records matching a query form,
 * either as one whole list or as a single page.
 */
package net.calvevan.service;

import com.we.core.db.page.Page;

import java.util.List;

import net.calvevan.evaluate.dto.RecommandDetailDto;
import net.calvevan.evaluate.param.RecommandDetailQueryForm;

/**
 * 考评优先次序，一个参评人员，由几个活动，考评的活动优先次序
 */
public interface IGivePriorityToService {

    List<RecommandDetailDto> findBylist(RecommandDetailQueryForm findByParam);

    Page<RecommandDetailDto> findBylist(RecommandDetailQueryForm findByParam, Page page);
}
