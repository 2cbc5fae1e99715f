// Stand-in for the framework's Redis access (com.we.core): the list commands the queue uses.
package com.we.core.redis;

public interface IRedisDao {

    long lpush(String key, String value);

    String rpop(String key);

    long llen(String key);
}
