// Stand-in for the Mongo base library's contract of entities with a date field (net.calvevan.mongo.base).
package net.calvevan.mongo.base.service;

public interface IDateFieldService {

    String returnDateFieldName();
}
