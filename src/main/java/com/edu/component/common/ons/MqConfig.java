/*
 * Builds the ONS message producer as a Spring bean from four ons.* properties; Spring calls start
 * after creation and shutdown when the context closes.
 */
package com.edu.component.common.ons;

import com.aliyun.openservices.ons.api.bean.ProducerBean;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class MqConfig {

    @Value("${ons.accessKeyId}")
    private String accessKey;

    @Value("${ons.accessKeySecret}")
    private String secretKey;

    @Value("${ons.groupId}")
    private String groupId;

    @Value("${ons.addr}")
    private String addr;

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ProducerBean getProducer() {
        ProducerBean producerBean = new ProducerBean();
        // The send timeout is fixed at 5000 ms here, not read from configuration like the other
        // four values.
        Properties properties = new Properties();
        // Producer 分组 ID
        properties.put("GROUP_ID", groupId);
        // AccessKey 阿里云身份验证
        properties.put("AccessKey", accessKey);
        // SecretKey 阿里云身份验证
        properties.put("SecretKey", secretKey);
        // 消息发送超时时长，单位毫秒。
        properties.put("SendMsgTimeoutMillis", 5000);
        // 设置 TCP 接入地址
        properties.put("NAMESRV_ADDR", addr);
        // Properties are set before the bean is returned because Spring runs the start init method
        // right after this method.
        producerBean.setProperties(properties);
        return producerBean;
    }
}
