// Stand-in for the third-party sources of knowledge points (net.tfedu).
package net.tfedu.integration.enums;

public enum ThirdpartTypeEnum {

    YOUDAO_QUESTION("1");

    private final String key;

    ThirdpartTypeEnum(String key) {
        this.key = key;
    }

    public int getIntKey() {
        return Integer.parseInt(key);
    }
}
