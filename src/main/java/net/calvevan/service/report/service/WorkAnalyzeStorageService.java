/*
 * Data-access service for WorkBaseAnalyzeEntity records, registered under the explicit bean name
 * workAnalyzeStorageService. Its storage operations all come from BaseDaoImpl.
 */
package net.calvevan.service.report.service;

import net.calvevan.mongo.base.dao.BaseDaoImpl;
import net.calvevan.service.report.entity.WorkBaseAnalyzeEntity;

import org.springframework.stereotype.Service;

@Service("workAnalyzeStorageService")
public class WorkAnalyzeStorageService extends BaseDaoImpl<WorkBaseAnalyzeEntity> implements IWorkAnalyzeStorageService {

    @Override
    protected Class<WorkBaseAnalyzeEntity> getEntityClass() {
        return WorkBaseAnalyzeEntity.class;
    }


}
