/*
 * Serializable pair of question id and type; primitives read as zero when a key is absent.
 */
package net.calvevan.service.report.entity;

import java.io.Serializable;

import lombok.Data;

import org.springframework.data.mongodb.core.mapping.Field;

@Data
public class QuestionUnionEntity implements Serializable {

    @Field("question_id")
    private long questionId;

    @Field("question_type")
    private int questionType;


}
