/*
 * Maps one student's analysis result to a MongoDB document in the war_student collection, with
 * each Java field stored under the snake_case key named in its @Field annotation. The record
 * combines identity keys, total score, scoring rate and rank figures, and four KAMResult lists
 * that break results down by question type, difficulty, ability and knowledge point. It also holds
 * text summaries of mastered and weak knowledge and a nested wrong-question record. Lombok
 * generates the accessors, and the class holds no logic of its own.
 */
package net.calvevan.service.report.entity;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import net.calvevan.analyze.dto.KAMResult;

import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.Document;
import org.springframework.data.mongodb.core.mapping.Field;

/**
 * With callSuper = false, the generated equals and hashCode compare only the fields declared in
 * this class and ignore everything inherited from WorkAnalyzeBaseEntity, so two objects that
 * differ only in base-class fields compare equal.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Document(collection = "war_student")
@CompoundIndexes({
        // The unique index allows at most one document per transcript_id, student_id and class_id
        // combination; saving a second document with the same three values fails with a
        // duplicate-key error rather than adding a row.
        @CompoundIndex(name = "uq_idx_student", def = "{'transcript_id':-1,'student_id':-1,'class_id':-1}", unique = true),
})
public class StudentAnalyzeEntity extends WorkAnalyzeBaseEntity {

    /**
     * 学生id
     */
    @Field("student_id")
    private Long studentId;

    /**
     * 账号id
     */
    @Field("user_name")
    private String userName;

    /**
     * 学生真实姓名
     */
    @Field("full_name")
    private String fullName;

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
     * 班级学生数量
     */
    @Field("class_student_number")
    private Long classStudentNumber;

    /**
     * 总得分
     */
    @Field("total_gainscore")
    private Double totalGainScore;

    /**
     * 得分率
     */
    @Field("scoring_rate")
    private Double scoringRate;

    /**
     * 错题数量
     */
    @Field("wrong_number")
    private Long wrongNumber;

    /**
     * 班级排名
     */
    @Field("class_rank")
    private Integer classRank;

    /**
     * 学校排名
     */
    @Field("grade_rank")
    private Integer gradeRank;

    /**
     * 班级位置Y/N
     */
    @Field("class_position")
    private String classPosition;

    /**
     * 学校位置Y/N
     */
    @Field("grade_position")
    private String gradePosition;

    /**
     * 备注
     */
    @Field("remark")
    private String remark;

    /**
     * 第几次考试
     */
    @Field("test_number")
    private String testNumber;

    /**
     * 试卷题型统计列表
     */
    @Field("type_analyze_list")
    private List<KAMResult> typeAnalyzeList;
    /**
     * 难易程度统计列表
     */
    @Field("diff_analyze_list")
    private List<KAMResult> diffAnalyzeList;
    /**
     * 认知能力统计列表
     */
    @Field("ability_analyze_list")
    private List<KAMResult> abilityAnalyzeList;
    /**
     * 知识点统计列表
     */
    @Field("knowledge_analyze_list")
    private List<KAMResult> knowledgeAnalyzeList;
    /**
     * 掌握的知识点描述
     */
    @Field("master_knowledge_desc")
    private String masterKnowledgeDesc;
    /**
     * 薄弱的知识点描述
     */
    @Field("wrong_knowledge_desc")
    private String wrongKnowledgeDesc;

    /**
     * 错题信息
     */
    @Field("wrong_info_dto")
    private WrongInfoDtoEntity wrongInfoDto;

}
