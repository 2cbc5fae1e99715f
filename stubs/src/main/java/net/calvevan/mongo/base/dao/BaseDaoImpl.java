// Stand-in for the Mongo base library's DAO (net.calvevan.mongo.base): real work over MongoTemplate.
package net.calvevan.mongo.base.dao;

import com.mongodb.client.model.UpdateOptions;
import com.we.core.common.util.ExceptionUtil;

import java.util.List;

import org.bson.Document;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.index.CompoundIndex;
import org.springframework.data.mongodb.core.index.CompoundIndexes;
import org.springframework.data.mongodb.core.mapping.MongoPersistentEntity;
import org.springframework.data.mongodb.core.query.BasicQuery;

public abstract class BaseDaoImpl<T> implements IBaseDao<T> {

    @Autowired
    protected MongoTemplate mongoTemplate;

    protected abstract Class<T> getEntityClass();

    /**
     * Matches the condition's non-null properties by their stored names; a primitive property at
     * its default (0, false) counts as not set.
     */
    @Override
    public List<T> findList(T condition) {
        Document query = toDocument(condition);
        MongoPersistentEntity<?> entity = mongoTemplate.getConverter().getMappingContext().getRequiredPersistentEntity(getEntityClass());
        entity.forEach(p -> {
            Object value = query.get(p.getFieldName());
            if (p.getType().isPrimitive() && (Boolean.FALSE.equals(value) || value instanceof Number && ((Number) value).doubleValue() == 0)) {
                query.remove(p.getFieldName());
            }
        });
        return mongoTemplate.find(new BasicQuery(query), getEntityClass());
    }

    /**
     * Finds the document by the fields of the entity's unique compound index and sets the
     * entity's non-null properties on it, inserting it when there is none.
     */
    @Override
    public void upsertByUnionUniqueIdx(T entity) {
        Document values = toDocument(entity);
        Document filter = new Document();
        for (String key : uniqueIndexKeys()) {
            filter.put(key, values.get(key));
        }
        mongoTemplate.getCollection(mongoTemplate.getCollectionName(getEntityClass()))
                .updateOne(filter, new Document("$set", values), new UpdateOptions().upsert(true));
    }

    @Override
    public void batchUpset(List<T> list) {
        list.forEach(this::upsertByUnionUniqueIdx);
    }

    private Document toDocument(T entity) {
        Document document = new Document();
        mongoTemplate.getConverter().write(entity, document);
        document.remove("_class");
        return document;
    }

    private Iterable<String> uniqueIndexKeys() {
        CompoundIndexes indexes = getEntityClass().getAnnotation(CompoundIndexes.class);
        CompoundIndex[] all = indexes != null ? indexes.value() : getEntityClass().getAnnotationsByType(CompoundIndex.class);
        for (CompoundIndex index : all) {
            if (index.unique()) {
                return Document.parse(index.def()).keySet();
            }
        }
        throw ExceptionUtil.bEx("no unique compound index on " + getEntityClass().getName());
    }
}
