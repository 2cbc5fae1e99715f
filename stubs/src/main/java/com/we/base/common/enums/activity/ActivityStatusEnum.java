// Stand-in for the remote activity status enum (com.we.base).
package com.we.base.common.enums.activity;

public enum ActivityStatusEnum {
    FINISH(3);

    private final int key;

    ActivityStatusEnum(int key) {
        this.key = key;
    }

    public int getIntkey() {
        return key;
    }
}
