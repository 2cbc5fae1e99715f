// Stand-in for the analysis engine's base fields of every result (net.calvevan.analyze), as WorkAnalyzeBaseEntity stores them.
package net.calvevan.analyze.dto;

import lombok.Data;

@Data
public class WorkAnalyzeBaseDto {

    private Long termId;

    private Long subjectId;

    private Long transcriptId;

    private Long workId;

    private Double totalScore;

    private Long totalStudentNumber;
}
