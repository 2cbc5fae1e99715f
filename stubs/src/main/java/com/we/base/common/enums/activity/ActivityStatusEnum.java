// Stand-in for the remote activity status enum (com.we.base).
package com.we.base.common.enums.activity;

import com.we.core.common.enums.IEnum;

public enum ActivityStatusEnum implements IEnum {
    FINISH(3, "已结束");

    private final int key;

    private final String value;

    ActivityStatusEnum(int key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String key() {
        return String.valueOf(key);
    }

    @Override
    public String value() {
        return value;
    }

    public int getIntkey() {
        return key;
    }
}
