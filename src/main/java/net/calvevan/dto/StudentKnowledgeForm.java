/*
 * Carries the student, work and transcript ids that select one knowledge-point transcript.
 */
package net.calvevan.dto;

import lombok.Data;

/**
 * 学生知识点成绩单查询参数
 */
@Data
public class StudentKnowledgeForm {

    private Long studentId;

    private Long workId;

    private Long transcriptId;
}
