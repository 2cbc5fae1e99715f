/*
 * Runs the analysis for one work and then has the student reports built from it. The work, its
 * exercise, its releases (optionally limited to the requested release ids), their tasks, the class
 * of each release, question relations and all answers are loaded first. From these the code
 * derives per-question details, a knowledge tree for the exercise's term and subject, and
 * dimension lists (knowledge, question type, difficulty, ability) as KAMBaseDto groups. Each
 * dimension goes to its own workAnalyzeService step. analyzeWork must run first, because every
 * later step receives a cloneBaseDto() of its result. The knowledge-name, knowledge-code and
 * difficulty maps filled along the way are read again by the suggestion, wrong-answer and grade
 * statistics steps.
 */
package net.calvevan.service.analyze;

import com.we.base.classes.dto.ClassDto;
import com.we.base.common.enums.question.AbilityMethodTypeEnum;
import com.we.base.common.enums.question.LabelTypeEnum;
import com.we.base.common.enums.question.QuestionBaseTypeEnum;
import com.we.base.release.dto.ReleaseDto;
import com.we.base.release.dto.ReleaseTaskDto;
import com.we.base.release.param.ReleaseTaskList;
import com.we.base.release.service.IReleaseBaseService;
import com.we.base.release.service.IReleaseTaskBaseService;
import com.we.base.subject.dto.SubjectDto;
import com.we.base.term.dto.TermDto;
import com.we.core.common.util.EnumUtil;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.MapUtil;
import com.we.core.common.util.Util;
import com.we.core.db.page.Page;
import com.we.core.db.util.BeanTransferUtil;
import com.we.service.ClassCacheUtilService;
import com.we.service.TermSubjectCacheService;
import com.we.service.UserCacheService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.calvevan.analyze.dto.KAMBaseDto;
import net.calvevan.analyze.dto.KnowledgeReportJson;
import net.calvevan.analyze.dto.WorkAnalyzeDto;
import net.calvevan.analyze.service.IWorkAnalyzeService;
import net.calvevan.analyze.service.SuggestBizService;
import net.calvevan.dto.WorkAnalyzeQueueAddForm;
import net.calvevan.service.report.service.ReportBuildService;
import net.tfedu.base.pquestion.service.IPersonKnowledgeRelateBaseService;
import net.tfedu.business.matching.dto.AnswerDto;
import net.tfedu.business.matching.dto.ExerciseDto;
import net.tfedu.business.matching.dto.QuestionRelateDto;
import net.tfedu.business.matching.service.IExerciseBaseService;
import net.tfedu.common.question.dto.CqTypeDto;
import net.tfedu.common.question.dto.LabelDto;
import net.tfedu.common.question.dto.QuestionAbilityRelateDto;
import net.tfedu.common.question.param.QuestionAbilityRelateParam;
import net.tfedu.common.question.service.ICqTypeBaseService;
import net.tfedu.common.question.service.IQuestionAbilityRelateBaseService;
import net.tfedu.integration.dto.CqiKnowledgeRelateDto;
import net.tfedu.integration.dto.ThirdpartyKnowledgeDto;
import net.tfedu.integration.enums.ThirdpartTypeEnum;
import net.tfedu.integration.param.ThirdKnowledgeSelectParam;
import net.tfedu.integration.service.ICqiKnowledgeRelateBaseService;
import net.tfedu.integration.service.IThirdpartyKnowledgeBaseService;
import net.tfedu.work.dto.QuestionCommonDetailDto;
import net.tfedu.work.dto.WorkDto;
import net.tfedu.work.dto.question.QuestionUnionPrimaryKey;
import net.tfedu.work.dto.question.SuggestQuestion;
import net.tfedu.work.service.IAnswerBizService;
import net.tfedu.work.service.IQuestionBizService;
import net.tfedu.work.service.IQuestionRelateBizService;
import net.tfedu.work.service.IWorkService;
import net.tfedu.wrong.dto.WrongBookDto;
import net.tfedu.wrong.param.WrongBookListForm;
import net.tfedu.wrong.service.IWrongBookBaseService;
import net.tfedu.zhl.cloud.resource.dto.TreeNodeDto;
import net.tfedu.zhl.cloud.resource.service.INavigationDubboService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class ReportBizTaskService implements IReportBizTaskService {
    private static final Logger log = LoggerFactory.getLogger(ReportBizTaskService.class);

    @Autowired
    @Qualifier("iReleaseBaseService")
    IReleaseBaseService releaseBaseService;

    @Autowired
    @Qualifier("iCqTypeBaseService")
    ICqTypeBaseService cqTypeBaseService;

    @Autowired
    IAnswerBizService answerBizService;

    @Autowired
    UserCacheService userCacheService;

    @Autowired
    ClassCacheUtilService classCacheUtilService;

    @Autowired
    TermSubjectCacheService termSubjectCacheService;

    @Autowired
    IQuestionRelateBizService questionRelateBizService;

    @Autowired
    IWorkService workBaseService;

    @Autowired
    IExerciseBaseService exerciseBaseService;

    @Autowired
    @Qualifier("iReleaseTaskBaseService")
    IReleaseTaskBaseService releaseTaskBaseService;

    @Autowired
    IQuestionBizService questionBizService;

    @Autowired
    @Qualifier("iQuestionAbilityRelateBaseService")
    IQuestionAbilityRelateBaseService questionAbilityRelateBaseService;

    @Autowired
    @Qualifier("iPersonKnowledgeRelateBaseService")
    IPersonKnowledgeRelateBaseService personKnowledgeRelateBaseService;

    @Autowired
    INavigationDubboService navigationDubboService;

    @Autowired
    @Qualifier("iWrongBookBaseService")
    IWrongBookBaseService wrongBookBaseService;

    @Autowired
    SuggestBizService suggestBizService;

    @Autowired
    @Qualifier("iThirdpartyKnowledgeBaseService")
    IThirdpartyKnowledgeBaseService thirdpartyKnowledgeBaseService;

    @Autowired
    @Qualifier("iCqiKnowledgeRelateBaseService")
    ICqiKnowledgeRelateBaseService cqiKnowledgeRelateBaseService;

    @Autowired
    IWorkAnalyzeService workAnalyzeService;

    @Autowired
    ReportBuildService reportBuildService;

    /**
     * Analysis runs before the report build, so an exception thrown while loading or analysing
     * stops the call before buildStudentReports is reached. forcePdfLogMark is only logged and
     * passed on to the report build.
     */
    @Override
    public void analyzeBizTask(WorkAnalyzeQueueAddForm workReportDto, Boolean forcePdfLogMark) {
        log.info("生成报告参数 workReportDto:{}，forcePdfLogMark:{}", workReportDto, forcePdfLogMark);
        log.info("开始数据分析 成绩单id:{}", workReportDto.getTranscriptId());

        analyzeTask(workReportDto);
        log.info("完成数据分析，准备json数据和报告");

        reportBuildService.buildStudentReports(workReportDto, forcePdfLogMark);

        log.info("完成分析报告任务");
    }

    /**
     * Collects every input once and feeds the same lists to each analysis step in a fixed order.
     * Later steps depend on maps that earlier helper calls fill in place.
     */
    private void analyzeTask(WorkAnalyzeQueueAddForm workReportDto) {
        WorkDto workDto = workBaseService.get(workReportDto.getWorkId());
        ExerciseDto exerciseDto = exerciseBaseService.findByWorkId(workReportDto.getWorkId());
        // Both the work and its exercise must exist; otherwise a business exception ends the task
        // before any release data is read.
        if (Util.isEmpty(workDto) || Util.isEmpty(exerciseDto)) {
            throw ExceptionUtil.bEx("报告任务提供的试卷参数错误");
        }
        List<ReleaseDto> releaseDtoList = releaseBaseService.findByWorkId(workReportDto.getWorkId());
        // An empty or absent releaseIdList means every release of the work is analysed. A
        // non-empty list keeps only the releases whose id it contains.
        if (!Util.isEmpty(workReportDto.getReleaseIdList())) {
            releaseDtoList = releaseDtoList.stream().filter(p -> workReportDto.getReleaseIdList().contains(p.getId())).collect(Collectors.toList());
        }
        // This also fails when the filter matched none of the work's releases, for example when
        // the list names release ids that belong to another work.
        if (Util.isEmpty(releaseDtoList)) {
            throw ExceptionUtil.bEx("报告任务提供的发布记录参数错误或作业没有发布记录");
        }
        // The filtered release ids drive both the task query here and the answer and wrong-book
        // queries below, so all data covers the same releases.
        List<Long> releaseIdList = releaseDtoList.stream().map(p -> p.getId()).collect(Collectors.toList());
        ReleaseTaskList releaseTaskList = new ReleaseTaskList();
        releaseTaskList.setReleaseIdList(releaseIdList);

        List<ReleaseTaskDto> releaseTaskDtoList = releaseTaskBaseService.list(releaseTaskList);
        log.info(">>>>>>>>>>>  query task data ");

        // 班级信息
        Map<Long, ClassDto> releaseClassMap = getReleaseClassMap(releaseDtoList);
        // 题目题目关联变量
        List<QuestionRelateDto> questionRelateDtos = questionRelateBizService.getAllQuestionRelateDtosByWorkId(workReportDto.getWorkId());
        log.info(">>>>>>>>>>>  query question relate data ");
        // 作答答案数据
        List<AnswerDto> answerDtos = answerBizService.getAllReleaseAnswerDto(releaseIdList);
        log.info(">>>>>>>>>>>  query answer data ");
        log.info(">>>>>>>>>>>  测试测试测试 ");
        // 试卷下所有小题详情数据(组装不完整的题目数据)
        List<QuestionCommonDetailDto> questionSimpleList = queryQuestionSimpleList(questionRelateDtos);
        // 学段学科下的知识点结构
        List<ThirdpartyKnowledgeDto> youdaoKnowledges = getYoudaoKnowledges(exerciseDto.getTermId(), exerciseDto.getSubjectId());
        // 知识点转换为树节点，用于获取知识点名字
        List<TreeNodeDto> knowledgeTree = convertTreeNode(youdaoKnowledges);
        // KAM结构数据，在 queryQuestionKnowledge 中填充
        List<KAMBaseDto> knowledgeList = new ArrayList<>();
        // Both maps use a question's id and type as the key; the first holds comma-joined
        // knowledge names, the second comma-joined knowledge codes. Both start empty and are
        // filled by queryQuestionKnowledge.
        Map<QuestionUnionPrimaryKey, String> questionKnowledgesMap = new HashMap<>();
        Map<QuestionUnionPrimaryKey, String> questionKnowledgesCodesMap = new HashMap<>();
        // Must run before createKnowledgeReportJsonTree, which reads the codes that this call adds
        // to knowledgeList.
        queryQuestionKnowledge(knowledgeList, questionKnowledgesMap, questionKnowledgesCodesMap, questionSimpleList, questionRelateDtos, knowledgeTree);

        // The tree keeps only knowledges the paper touches plus their ancestors, so the analysis
        // sees a pruned tree rather than the whole term-and-subject structure.
        KnowledgeReportJson knowledgeReportJson = createKnowledgeReportJsonTree(youdaoKnowledges, knowledgeList);
        log.info(">>>>>>>>>>>  query knowledge base data ");

        // The result is the base for every following step; each later call gets its own
        // cloneBaseDto() instead of sharing this object.
        WorkAnalyzeDto workBaseAnalyzeResult = workAnalyzeService.analyzeWork(workReportDto, workDto, exerciseDto, releaseClassMap, releaseTaskDtoList, questionRelateDtos, knowledgeReportJson);
        log.info(">>>>>>>>>>>  analyze work base data ");

        workAnalyzeService.analyzeScore(workBaseAnalyzeResult.cloneBaseDto(),
                releaseClassMap, releaseTaskDtoList, answerDtos);
        log.info(">>>>>>>>>>>  analyze score data ");
        workAnalyzeService.analyzeQuestionType(workBaseAnalyzeResult.cloneBaseDto()
                , releaseClassMap, releaseTaskDtoList, answerDtos,
                queryQuestionType(questionSimpleList, questionRelateDtos));
        log.info(">>>>>>>>>>>  analyze questiontype data ");

        // Filled by queryQuestionDiff with one difficulty code per labelled question, then reused
        // for the suggestions and the grade statistics below.
        Map<QuestionUnionPrimaryKey, String> questionDiffMap = new HashMap<>();
        List<KAMBaseDto> diffList = queryQuestionDiff(questionSimpleList, questionRelateDtos, questionDiffMap);
        workAnalyzeService.analyzeDiff(workBaseAnalyzeResult.cloneBaseDto(),
                releaseClassMap, releaseTaskDtoList, answerDtos, diffList);
        log.info(">>>>>>>>>>>  analyze diff data ");
        workAnalyzeService.analyzeAbility(workBaseAnalyzeResult.cloneBaseDto(),
                releaseClassMap, releaseTaskDtoList, answerDtos,
                queryQuestionAbility(questionSimpleList, questionRelateDtos));
        log.info(">>>>>>>>>>>  analyze ability data ");

        workAnalyzeService.analyzeKnowledge(workBaseAnalyzeResult.cloneBaseDto(), releaseClassMap, releaseTaskDtoList, answerDtos, knowledgeList, knowledgeTree);
        log.info(">>>>>>>>>>>  analyze knowledge data ");

        // Wrong books are gathered release by release, covering the same filtered releases as the
        // answers.
        List<WrongBookDto> wrongBookDtos = queryWrongBooks(workReportDto, releaseIdList);

        // Suggestions are prepared from the per-question knowledge codes and difficulty codes, so
        // both maps must already be filled at this point.
        Map<QuestionUnionPrimaryKey, List<SuggestQuestion>> questionMoreSuggestMap = suggestBizService
                .prepareSuggestQuestionForWrongs(questionKnowledgesCodesMap, questionDiffMap, wrongBookDtos);
        workAnalyzeService.analyzeWrongs(workBaseAnalyzeResult.cloneBaseDto(),
                releaseClassMap, releaseTaskDtoList, questionRelateDtos, answerDtos, questionKnowledgesMap, wrongBookDtos, questionMoreSuggestMap);
        log.info(">>>>>>>>>>>  analyze wrong data ");
        workAnalyzeService.analyzeGradeAnswerStatis(workBaseAnalyzeResult.cloneBaseDto(), releaseClassMap, questionSimpleList, answerDtos, questionRelateDtos, questionKnowledgesMap, questionKnowledgesCodesMap, questionDiffMap);
        log.info(">>>>>>>>>>>  analyze grade answer statis ");

    }

    /**
     * Builds the report tree in three passes. It maps each knowledge id to its parent id, collects
     * the paper's knowledge codes with all their ancestors, and keeps root nodes (parentId "0")
     * from that set. It then prunes every level below to the same set. Example: parents C→B, B→A,
     * A→"0" and a paper hitting only C give the set C, B, A, "0", so only the A→B→C branch
     * remains. The list needs at least one entry, because term and subject are read from the first
     * element.
     */
    private KnowledgeReportJson createKnowledgeReportJsonTree(List<ThirdpartyKnowledgeDto> knowledges, List<KAMBaseDto> knowledgeList) {

        Map<String, String> idPidMap = new HashMap<>();
        fillIdPidMap(idPidMap, knowledges);

        List<String> codes = knowledgeList.stream().map(p -> p.getCode()).collect(Collectors.toList());
        List<String> availableViews = new ArrayList<>();
        getAllParentCodes(availableViews, codes, idPidMap);
        // Duplicates arise when two hit codes share a parent: C and D both under B add B twice in
        // one round.
        availableViews = availableViews.stream().distinct().collect(Collectors.toList());
        List<String> finalAvailableViews = availableViews;
        List<ThirdpartyKnowledgeDto> availableDtos = knowledges.stream().filter(p -> finalAvailableViews.contains(p.getThirdpartyId())).collect(Collectors.toList());
        TermDto termDto = termSubjectCacheService.getTermDto(knowledges.get(0).getTermId());
        SubjectDto subjectDto = termSubjectCacheService.getSubject(knowledges.get(0).getSubjectId());
        KnowledgeReportJson result = new KnowledgeReportJson();
        // The name joins the term and subject names with no separator; the code is the two ids
        // joined by an underscore, such as term 3 and subject 5 giving "3_5".
        result.setName(termDto.getName().concat(subjectDto.getName()));
        result.setCode(String.valueOf(termDto.getId()).concat("_").concat(String.valueOf(subjectDto.getId())));
        result.setChildren(BeanTransferUtil.toList(availableDtos.stream().filter(p -> p.getParentId().equals("0"))
                .collect(Collectors.toList()), KnowledgeReportJson.class));
        checkChildren(result.getChildren(), finalAvailableViews);
        return result;
    }

    /**
     * Each node's children are converted again and filtered to the available codes, then the same
     * pruning recurses into them. Matching on getCode works because getYoudaoKnowledges copied
     * each thirdpartyId into code at every level.
     */
    private void checkChildren(List<KnowledgeReportJson> list, List<String> finalAvailableViews) {
        if (Util.isEmpty(list)) {
            return;
        }
        for (KnowledgeReportJson knowledgeReportJson : list) {
            List<KnowledgeReportJson> child = BeanTransferUtil.toList(knowledgeReportJson.getChildren(), KnowledgeReportJson.class);
            knowledgeReportJson.setChildren(child.stream().filter(p -> finalAvailableViews.contains(p.getCode()))
                    .collect(Collectors.toList()));
            checkChildren(knowledgeReportJson.getChildren(), finalAvailableViews);
        }
    }

    /**
     * Walks the tree level by level, recording child id to parent id for every node. Within one
     * level, toMap throws on a repeated thirdpartyId; across levels, putAll lets a later level
     * overwrite an earlier entry.
     */
    private void fillIdPidMap(Map<String, String> idPidMap, List<ThirdpartyKnowledgeDto> knowledges) {
        if (Util.isEmpty(knowledges)) {
            return;
        }
        idPidMap.putAll(knowledges.stream().collect(Collectors.toMap(ThirdpartyKnowledgeDto::getThirdpartyId,
                ThirdpartyKnowledgeDto::getParentId)));
        List<ThirdpartyKnowledgeDto> children = knowledges.stream().filter(p -> !Util.isEmpty(p.getChildren()))
                .flatMap(p -> p.getChildren().stream()).collect(Collectors.toList());
        if (!Util.isEmpty(children)) {
            fillIdPidMap(idPidMap, children);
        }
    }

    /**
     * Builds children from a flat list by matching parentId against parentCode. When
     * availableViews is non-empty the candidates are further limited to it. Each child is filled
     * recursively using its own code, and children are set only when at least one child remains,
     * so leaves keep whatever children they had.
     */
    private void listChildren(KnowledgeReportJson reportJson, String parentCode
            , List<ThirdpartyKnowledgeDto> availableDtos, List<String> availableViews) {

        List<ThirdpartyKnowledgeDto> child = availableDtos.stream()
                .filter(p -> p.getParentId().equals(parentCode))
                .collect(Collectors.toList());
        if (!Util.isEmpty(availableViews)) {
            child = child.stream().filter(p -> availableViews.contains(p.getThirdpartyId())).collect(Collectors.toList());
        }

        if (!Util.isEmpty(child)) {
            List<KnowledgeReportJson> childList = BeanTransferUtil.toList(child, KnowledgeReportJson.class);
            for (KnowledgeReportJson knowledgeReportJson : childList) {
                listChildren(knowledgeReportJson, knowledgeReportJson.getCode(), availableDtos, availableViews);
            }
            reportJson.setChildren(childList);
        }
    }

    /**
     * Adds the current codes, then looks up their parents and repeats with those. It stops in the
     * first round where none of the codes is a key of idPidMap. The root marker "0" itself ends up
     * in availableViews, because it is the parent value of top-level nodes.
     */
    public void getAllParentCodes(List<String> availableViews, List<String> codes, Map<String, String> idPidMap) {
        availableViews.addAll(codes);
        List<String> parentCodes = idPidMap.entrySet().stream()
                .filter(p -> codes.contains(p.getKey()))
                .map(p -> p.getValue()).collect(Collectors.toList());
        if (!Util.isEmpty(parentCodes)) {
            getAllParentCodes(availableViews, parentCodes, idPidMap);
        }
    }

    /**
     * 获取学段学科下的知识点结构数据
     *
     * @param termId
     * @param subjectId
     * @return
     */
    private List<ThirdpartyKnowledgeDto> getYoudaoKnowledges(long termId, long subjectId) {
        // Selects by term, subject and the third-party type fixed by the enum key, so only that
        // source's knowledge structure is returned.
        ThirdKnowledgeSelectParam selectParam = new ThirdKnowledgeSelectParam();
        selectParam.setTermId(termId);
        selectParam.setSubjectId(subjectId);
        selectParam.setThirdpartyType(ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey());
        List<ThirdpartyKnowledgeDto> target = thirdpartyKnowledgeBaseService.getThirdKnowledge(selectParam);
        // Copies thirdpartyId into code at every level of the tree. The report tree built later
        // matches nodes by code, so without this nothing past the roots would survive
        // checkChildren.
        for (ThirdpartyKnowledgeDto thirdpartyKnowledgeDto : target) {
            thirdpartyKnowledgeDto.setCode(thirdpartyKnowledgeDto.getThirdpartyId());
            setChildrenCode(thirdpartyKnowledgeDto);
        }
        return target;
    }

    /**
     * Recursive copy of thirdpartyId into code for all descendants; nodes without children end the
     * recursion.
     */
    private void setChildrenCode(ThirdpartyKnowledgeDto thirdpartyKnowledgeDto) {
        if (!Util.isEmpty(thirdpartyKnowledgeDto.getChildren())) {
            for (ThirdpartyKnowledgeDto child : thirdpartyKnowledgeDto.getChildren()) {
                child.setCode(child.getThirdpartyId());
                setChildrenCode(child);
            }
        }
    }


    /**
     * Mirrors the knowledge tree as TreeNodeDto nodes. The id is the thirdpartyId parsed as a
     * long, so a non-numeric id throws NumberFormatException. tfcode keeps the string form for the
     * lookups done in queryQuestionKnowledge.
     */
    public List<TreeNodeDto> convertTreeNode(List<ThirdpartyKnowledgeDto> knowledgeDtos) {
        List<TreeNodeDto> target = new ArrayList<>();
        TreeNodeDto treeNodeDto = null;
        for (ThirdpartyKnowledgeDto knowledgeDto : knowledgeDtos) {
            treeNodeDto = new TreeNodeDto();
            treeNodeDto.setId(Long.parseLong(knowledgeDto.getThirdpartyId()));
            treeNodeDto.setTfcode(knowledgeDto.getThirdpartyId());
            treeNodeDto.setName(knowledgeDto.getName());
            if (!Util.isEmpty(knowledgeDto.getChildren())) {
                treeNodeDto.setChildren(convertTreeNode(knowledgeDto.getChildren()));
            }
            target.add(treeNodeDto);
        }
        return target;
    }

    /**
     * One form object is reused and only its releaseId changes per iteration, so the loop must
     * stay sequential. Releases with no wrongs add nothing.
     */
    private List<WrongBookDto> queryWrongBooks(WorkAnalyzeQueueAddForm workAnalyzeQueueAddForm, List<Long> releaseIdList) {
        WrongBookListForm wrongBookListForm = new WrongBookListForm();
        wrongBookListForm.setWorkId(workAnalyzeQueueAddForm.getWorkId());
        List<WrongBookDto> wrongBookDtos = new ArrayList<>();
        for (Long releaseId : releaseIdList) {
            wrongBookListForm.setReleaseId(releaseId);
            List<WrongBookDto> wrongs = queryReleaseWrong(wrongBookListForm);
            if (!Util.isEmpty(wrongs)) {
                wrongBookDtos.addAll(wrongs);
            }
        }
        return wrongBookDtos;
    }

    /**
     * Reads pages of 10 starting at page 1 and stops at the first empty page. For example, 23
     * wrongs are read as 10, 10 and 3, and a fourth call returns nothing and ends the loop.
     */
    private List<WrongBookDto> queryReleaseWrong(WrongBookListForm wrongBookListForm) {

        List<WrongBookDto> wrongBookDtos = new ArrayList<>();

        Page page = new Page();
        page.setCurrentPage(1);
        page.setPageSize(10);
        List<WrongBookDto> list = wrongBookBaseService.listReleaseWrongs(wrongBookListForm.getReleaseId(), page);
        while (!Util.isEmpty(list) && list.size() > 0) {
            wrongBookDtos.addAll(list);
            page.setCurrentPage(page.getCurrentPage() + 1);
            list = wrongBookBaseService.listReleaseWrongs(wrongBookListForm.getReleaseId(), page);
        }
        return wrongBookDtos;
    }


    /**
     * 知识点组装
     *
     * @param knowledgeList
     * @param questionKnowledgesMap
     * @param questionKnowledgesCodesMap
     * @param questionSimpleList
     * @param questionRelateDtos
     * @param knowledgeTree
     */
    private void queryQuestionKnowledge(List<KAMBaseDto> knowledgeList, Map<QuestionUnionPrimaryKey, String> questionKnowledgesMap,
                                        Map<QuestionUnionPrimaryKey, String> questionKnowledgesCodesMap,
                                        List<QuestionCommonDetailDto> questionSimpleList,
                                        List<QuestionRelateDto> questionRelateDtos, List<TreeNodeDto> knowledgeTree) {
        // Keyed by tfcode (the thirdpartyId) over every level of the tree. A duplicate tfcode
        // among these nodes makes toMap throw.
        Map<String, TreeNodeDto> knowledgeMap = flattenTree(knowledgeTree).collect(Collectors.toMap(p -> p.getTfcode(), p -> p));
        // Only the small questions from queryQuestionSimpleList are sent to the knowledge relation
        // lookup.
        List<Long> _questionIds = questionSimpleList.stream().map(p -> p.getId()).collect(Collectors.toList());
        log.info("_questionIds:{}", _questionIds);

        // 按题目ID列表获取知识点关联
        List<CqiKnowledgeRelateDto> list = cqiKnowledgeRelateBaseService.listByQuestions(_questionIds, ThirdpartTypeEnum.YOUDAO_QUESTION.getIntKey());
        // 先按知识点分组，统计题目
        list.stream().filter(p -> !Util.isEmpty(p) && !Util.isEmpty(p.getThirdknowledgeDto()))
                .collect(Collectors.groupingBy(p -> p.getThirdknowledgeDto().getThirdpartyId())).entrySet().forEach(entry -> {
            // First pass, one group per knowledge id. Each group's question ids select the
            // matching paper relations, whose scores are summed. Questions worth 3 and 5 under one
            // knowledge give a total of 8 and a question number of 2. The name is set only when
            // the id is found in the flattened tree.
            List<Long> questionIds = entry.getValue().stream().map(p -> p.getQuestionId()).collect(Collectors.toList());
            List<QuestionRelateDto> temp = questionRelateDtos.stream().filter(p -> questionIds.contains(p.getQuestionId())).collect(Collectors.toList());
            KAMBaseDto kamBaseDto = new KAMBaseDto();
            kamBaseDto.setCode(String.valueOf(entry.getKey()));
            if (knowledgeMap.containsKey(String.valueOf(entry.getKey()))) {
                kamBaseDto.setName(knowledgeMap.get(String.valueOf(entry.getKey())).getName());
            }
            kamBaseDto.setTotalScore(temp.stream().collect(Collectors.summingDouble(QuestionRelateDto::getScore)));
            kamBaseDto.setQuestionList(temp.stream().map(p -> new QuestionUnionPrimaryKey(p.getQuestionId(), p.getQuestionType())).collect(Collectors.toList()));
            kamBaseDto.setOrderQuestionNo(temp.stream().map(p -> p.getOrderQuestionNo()).collect(Collectors.toList()));
            kamBaseDto.setQuestionNumber(temp.size());
            knowledgeList.add(kamBaseDto);
        });

        //分组题目 及知识点，取知识点Name ,知识点 Code 拼接 ，成map 格式返回
        Map<Long, QuestionCommonDetailDto> questionCommonDetailDtoMap = questionSimpleList.stream()
                .collect(Collectors.toMap(p -> p.getId(), p -> p));
        // Second pass, one group per question. The key takes the type from the detail dto, which
        // queryQuestionSimpleList set to the relation's question type, so it equals the keys built
        // from relations elsewhere.
        list.stream().filter(p -> !Util.isEmpty(p) && !Util.isEmpty(p.getThirdknowledgeDto()))
                .collect(Collectors.groupingBy(CqiKnowledgeRelateDto::getQuestionId)).entrySet().forEach(questionKnows -> {
            QuestionUnionPrimaryKey questionUnionPrimaryKey = new QuestionUnionPrimaryKey(questionKnows.getKey(),
                    questionCommonDetailDtoMap.get(questionKnows.getKey()).getThirdpartyType());
            // Ids missing from the tree yield an empty name that is then filtered out, so the
            // names can be fewer than the codes. For example, codes "101,102" give only one name
            // when 102 is unknown.
            String knowledgeNames = questionKnows.getValue().stream()
                    .map(p -> knowledgeMap.containsKey(String.valueOf(p.getThirdknowledgeDto().getThirdpartyId()) )?
                            knowledgeMap.get(String.valueOf(p.getThirdknowledgeDto().getThirdpartyId())).getName():"")
                    .filter(p -> !Util.isEmpty(p))
                    .collect(Collectors.joining(","));
            String knowledgeCodes = questionKnows.getValue().stream()
                    .map(p -> String.valueOf(p.getThirdknowledgeDto().getThirdpartyId()))
                    .filter(p -> !Util.isEmpty(p))
                    .collect(Collectors.joining(","));
            questionKnowledgesMap.put(questionUnionPrimaryKey, knowledgeNames);
            questionKnowledgesCodesMap.put(questionUnionPrimaryKey, knowledgeCodes);
        });
    }

    /**
     * Every node of the tree, each followed by its descendants.
     */
    private Stream<TreeNodeDto> flattenTree(List<TreeNodeDto> nodes) {
        return Util.isEmpty(nodes) ? Stream.empty() : nodes.stream().flatMap(p -> Stream.concat(Stream.of(p), flattenTree(p.getChildren())));
    }

    /**
     * 获取试卷的能力
     *
     * @param questionSimpleList 试卷下的所有小题
     * @param questionRelateDtos 小题在试卷中的关联
     * @return 能力维度集合
     */
    private List<KAMBaseDto> queryQuestionAbility(List<QuestionCommonDetailDto> questionSimpleList, List<QuestionRelateDto> questionRelateDtos) {
        // Only relations of the study-ability method type are read, for the same small questions
        // used by the knowledge pass.
        QuestionAbilityRelateParam param = new QuestionAbilityRelateParam();
        param.setQuestionIdList(questionSimpleList.stream().map(p -> p.getId()).collect(Collectors.toList()));
        param.setType(AbilityMethodTypeEnum.STUDY_ABILITY.intKey());
        List<QuestionAbilityRelateDto> questionAbilityRelateDtos = questionAbilityRelateBaseService.listAllByArbitrarilyParameters(param);
        List<KAMBaseDto> target = new ArrayList<>();
        // One group per ability id. The group's name is taken from its first relation, and score
        // and question lists come from the matching paper relations, as in the knowledge pass.
        questionAbilityRelateDtos.stream().collect(Collectors.groupingBy(QuestionAbilityRelateDto::getAbilityId))
                .entrySet().forEach(entry -> {
            List<Long> questionIds = entry.getValue().stream().map(p -> p.getQuestionId()).collect(Collectors.toList());
            List<QuestionRelateDto> temp = questionRelateDtos.stream().filter(p -> questionIds.contains(p.getQuestionId())).collect(Collectors.toList());
            KAMBaseDto kamBaseDto = new KAMBaseDto();
            kamBaseDto.setCode(String.valueOf(entry.getKey()));
            kamBaseDto.setName(entry.getValue().get(0).getName());
            kamBaseDto.setTotalScore(temp.stream().collect(Collectors.summingDouble(QuestionRelateDto::getScore)));
            kamBaseDto.setQuestionList(temp.stream().map(p -> new QuestionUnionPrimaryKey(p.getQuestionId(), p.getQuestionType())).collect(Collectors.toList()));
            kamBaseDto.setOrderQuestionNo(temp.stream().map(p -> p.getOrderQuestionNo()).collect(Collectors.toList()));
            kamBaseDto.setQuestionNumber(temp.size());
            target.add(kamBaseDto);
        });
        return target;

    }

    /**
     * 获取试卷的难易度维度
     *
     * @param questionCommonDetailDtos 试卷下的所有小题
     * @param questionRelateDtos       小题在试卷中的关联
     * @return 难易度维度集合
     */
    private List<KAMBaseDto> queryQuestionDiff(List<QuestionCommonDetailDto> questionCommonDetailDtos, List<QuestionRelateDto> questionRelateDtos
            , Map<QuestionUnionPrimaryKey, String> questionDiffMap) {
        // Each question contributes the first difficulty label found in its label list; questions
        // without one are left out of both the groups and questionDiffMap. questionNumber counts
        // labelled questions, while the total score sums the paper relations matching those ids.
        List<KAMBaseDto> target = new ArrayList<>();

        Map<String, List<Long>> diffQuestionIdMap = MapUtil.map();
        Map<String, String> diffNameMap = MapUtil.map();
        for (QuestionCommonDetailDto questionCommonDetailDto : questionCommonDetailDtos) {
            Optional<LabelDto> diffLabel = questionCommonDetailDto.getLabelList().stream()
                    .filter(p -> LabelTypeEnum.DIFF.key().equals(p.getTypeCode()))
                    .findAny();
            if (diffLabel.isPresent()) {
                diffNameMap.put(diffLabel.get().getCode(), diffLabel.get().getName());
                List<Long> questionIds = diffQuestionIdMap.get(diffLabel.get().getCode());
                // The first question seen for a difficulty code starts a new list; later ones
                // append to it.
                if (Util.isEmpty(questionIds)) {
                    questionIds = new ArrayList<>();
                }
                questionIds.add(questionCommonDetailDto.getId());
                diffQuestionIdMap.put(diffLabel.get().getCode(), questionIds);
                questionDiffMap.put(new QuestionUnionPrimaryKey(questionCommonDetailDto.getId(),
                        questionCommonDetailDto.getThirdpartyType()), diffLabel.get().getCode());
            }
        }

        diffQuestionIdMap.entrySet().forEach(entry -> {
            List<Long> questionIds = entry.getValue();
            List<QuestionRelateDto> temp = questionRelateDtos.stream().filter(p -> questionIds.contains(p.getQuestionId()))
                    .collect(Collectors.toList());

            KAMBaseDto dto = new KAMBaseDto();
            dto.setCode(entry.getKey());
            dto.setQuestionNumber(entry.getValue().size());
            dto.setName(diffNameMap.get(entry.getKey()));
            dto.setTotalScore(temp.stream().collect(Collectors.summingDouble(QuestionRelateDto::getScore)));
            dto.setQuestionList(temp.stream().map(p -> new QuestionUnionPrimaryKey(p.getQuestionId(), p.getQuestionType())).collect(Collectors.toList()));
            dto.setOrderQuestionNo(temp.stream().map(p -> p.getOrderQuestionNo()).collect(Collectors.toList()));
            target.add(dto);
        });
        return target;
    }

    /**
     * 获取试卷的题型维度
     *
     * @param questionCommonDetailDtos 试卷下的所有小题
     * @param questionRelateDtos       小题在试卷中的关联
     * @return 题型维度集合
     */
    private List<KAMBaseDto> queryQuestionType(List<QuestionCommonDetailDto> questionCommonDetailDtos,
                                               List<QuestionRelateDto> questionRelateDtos) {
        // Type names come from one lookup over all collected type codes. A code returned twice by
        // that lookup would make toMap throw.
        List<KAMBaseDto> target = new ArrayList<>();

        List<String> typeCodes = questionCommonDetailDtos.stream().map(p -> p.getTypeCode()).collect(Collectors.toList());
        List<CqTypeDto> list = cqTypeBaseService.getByCodeList(typeCodes);
        Map<String, String> codeNameMap = list.stream().collect(Collectors.toMap(p -> p.getCode(), p -> p.getName()));

        // Questions with an empty type code are skipped. The remaining ones are grouped by type
        // code, with questionNumber taken from the group size.
        questionCommonDetailDtos.stream().filter(p -> !Util.isEmpty(p.getTypeCode()))
                .collect(Collectors.groupingBy(QuestionCommonDetailDto::getTypeCode)).entrySet().forEach(entry -> {
            List<Long> questionIds = entry.getValue().stream().map(p -> p.getId()).collect(Collectors.toList());
            List<QuestionRelateDto> temp = questionRelateDtos.stream().filter(p -> questionIds.contains(p.getQuestionId()))
                    .collect(Collectors.toList());

            // When the lookup has no name for a code, the base type of the group's first question
            // supplies one. If that base type cannot be resolved, the name is an empty string.
            QuestionBaseTypeEnum baseType = EnumUtil.get(QuestionBaseTypeEnum.class, entry.getValue().get(0).getBaseType());
            KAMBaseDto dto = new KAMBaseDto();
            dto.setCode(entry.getKey());
            dto.setQuestionNumber(entry.getValue().size());
            dto.setName(codeNameMap.getOrDefault(entry.getKey(), !Util.isEmpty(baseType) ? baseType.value() : ""));
            dto.setTotalScore(temp.stream().collect(Collectors.summingDouble(QuestionRelateDto::getScore)));
            dto.setQuestionList(temp.stream().map(p -> new QuestionUnionPrimaryKey(p.getQuestionId(), p.getQuestionType())).collect(Collectors.toList()));
            dto.setOrderQuestionNo(temp.stream().map(p -> p.getOrderQuestionNo()).collect(Collectors.toList()));
            target.add(dto);
        });
        return target;
    }


    /**
     * 获取试卷下小题的详情模型
     *
     * @param questionRelateDtos 试卷下的题目关联集合
     * @return 题目模型集合
     */
    private List<QuestionCommonDetailDto> queryQuestionSimpleList(List<QuestionRelateDto> questionRelateDtos) {
        // Only relations with an order number above zero are expanded into detail dtos, one
        // service call per relation, keeping the relation order.
        List<QuestionRelateDto> smallQuestionRelates = questionRelateDtos.stream()
                .filter(p -> p.getOrderQuestionNo() > 0).collect(Collectors.toList());
        List<QuestionCommonDetailDto> target = new ArrayList<>();
        QuestionCommonDetailDto questionCommonDetailDto = null;
        for (QuestionRelateDto smallQuestionRelate : smallQuestionRelates) {
            questionCommonDetailDto = questionBizService.getQuestionBaseCommonDto(smallQuestionRelate.getQuestionId()
                    , smallQuestionRelate.getQuestionType());
            // Sets the type to the relation's question type so that keys built from these dtos
            // line up with keys built from QuestionRelateDto.
            questionCommonDetailDto.setThirdpartyType(smallQuestionRelate.getQuestionType());
            target.add(questionCommonDetailDto);
        }
        return target;
    }

    /**
     * 查询班级
     *
     * @param releaseDtoList 发布记录参数集合
     * @return Key 为发布记录 ID ，Value 为发布班级
     */
    private Map<Long, ClassDto> getReleaseClassMap(List<ReleaseDto> releaseDtoList) {
        // Maps each release id to the class of its receiver, one cache call per release. Releases
        // sharing a receiver map to the same class lookup.
        Map<Long, ClassDto> target = MapUtil.map();
        for (ReleaseDto releaseDto : releaseDtoList) {
            target.put(releaseDto.getId(), classCacheUtilService.getClassDto(releaseDto.getReceiverId()));
        }
        return target;
    }

}
