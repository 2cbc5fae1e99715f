// Stand-in for the analysis engine's interface (net.calvevan.analyze): each step computes one part of a work's analysis and stores it.
package net.calvevan.analyze.service;

import com.we.base.classes.dto.ClassDto;
import com.we.base.release.dto.ReleaseTaskDto;

import java.util.List;
import java.util.Map;

import net.calvevan.analyze.dto.KAMBaseDto;
import net.calvevan.analyze.dto.KnowledgeReportJson;
import net.calvevan.analyze.dto.WorkAnalyzeBaseDto;
import net.calvevan.analyze.dto.WorkAnalyzeDto;
import net.calvevan.dto.WorkAnalyzeQueueAddForm;
import net.tfedu.business.matching.dto.AnswerDto;
import net.tfedu.business.matching.dto.ExerciseDto;
import net.tfedu.business.matching.dto.QuestionRelateDto;
import net.tfedu.work.dto.QuestionCommonDetailDto;
import net.tfedu.work.dto.WorkDto;
import net.tfedu.work.dto.question.QuestionUnionPrimaryKey;
import net.tfedu.work.dto.question.SuggestQuestion;
import net.tfedu.wrong.dto.WrongBookDto;
import net.tfedu.zhl.cloud.resource.dto.TreeNodeDto;

public interface IWorkAnalyzeService {

    WorkAnalyzeDto analyzeWork(WorkAnalyzeQueueAddForm form, WorkDto workDto, ExerciseDto exerciseDto, Map<Long, ClassDto> releaseClassMap,
                               List<ReleaseTaskDto> releaseTaskDtoList, List<QuestionRelateDto> questionRelateDtos, KnowledgeReportJson knowledgeTree);

    void analyzeScore(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<ReleaseTaskDto> releaseTaskDtoList, List<AnswerDto> answerDtos);

    void analyzeQuestionType(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<ReleaseTaskDto> releaseTaskDtoList,
                             List<AnswerDto> answerDtos, List<KAMBaseDto> typeList);

    void analyzeDiff(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<ReleaseTaskDto> releaseTaskDtoList,
                     List<AnswerDto> answerDtos, List<KAMBaseDto> diffList);

    void analyzeAbility(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<ReleaseTaskDto> releaseTaskDtoList,
                        List<AnswerDto> answerDtos, List<KAMBaseDto> abilityList);

    void analyzeKnowledge(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<ReleaseTaskDto> releaseTaskDtoList,
                          List<AnswerDto> answerDtos, List<KAMBaseDto> knowledgeList, List<TreeNodeDto> knowledgeTree);

    void analyzeWrongs(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<ReleaseTaskDto> releaseTaskDtoList,
                       List<QuestionRelateDto> questionRelateDtos, List<AnswerDto> answerDtos, Map<QuestionUnionPrimaryKey, String> questionKnowledgesMap,
                       List<WrongBookDto> wrongBookDtos, Map<QuestionUnionPrimaryKey, List<SuggestQuestion>> questionMoreSuggestMap);

    void analyzeGradeAnswerStatis(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<QuestionCommonDetailDto> questionSimpleList,
                                  List<AnswerDto> answerDtos, List<QuestionRelateDto> questionRelateDtos, Map<QuestionUnionPrimaryKey, String> questionKnowledgesMap,
                                  Map<QuestionUnionPrimaryKey, String> questionKnowledgesCodesMap, Map<QuestionUnionPrimaryKey, String> questionDiffMap);
}
