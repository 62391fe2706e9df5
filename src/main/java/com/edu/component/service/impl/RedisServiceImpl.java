/*
 * Implements IRedisService on Spring's StringRedisTemplate, so keys, values and members all travel
 * as Strings. Objects become JSON text through fastjson on the way in and are parsed back with the
 * caller's Class on the way out, while String-typed set and sorted-set members are stored
 * unchanged. Each public method makes one template call, with only null and empty handling around
 * it.
 */
package com.edu.component.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.edu.component.service.IRedisService;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class RedisServiceImpl implements IRedisService {

    private static final Logger log = LoggerFactory.getLogger(RedisServiceImpl.class);

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Override
    public void setInfo(String key, String data) {
        stringRedisTemplate.opsForValue().set(key, data);
    }

    @Override
    public String getInfo(String key) {
        return stringRedisTemplate.opsForValue().get(key);
    }

    @Override
    public void convertAndSend(String channel, Object message) {
        // A String message is published as is and any other object goes out as its JSON text, so a
        // String is never wrapped in extra quotes.
        stringRedisTemplate.convertAndSend(channel, message instanceof String ? message : JSON.toJSONString(message));
    }

    @Override
    public void setValue(String key, String value, long expire) {
        stringRedisTemplate.opsForValue().set(key, value, expire, TimeUnit.MINUTES);
    }

    @Override
    public <T> List<T> getList(String key, Class<T> clazz) {
        String value = stringRedisTemplate.opsForValue().get(key);
        if (StringUtils.isNotEmpty(value)) {
            // parseArray builds each element as clazz; a stored "[]" parses to an empty list,
            // which falls through to the null return below.
            List<T> list = JSONObject.parseArray(value, clazz);
            if (!CollectionUtils.isEmpty(list)) {
                return list;
            }
        }
        return null;
    }

    @Override
    public <T> void setList(String key, List<T> list) {
        stringRedisTemplate.opsForValue().set(key, JSON.toJSONString(list));
    }

    @Override
    public <T> Map<T, T> getMap(String key) {
        String value = stringRedisTemplate.opsForValue().get(key);
        if (StringUtils.isNotEmpty(value)) {
            // Parsing targets the raw Map type, so entries come back as fastjson's own types, such
            // as String keys and Integer or JSONObject values, whatever T is; the cast to Map<T,
            // T> is unchecked.
            Map<T, T> map = JSONObject.parseObject(value, Map.class);
            if (!map.isEmpty()) {
                return map;
            }
        }
        return null;
    }

    @Override
    public <T> void setMap(String key, Map<T, T> map) {
        stringRedisTemplate.opsForValue().set(key, JSON.toJSONString(map));
    }

    @Override
    public <T> T blpop(String key, Duration timeout, Class<T> clazz) {
        // Optional chains the three outcomes: a null from the timed pop and a blank string both
        // become null, and any other text is parsed as clazz.
        return Optional.ofNullable(stringRedisTemplate.boundListOps(key).leftPop(timeout)).filter(StringUtils :: isNotBlank)
                .map(e -> JSON.parseObject(e, clazz)).orElse(null);
    }

    @Override
    public <T> T brpop(String key, Duration timeout, Class<T> clazz) {
        return Optional.ofNullable(stringRedisTemplate.boundListOps(key).rightPop(timeout))
                .filter(StringUtils :: isNotBlank).map(e -> JSON.parseObject(e, clazz)).orElse(null);
    }

    @Override
    public <T> Long lpush(String key, T value) {
        // The value is always JSON-encoded, so pushing the String a stores it with surrounding
        // quotes, which blpop or brpop parse back to a.
        return stringRedisTemplate.boundListOps(key).leftPush(JSON.toJSONString(value));
    }

    @Override
    public <T> Long rpush(String key, T value) {
        return stringRedisTemplate.boundListOps(key).rightPush(JSON.toJSONString(value));
    }

    @Override
    public Set<String> getAllFromSet(String key) {
        return stringRedisTemplate.boundSetOps(key).members();
    }

    @Override
    public Long addToSet(String key, String... values) {
        // Members are stored as raw strings, not JSON; Redis counts only newly added members, so
        // adding "a", "a" to an empty set returns 1.
        return stringRedisTemplate.boundSetOps(key).add(values);
    }

    @Override
    public void delKey(String key) {
        stringRedisTemplate.delete(key);
    }

    @Override
    public Long incr(String key, long delta) {
        Lock lock = new ReentrantLock();
        try {
            lock.lock();
            // INCRBY treats a missing key as 0, so incr(k, 5) on a new key returns 5 and a second
            // call returns 10.
            return stringRedisTemplate.opsForValue().increment(key, delta);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1L;
    }

    @Override
    public Long hIncr(String key, String item, long delta) {
        Lock lock = new ReentrantLock();
        try {
            lock.lock();
            // HINCRBY creates the hash and field on demand, so hIncr(k, "a", 2) twice on a new key
            // returns 2, then 4.
            return stringRedisTemplate.opsForHash().increment(key, item, delta);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return -1L;
    }

    @Override
    public void zAdd(String key, String value, double score) {
        // Adding a member that already exists replaces its score instead of adding a second entry.
        stringRedisTemplate.opsForZSet().add(key, value, score);
    }

    @Override
    public long zSize(String key) {
        Long size = stringRedisTemplate.opsForZSet().size(key);
        return size == null ? 0 : size.longValue();
    }

    @Override
    public long zRank(String key, String value) {
        Long rank = stringRedisTemplate.opsForZSet().rank(key, value);
        // -1 means the member is not in the set; ranks count from 0.
        return rank == null ? -1 : rank.longValue();
    }

    @Override
    public long zRevRank(String key, String value) {
        Long rank = stringRedisTemplate.opsForZSet().reverseRank(key, value);
        return rank == null ? -1 : rank.longValue();
    }

    @Override
    public long zRemove(String key, String value) {
        Long removed = stringRedisTemplate.opsForZSet().remove(key, value);
        // A null count from the template is reported as 0, the same as for a member that was not
        // in the set.
        return removed == null ? 0 : removed.longValue();
    }

    @Override
    public Set<String> zRange(String key, long start, long end) {
        // start and end are inclusive and negative positions count from the end, so zRange(k, 0,
        // -1) returns every member in ascending score order.
        return stringRedisTemplate.opsForZSet().range(key, start, end);
    }

    @Override
    public Set<String> reverseRange(String key, long start, long end) {
        return stringRedisTemplate.opsForZSet().reverseRange(key, start, end);
    }

    @Override
    public Set<String> reverseRangeByScore(String key, double min, double max, long count) {
        // The offset is fixed at 0 and both score bounds are inclusive, so members scoring exactly
        // min or max can be returned.
        return stringRedisTemplate.opsForZSet().reverseRangeByScore(key, min, max, 0, count);
    }

    @Override
    public Double score(String key, String value) {
        // A missing key or member gives null here rather than a sentinel like zRank's -1.
        return stringRedisTemplate.opsForZSet().score(key, value);
    }

    @Override
    public Long removeRangeByScore(String key, double min, double max) {
        return stringRedisTemplate.opsForZSet().removeRangeByScore(key, min, max);
    }

}
