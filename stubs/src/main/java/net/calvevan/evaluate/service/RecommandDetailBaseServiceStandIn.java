// Stand-in for the evaluate service's recommendation step rows (net.calvevan.evaluate), store kind
// "recommandDetail": queries filter on the criteria an ActivityListDto or RecommandDetailQueryForm sets.
package net.calvevan.evaluate.service;

import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;

import java.util.List;
import java.util.function.Predicate;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.RecommandDetailDto;
import net.calvevan.evaluate.dto.RecommandDetailEditDto;
import net.calvevan.evaluate.dto.StaticCountDto;
import net.calvevan.evaluate.param.RecommandDetailAddParam;
import net.calvevan.evaluate.param.RecommandDetailQueryForm;
import net.calvevan.evaluate.param.RecommandDetailUpdateParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class RecommandDetailBaseServiceStandIn implements IRecommandDetailBaseService {

    private static final String KIND = "recommandDetail";

    /**
     * The fsign criterion that takes every state.
     */
    private static final int ANY_STATE = 9;

    @Autowired
    private StubStore store;

    @Override
    public RecommandDetailDto get(long id) {
        return BeanTransferUtil.toObject(store.first(KIND, RecommandDetailDto.class, d -> d.getId() == id), RecommandDetailDto.class);
    }

    @Override
    public RecommandDetailDto addOne(RecommandDetailAddParam param) {
        return BeanTransferUtil.toObject(store.add(KIND, BeanTransferUtil.toObject(param, RecommandDetailDto.class)), RecommandDetailDto.class);
    }

    @Override
    public int updateOne(RecommandDetailUpdateParam param) {
        List<RecommandDetailDto> rows = rows(d -> d.getId() == param.getId());
        rows.forEach(d -> StubStore.update(d, param));
        return rows.size();
    }

    /**
     * Sets the total and comment of the grade rows the judge (idCreater) gave the opus at the level forder.
     */
    @Override
    public int updateByCombination(RecommandDetailEditDto edit) {
        List<RecommandDetailDto> rows = rows(d -> d.getFopusId() == edit.getIdOpus() && d.getForder() == edit.getForder()
                && d.getCreaterId() == edit.getIdCreater() && d.getFsign() == RecommandBaseBaseServiceStandIn.GRADED);
        rows.forEach(d -> {
            d.setFtotal(edit.getFtotal());
            d.setFcoment(edit.getFcoment());
        });
        return rows.size();
    }

    @Override
    public List<RecommandDetailDto> findBylist(RecommandDetailQueryForm form) {
        return findBylist(form, null);
    }

    @Override
    public List<RecommandDetailDto> findBylist(RecommandDetailQueryForm f, Page page) {
        return copies(StubStore.page(rows(d -> (f.getFactiveId() == null || d.getFactiveId() == f.getFactiveId())
                && (f.getFopusId() == null || d.getFopusId() == f.getFopusId())
                && (f.getFuserId() == null || d.getFuserId() == f.getFuserId())
                && (f.getCreaterId() == null || d.getCreaterId() == f.getCreaterId())
                && (f.getForder() == null || d.getForder() == f.getForder())
                && (f.getFsign() == null || d.getFsign() == f.getFsign())), page));
    }

    @Override
    public List<RecommandDetailDto> findAllBylist(ActivityListDto query) {
        return findAllBylist(query, null);
    }

    @Override
    public List<RecommandDetailDto> findAllBylist(ActivityListDto query, Page page) {
        return copies(StubStore.page(rows(d -> matches(d, query)), page));
    }

    /**
     * The counts of the matching rows by state (fsign).
     */
    @Override
    public List<StaticCountDto> findAllDidCount(ActivityListDto query) {
        return StubStore.countBy(rows(d -> matches(d, query)), RecommandDetailDto::getFsign, RecommandBaseBaseServiceStandIn::count);
    }

    /**
     * The number of grade rows matching the query, whatever its fsign.
     */
    @Override
    public StaticCountDto StatisticsGraded(ActivityListDto query) {
        StaticCountDto c = new StaticCountDto();
        c.setFcount(rows(d -> d.getFsign() == RecommandBaseBaseServiceStandIn.GRADED && matches(d, query, ANY_STATE)).size());
        return c;
    }

    @Override
    public List<RecommandDetailDto> GetAllForStatisticsScore(ActivityListDto query) {
        return findAllBylist(query);
    }

    /**
     * Sets the statistics state idApp on the opus's rows at the level forder.
     */
    @Override
    public int UpdateSignForStatistics(ActivityListDto query) {
        List<RecommandDetailDto> rows = rows(d -> d.getFopusId() == query.getIdOpus() && d.getForder() == query.getForder());
        rows.forEach(d -> d.setAppId(query.getIdApp()));
        return rows.size();
    }

    private static boolean matches(RecommandDetailDto d, ActivityListDto q) {
        return matches(d, q, q.getFsign());
    }

    /**
     * Activity, state (fsign; 0 or 9 take any), level (forder), opus, creator (idUser), topic, statistics state
     * (idApp) and area, each when set.
     */
    private static boolean matches(RecommandDetailDto d, ActivityListDto q, int fsign) {
        return (q.getIdFactive() == 0 || d.getFactiveId() == q.getIdFactive())
                && (fsign == 0 || fsign == ANY_STATE || d.getFsign() == fsign)
                && (q.getForder() == 0 || d.getForder() == q.getForder())
                && (q.getIdOpus() == 0 || d.getFopusId() == q.getIdOpus())
                && (q.getIdUser() == 0 || d.getCreaterId() == q.getIdUser())
                && (q.getIdTopic() == null || q.getIdTopic() == 0 || d.getFtopicId() == q.getIdTopic())
                && (q.getIdApp() == 0 || d.getAppId() == q.getIdApp())
                && RecommandBaseBaseServiceStandIn.same(q.getProvinceCode(), d.getProvinceCode())
                && RecommandBaseBaseServiceStandIn.same(q.getCityCode(), d.getCityCode())
                && RecommandBaseBaseServiceStandIn.same(q.getDistrictCode(), d.getDistrictCode())
                && RecommandBaseBaseServiceStandIn.same(q.getSchoolId(), String.valueOf(d.getSchoolId()));
    }

    private List<RecommandDetailDto> rows(Predicate<RecommandDetailDto> filter) {
        return store.find(KIND, RecommandDetailDto.class, filter);
    }

    private static List<RecommandDetailDto> copies(List<RecommandDetailDto> rows) {
        return BeanTransferUtil.toList(rows, RecommandDetailDto.class);
    }
}
