package com.edu.component.service;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every value is stored as a String, so objects pass through JSON on the way in and out. setValue
 * takes its expiry in minutes. getList and getMap return null for a missing key, an empty string
 * or an empty collection, never an empty one. The blocking pops return null when the timeout
 * passes or the popped element is blank. incr and hIncr return -1 only when the call throws. zSize
 * returns 0 for a missing key. Rank and range positions count from 0; zRank and zRevRank return -1
 * for a member that is not in the set. reverseRangeByScore starts at the highest score and returns
 * at most count members.
 */
public interface IRedisService {

    /**
     * 根据key设置value的值
     *
     * @param key key
     * @param data value
     */
    void setInfo(String key, String data);

    /**
     * 根据key获取value的值
     *
     * @param key key
     * @return value
     */
    String getInfo(String key);

    /**
     * 广播通知
     *
     * @param channel 频道
     * @param message 消息
     */
    void convertAndSend(String channel, Object message);

    /**
     * 设置key值，并设置过期时间
     *
     * @param key key
     * @param value value
     * @param expire 过期时间(分钟)
     */
    void setValue(String key, String value, long expire);

    /**
     * 根据key从Redis中获取List<T>数据
     *
     * @param key 键
     * @param clazz 类对象
     * @return List<T>
     */
    <T> List<T> getList(String key, Class<T> clazz);

    /**
     * 根据key从Redis中设置List<T>数据
     *
     * @param key 键
     * @param list 值
     */
    <T> void setList(String key, List<T> list);

    /**
     * 根据key从Redis中获取Map<T>数据
     *
     * @param key 键
     * @return Map<T>
     */
    <T> Map<T, T> getMap(String key);

    /**
     * 根据key和map数据设置到Redis中
     *
     * @param key 键
     * @param map 值
     */
    <T> void setMap(String key, Map<T, T> map);

    /**
     * 阻塞左侧取出数据
     *
     * @param key 键
     * @param timeout 阻塞时间
     * @return T
     */
    <T> T blpop(String key, Duration timeout, Class<T> clazz);

    /**
     * 阻塞右侧取出数据
     *
     * @param key 键
     * @param timeout 阻塞时间
     * @return T
     */
    <T> T brpop(String key, Duration timeout, Class<T> clazz);

    /**
     * 左侧压入数据
     *
     * @param key 键
     * @param value
     * @return Long 队列长度
     */
    <T> Long lpush(String key, T value);

    /**
     * 右侧压入数据
     *
     * @param key 键
     * @param value
     * @return Long 队列长度
     */
    <T> Long rpush(String key, T value);

    /**
     * 返回从 Set 中获取所有数据
     *
     * @param key 集合键
     * @return Set 结果集
     */
    Set<String> getAllFromSet(String key);

    /**
     * 添加到set
     *
     * @param key
     * @param value
     * @return
     */
    Long addToSet(String key, String... value);

    /**
     * 删除key
     *
     * @param key
     */
    void delKey(String key);

    /**
     * 添加积分
     *
     * @param key
     * @param delta 自增大小
     * @return 失败时返回-1
     */
    Long incr(String key, long delta);

    /**
     * hash自增
     *
     * @param key hash的key
     * @param item map中的key
     * @param delta 自增增量
     * @return 失败时返回-1
     */
    Long hIncr(String key, String item, long delta);

    /**
     * 指定key数据
     *
     * @param key
     * @param value 成员
     * @param score 分数
     */
    void zAdd(String key, String value, double score);

    /**
     * 返回指定key的有序集合成员数量
     *
     * @param key
     * @return
     */
    long zSize(String key);

    /**
     * 返回指定key,指定value的排名，返回的是从0,1,2,3...
     *
     * @param key
     * @param value
     * @return long 排名
     */
    long zRank(String key, String value);

    /**
     * 返回指定key,指定value的排名，返回的是从0,1,2,3...（按积分值从大到小）
     *
     * @param key
     * @param value
     * @return long 排名
     */
    long zRevRank(String key, String value);

    /**
     * 删除指定Key下的某个values
     *
     * @param key
     * @param value
     * @return 影响的数据长度
     */
    long zRemove(String key, String value);

    /**
     * 从指定key集合中取start到end名的数据
     *
     * @param key
     * @param start 从第几名开始
     * @param end 结束位置
     * @return Set<String>
     */
    Set<String> zRange(String key, long start, long end);

    /**
     * 返回指定key的排名，按积分值从大到小
     *
     * @param key
     * @param start 从第几名开始
     * @param end 结束位置
     * @return Set<String> 排名查询
     */
    Set<String> reverseRange(String key, long start, long end);

    /**
     * 通过分数（积分）返回有序集合指定区间内的成员，按分数从大到小
     *
     * @param key
     * @param min 最小分数
     * @param max 最大分数
     * @param count 取数据数量
     * @return Set<String> 排名查询
     */
    Set<String> reverseRangeByScore(String key, double min, double max,
            long count);

    /**
     * 返回指定key,指定value的分数
     *
     * @param key
     * @param value
     * @return
     */
    Double score(String key, String value);

    /**
     * 删除分数在min和max之间的成员
     *
     * @param key
     * @param min
     * @param max
     * @return
     */
    Long removeRangeByScore(String key, double min, double max);
}
