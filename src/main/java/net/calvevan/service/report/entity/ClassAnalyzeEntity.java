/*
 * Maps one class's results for one analyzed work to a document in the war_class collection,
 * extending WorkAnalyzeBaseEntity. It holds score extremes and average, the score distribution,
 * students flagged for large change, proportion lists by type, cognitive difficulty and ability,
 * knowledge-point scoring rates, per-question class results and questions suggested for
 * explanation. Lombok generates accessors, and equality and hashing compare only the fields
 * declared here, ignoring the base class.
 */
package net.calvevan.service.report.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import net.calvevan.analyze.dto.ClassQuestionDto;
import net.calvevan.analyze.dto.KAMResult;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

@Document(collection = "war_class")
@Data
@CompoundIndexes({
    // Unique over work_id and class_id together, so each class has at most one document per work.
    // Once the index exists, saving a second document with the same pair fails with a
    // duplicate-key error.
    @CompoundIndex(name = "uq_idx_class", def = "{'work_id':-1,'class_id':-1}", unique = true)
})
@EqualsAndHashCode(callSuper = false)
@ToString
public class ClassAnalyzeEntity extends WorkAnalyzeBaseEntity {

    /**
     * 班级id
     */
    @Field("class_id")
    private Long classId;

    /**
     * 发布id
     */
    @Field("release_id")
    private Long releaseId;

    /**
     * 班级名称
     */
    @Field("class_name")
    private String className;

    /**
     * 发布班级下的任务数
     */
    @Field("release_task_number")
    private Long releaseTaskNumber;

    /**
     * 最高得分
     */
    @Field("max_gain_score")
    private Double maxGainScore;

    /**
     * 最低得分
     */
    @Field("min_gain_score")
    private Double minGainScore;

    /**
     * 平均得分
     */
    @Field("avg_gain_score")
    private Double avgGainScore;

    /**
     * 任务分数分布
     */
    @Field("score_distributeds")
    private List<ScoreDistributedEntity> scoreDistributeds;

    /**
     * 变化较大的学生
     */
    @Field("big_change_list")
    private List<StudentSimpleResultEntity> bigChangeList;

    /**
     * 各类型占比
     */
    @Field("type_analyze_list")
    private List<KAMResult> typeAnalyzeList;

    /**
     * 各认知难度占比
     */
    @Field("diff_analyze_list")
    private List<KAMResult> diffAnalyzeList;

    /**
     * 各能力要求占比
     */
    @Field("ability_analyze_list")
    private List<KAMResult> abilityAnalyzeList;

    /**
     * 知识点考察情况得分率
     */
    @Field("knowledge_analyze_list")
    private List<KAMResult> knowledgeAnalyzeList;

    /**
     * 班级题得分率等信息
     */
    @Field("class_question_answerdtos")
    private List<ClassQuestionDto> classQuestionAnswerDtos;

    /**
     * 需要讲解题目
     */
    @Field("intensive_question_list")
    List<SuggestQuestionEntity> intensiveQuestionList;


}
