/*
 * Declares a single no-argument batch job that computes score progress.
 */
package net.calvevan.service;

public interface IStatisticsScore {

    /**
     * 系统批量自动计算分数进度
     */
    void statisticsScore();
}
