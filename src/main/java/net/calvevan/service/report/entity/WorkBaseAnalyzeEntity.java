/*
 * Stores one analysis record for a piece of work as a MongoDB document in the war_work collection,
 * with Lombok generating the accessors, equals and hashCode. It holds summary counts, grade
 * values, the score distribution, the top and bottom 20% student lists, per-category analysis
 * results and a knowledge tree. The three grade fields are primitive longs, so they read as 0
 * rather than null when never set.
 */
package net.calvevan.service.report.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import net.calvevan.analyze.dto.KAMResult;
import net.calvevan.analyze.dto.KnowledgeReportJson;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * The unique compound index rejects a second document with the same work_id, pack_id and
 * transcript_id combination, once MongoDB has built it. Because callSuper is false, equals and
 * hashCode compare only the fields declared here and ignore any state inherited from
 * WorkAnalyzeBaseEntity.
 */
@Document(collection = "war_work")
@CompoundIndexes({@CompoundIndex(name = "uq_idx_work", unique = true, def = "{'work_id':1,'pack_id':1,'transcript_id':1}")})
@Data
@EqualsAndHashCode(callSuper = false)
public class WorkBaseAnalyzeEntity extends WorkAnalyzeBaseEntity implements Serializable {

    /**
     * 作业名称
     */
    @Field("work_name")
    private String workName;

    /**
     * 该份试卷的题目总数
     */
    @Field("question_number")
    private Long questionNumber;

    /**
     * 发布班级数
     */
    @Field("release_class_number")
    private Long releaseClassNumber;

    /**
     * 年级id
     */
    @Field("grade_id")
    public long gradeId;

    /**
     * 数值年级
     */
    @Field("grade_year")
    public long gradeYear;

    /**
     * 年级
     */
    @Field("grade_year_str")
    public String gradeYearStr;

    /**
     * 该学科在多个班级的总体分数分布
     */
    @Field("score_distributeds")
    private List<ScoreDistributedEntity> scoreDistributeds;

    /**
     * 前20%的学生列表信息
     */
    @Field("front_20_percent_students")
    private List<StudentSimpleResultEntity> front20PercentStudents;

    /**
     * 后20%的学生列表信息
     */
    @Field("back_20_percent_students")
    private List<StudentSimpleResultEntity> back20PercentStudents;

    /**
     * 习题题型分析
     */
    @Field("type_analyze_list")
    private List<KAMResult> typeAnalyzeList;
    /**
     * 习题难度分析
     */
    @Field("diff_analyze_list")
    private List<KAMResult> diffAnalyzeList;
    /**
     * 习题能力分析
     */
    @Field("ability_analyze_list")
    private List<KAMResult> abilityAnalyzeList;
    /**
     * 习题知识点分析
     */
    @Field("knowledge_analyze_list")
    private List<KAMResult> knowledgeAnalyzeList;
    /**
     * 为零的知识树
     */
    @Field("empty_knowledge_tree")
    private KnowledgeReportJson emptyKnowledgeTree;
}
