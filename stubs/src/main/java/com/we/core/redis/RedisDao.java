// Stand-in for the framework's Redis access (com.we.core): a small Jedis-backed IRedisDao on the Redis settings.
package com.we.core.redis;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import redis.clients.jedis.JedisPooled;

@Component
public class RedisDao implements IRedisDao {

    private final JedisPooled jedis;

    public RedisDao(@Value("${redis.host}") String host, @Value("${redis.port}") int port) {
        this.jedis = new JedisPooled(host, port);
    }

    @Override
    public long lpush(String key, String value) {
        return jedis.lpush(key, value);
    }

    @Override
    public String rpop(String key) {
        return jedis.rpop(key);
    }

    @Override
    public long llen(String key) {
        return jedis.llen(key);
    }
}
