// Stand-in for the label kinds of questions (com.we.base).
package com.we.base.common.enums.question;

import com.we.core.common.enums.IEnum;

public enum LabelTypeEnum implements IEnum {

    DIFF("DIFF", "难易度");

    private final String key;

    private final String value;

    LabelTypeEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String key() {
        return key;
    }

    @Override
    public String value() {
        return value;
    }
}
