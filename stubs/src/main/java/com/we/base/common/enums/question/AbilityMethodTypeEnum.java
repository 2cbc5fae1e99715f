// Stand-in for the ability kinds of questions (com.we.base).
package com.we.base.common.enums.question;

import com.we.core.common.enums.IEnum;

public enum AbilityMethodTypeEnum implements IEnum {

    STUDY_ABILITY("1", "学习能力");

    private final String key;

    private final String value;

    AbilityMethodTypeEnum(String key, String value) {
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

    public int intKey() {
        return Integer.parseInt(key);
    }
}
