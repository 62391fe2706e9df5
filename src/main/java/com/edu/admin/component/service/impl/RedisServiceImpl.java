/*
 * Implements IRedisService on a StringRedisTemplate, so every stored value is a string. Lists,
 * maps and pushed elements are written as fastjson JSON text and parsed back on read. Reads return
 * null, not an empty collection, when the key is absent or empty or holds an empty JSON array or
 * object.
 */
package com.edu.admin.component.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.edu.admin.component.service.IRedisService;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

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
        // Strings are published unchanged; any other object is sent as its JSON text, so a map
        // arrives as {"a":1}.
        stringRedisTemplate.convertAndSend(channel, message instanceof String ? message : JSON.toJSONString(message));
    }

    @Override
    public void setValue(String key, String code, long expire) {
        // expire counts minutes: setValue(k, c, 5) keeps the value for five minutes.
        stringRedisTemplate.opsForValue().set(key, code, expire, TimeUnit.MINUTES);
    }

    @Override
    public <T> List<T> getList(String key, Class<T> clazz) {
        String list = stringRedisTemplate.opsForValue().get(key);
        // A missing key and a stored "[]" both end in null, so callers must check for null before
        // using the list.
        if (StringUtils.isNotEmpty(list)) {
            List<T> res = JSONObject.parseArray(list, clazz);
            if (!CollectionUtils.isEmpty(res)) {
                return res;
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
        String mapStr = stringRedisTemplate.opsForValue().get(key);
        if (StringUtils.isNotEmpty(mapStr)) {
            // The text is parsed into a raw Map, so entries come back as fastjson's own types and
            // T is not checked.
            Map<T, T> res = JSONObject.parseObject(mapStr, Map.class);
            if (!res.isEmpty()) {
                return res;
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
        // This blocks for up to timeout; a timeout or a blank element gives null, otherwise the
        // element is parsed into clazz.
        return Optional.ofNullable(stringRedisTemplate.boundListOps(key).leftPop(timeout))
                .filter(StringUtils::isNotBlank).map(e -> JSON.parseObject(e, clazz)).orElse(null);
    }

    @Override
    public <T> T brpop(String key, Duration timeout, Class<T> clazz) {
        // Takes from the right end, so pairing it with lpush gives first-in-first-out order and
        // pairing it with rpush gives last-in-first-out.
        return Optional.ofNullable(stringRedisTemplate.boundListOps(key).rightPop(timeout))
                .filter(StringUtils::isNotBlank).map(e -> JSON.parseObject(e, clazz)).orElse(null);
    }

    @Override
    public <T> Long lpush(String key, T value) {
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
        return stringRedisTemplate.boundSetOps(key).add(values);
    }

    @Override
    public void delKey(String key) {
        stringRedisTemplate.delete(key);
    }

    @Override
    public Long incr(String key, long delta) {
        // Redis increments atomically and starts a missing key at 0, so incr(k, 3) on a new key
        // returns 3.
        return stringRedisTemplate.opsForValue().increment(key, delta);
    }
}
