/*
 * Sends messages through the injected IMqService, then reads them back with an ONS consumer that
 * the test starts itself, checking that body, topic, tag and key survive the trip. Each test uses
 * a topic named with the current milliseconds, so no run sees another run's messages. The receive
 * helper builds the consumer, puts every delivered message into a blocking queue and waits for the
 * first one, then shuts the consumer down. The timed test also checks that the start-deliver time
 * is kept, and the last test expects a failed send to reach the caller as an exception.
 */
package com.edu.component.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.Consumer;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.ONSFactory;
import com.aliyun.openservices.ons.api.PropertyKeyConst;
import com.aliyun.openservices.ons.api.exception.ONSClientException;
import com.edu.example.ExampleApplication;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Jobs 8 and 9 of IMqService against the MQ stand-in of stubs/, read back with the ONS client's
 * own consumer.
 */
@SpringBootTest(classes = ExampleApplication.class)
class MqServiceTest {

    @Autowired
    private IMqService mqService;

    /**
     * Name server address from the ons.addr property, handed to the test's own consumer.
     */
    @Value("${ons.addr}")
    private String addr;

    /**
     * Starts a consumer of its own group on the topic and returns the first message it gets.
     */
    private Message receive(String topic) throws InterruptedException {
        Properties properties = new Properties();
        // Deriving the group id from the topic gives each timestamped topic a consumer group of
        // its own.
        properties.put(PropertyKeyConst.GROUP_ID, "GID_" + topic);
        properties.put(PropertyKeyConst.AccessKey, "local");
        properties.put(PropertyKeyConst.SecretKey, "local");
        properties.put(PropertyKeyConst.NAMESRV_ADDR, addr);
        BlockingQueue<Message> received = new LinkedBlockingQueue<>();
        Consumer consumer = ONSFactory.createConsumer(properties);
        consumer.subscribe(topic, "*", (message, context) -> {
            received.add(message);
            // CommitMessage acknowledges each message, so the consumer does not get it again.
            return Action.CommitMessage;
        });
        consumer.start();
        try {
            // poll returns null if nothing arrives within 60 seconds, and the callers' isNotNull
            // assertions turn that into a test failure.
            return received.poll(60, TimeUnit.SECONDS);
        } finally {
            // Shutting down in finally releases the consumer whether a message came, the wait
            // timed out or the thread was interrupted.
            consumer.shutdown();
        }
    }

    @Test
    void sentMessageArrivesWithTagAndKey() throws InterruptedException {
        // A new topic each run, sent to before its consumer starts, so the consumer sees only it.
        String topic = "LessonTopic_" + System.currentTimeMillis();
        mqService.sendMq(topic, "lesson 4".getBytes(StandardCharsets.UTF_8), "lesson-4");

        Message message = receive(topic);
        assertThat(message).isNotNull();
        assertThat(new String(message.getBody(), StandardCharsets.UTF_8)).isEqualTo("lesson 4");
        assertThat(message.getTopic()).isEqualTo(topic);
        // The tag is not passed in by the caller; both tests expect the service to set it to
        // "service".
        assertThat(message.getTag()).isEqualTo("service");
        assertThat(message.getKey()).isEqualTo("lesson-4");
    }

    @Test
    void timedMessageCarriesItsStartDeliverTime() throws InterruptedException {
        String topic = "TimedTopic_" + System.currentTimeMillis();
        // The delivery time is one minute ahead, and the last assertion compares it to the
        // millisecond through getTime.
        Date time = new Date(System.currentTimeMillis() + 60_000);
        mqService.sendTimedMq(topic, "reminder".getBytes(StandardCharsets.UTF_8), "reminder-1", time);

        Message message = receive(topic);
        assertThat(message).isNotNull();
        assertThat(new String(message.getBody(), StandardCharsets.UTF_8)).isEqualTo("reminder");
        assertThat(message.getTopic()).isEqualTo(topic);
        assertThat(message.getTag()).isEqualTo("service");
        assertThat(message.getKey()).isEqualTo("reminder-1");
        assertThat(message.getStartDeliverTime()).isEqualTo(time.getTime());
    }

    @Test
    void failedSendReachesTheCaller() {
        // An empty body is expected to make the send fail, and the test requires
        // ONSClientException to reach the caller.
        assertThatThrownBy(() -> mqService.sendMq("EmptyTopic", new byte[0], "empty-1"))
                .isInstanceOf(ONSClientException.class);
    }
}
