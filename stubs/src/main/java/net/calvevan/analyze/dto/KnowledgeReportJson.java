// Stand-in for the analysis engine's knowledge tree node of a report (net.calvevan.analyze).
package net.calvevan.analyze.dto;

import java.util.List;

import lombok.Data;

@Data
public class KnowledgeReportJson {

    private String code;

    private String name;

    private String scoringRateLevel;

    private List<KnowledgeReportJson> children;
}
