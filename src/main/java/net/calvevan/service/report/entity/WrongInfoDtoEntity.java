package net.calvevan.service.report.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 错题dto实体类
 **/
@Data
public class WrongInfoDtoEntity implements Serializable {

    /**
     * 总分
     */
    private Double totalScore;

    /**
     * 总减分
     */
    private Double totalLosingScore;

    /**
     * 错题详细信息
     */
    List<WrongQuestionEntity> wrongQuestionList;

    /**
     * 建议题
     */
    List<SuggestQuestionEntity> suggestQuestionList;

    /**
     * 建议对错题进行强化练习
     */
    List<SuggestQuestionEntity> intensiveQuestionList;
}
