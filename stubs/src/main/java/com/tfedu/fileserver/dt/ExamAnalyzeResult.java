// Stand-in for the file server's answer to an exam analysis report request (com.tfedu.fileserver).
package com.tfedu.fileserver.dt;

import lombok.Data;

@Data
public class ExamAnalyzeResult {

    private String analysisReportPdf;

    private String analysisReportDoc;

    private String state;
}
