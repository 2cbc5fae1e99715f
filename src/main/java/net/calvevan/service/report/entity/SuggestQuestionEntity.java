package net.calvevan.service.report.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * 知识点问题建议实体类
 *
 */
@Data
public class SuggestQuestionEntity implements Serializable {
    /**
     * 问题名称
     */
    private String title;
    /**
     * 问题所在的原生序号（第几行）
     */
    private int orderQuestionNo;
    /**
     * 问题等级
     */
    private Integer suggestLevel;
    /**
     * 问题id
     */
    private Long questionId;
    /**
     * 问题type
     */
    private Integer questionType;
}
