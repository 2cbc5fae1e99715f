/*
 * Spring service that passes recommendation-detail queries straight to IRecommandDetailBaseService
 * and adds no logic of its own, except that the paged variant places its result list on the
 * caller's Page.
 */
package net.calvevan.service;

import com.we.core.db.page.Page;

import java.util.List;

import net.calvevan.evaluate.dto.RecommandDetailDto;
import net.calvevan.evaluate.param.RecommandDetailQueryForm;
import net.calvevan.evaluate.service.IRecommandDetailBaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("givePriorityToService")
public class GivePriorityToService implements IGivePriorityToService {

    @Autowired
    private IRecommandDetailBaseService recommandDetailBaseService;

    @Override
    public List<RecommandDetailDto> findBylist(RecommandDetailQueryForm recommandDetailQueryForm) {
        return recommandDetailBaseService.findBylist(recommandDetailQueryForm);
    }

    @Override
    public Page<RecommandDetailDto> findBylist(RecommandDetailQueryForm recommandDetailQueryForm, Page page) {
        // The Page is handed to the base query, which applies the paging bounds. The list it
        // returns is then stored with setList, and the result of setList is returned.
        return page.setList(recommandDetailBaseService.findBylist(recommandDetailQueryForm,page));
    }
}
