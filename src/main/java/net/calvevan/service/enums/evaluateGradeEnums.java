/*
 * Two scoring methods, single reviewer or average score, each an int code with a label.
 */
package net.calvevan.service.enums;

import com.we.core.common.enums.IEnum;

//评估分数方式
public enum evaluateGradeEnums implements IEnum {
    //单人评审
    GradeSingle(1, "单人审批"),
    //平均分
    GradePercent(2, "平均分审批");

    int key;
    String value;

    evaluateGradeEnums(int key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String key() {
        return String.valueOf(key);
    }

    /**
     * Raw int code; key() returns it as text, e.g. "2" for GradePercent.
     */
    public int Mkey() {
        return key;
    }

    @Override
    public String value() {
        return value;
    }


}
