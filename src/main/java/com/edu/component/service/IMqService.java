package com.edu.component.service;

import java.util.Date;

/**
 * Message bodies travel as raw bytes, so callers serialise the content themselves before sending.
 */
public interface IMqService {

    /**
     * 发送MQ消息
     *
     * @param topic 主题
     * @param data 消息内容
     * @param keyword 关键字
     */
    void sendMq(String topic, byte[] data, String keyword);

    /**
     * 发送定时MQ消息
     *
     * @param topic 主题
     * @param data 消息内容
     * @param keyword 关键字
     * @param time 发送时间
     */
    void sendTimedMq(String topic, byte[] data, String keyword, Date time);
}
