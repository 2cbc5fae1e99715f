/*
 * Holds one score band: its lower and upper score bounds, how many were counted inside it, and a
 * free-text note.
 */
package net.calvevan.service.report.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class ScoreDistributedEntity implements Serializable {

    /**
     * 分数最小值
     */
    private double minScore;
    /**
     * 分数最大值
     */
    private double maxScore;
    /**
     * 区间人数统计
     */
    private long countNumber;
    /**
     * 额外描述
     */
    private String desc;

}
