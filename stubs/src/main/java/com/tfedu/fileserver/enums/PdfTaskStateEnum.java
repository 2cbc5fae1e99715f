// Stand-in for the states of a file server build task (com.tfedu.fileserver).
package com.tfedu.fileserver.enums;

public enum PdfTaskStateEnum {

    INITIAL("INITIAL"),
    OK("OK");

    private final String key;

    PdfTaskStateEnum(String key) {
        this.key = key;
    }

    public String key() {
        return key;
    }
}
