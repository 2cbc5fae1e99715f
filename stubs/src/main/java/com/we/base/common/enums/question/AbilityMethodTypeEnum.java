// Stand-in for the ability kinds of questions (com.we.base).
package com.we.base.common.enums.question;

public enum AbilityMethodTypeEnum {

    STUDY_ABILITY("1");

    private final String key;

    AbilityMethodTypeEnum(String key) {
        this.key = key;
    }

    public int intKey() {
        return Integer.parseInt(key);
    }
}
