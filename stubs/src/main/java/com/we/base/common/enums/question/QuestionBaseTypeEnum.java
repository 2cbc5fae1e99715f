// Stand-in for the base types of questions (com.we.base).
package com.we.base.common.enums.question;

import com.we.core.common.enums.IEnum;

public enum QuestionBaseTypeEnum implements IEnum {

    CHOICE("1", "选择题"),
    FILL("2", "填空题"),
    ANSWER("3", "解答题");

    private final String key;

    private final String value;

    QuestionBaseTypeEnum(String key, String value) {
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
