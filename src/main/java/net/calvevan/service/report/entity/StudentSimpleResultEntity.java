/*
 * Serializable data holder, with Lombok-generated accessors, for one student's test number, total
 * score, class and grade ranks, and rank changes.
 */
package net.calvevan.service.report.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 学生成绩简要实体，含班级、年级名次及名次变化
 *
 */
@Data
public class StudentSimpleResultEntity implements Serializable {
    private long studentId;
    private String fullName;
    private String testNumber;
    private Integer classRank;
    private Integer gradeRank;
    private Double totalGainScore;
    /**
     * Boxed types let ranks and their changes be null, unlike the primitive studentId, which
     * defaults to 0.
     */
    private Integer classRankChange;
    private Integer gradeRankChange;
}
