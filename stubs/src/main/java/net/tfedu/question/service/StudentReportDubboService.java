// Stand-in for the remote student report service (net.tfedu): keeps the report records in store kind "studentReport".
package net.tfedu.question.service;

import net.tfedu.question.param.StudentReportAddParam;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import stubs.StubStore;

@Service
public class StudentReportDubboService implements IStudentReportDubboService {

    @Autowired
    private StubStore store;

    @Override
    public void addReportRecord(StudentReportAddParam param) {
        store.add("studentReport", param);
    }
}
