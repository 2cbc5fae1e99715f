// Stand-in for the states of a student's report record (net.tfedu).
package net.tfedu.question.enums;

import com.we.core.common.enums.IEnum;

public enum ReportStatusEnum implements IEnum {

    DEFAULT("0", "未生成"),
    BUILD_OK("1", "生成成功"),
    BUILD_FAIL("2", "生成失败");

    private final String key;

    private final String value;

    ReportStatusEnum(String key, String value) {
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
