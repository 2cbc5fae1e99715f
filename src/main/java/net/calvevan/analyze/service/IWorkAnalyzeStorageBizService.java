/*
 * Declares how analysis results are stored at three levels: one work-level result, and lists of
 * per-student and per-class results. Only the work-level save documents matching on a unique index
 * before it inserts.
 */
package net.calvevan.analyze.service;

import java.util.List;

import net.calvevan.analyze.dto.ClassAnalyzeDto;
import net.calvevan.analyze.dto.StudentAnalyzeDto;
import net.calvevan.analyze.dto.WorkAnalyzeDto;

public interface IWorkAnalyzeStorageBizService {

    /**
     * 保存作业分析结果（按唯一索引更新或新增）
     */
    void upsertWorkBaseAnalyzeDto(WorkAnalyzeDto workBaseAnalyzeDto);

    /**
     * 保存学生分析结果
     */
    void upsertStudentAnalyzeDto(List<StudentAnalyzeDto> studentAnalyzeDto);

    /**
     * 保存班级分析结果
     */
    void upsertClassAnalyzeDto(List<ClassAnalyzeDto> classAnalyzeDto);
}
