/*
 * Returns a student's knowledge report list by passing the form straight to ReportBuildService.
 * The result comes back unchanged, and this class holds no logic or state of its own.
 */
package net.calvevan.service.report.service;

import java.util.List;

import net.calvevan.analyze.dto.KnowledgeReportJson;
import net.calvevan.dto.StudentKnowledgeForm;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StudentAnalyzeBizService implements IStudentAnalyzeBizService{

    @Autowired
    ReportBuildService reportBuildService;

    @Override
    public List<KnowledgeReportJson> listStudentKnowledgeTranscript(StudentKnowledgeForm form) {
        return reportBuildService.listStudentKnowledgeTranscript(form);
    }
}
