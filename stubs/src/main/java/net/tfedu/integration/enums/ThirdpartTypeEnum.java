// Stand-in for the third-party sources of knowledge points (net.tfedu).
package net.tfedu.integration.enums;

import com.we.core.common.enums.IEnum;

public enum ThirdpartTypeEnum implements IEnum {

    YOUDAO_QUESTION("1", "有道题库");

    private final String key;

    private final String value;

    ThirdpartTypeEnum(String key, String value) {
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

    public int getIntKey() {
        return Integer.parseInt(key);
    }
}
