// Stand-in for the label kinds of questions (com.we.base).
package com.we.base.common.enums.question;

public enum LabelTypeEnum {

    DIFF("DIFF");

    private final String key;

    LabelTypeEnum(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }
}
