/*
 * Two grading modes, plain grading or recommendation grading, each an int code with a label.
 */
package net.calvevan.service.enums;

import com.we.core.common.enums.IEnum;

//模式 打分 还是推优打分
public enum GradeModeEnums implements IEnum {
    Grade(1, "打分"),
    EvaluateGrade(2, "推优打分");

    int key;
    String value;

    GradeModeEnums(int key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String key() {
        return String.valueOf(key);
    }

    /**
     * Raw int code; key() returns it as text, e.g. "1" for Grade.
     */
    public int Mkey() {
        return key;
    }

    @Override
    public String value() {
        return value;
    }


}
