/*
 * Sends byte-array messages through the producer that MqConfig supplies, either at once or at a
 * given delivery time. Both public methods delegate to one private sendMq, and the immediate send
 * passes a null time. The producer is fetched from mqConfig on every send, so this class keeps no
 * producer state of its own.
 */
package com.edu.component.service.impl;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.aliyun.openservices.ons.api.bean.ProducerBean;
import com.aliyun.openservices.ons.api.exception.ONSClientException;
import com.edu.component.common.ons.MqConfig;
import com.edu.component.service.IMqService;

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
    public void sendMq(String topic, byte[] data, String keyword) {
        sendMq(topic, data, keyword, null);
    }

    @Override
    public void sendTimedMq(String topic, byte[] data, String keyword, Date time) {
        sendMq(topic, data, keyword, time);
    }

    /**
     * Both public sends end here, and a null time means immediate delivery. Every message carries
     * the tag "service". A failed send is logged and its ONSClientException thrown on to the caller.
     */
    private void sendMq(String topic, byte[] data, String keyword, Date time) {
        ProducerBean producer = mqConfig.getProducer();
        Message msg = new Message(topic, "service", keyword, data);
        try {
            if (time != null) {
                // setStartDeliverTime takes epoch milliseconds, which Date.getTime() supplies
                // directly.
                msg.setStartDeliverTime(time.getTime());
            }
            SendResult sendResult = producer.send(msg);
            // A null SendResult is neither logged nor treated as a failure.
            if (sendResult != null) {
                log.info("MQ消息发送成功：" + sendResult.toString());
            }
        } catch (ONSClientException e) {
            log.error("MQ消息发送失败：", e);
            throw e;
        }
    }
}
