// Stand-in for the analysis engine's work result (net.calvevan.analyze), as WorkBaseAnalyzeEntity stores it.
package net.calvevan.analyze.dto;

import com.we.core.db.util.BeanTransferUtil;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class WorkAnalyzeDto extends WorkAnalyzeBaseDto {

    private String workName;

    private Long questionNumber;

    private Long releaseClassNumber;

    private List<KAMResult> typeAnalyzeList;

    private List<KAMResult> diffAnalyzeList;

    private List<KAMResult> abilityAnalyzeList;

    private List<KAMResult> knowledgeAnalyzeList;

    private KnowledgeReportJson emptyKnowledgeTree;

    /**
     * A new object holding only the base fields, which each analysis step starts from.
     */
    public WorkAnalyzeBaseDto cloneBaseDto() {
        return BeanTransferUtil.toObject(this, WorkAnalyzeBaseDto.class);
    }
}
