// Stand-in for the states of a student's report record (net.tfedu).
package net.tfedu.question.enums;

public enum ReportStatusEnum {

    DEFAULT("0"),
    BUILD_OK("1"),
    BUILD_FAIL("2");

    private final String key;

    ReportStatusEnum(String key) {
        this.key = key;
    }

    public int intKey() {
        return Integer.parseInt(key);
    }
}
