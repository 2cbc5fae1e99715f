// Stand-in for the states of a file server build task (com.tfedu.fileserver).
package com.tfedu.fileserver.enums;

import com.we.core.common.enums.IEnum;

public enum PdfTaskStateEnum implements IEnum {

    INITIAL("INITIAL", "待生成"),
    OK("OK", "已生成");

    private final String key;

    private final String value;

    PdfTaskStateEnum(String key, String value) {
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
