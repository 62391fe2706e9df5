/*
 * Sends queue messages through the producer bean declared in MqConfig. Both public methods lead
 * into one private send, which builds a message with the fixed tag "service" and sets a delivery
 * time only when one is given. It logs the send result, and it logs client failures before
 * throwing them on.
 */
package com.edu.admin.component.service.impl;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.Producer;
import com.aliyun.openservices.ons.api.SendResult;
import com.aliyun.openservices.ons.api.exception.ONSClientException;
import com.edu.admin.component.common.ons.MqConfig;
import com.edu.admin.component.service.IMqService;

import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MqServiceImpl implements IMqService {

    private static final Logger log = LoggerFactory.getLogger(MqServiceImpl.class);

    @Resource
    private MqConfig mqConfig;

    @Override
    public void sendMq(String topic, byte[] data, String msgKeys) {
        sendMq(topic, data, msgKeys, null);
    }

    @Override
    public void sendTimedMq(String topic, byte[] body, String msgKeys, Date startDeliverTime) {
        sendMq(topic, body, msgKeys, startDeliverTime);
    }

    /**
     * 发送MQ
     *
     * @param topic            topic
     * @param data             数据byte
     * @param startDeliverTime 延迟时间，为空则立即发送，反之则发送延迟消息
     */
    private void sendMq(String topic, byte[] data, String msgKeys, Date startDeliverTime) {
        // Because MqConfig is a @Configuration class, Spring's proxy makes this call return the
        // container's started producer rather than a new, unstarted one.
        Producer producer = mqConfig.getProducer();
        //发送消息，只要不抛异常就是成功
        Message msg = new Message(topic, "service", msgKeys, data);
        try {
            // A null time means immediate delivery; otherwise the Date becomes epoch milliseconds,
            // so a Date ten minutes ahead delivers about ten minutes later.
            if (startDeliverTime != null) {
                //设置消息的定时投递时间。
                msg.setStartDeliverTime(startDeliverTime.getTime());
            }
            SendResult sendResult = producer.send(msg);
            if (sendResult != null) {
                log.info("MQ消息发送成功：" + sendResult.toString());
            }
        } catch (ONSClientException e) {
            // A failed send is logged and thrown on, so the caller learns of it.
            log.error("MQ消息发送失败：", e);
            throw e;
        }
    }
}
