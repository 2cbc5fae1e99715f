/*
 * Holds one category's aggregated result as an embedded, serializable value with no collection of
 * its own: its code and name, question count and total score, the questions it covers, gained and
 * average scores, wrong count, scoring rate with its level, and improvement advice.
 */
package net.calvevan.service.report.entity;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import net.tfedu.work.dto.question.QuestionUnionPrimaryKey;

import org.springframework.data.mongodb.core.mapping.Field;

@Data
public class KAMResultEntity implements Serializable {

    @Field("code")
    private String code;

    @Field("name")
    private String name;

    @Field("question_number")
    private Integer questionNumber;

    @Field("total_score")
    private Double totalScore;

    /**
     * 指定题目
     */
    @Field("question_list")
    private List<QuestionUnionPrimaryKey> questionList;

    /**
     * The stored key mixes snake and camel case, and it must match existing documents exactly.
     */
    @Field("order_questionNo")
    private List<Integer> orderQuestionNo;
    /**
     * 实际得到的分数
     */
    @Field("gain_score")
    private Double gainScore;

    /**
     * 平均得分
     */
    @Field("avg_gain_score")
    private Double avgGainScore;
    /**
     * 错误题数
     */
    @Field("wrongs")
    private Integer wrongs;

    /**
     * 得分率
     */
    @Field("scoring_rate")
    private Double scoringRate;

    /**
     * 得分率级别
     */
    @Field("scoring_rate_level")
    private String scoringRateLevel;

    /**
     * 提升建议
     */
    @Field("improve_advice")
    private String improveAdvice;
}
