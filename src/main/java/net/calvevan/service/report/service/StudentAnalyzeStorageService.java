/*
 * Data-access service for StudentAnalyzeEntity records. It inherits its storage operations from
 * BaseDaoImpl and only names the entity class that base works with.
 */
package net.calvevan.service.report.service;

import net.calvevan.mongo.base.dao.BaseDaoImpl;
import net.calvevan.service.report.entity.StudentAnalyzeEntity;

import org.springframework.stereotype.Service;

@Service
public class StudentAnalyzeStorageService extends BaseDaoImpl<StudentAnalyzeEntity> implements IStudentAnalyzeStorageService {

    @Override
    protected Class<StudentAnalyzeEntity> getEntityClass() {
        return StudentAnalyzeEntity.class;
    }

}
