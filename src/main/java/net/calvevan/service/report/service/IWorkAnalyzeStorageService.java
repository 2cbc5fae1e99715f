/*
 * Gives work base analysis entities the generic base DAO operations, declaring none of its own.
 */
package net.calvevan.service.report.service;

import net.calvevan.mongo.base.dao.IBaseDao;
import net.calvevan.service.report.entity.WorkBaseAnalyzeEntity;

public interface IWorkAnalyzeStorageService extends IBaseDao<WorkBaseAnalyzeEntity> {
}
