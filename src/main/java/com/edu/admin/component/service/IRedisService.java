/*
 * Declares the Redis access the rest of the code relies on: publishing to a channel, string values
 * with or without expiry, whole lists and maps kept under one key, blocking pops and pushes on
 * lists, set members, key deletion and counters.
 */
package com.edu.admin.component.service;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IRedisService {

    /**
     * 发送RedisSub
     *
     * @param channel
     * @param message
     */
    void convertAndSend(String channel, Object message);

    /**
     * The unit of expire is set by the implementation; RedisServiceImpl counts it in minutes.
     */
    void setValue(String key, String code, long expire);

    void setInfo(String key, String data);

    String getInfo(String key);

    <T> List<T> getList(String key, Class<T> clazz);

    <T> void setList(String key, List<T> list);

    <T> void setMap(String key, Map<T, T> map);

    <T> Map<T, T> getMap(String key);

    <T> T blpop(String key, Duration timeout, Class<T> clazz);

    <T> T brpop(String key, Duration timeout, Class<T> clazz);

    <T> Long lpush(String key, T value);

    <T> Long rpush(String key, T value);

    /**
     * 获取set下的所有成员
     */
    Set<String> getAllFromSet(String key);

    /**
     * 添加set下的成员
     */
    Long addToSet(String key, String... values);

    /**
     * 删除特定key
     */
    void delKey(String key);

    /**
     * Redis自增
     *
     * @param key   Key
     * @param delta 自增幅度
     * @return 自增结果
     */
    Long incr(String key, long delta);
}
