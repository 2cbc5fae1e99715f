// Stand-in for the Mongo base library's DAO contract (net.calvevan.mongo.base).
package net.calvevan.mongo.base.dao;

import java.util.List;

public interface IBaseDao<T> {

    /**
     * The documents matching the condition's set properties.
     */
    List<T> findList(T condition);

    /**
     * Updates the document with the entity's unique compound index values, or inserts it.
     */
    void upsertByUnionUniqueIdx(T entity);

    void batchUpset(List<T> list);
}
