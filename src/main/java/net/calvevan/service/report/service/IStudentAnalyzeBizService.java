/*
 * Declares one operation that maps a student knowledge form to a list of knowledge report entries.
 */
package net.calvevan.service.report.service;

import java.util.List;

import net.calvevan.analyze.dto.KnowledgeReportJson;
import net.calvevan.dto.StudentKnowledgeForm;

public interface IStudentAnalyzeBizService {
    List<KnowledgeReportJson> listStudentKnowledgeTranscript(StudentKnowledgeForm form);


}
