// Stand-in for the evaluate service's recommendations (net.calvevan.evaluate), store kind "recommandBase":
// queries filter on the criteria an ActivityListDto sets.
package net.calvevan.evaluate.service;

import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import net.calvevan.evaluate.dto.ActivityListDto;
import net.calvevan.evaluate.dto.OpusBizUpdateDto;
import net.calvevan.evaluate.dto.RecommandBaseDto;
import net.calvevan.evaluate.dto.RecommandDetailDto;
import net.calvevan.evaluate.dto.StaticCountDto;
import net.calvevan.evaluate.dto.StaticScoreDto;
import net.calvevan.evaluate.param.RecommandBaseAddParam;
import net.calvevan.evaluate.param.RecommandBaseUpdateParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class RecommandBaseBaseServiceStandIn implements IRecommandBaseBaseService {

    private static final String KIND = "recommandBase";

    /**
     * The statistics state (appId) of a recommendation whose score is counted.
     */
    private static final int FINISHED = 2;

    /**
     * The state (fsign) of a judge's grade row.
     */
    static final int GRADED = 6;

    @Autowired
    private StubStore store;

    @Override
    public RecommandBaseDto get(long id) {
        return first(r -> r.getId() == id);
    }

    @Override
    public RecommandBaseDto addOne(RecommandBaseAddParam param) {
        return copy(store.add(KIND, BeanTransferUtil.toObject(param, RecommandBaseDto.class)));
    }

    @Override
    public int updateOne(RecommandBaseUpdateParam param) {
        List<RecommandBaseDto> rows = rows(r -> r.getId() == param.getId());
        rows.forEach(r -> StubStore.update(r, param));
        return rows.size();
    }

    @Override
    public RecommandBaseDto getBaseByOpusId(ActivityListDto query) {
        return first(byOpus(query));
    }

    @Override
    public List<RecommandBaseDto> getBaseByOpusIds(OpusBizUpdateDto query) {
        return copies(rows(r -> query.getOpusIds().contains(r.getFopusId())));
    }

    @Override
    public int delByOpus(ActivityListDto query) {
        int count = rows(byOpus(query)).size();
        store.remove(KIND, RecommandBaseDto.class, byOpus(query));
        return count;
    }

    /**
     * The activities with recommendations in the area of the query.
     */
    @Override
    public List<ActivityListDto> getBaseActivity(ActivityListDto query) {
        ActivityListDto area = new ActivityListDto();
        area.setProvinceCode(query.getProvinceCode());
        area.setCityCode(query.getCityCode());
        area.setDistrictCode(query.getDistrictCode());
        area.setSchoolId(query.getSchoolId());
        Set<Long> activities = new TreeSet<>();
        rows(r -> matches(r, area)).forEach(r -> activities.add(r.getFactiveId()));
        List<ActivityListDto> result = new ArrayList<>();
        activities.forEach(id -> {
            ActivityListDto a = new ActivityListDto();
            a.setIdFactive(id);
            result.add(a);
        });
        return result;
    }

    /**
     * The counts of the matching recommendations by state (fonline, given as fsign).
     */
    @Override
    public List<StaticCountDto> getAllEvalCount(ActivityListDto query) {
        return StubStore.countBy(rows(r -> matches(r, query)), RecommandBaseDto::getFonline, RecommandBaseBaseServiceStandIn::count);
    }

    @Override
    public StaticCountDto getAllOpusCount(ActivityListDto query) {
        return count(0, rows(r -> matches(r, query)).size());
    }

    @Override
    public StaticCountDto StatisticsGradeCount(ActivityListDto query) {
        return getAllOpusCount(query);
    }

    @Override
    public List<RecommandBaseDto> getAllBaseOpus(ActivityListDto query, Page page) {
        return getSingleBaseOpus(query, page);
    }

    @Override
    public List<RecommandBaseDto> getNewBaseOpus(ActivityListDto query, Page page) {
        return getSingleBaseOpus(query, page);
    }

    @Override
    public List<RecommandBaseDto> getSingleBaseOpus(ActivityListDto query) {
        return getSingleBaseOpus(query, null);
    }

    @Override
    public List<RecommandBaseDto> getSingleBaseOpus(ActivityListDto query, Page page) {
        return copies(StubStore.page(rows(r -> matches(r, query)), page));
    }

    /**
     * Every matching recommendation, each with the score the judge (idUser) gave it, 0 when none.
     */
    @Override
    public List<RecommandBaseDto> getEveryBase(ActivityListDto query, Page page) {
        List<RecommandBaseDto> list = getSingleBaseOpus(query, page);
        list.forEach(b -> b.setFscore(store.find("recommandDetail", RecommandDetailDto.class, d -> d.getFopusId() == b.getFopusId()
                && d.getForder() == b.getFsign() && d.getFsign() == GRADED && d.getCreaterId() == query.getIdUser())
                .stream().mapToInt(RecommandDetailDto::getFtotal).findFirst().orElse(0)));
        return list;
    }

    /**
     * Gives the matching recommendations to the judge evaluaterId.
     */
    @Override
    public int addBatchEvaluater(ActivityListDto query) {
        ActivityListDto filter = BeanTransferUtil.toObject(query, ActivityListDto.class);
        filter.setEvaluaterId(0);
        List<RecommandBaseDto> rows = rows(r -> matches(r, filter));
        rows.forEach(r -> r.setEvaluaterId(query.getEvaluaterId()));
        return rows.size();
    }

    /**
     * The matching recommendations whose score is counted, of the opus owner idUser when set.
     */
    @Override
    public List<RecommandBaseDto> getFinshStatisticsEvaluate(ActivityListDto query) {
        return copies(rows(r -> r.getAppId() == FINISHED && (query.getIdUser() == 0 || r.getUserId() == query.getIdUser()) && matches(r, query)));
    }

    @Override
    public List<RecommandBaseDto> getAllForStatistics(ActivityListDto query) {
        return getSingleBaseOpus(query);
    }

    /**
     * Stores the computed score of the activity's opus and its statistics state (idApp).
     */
    @Override
    public int updateByOpus(StaticScoreDto score) {
        List<RecommandBaseDto> rows = rows(r -> r.getFopusId() == score.getIdOpus() && r.getFactiveId() == score.getIdFactive());
        rows.forEach(r -> {
            r.setFcheckScore(score.getFcheck_score());
            r.setFscore(score.getFscore());
            r.setFtotal(score.getFtotal());
            r.setAppId(score.getIdApp());
        });
        return rows.size();
    }

    /**
     * Activity, level (fsign), state (forder as fonline), opus, topic, judge, statistics state (idApp) and area, each when set.
     */
    private static boolean matches(RecommandBaseDto r, ActivityListDto q) {
        return (q.getIdFactive() == 0 || r.getFactiveId() == q.getIdFactive())
                && (q.getFsign() == 0 || r.getFsign() == q.getFsign())
                && (q.getForder() == 0 || r.getFonline() == q.getForder())
                && (q.getIdOpus() == 0 || r.getFopusId() == q.getIdOpus())
                && (q.getIdTopic() == null || q.getIdTopic() == 0 || r.getFtopicId() == q.getIdTopic())
                && (q.getEvaluaterId() == 0 || r.getEvaluaterId() == q.getEvaluaterId())
                && (q.getIdApp() == 0 || r.getAppId() == q.getIdApp())
                && same(q.getProvinceCode(), r.getProvinceCode()) && same(q.getCityCode(), r.getCityCode())
                && same(q.getDistrictCode(), r.getDistrictCode()) && same(q.getSchoolId(), String.valueOf(r.getSchoolId()));
    }

    /**
     * The recommendations of exactly the opus asked for, with the other criteria of matches.
     */
    private static Predicate<RecommandBaseDto> byOpus(ActivityListDto q) {
        return r -> r.getFopusId() == q.getIdOpus() && matches(r, q);
    }

    static boolean same(String criterion, String value) {
        return Util.isEmpty(criterion) || criterion.equals(value);
    }

    static StaticCountDto count(int fsign, long count) {
        StaticCountDto c = new StaticCountDto();
        c.setFsign(fsign);
        c.setFcount(count);
        return c;
    }

    private List<RecommandBaseDto> rows(Predicate<RecommandBaseDto> filter) {
        return store.find(KIND, RecommandBaseDto.class, filter);
    }

    private RecommandBaseDto first(Predicate<RecommandBaseDto> filter) {
        return copy(store.first(KIND, RecommandBaseDto.class, filter));
    }

    private static RecommandBaseDto copy(RecommandBaseDto row) {
        return BeanTransferUtil.toObject(row, RecommandBaseDto.class);
    }

    private static List<RecommandBaseDto> copies(List<RecommandBaseDto> rows) {
        return BeanTransferUtil.toList(rows, RecommandBaseDto.class);
    }
}
