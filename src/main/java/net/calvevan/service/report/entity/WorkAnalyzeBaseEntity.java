/*
 * Base fields for work analysis records, each mapped by @Field to a snake_case MongoDB document
 * name. They cover term, subject, pack, transcript and work ids, exam time, total score and
 * student count.
 */
package net.calvevan.service.report.entity;

import java.util.Date;

import lombok.Data;
import net.calvevan.mongo.base.service.IDateFieldService;

import org.springframework.data.mongodb.core.mapping.Field;

/**
 * 作业分析支持的基础信息类
 *
 */
@Data
public class WorkAnalyzeBaseEntity implements IDateFieldService {
    /**
     * 学期id
     */
    @Field(value = "term_id")
    private Long termId;
    /**
     * 学科id
     */
    @Field(value = "subject_id")
    private Long subjectId;
    /**
     * 包id
     */
    @Field(value = "pack_id")
    public Long packId;
    /**
     * 成绩单id
     */
    @Field(value = "transcript_id")
    private Long transcriptId;
    /**
     * 作业id
     */
    @Field(value = "work_id")
    private Long workId;
    /**
     * The exam time is stored under exam_time, the field returned by returnDateFieldName.
     */
    @Field(value = "exam_time")
    private Date examTime;

    /**
     * 总分
     */
    @Field(value = "total_score")
    private Double totalScore;
    /**
     * 总学生数目
     */
    @Field(value = "total_student_number")
    private Long totalStudentNumber;


    /**
     * Returns the stored document field name rather than the Java property name examTime.
     */
    @Override
    public String returnDateFieldName() {
        return "exam_time";
    }
}
