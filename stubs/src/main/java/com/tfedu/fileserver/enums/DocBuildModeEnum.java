// Stand-in for the document kinds the file server builds (com.tfedu.fileserver).
package com.tfedu.fileserver.enums;

public enum DocBuildModeEnum {

    EXAM_ANALYSIS
}
