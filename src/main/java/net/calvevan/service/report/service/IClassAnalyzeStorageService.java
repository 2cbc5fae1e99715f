/*
 * Gives class analysis entities the generic base DAO operations, declaring none of its own.
 */
package net.calvevan.service.report.service;

import net.calvevan.mongo.base.dao.IBaseDao;
import net.calvevan.service.report.entity.ClassAnalyzeEntity;

public interface IClassAnalyzeStorageService extends IBaseDao<ClassAnalyzeEntity> {
}
