// Stand-in for a student's report record of the remote report service (net.tfedu).
package net.tfedu.question.param;

import lombok.Data;

@Data
public class StudentReportAddParam {

    private long id;

    private Long workId;

    private Long transcriptId;

    private Long releaseId;

    private Long classId;

    private Long studentId;

    private String filePath;

    private String docPath;

    private int status;
}
