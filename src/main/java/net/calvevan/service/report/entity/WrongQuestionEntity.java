package net.calvevan.service.report.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * @Description 错题信息实体类
 **/
@Data
public class WrongQuestionEntity implements Serializable {

    /**
     * 序号
     **/
    private int orderQuestionNo;

    /**
     * 题目id
     **/
    private Long questionId;

    /**
     * 题目类型
     **/
    private Integer questionType;

    /**
     * 题目分值
     **/
    private Double score;

    /**
     * 得分
     **/
    private Double gainScore;

    /**
     * 班级得分率
     **/
    private Double classScoringRate;

    /**
     * 题目知识点
     **/
    private String konwledges;

    /**
     * 题目错误类型
     **/
    private String errorTypes;

    /**
     * 当前错误类型
     **/
    private String currentErrorType;

}
