// Stand-in for the remote student report service (net.tfedu).
package net.tfedu.question.service;

import net.tfedu.question.param.StudentReportAddParam;

public interface IStudentReportDubboService {

    void addReportRecord(StudentReportAddParam param);
}
