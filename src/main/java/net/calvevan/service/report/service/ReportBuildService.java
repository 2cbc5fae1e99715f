/*
 * Turns stored analysis results for one work and transcript into per-student exam analysis
 * reports. For each release, the class analysis, the student analyses and the shared work analysis
 * are merged into a StudentAnalyzeJson. That JSON is enriched with names, class statistics, a
 * knowledge tree annotated with the student's mastery levels, and full question details. It is
 * then sent to the PDF service, and each outcome is recorded through the student report service.
 * Once per class, the callback URL of the last successfully built report is requested with a
 * success flag. listStudentKnowledgeTranscript reuses the same knowledge-tree merge to answer a
 * single student's query.
 */
package net.calvevan.service.report.service;

import com.tfedu.fileserver.dt.ExamAnalyzeResult;
import com.tfedu.fileserver.enums.DocBuildModeEnum;
import com.tfedu.fileserver.enums.PdfTaskStateEnum;
import com.tfedu.fileserver.param.PdfModeBuildParam;
import com.tfedu.fileserver.service.PdfFileBaseService;
import com.tfedu.fileserver.util.HttpGetUtil;
import com.we.base.classes.dto.ClassDto;
import com.we.base.release.dto.ReleaseDto;
import com.we.base.release.service.IReleaseBaseService;
import com.we.base.subject.dto.SubjectDto;
import com.we.biz.user.dto.SchoolInfoDto;
import com.we.core.common.util.ExceptionUtil;
import com.we.core.common.util.Util;
import com.we.core.db.util.BeanTransferUtil;
import com.we.core.redis.IRedisDao;
import com.we.service.ClassCacheUtilService;
import com.we.service.TermSubjectCacheService;
import com.we.service.UserCacheService;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.calvevan.analyze.dto.KAMBaseDto;
import net.calvevan.analyze.dto.KAMResult;
import net.calvevan.analyze.dto.KnowledgeReportJson;
import net.calvevan.analyze.dto.ScoreDistributed;
import net.calvevan.analyze.dto.StudentAnalyzeJson;
import net.calvevan.analyze.dto.WrongInfoDto;
import net.calvevan.analyze.dto.WrongQuestionDto;
import net.calvevan.dto.StudentKnowledgeForm;
import net.calvevan.dto.WorkAnalyzeQueueAddForm;
import net.calvevan.service.report.entity.ClassAnalyzeEntity;
import net.calvevan.service.report.entity.StudentAnalyzeEntity;
import net.calvevan.service.report.entity.WorkBaseAnalyzeEntity;
import net.calvevan.service.report.entity.WrongInfoDtoEntity;
import net.tfedu.integration.dto.ThirdpartyKnowledgeDto;
import net.tfedu.question.enums.ReportStatusEnum;
import net.tfedu.question.param.StudentReportAddParam;
import net.tfedu.question.service.IStudentReportDubboService;
import net.tfedu.work.dto.QuestionCommonDetailDto;
import net.tfedu.work.dto.WorkDto;
import net.tfedu.work.dto.question.SuggestQuestion;
import net.tfedu.work.service.IQuestionBizService;
import net.tfedu.work.service.IQuestionRelatingService;
import net.tfedu.work.service.IWorkService;
import net.tfedu.work.util.StandardQuestionUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class ReportBuildService {

    private static final Logger log = LoggerFactory.getLogger(ReportBuildService.class);

    @Autowired
    IWorkAnalyzeStorageService workAnalyzeStorageService;
    @Autowired
    IStudentAnalyzeStorageService studentAnalyzeStorageService;
    @Autowired
    IClassAnalyzeStorageService classAnalyzeStorageService;
    @Autowired
    @Qualifier("iReleaseBaseService")
    IReleaseBaseService releaseBaseService;
    @Autowired
    IStudentReportDubboService studentReportDubboService;
    @Autowired
    ClassCacheUtilService classCacheUtilService;
    @Autowired
    TermSubjectCacheService termSubjectCacheService;
    @Autowired
    IWorkService workBaseService;
    @Autowired
    PdfFileBaseService pdfFileBaseService;
    @Autowired
    UserCacheService userCacheService;
    @Autowired
    IQuestionBizService questionBizService;
    @Autowired
    IQuestionRelatingService questionRelatingService;

    /**
     * Resolved from the property of the same name, falling back to the configProperties bean.
     * createFillCallBackUrl appends a query string starting with "?", so the configured value must
     * not carry its own query.
     */
    @Value("${pdfBuildCallBackUrl:#{configProperties['pdfBuildCallBackUrl']}}")
    public String pdfBuildCallBackUrl;
    /**
     * Base address for the knowledge-mastery image. It is resolved like pdfBuildCallBackUrl and
     * gets the same "?"-prefixed query appended, minus classId.
     */
    @Value("${knowledgeImgUrl:#{configProperties['knowledgeImgUrl']}}")
    public String knowledgeImgUrl;
    @Autowired
    IRedisDao redisDao;

    /**
     * 生成报告
     *
     * @param workAnalyzeQueueAddForm
     */
    public void buildStudentReports(WorkAnalyzeQueueAddForm workAnalyzeQueueAddForm, Boolean forcePdfLogMark) {
        // The work analysis is looked up once and shared by every class and student below; it may
        // be null, in which case buildJson gives an empty knowledge tree.
        WorkBaseAnalyzeEntity workAnalyzeEntity = getWorkAnalyzeResult(workAnalyzeQueueAddForm);
        ReleaseDto releaseDto = null;
        long classId = 0;
        // Each release maps to one class through its receiver id, so classes are processed one
        // after another, each with its own final notification.
        for (Long releaseId : workAnalyzeQueueAddForm.getReleaseIdList()) {
            releaseDto = releaseBaseService.get(releaseId);
            classId = releaseDto.getReceiverId();
            log.info("classId:{}", classId);
            ClassAnalyzeEntity classAnalyzeEntity = getClassAnalyze(workAnalyzeQueueAddForm, classId);
            // A missing class analysis aborts the whole call. Reports already recorded for earlier
            // releases in the list stay recorded.
            if (Util.isEmpty(classAnalyzeEntity)) {
                throw ExceptionUtil.bEx("找不到指定班级的成绩报告");
            }
            log.info("classAnalyzeEntity:{}", classAnalyzeEntity);
            List<StudentAnalyzeEntity> studentList = getStudentAnalyzeEntity(workAnalyzeQueueAddForm, classId);
            log.info("studentList:{}", studentList);
            // Reset per class, so at most one success notification goes out per class, carrying
            // the URL of the last student whose report came back BUILD_OK.
            String lastNotifyUrl = null;
            if (!Util.isEmpty(studentList)) {
                StudentAnalyzeJson studentAnalyzeJson = null;
                for (StudentAnalyzeEntity studentAnalyzeEntity : studentList) {
                    log.info("studentAnalyzeEntity:{}", studentAnalyzeEntity);
                    studentAnalyzeJson = buildJson(classAnalyzeEntity, studentAnalyzeEntity, workAnalyzeEntity, workAnalyzeQueueAddForm);
                    log.info("studentAnalyzeJson:{}", studentAnalyzeJson);
                    if (!Util.isEmpty(studentAnalyzeJson)) {
                        //生成pdf
                        String pdfNotifyUrl = createFillCallBackUrl(pdfBuildCallBackUrl, studentAnalyzeEntity);
                        //知识点掌握报告圖片地址
                        String knowImgUrl = createFillKnowledgeImgUrl(knowledgeImgUrl, studentAnalyzeEntity);
                        log.info("pdfNotifyUrl:{}", pdfNotifyUrl);
                        log.info("knowImgUrl:{}", knowImgUrl);
                        studentAnalyzeJson.setNotifyUrl(pdfNotifyUrl);
                        studentAnalyzeJson.setKnowledgeImgUrl(knowImgUrl);
                        PdfModeBuildParam<ExamAnalyzeResult> pdfModeBuildParam = new PdfModeBuildParam<>();
                        pdfModeBuildParam.setMode(DocBuildModeEnum.EXAM_ANALYSIS);
                        pdfModeBuildParam.setContentObject(studentAnalyzeJson);
                        pdfModeBuildParam.setExtend("");
                        // A null flag is treated as false.
                        pdfModeBuildParam.setForceLogMark(Util.isEmpty(forcePdfLogMark) ? false : forcePdfLogMark);
                        ExamAnalyzeResult examAnalyzeResult = null;
                        try {
                            // The returned state decides the recorded status in
                            // createReportAddParam, and a non-OK state does not stop the loop.
                            examAnalyzeResult = pdfFileBaseService.GetPdfDocument(pdfModeBuildParam, ExamAnalyzeResult.class);
                            StudentReportAddParam studentReportAddParam = createReportAddParam(studentAnalyzeEntity, examAnalyzeResult);
                            studentReportDubboService.addReportRecord(studentReportAddParam);
                            // Only a fully built report moves the notification target. A class
                            // whose reports all end INITIAL or failed sends no notification.
                            if (studentReportAddParam.getStatus() == ReportStatusEnum.BUILD_OK.intKey())
                                lastNotifyUrl = pdfNotifyUrl;
                            log.info("生成报告，回调url:{}", pdfNotifyUrl);
                        } catch (UnsupportedEncodingException e) {
                            log.info("getMessage:{}", e.getMessage());
                            throw ExceptionUtil.bEx(e.getMessage());
                        }

                    }
                }
            }
            if (!Util.isEmpty(lastNotifyUrl)) {
                try {
                    // The notify URL already holds a query string, so the flag is appended with
                    // "&". For example "...&studentId=9" becomes "...&studentId=9&state=ok".
                    HttpGetUtil.doGet(lastNotifyUrl.concat("&state=ok"));
                } catch (Exception e) {
                    throw ExceptionUtil.bEx(e.getMessage());
                }
            }
        }
    }

    /**
     * Copies the student analysis fields into the add param, then attaches the PDF and DOC paths.
     * The PDF task state maps to a report status: INITIAL gives DEFAULT, OK gives BUILD_OK, and
     * any other value, null included, gives BUILD_FAIL, because equals is called on the enum key
     * rather than on the state.
     */
    private StudentReportAddParam createReportAddParam(StudentAnalyzeEntity studentAnalyzeEntity, ExamAnalyzeResult examAnalyzeResult) {
        StudentReportAddParam addParam = BeanTransferUtil.toObject(studentAnalyzeEntity, StudentReportAddParam.class);
        addParam.setFilePath(examAnalyzeResult.getAnalysisReportPdf());
        addParam.setDocPath(examAnalyzeResult.getAnalysisReportDoc());
        addParam.setStatus(PdfTaskStateEnum.INITIAL.key().equals(examAnalyzeResult.getState()) ? ReportStatusEnum.DEFAULT.intKey() :
                PdfTaskStateEnum.OK.key().equals(examAnalyzeResult.getState()) ? ReportStatusEnum.BUILD_OK.intKey() :
                        ReportStatusEnum.BUILD_FAIL.intKey());
        return addParam;
    }

    /**
     * 回调参数
     */
    private String createFillCallBackUrl(String pdfBuildCallBackUrl, StudentAnalyzeEntity studentAnalyzeEntity) {
        // Missing configuration fails at the first student, before any PDF request for that
        // student is made.
        if (Util.isEmpty(pdfBuildCallBackUrl)) {
            throw ExceptionUtil.bEx("缺少配置：PDF生成任务的回调地址(pdfBuildCallBackUrl)");
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(pdfBuildCallBackUrl);
        // The token value is a fixed literal; the remaining parameters identify exactly one
        // student report. Work 5, transcript 7, class 3 and student 9 give
        // "<base>?token=testToken&workId=5&transcriptId=7&classId=3&studentId=9".
        stringBuffer.append("?token=testToken");
        stringBuffer.append("&workId=").append(studentAnalyzeEntity.getWorkId());
        stringBuffer.append("&transcriptId=").append(studentAnalyzeEntity.getTranscriptId());
        stringBuffer.append("&classId=").append(studentAnalyzeEntity.getClassId());
        stringBuffer.append("&studentId=").append(studentAnalyzeEntity.getStudentId());
        return stringBuffer.toString();
    }

    /**
     * Builds the image address the same way as the callback URL but without classId. For work 5,
     * transcript 7 and student 9 it gives
     * "<base>?token=testToken&workId=5&transcriptId=7&studentId=9".
     */
    private String createFillKnowledgeImgUrl(String knowledgeImgUrl, StudentAnalyzeEntity studentAnalyzeEntity) {
        if (Util.isEmpty(knowledgeImgUrl)) {
            throw ExceptionUtil.bEx("缺少配置：知识点掌握一览图地址(knowledgeImgUrl)");
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(knowledgeImgUrl);
        stringBuffer.append("?token=testToken");
        stringBuffer.append("&workId=").append(studentAnalyzeEntity.getWorkId());
        stringBuffer.append("&transcriptId=").append(studentAnalyzeEntity.getTranscriptId());
        stringBuffer.append("&studentId=").append(studentAnalyzeEntity.getStudentId());
        return stringBuffer.toString();
    }


    /**
     * Public entry to the knowledge-tree merge. Its result is a single-element list whose root is
     * the work's empty tree with this student's mastery levels written into matching nodes.
     */
    public List getStudentFinalKnowledgeTree(WorkBaseAnalyzeEntity workBaseAnalyzeEntity, StudentAnalyzeEntity studentAnalyzeEntity) {
        //填空知识点树。
        return getFinalKnowledge(workBaseAnalyzeEntity.getEmptyKnowledgeTree(), studentAnalyzeEntity.getKnowledgeAnalyzeList());
    }

    /**
     * Lookups for school, class, subject and work that return nothing produce empty names rather
     * than failing; a missing work analysis gives an empty knowledge tree.
     */
    private StudentAnalyzeJson buildJson(ClassAnalyzeEntity classAnalyzeEntity, StudentAnalyzeEntity studentAnalyzeEntity, WorkBaseAnalyzeEntity workBaseAnalyzeEntity, WorkAnalyzeQueueAddForm workAnalyzeQueueAddForm) {
        // These lookups go through cache services by the student's own ids. The class analysis
        // passed in is used only for the class-wide statistics.
        SchoolInfoDto schoolInfo = userCacheService.getSchoolInfo(studentAnalyzeEntity.getStudentId());
        ClassDto classDto = classCacheUtilService.getClassDto(studentAnalyzeEntity.getClassId());
        SubjectDto subjectDto = termSubjectCacheService.getSubject(studentAnalyzeEntity.getSubjectId());
        WorkDto workDto = getWorkDto(studentAnalyzeEntity);

        StudentAnalyzeJson studentAnalyzeJson = convertToJsonObject(studentAnalyzeEntity);
        studentAnalyzeJson.setSchoolName(Util.isEmpty(schoolInfo) ? "" : schoolInfo.getName());//学生学校。
        studentAnalyzeJson.setClassName(Util.isEmpty(classDto) ? "" : classDto.getName());//班级名称
        studentAnalyzeJson.setSubjectName(Util.isEmpty(subjectDto) ? "" : subjectDto.getName());//科目名称
        studentAnalyzeJson.setWorkName(Util.isEmpty(workDto) ? "" : workDto.getName());//作业名称
        // The class student count is the class analysis's release task number.
        studentAnalyzeJson.setClassStudentNumber(classAnalyzeEntity.getReleaseTaskNumber());//班级学生数量。
        studentAnalyzeJson.setMaxClassGainScore(classAnalyzeEntity.getMaxGainScore());//班级最高成绩
        studentAnalyzeJson.setMinClassGainScore(classAnalyzeEntity.getMinGainScore());//班级最低成绩
        studentAnalyzeJson.setAvgClassGainScore(classAnalyzeEntity.getAvgGainScore());//班级平均分。
        studentAnalyzeJson.setClassScoreDistributeds(BeanTransferUtil.toList(classAnalyzeEntity.getScoreDistributeds(), ScoreDistributed.class));//班级学生分数段分部。
        studentAnalyzeJson.setKnowledgeTree(Util.isEmpty(workBaseAnalyzeEntity) ? Collections.EMPTY_LIST : getFinalKnowledge(workBaseAnalyzeEntity.getEmptyKnowledgeTree(), studentAnalyzeEntity.getKnowledgeAnalyzeList()));


        // The fill order matters. fillQuestionAndSuggestDetail first adds details to the student's
        // own lists, and fillClassIntensiveQuestion then replaces the intensive list with the
        // class list whenever the class has one. Reversing the calls would query details for the
        // class questions twice and let them pass through the third-party knowledge step.
        WrongInfoDto wrongInfoDto = studentAnalyzeJson.getWrongInfoDto();
        fillQuestionAndSuggestDetail(wrongInfoDto, classAnalyzeEntity);
        fillClassIntensiveQuestion(wrongInfoDto, classAnalyzeEntity);
        // The save flags come from the queue form, not from stored analysis, so the same analysis
        // can be rendered with different outputs.
        studentAnalyzeJson.setSavePdf(workAnalyzeQueueAddForm.isSavePdf());
        studentAnalyzeJson.setSaveDoc(workAnalyzeQueueAddForm.isSaveDoc());

        return studentAnalyzeJson;
    }

    /**
     * The generic bean copy handles flat fields. The nested wrong-info object and its three
     * question lists are converted explicitly to their DTO element types. When the entity has no
     * wrong-info object, this step sets none.
     */
    private StudentAnalyzeJson convertToJsonObject(StudentAnalyzeEntity studentAnalyzeEntity) {
        StudentAnalyzeJson studentAnalyzeJson = BeanTransferUtil.toObject(studentAnalyzeEntity, StudentAnalyzeJson.class);
        WrongInfoDtoEntity wrongInfoDtoEntity = studentAnalyzeEntity.getWrongInfoDto();
        if (!Util.isEmpty(wrongInfoDtoEntity)) {
            WrongInfoDto wrongInfoDto = BeanTransferUtil.toObject(wrongInfoDtoEntity, WrongInfoDto.class);
            // Each list is converted only when non-empty, so an empty or null source list leaves
            // the copied DTO's list as the bean copy produced it.
            if (!Util.isEmpty(wrongInfoDtoEntity.getSuggestQuestionList())) {
                wrongInfoDto.setSuggestQuestionList(BeanTransferUtil.toList(wrongInfoDtoEntity.getSuggestQuestionList(), SuggestQuestion.class));
            }
            if (!Util.isEmpty(wrongInfoDtoEntity.getIntensiveQuestionList())) {
                wrongInfoDto.setIntensiveQuestionList(BeanTransferUtil.toList(wrongInfoDtoEntity.getIntensiveQuestionList(), SuggestQuestion.class));
            }
            if (!Util.isEmpty(wrongInfoDtoEntity.getWrongQuestionList())) {
                wrongInfoDto.setWrongQuestionList(BeanTransferUtil.toList(wrongInfoDtoEntity.getWrongQuestionList(), WrongQuestionDto.class));
            }
            studentAnalyzeJson.setWrongInfoDto(wrongInfoDto);
        }
        return studentAnalyzeJson;
    }
    /**
     * 填充 班级重点推荐题 的详细内容。
     *
     * @param wrongInfoDto
     * @param classAnalyzeEntity
     */
    private void fillClassIntensiveQuestion(WrongInfoDto wrongInfoDto, ClassAnalyzeEntity classAnalyzeEntity) {
        if (Util.isEmpty(wrongInfoDto) || Util.isEmpty(classAnalyzeEntity.getIntensiveQuestionList()))
            return;
        List<SuggestQuestion> intensiveQuestionList = BeanTransferUtil.toList(classAnalyzeEntity.getIntensiveQuestionList(), SuggestQuestion.class);
        QuestionCommonDetailDto questionCommonDetailDto = null;
        for (SuggestQuestion suggestQuestion : intensiveQuestionList) {
            // One detail lookup per question, keyed by both id and type.
            questionCommonDetailDto = questionBizService.getQuestionCommonDetailDto(suggestQuestion.getQuestionId(), suggestQuestion.getQuestionType());
            suggestQuestion.setQuestionDetail(StandardQuestionUtil.buildStandardQuestion(questionCommonDetailDto));
        }
        wrongInfoDto.setIntensiveQuestionList(intensiveQuestionList);
    }

    /**
     * Adds full question content to the student's wrong, suggested and intensive questions. Wrong
     * questions also get a title such as "第3题", knowledge names taken from their comma-separated
     * string, and the class scoring rate when the class analysis covers that question.
     */
    private void fillQuestionAndSuggestDetail(WrongInfoDto wrongInfoDto, ClassAnalyzeEntity classAnalyzeEntity) {
        if (Util.isEmpty(wrongInfoDto))
            return;
        QuestionCommonDetailDto questionCommonDetailDto = null;
        if (!Util.isEmpty(wrongInfoDto.getWrongQuestionList())) {
            Map<Long, Double> questionClassScoreRatingMap = null;
            if (!Util.isEmpty(classAnalyzeEntity.getClassQuestionAnswerDtos())) {
                // Flattens every answer group's questions into a question-id to class-scoring-rate
                // map. Collectors.toMap throws IllegalStateException if one question id appears
                // twice across groups, and NullPointerException if a rate is null.
                questionClassScoreRatingMap = classAnalyzeEntity.getClassQuestionAnswerDtos()
                        .stream().flatMap(p -> p.getQuestions().stream())
                        .collect(Collectors.toMap(p -> p.getQuestionId(), p -> p.getClassScoringRate()));
            }
            for (WrongQuestionDto wrongQuestionDto : wrongInfoDto.getWrongQuestionList()) {
                questionCommonDetailDto = questionBizService.getQuestionCommonDetailDto(wrongQuestionDto.getQuestionId(), wrongQuestionDto.getQuestionType());
                wrongQuestionDto.setQuestionDetail(StandardQuestionUtil.buildStandardQuestion(questionCommonDetailDto));
                wrongQuestionDto.setTitle(getWrongQuestionTitle(wrongQuestionDto));
                // A knowledges value "a,b" becomes ["a","b"] with no trimming. The list from
                // Arrays.asList is fixed-size.
                if (!Util.isEmpty(wrongQuestionDto.getKonwledges()))
                    wrongQuestionDto.getQuestionDetail().setKnowledgeNameList(Arrays.asList(wrongQuestionDto.getKonwledges().split(",")));
                // A question absent from the map, or a class with no answer groups, keeps whatever
                // class scoring rate the wrong question already had.
                if (!Util.isEmpty(questionClassScoreRatingMap)&&questionClassScoreRatingMap.containsKey(wrongQuestionDto.getQuestionId())) {
                    wrongQuestionDto.setClassScoringRate(questionClassScoreRatingMap.get(wrongQuestionDto.getQuestionId()));
                }
            }
        }

        if (!Util.isEmpty(wrongInfoDto.getSuggestQuestionList())) {
            for (SuggestQuestion suggestQuestion : wrongInfoDto.getSuggestQuestionList()) {
                log.info("getQuestionId :{}，getQuestionType:{}", suggestQuestion.getQuestionId(), suggestQuestion.getQuestionType());
                questionCommonDetailDto = questionBizService.getQuestionCommonDetailDto(suggestQuestion.getQuestionId(), suggestQuestion.getQuestionType());
                suggestQuestion.setQuestionDetail(StandardQuestionUtil.buildStandardQuestion(questionCommonDetailDto));
                // Runs after the detail is set because it writes into that detail.
                setYoudaoKnowledge(suggestQuestion);
            }
        }
        if (!Util.isEmpty(wrongInfoDto.getIntensiveQuestionList())) {
            for (SuggestQuestion suggestQuestion : wrongInfoDto.getIntensiveQuestionList()) {
                questionCommonDetailDto = questionBizService.getQuestionCommonDetailDto(suggestQuestion.getQuestionId(), suggestQuestion.getQuestionType());
                suggestQuestion.setQuestionDetail(StandardQuestionUtil.buildStandardQuestion(questionCommonDetailDto));
                setYoudaoKnowledge(suggestQuestion);
            }
        }
    }

    /**
     * Overwrites the detail's knowledge names with the names returned for the question id. An
     * empty or null result leaves the names from the standard question detail in place.
     */
    private void setYoudaoKnowledge(SuggestQuestion suggestQuestion) {
        List<ThirdpartyKnowledgeDto> list = questionRelatingService.queryYoudaoKonwledge(suggestQuestion.getQuestionId());
        if (!Util.isEmpty(list))
            suggestQuestion.getQuestionDetail().setKnowledgeNameList(list.stream().map(p -> p.getName()).collect(Collectors.toList()));
    }


    /**
     * An order number of 3 yields "第3题". A null wrong question or an empty order number yields an
     * empty title.
     */
    private String getWrongQuestionTitle(WrongQuestionDto wrongQuestionDto) {
        return !Util.isEmpty(wrongQuestionDto) && !Util.isEmpty(wrongQuestionDto.getOrderQuestionNo()) ? new StringBuilder().append("第").append(wrongQuestionDto.getOrderQuestionNo()).append("题").toString() : "";
    }

    /**
     * 合并学生的得分率到知识点树中。
     *
     * @param emptyWorkKnowledgeTree
     * @param knowledgeAnalyzeList
     * @return
     */
    private List<KnowledgeReportJson> getFinalKnowledge(KnowledgeReportJson emptyWorkKnowledgeTree, List<KAMResult> knowledgeAnalyzeList) {
        List<KnowledgeReportJson> result = new ArrayList<>();
        if (!Util.isEmpty(knowledgeAnalyzeList)) {
            // Keys are knowledge codes and values are mastery levels. Duplicate codes in the
            // student's list make Collectors.toMap throw IllegalStateException, and a null level
            // throws NullPointerException.
            Map<String, String> codeLevelMap = knowledgeAnalyzeList.stream().collect(Collectors.toMap(KAMBaseDto::getCode, KAMResult::getScoringRateLevel));
            // The root itself is not looked up; matching starts at its children.
            fillScoringRateLevel(emptyWorkKnowledgeTree.getChildren(), codeLevelMap);
        }
        result.add(emptyWorkKnowledgeTree);
        return result;
    }

    /**
     * 递归方式 填写知识点掌握级别。
     *
     * @param list
     * @param codeLevelMap
     */
    public void fillScoringRateLevel(List<KnowledgeReportJson> list, Map<String, String> codeLevelMap) {
        if (Util.isEmpty(list))
            return;
        for (KnowledgeReportJson child : list) {
            if (codeLevelMap.containsKey(child.getCode())) {
                child.setScoringRateLevel(codeLevelMap.get(child.getCode()));
            }
            fillScoringRateLevel(child.getChildren(), codeLevelMap);
        }
    }

    private WorkDto getWorkDto(StudentAnalyzeEntity studentAnalyzeEntity) {
        return workBaseService.get(studentAnalyzeEntity.getWorkId());
    }

    /**
     * Matches on work id and transcript id only, and returns the first match or null when nothing
     * is stored.
     */
    private WorkBaseAnalyzeEntity getWorkAnalyzeResult(WorkAnalyzeQueueAddForm workAnalyzeQueueAddForm) {
        log.info("workAnalyzeQueueAddForm:{}", workAnalyzeQueueAddForm);
        WorkBaseAnalyzeEntity condition = new WorkBaseAnalyzeEntity();
        condition.setWorkId(workAnalyzeQueueAddForm.getWorkId());
        condition.setTranscriptId(workAnalyzeQueueAddForm.getTranscriptId());
        List<WorkBaseAnalyzeEntity> entities = workAnalyzeStorageService.findList(condition);
        return Util.isEmpty(entities) ? null : entities.get(0);
    }

    /**
     * Returns the first class analysis stored for this work, transcript and class, or null when
     * there is none.
     */
    private ClassAnalyzeEntity getClassAnalyze(WorkAnalyzeQueueAddForm workAnalyzeQueueAddForm, long classId) {
        ClassAnalyzeEntity condition = createClassAnalyzeParam(workAnalyzeQueueAddForm, classId);
        List<ClassAnalyzeEntity> classAnalyzeEntities = classAnalyzeStorageService.findList(condition);
        return Util.isEmpty(classAnalyzeEntities) ? null : classAnalyzeEntities.get(0);
    }

    /**
     * Queries all student analyses for this work, transcript and class; buildStudentReports treats
     * an empty result as nothing to build.
     */
    private List<StudentAnalyzeEntity> getStudentAnalyzeEntity(WorkAnalyzeQueueAddForm workAnalyzeQueueAddForm, long classId) {
        return studentAnalyzeStorageService.findList(createStudentAnalyzeParam(workAnalyzeQueueAddForm, classId));
    }

    private ClassAnalyzeEntity createClassAnalyzeParam(WorkAnalyzeQueueAddForm workAnalyzeQueueAddForm, long classId) {
        ClassAnalyzeEntity param = new ClassAnalyzeEntity();
        param.setTranscriptId(workAnalyzeQueueAddForm.getTranscriptId());
        param.setWorkId(workAnalyzeQueueAddForm.getWorkId());
        param.setClassId(classId);
        return param;
    }

    private StudentAnalyzeEntity createStudentAnalyzeParam(WorkAnalyzeQueueAddForm workAnalyzeQueueAddForm, long classId) {
        StudentAnalyzeEntity param = new StudentAnalyzeEntity();
        param.setClassId(classId);
        param.setWorkId(workAnalyzeQueueAddForm.getWorkId());
        param.setTranscriptId(workAnalyzeQueueAddForm.getTranscriptId());
        return param;
    }

    /**
     * Student-scoped variant of the query condition: it filters by student instead of class.
     */
    private StudentAnalyzeEntity createStudentAnalyzeParam(StudentKnowledgeForm form) {
        StudentAnalyzeEntity param = new StudentAnalyzeEntity();
        param.setStudentId(form.getStudentId());
        param.setWorkId(form.getWorkId());
        param.setTranscriptId(form.getTranscriptId());
        return param;
    }

    public List<KnowledgeReportJson> listStudentKnowledgeTranscript(StudentKnowledgeForm form) {
        // The form is copied into a queue form so the work-analysis lookup can be reused; that
        // lookup reads only the work id and transcript id from it.
        WorkBaseAnalyzeEntity workBaseAnalyzeEntity = getWorkAnalyzeResult(BeanTransferUtil.toObject(form, WorkAnalyzeQueueAddForm.class));
        List<StudentAnalyzeEntity> studentAnalyzeEntities = studentAnalyzeStorageService.findList(createStudentAnalyzeParam(form));
        if (!Util.isEmpty(workBaseAnalyzeEntity) && !Util.isEmpty(studentAnalyzeEntities)) {
            // Only the first matching student analysis is used.
            return getStudentFinalKnowledgeTree(workBaseAnalyzeEntity, studentAnalyzeEntities.get(0));
        }
        // Collections.EMPTY_LIST is immutable, so callers cannot add to the result when either
        // lookup found nothing.
        return Collections.EMPTY_LIST;
    }
}
