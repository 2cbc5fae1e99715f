// Stand-in for a document build request to the file server (com.tfedu.fileserver).
package com.tfedu.fileserver.param;

import com.tfedu.fileserver.enums.DocBuildModeEnum;

import lombok.Data;

@Data
public class PdfModeBuildParam<T> {

    private DocBuildModeEnum mode;

    private Object contentObject;

    private String extend;

    private boolean forceLogMark;
}
