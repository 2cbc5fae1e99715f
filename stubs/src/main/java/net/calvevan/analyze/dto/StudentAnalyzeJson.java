// Stand-in for the content of a student's report (net.calvevan.analyze): the student's result with the names and class figures.
package net.calvevan.analyze.dto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class StudentAnalyzeJson extends StudentAnalyzeDto {

    private String schoolName;

    private String className;

    private String subjectName;

    private String workName;

    private Double maxClassGainScore;

    private Double minClassGainScore;

    private Double avgClassGainScore;

    private List<ScoreDistributed> classScoreDistributeds;

    private List<KnowledgeReportJson> knowledgeTree;

    private boolean savePdf;

    private boolean saveDoc;

    private String notifyUrl;

    private String knowledgeImgUrl;
}
