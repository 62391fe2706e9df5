package com.edu.admin.component.service;

import java.util.Date;

public interface IMqService {

    /**
     * 发送MQ消息
     * @param topic msg topic
     * @param data msg data
     */
    void sendMq(String topic, byte[] data, String msgKeys);

    /**
     * 发送延时消息
     * @param topic msg topic
     * @param data msg data
     * @param startDeliverTime 延迟发送时间
     */
    void sendTimedMq(String topic, byte[] data, String msgKeys, Date startDeliverTime);
}
