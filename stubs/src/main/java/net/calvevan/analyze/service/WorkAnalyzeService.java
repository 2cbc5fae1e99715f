// Stand-in for the analysis engine (net.calvevan.analyze): computes each part of a work's analysis from the answers it is
// given and stores it through the project's IWorkAnalyzeStorageBizService; every step upserts only the fields it computes.
package net.calvevan.analyze.service;

import com.we.base.classes.dto.ClassDto;
import com.we.base.release.dto.ReleaseTaskDto;
import com.we.core.db.util.BeanTransferUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.DoubleSummaryStatistics;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.calvevan.analyze.dto.ClassAnalyzeDto;
import net.calvevan.analyze.dto.ClassQuestionDto;
import net.calvevan.analyze.dto.KAMBaseDto;
import net.calvevan.analyze.dto.KAMResult;
import net.calvevan.analyze.dto.KnowledgeReportJson;
import net.calvevan.analyze.dto.QuestionRateDto;
import net.calvevan.analyze.dto.ScoreDistributed;
import net.calvevan.analyze.dto.StudentAnalyzeDto;
import net.calvevan.analyze.dto.WorkAnalyzeBaseDto;
import net.calvevan.analyze.dto.WorkAnalyzeDto;
import net.calvevan.analyze.dto.WrongInfoDto;
import net.calvevan.analyze.dto.WrongQuestionDto;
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

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkAnalyzeService implements IWorkAnalyzeService {

    private static final int BANDS = 5;

    private static final int INTENSIVE_NUMBER = 3;

    @Autowired
    IWorkAnalyzeStorageBizService workAnalyzeStorageBizService;

    @Override
    public WorkAnalyzeDto analyzeWork(WorkAnalyzeQueueAddForm form, WorkDto workDto, ExerciseDto exerciseDto, Map<Long, ClassDto> releaseClassMap,
                                      List<ReleaseTaskDto> releaseTaskDtoList, List<QuestionRelateDto> questionRelateDtos, KnowledgeReportJson knowledgeTree) {
        List<QuestionRelateDto> smallQuestions = smallQuestions(questionRelateDtos);
        WorkAnalyzeDto dto = new WorkAnalyzeDto();
        dto.setWorkId(form.getWorkId());
        dto.setTranscriptId(form.getTranscriptId());
        dto.setTermId(exerciseDto.getTermId());
        dto.setSubjectId(exerciseDto.getSubjectId());
        dto.setWorkName(workDto.getName());
        dto.setTotalScore(smallQuestions.stream().mapToDouble(QuestionRelateDto::getScore).sum());
        dto.setQuestionNumber((long) smallQuestions.size());
        dto.setReleaseClassNumber((long) releaseClassMap.size());
        dto.setTotalStudentNumber((long) releaseTaskDtoList.size());
        dto.setEmptyKnowledgeTree(knowledgeTree);
        workAnalyzeStorageBizService.upsertWorkBaseAnalyzeDto(dto);
        return dto;
    }

    /**
     * Each student's total gain, scoring rate and rank in the class (1 + those who gained more); each class's task count,
     * highest, lowest and average gain and how many gained within each fifth of the total score.
     */
    @Override
    public void analyzeScore(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<ReleaseTaskDto> releaseTaskDtoList, List<AnswerDto> answerDtos) {
        Map<Long, Double> gains = releaseTaskDtoList.stream().collect(Collectors.toMap(ReleaseTaskDto::getId,
                p -> gain(taskAnswers(p, answerDtos), null)));
        List<StudentAnalyzeDto> students = new ArrayList<>();
        List<ClassAnalyzeDto> classes = new ArrayList<>();
        releaseClassMap.forEach((releaseId, classDto) -> {
            List<ReleaseTaskDto> tasks = releaseTasks(releaseId, releaseTaskDtoList);
            List<Double> classGains = tasks.stream().map(p -> gains.get(p.getId())).collect(Collectors.toList());
            for (ReleaseTaskDto task : tasks) {
                double gain = gains.get(task.getId());
                StudentAnalyzeDto student = student(base, task, classDto);
                student.setClassStudentNumber((long) tasks.size());
                student.setTotalGainScore(gain);
                student.setScoringRate(rate(gain, base.getTotalScore()));
                student.setClassRank(1 + (int) classGains.stream().filter(p -> p > gain).count());
                students.add(student);
            }
            DoubleSummaryStatistics statistics = classGains.stream().mapToDouble(p -> p).summaryStatistics();
            ClassAnalyzeDto clazz = clazz(base, releaseId, classDto);
            clazz.setReleaseTaskNumber(statistics.getCount());
            clazz.setMaxGainScore(tasks.isEmpty() ? 0 : statistics.getMax());
            clazz.setMinGainScore(tasks.isEmpty() ? 0 : statistics.getMin());
            clazz.setAvgGainScore(statistics.getAverage());
            List<ScoreDistributed> bands = new ArrayList<>();
            for (int i = 0; i < BANDS; i++) {
                ScoreDistributed band = new ScoreDistributed();
                band.setMinScore(base.getTotalScore() * i / BANDS);
                band.setMaxScore(base.getTotalScore() * (i + 1) / BANDS);
                boolean last = i == BANDS - 1;
                band.setCountNumber(classGains.stream().filter(p -> p >= band.getMinScore() && (p < band.getMaxScore() || last)).count());
                bands.add(band);
            }
            clazz.setScoreDistributeds(bands);
            classes.add(clazz);
        });
        store(students, classes);
    }

    @Override
    public void analyzeQuestionType(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<ReleaseTaskDto> releaseTaskDtoList,
                                    List<AnswerDto> answerDtos, List<KAMBaseDto> typeList) {
        analyzeKAM(base, releaseClassMap, releaseTaskDtoList, answerDtos, typeList, "typeAnalyzeList");
    }

    @Override
    public void analyzeDiff(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<ReleaseTaskDto> releaseTaskDtoList,
                            List<AnswerDto> answerDtos, List<KAMBaseDto> diffList) {
        analyzeKAM(base, releaseClassMap, releaseTaskDtoList, answerDtos, diffList, "diffAnalyzeList");
    }

    @Override
    public void analyzeAbility(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<ReleaseTaskDto> releaseTaskDtoList,
                               List<AnswerDto> answerDtos, List<KAMBaseDto> abilityList) {
        analyzeKAM(base, releaseClassMap, releaseTaskDtoList, answerDtos, abilityList, "abilityAnalyzeList");
    }

    @Override
    public void analyzeKnowledge(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<ReleaseTaskDto> releaseTaskDtoList,
                                 List<AnswerDto> answerDtos, List<KAMBaseDto> knowledgeList, List<TreeNodeDto> knowledgeTree) {
        analyzeKAM(base, releaseClassMap, releaseTaskDtoList, answerDtos, knowledgeList, "knowledgeAnalyzeList");
    }

    /**
     * A student's wrong questions are the small questions they gained less than the score of; the suggestions are those
     * the map holds for them. A class's questions to explain are the lowest class scoring rates below 1.
     */
    @Override
    public void analyzeWrongs(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<ReleaseTaskDto> releaseTaskDtoList,
                              List<QuestionRelateDto> questionRelateDtos, List<AnswerDto> answerDtos, Map<QuestionUnionPrimaryKey, String> questionKnowledgesMap,
                              List<WrongBookDto> wrongBookDtos, Map<QuestionUnionPrimaryKey, List<SuggestQuestion>> questionMoreSuggestMap) {
        List<QuestionRelateDto> smallQuestions = smallQuestions(questionRelateDtos);
        List<StudentAnalyzeDto> students = new ArrayList<>();
        List<ClassAnalyzeDto> classes = new ArrayList<>();
        releaseClassMap.forEach((releaseId, classDto) -> {
            Map<QuestionRelateDto, Double> classRates = classRates(releaseId, smallQuestions, answerDtos);
            for (ReleaseTaskDto task : releaseTasks(releaseId, releaseTaskDtoList)) {
                List<AnswerDto> answers = taskAnswers(task, answerDtos);
                List<WrongQuestionDto> wrongs = new ArrayList<>();
                for (QuestionRelateDto question : smallQuestions) {
                    double gain = gain(answers, Collections.singletonList(key(question)));
                    if (gain < question.getScore()) {
                        WrongQuestionDto wrong = BeanTransferUtil.toObject(question, WrongQuestionDto.class);
                        wrong.setGainScore(gain);
                        wrong.setClassScoringRate(classRates.get(question));
                        wrong.setKonwledges(questionKnowledgesMap.get(key(question)));
                        wrongs.add(wrong);
                    }
                }
                WrongInfoDto wrongInfoDto = new WrongInfoDto();
                wrongInfoDto.setTotalScore(base.getTotalScore());
                wrongInfoDto.setTotalLosingScore(wrongs.stream().mapToDouble(p -> p.getScore() - p.getGainScore()).sum());
                wrongInfoDto.setWrongQuestionList(wrongs);
                wrongInfoDto.setSuggestQuestionList(wrongs.stream()
                        .flatMap(p -> questionMoreSuggestMap.getOrDefault(new QuestionUnionPrimaryKey(p.getQuestionId(), p.getQuestionType()),
                                Collections.emptyList()).stream())
                        .distinct().collect(Collectors.toList()));
                StudentAnalyzeDto student = student(base, task, classDto);
                student.setWrongNumber((long) wrongs.size());
                student.setWrongInfoDto(wrongInfoDto);
                students.add(student);
            }
            ClassAnalyzeDto clazz = clazz(base, releaseId, classDto);
            clazz.setIntensiveQuestionList(smallQuestions.stream().filter(p -> classRates.get(p) < 1)
                    .sorted(Comparator.comparing(classRates::get)).limit(INTENSIVE_NUMBER)
                    .map(p -> BeanTransferUtil.toObject(p, SuggestQuestion.class)).collect(Collectors.toList()));
            classes.add(clazz);
        });
        store(students, classes);
    }

    @Override
    public void analyzeGradeAnswerStatis(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<QuestionCommonDetailDto> questionSimpleList,
                                         List<AnswerDto> answerDtos, List<QuestionRelateDto> questionRelateDtos, Map<QuestionUnionPrimaryKey, String> questionKnowledgesMap,
                                         Map<QuestionUnionPrimaryKey, String> questionKnowledgesCodesMap, Map<QuestionUnionPrimaryKey, String> questionDiffMap) {
        List<QuestionRelateDto> smallQuestions = smallQuestions(questionRelateDtos);
        List<ClassAnalyzeDto> classes = new ArrayList<>();
        releaseClassMap.forEach((releaseId, classDto) -> {
            Map<QuestionRelateDto, Double> classRates = classRates(releaseId, smallQuestions, answerDtos);
            ClassQuestionDto classQuestionDto = new ClassQuestionDto();
            classQuestionDto.setClassId(classDto.getId());
            classQuestionDto.setQuestions(smallQuestions.stream().map(p -> {
                QuestionRateDto questionRateDto = BeanTransferUtil.toObject(p, QuestionRateDto.class);
                questionRateDto.setClassScoringRate(classRates.get(p));
                return questionRateDto;
            }).collect(Collectors.toList()));
            ClassAnalyzeDto clazz = clazz(base, releaseId, classDto);
            clazz.setClassQuestionAnswerDtos(Collections.singletonList(classQuestionDto));
            classes.add(clazz);
        });
        workAnalyzeStorageBizService.upsertClassAnalyzeDto(classes);
    }

    /**
     * The one computation of the question type, difficulty, ability and knowledge steps: for each entry, the gain over
     * its questions (a class's and the work's: the average over their students) and the scoring rate against the
     * entry's total score, stored in the list named.
     */
    private void analyzeKAM(WorkAnalyzeBaseDto base, Map<Long, ClassDto> releaseClassMap, List<ReleaseTaskDto> releaseTaskDtoList,
                            List<AnswerDto> answerDtos, List<KAMBaseDto> entries, String listName) {
        List<StudentAnalyzeDto> students = new ArrayList<>();
        List<ClassAnalyzeDto> classes = new ArrayList<>();
        List<List<AnswerDto>> allAnswers = new ArrayList<>();
        releaseClassMap.forEach((releaseId, classDto) -> {
            List<List<AnswerDto>> classAnswers = new ArrayList<>();
            for (ReleaseTaskDto task : releaseTasks(releaseId, releaseTaskDtoList)) {
                List<AnswerDto> answers = taskAnswers(task, answerDtos);
                students.add(with(student(base, task, classDto), listName, kamResults(entries, Collections.singletonList(answers))));
                classAnswers.add(answers);
            }
            classes.add(with(clazz(base, releaseId, classDto), listName, kamResults(entries, classAnswers)));
            allAnswers.addAll(classAnswers);
        });
        workAnalyzeStorageBizService.upsertWorkBaseAnalyzeDto(with(BeanTransferUtil.toObject(base, WorkAnalyzeDto.class), listName,
                kamResults(entries, allAnswers)));
        store(students, classes);
    }

    private List<KAMResult> kamResults(List<KAMBaseDto> entries, List<List<AnswerDto>> answersOfStudents) {
        return entries.stream().map(entry -> {
            KAMResult result = BeanTransferUtil.toObject(entry, KAMResult.class);
            result.setGainScore(answersOfStudents.stream().mapToDouble(p -> gain(p, entry.getQuestionList())).average().orElse(0));
            result.setScoringRate(rate(result.getGainScore(), entry.getTotalScore()));
            result.setScoringRateLevel(result.getScoringRate() >= 0.85 ? "A" : result.getScoringRate() >= 0.6 ? "B" : "C");
            return result;
        }).collect(Collectors.toList());
    }

    /**
     * A class's scoring rate of each question: what its answers in the release gained against the score of each.
     */
    private Map<QuestionRelateDto, Double> classRates(long releaseId, List<QuestionRelateDto> smallQuestions, List<AnswerDto> answerDtos) {
        Map<QuestionRelateDto, Double> target = new HashMap<>();
        for (QuestionRelateDto question : smallQuestions) {
            List<AnswerDto> answers = answerDtos.stream()
                    .filter(p -> p.getReleaseId() == releaseId && key(question).equals(new QuestionUnionPrimaryKey(p.getQuestionId(), p.getQuestionType())))
                    .collect(Collectors.toList());
            target.put(question, rate(gain(answers, null), question.getScore() * answers.size()));
        }
        return target;
    }

    /**
     * The gain of the answers to the given questions (all answers when null).
     */
    private double gain(List<AnswerDto> answers, Collection<QuestionUnionPrimaryKey> questions) {
        return answers.stream().filter(p -> questions == null || questions.contains(new QuestionUnionPrimaryKey(p.getQuestionId(), p.getQuestionType())))
                .mapToDouble(AnswerDto::getGainScore).sum();
    }

    private double rate(double gain, Double total) {
        return total == null || total == 0 ? 0 : gain / total;
    }

    private List<QuestionRelateDto> smallQuestions(List<QuestionRelateDto> questionRelateDtos) {
        return questionRelateDtos.stream().filter(p -> p.getOrderQuestionNo() > 0).collect(Collectors.toList());
    }

    private List<ReleaseTaskDto> releaseTasks(long releaseId, List<ReleaseTaskDto> releaseTaskDtoList) {
        return releaseTaskDtoList.stream().filter(p -> p.getReleaseId() == releaseId).collect(Collectors.toList());
    }

    private List<AnswerDto> taskAnswers(ReleaseTaskDto task, List<AnswerDto> answerDtos) {
        return answerDtos.stream().filter(p -> p.getReleaseTaskId() == task.getId()).collect(Collectors.toList());
    }

    private QuestionUnionPrimaryKey key(QuestionRelateDto question) {
        return new QuestionUnionPrimaryKey(question.getQuestionId(), question.getQuestionType());
    }

    private StudentAnalyzeDto student(WorkAnalyzeBaseDto base, ReleaseTaskDto task, ClassDto classDto) {
        StudentAnalyzeDto student = BeanTransferUtil.toObject(base, StudentAnalyzeDto.class);
        student.setStudentId(task.getStudentId());
        student.setClassId(classDto.getId());
        student.setReleaseId(task.getReleaseId());
        return student;
    }

    private ClassAnalyzeDto clazz(WorkAnalyzeBaseDto base, long releaseId, ClassDto classDto) {
        ClassAnalyzeDto clazz = BeanTransferUtil.toObject(base, ClassAnalyzeDto.class);
        clazz.setClassId(classDto.getId());
        clazz.setReleaseId(releaseId);
        clazz.setClassName(classDto.getName());
        return clazz;
    }

    private <T> T with(T dto, String property, Object value) {
        new BeanWrapperImpl(dto).setPropertyValue(property, value);
        return dto;
    }

    private void store(List<StudentAnalyzeDto> students, List<ClassAnalyzeDto> classes) {
        workAnalyzeStorageBizService.upsertStudentAnalyzeDto(students);
        workAnalyzeStorageBizService.upsertClassAnalyzeDto(classes);
    }
}
