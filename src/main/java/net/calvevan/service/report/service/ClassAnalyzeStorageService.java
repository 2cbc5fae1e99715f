/*
 * Data-access service for ClassAnalyzeEntity records. It inherits its storage operations from
 * BaseDaoImpl and only names the entity class that base works with.
 */
package net.calvevan.service.report.service;

import net.calvevan.mongo.base.dao.BaseDaoImpl;
import net.calvevan.service.report.entity.ClassAnalyzeEntity;

import org.springframework.stereotype.Service;

@Service
public class ClassAnalyzeStorageService extends BaseDaoImpl<ClassAnalyzeEntity> implements IClassAnalyzeStorageService {

    @Override
    protected Class<ClassAnalyzeEntity> getEntityClass() {
        return ClassAnalyzeEntity.class;
    }
}
