package net.calvevan.dto;

import java.util.List;

import lombok.Data;

/**
 * 作业分析报告任务（入队参数）
 */
@Data
public class WorkAnalyzeQueueAddForm {

    /**
     * 作业id
     */
    private Long workId;

    /**
     * 成绩单id
     */
    private Long transcriptId;

    /**
     * 发布id，空时分析作业的全部发布
     */
    private List<Long> releaseIdList;

    /**
     * 是否保存pdf
     */
    private boolean savePdf;

    /**
     * 是否保存doc
     */
    private boolean saveDoc;
}
