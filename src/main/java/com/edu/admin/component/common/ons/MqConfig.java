/*
 * Builds the message-queue producer as a Spring bean from the ons.* settings; the container calls
 * start after creating it and shutdown when the context closes, so code that obtains this bean
 * gets a producer that is already running.
 */
package com.edu.admin.component.common.ons;

import com.aliyun.openservices.ons.api.bean.ProducerBean;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 阿里MQ配置
 */
@Configuration
public class MqConfig {

    @Value("${ons.accessKeyId}")
    private String accessKey;
    @Value("${ons.accessKeySecret}")
    private String secretKey;
    @Value("${ons.addr}")
    private String addr;
    @Value("${ons.groupId}")
    private String groupId;


    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ProducerBean getProducer() {
        ProducerBean producerBean = new ProducerBean();
        Properties properties = new Properties();
        // The keys are the property names the ONS client reads, each filled from the injected
        // configuration fields.
        properties.put("GROUP_ID", groupId);
        properties.put("AccessKey", accessKey);
        // 鉴权用 SecretKey
        properties.put("SecretKey", secretKey);
        // 设置发送超时时间，单位毫秒
        properties.put("SendMsgTimeoutMillis", 5000);
        properties.put("NAMESRV_ADDR",
                addr);
        producerBean.setProperties(properties);
        return producerBean;
    }
}
