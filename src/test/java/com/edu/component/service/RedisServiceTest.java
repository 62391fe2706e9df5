/*
 * Exercises IRedisService against a running Redis: plain values with expiry, lists and maps,
 * blocking queue pops, sets, counters, sorted-set rankings and publishing. Every test writes only
 * keys under "test:", and clean deletes those before each test, so counts and lengths start from
 * nothing. The injected StringRedisTemplate checks what the service does not report, such as a
 * key's remaining time to live. A raw connection from the factory subscribes to a channel to catch
 * what the service publishes. Lesson is the object payload used throughout.
 */
package com.edu.component.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.entry;

import com.edu.example.ExampleApplication;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Jobs 1 to 7 of IRedisService against the real Redis on 127.0.0.1:6379.
 */
@SpringBootTest(classes = ExampleApplication.class)
class RedisServiceTest {

    @Autowired
    private IRedisService redisService;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Autowired
    private RedisConnectionFactory connectionFactory;

    /**
     * Lombok generates equals over name and hours, which containsExactly and isEqualTo rely on
     * when comparing values read back.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Lesson {
        private String name;
        private int hours;
    }

    @BeforeEach
    void clean() {
        // Removing every "test:" key left by an earlier run, even one that failed midway, lets
        // pushes count from 1 and counters start from 0.
        stringRedisTemplate.delete(stringRedisTemplate.keys("test:*"));
    }

    @Test
    void plainValuesReadBackExpireInMinutesAndAreDeleted() {
        redisService.setInfo("test:info", "hello");
        assertThat(redisService.getInfo("test:info")).isEqualTo("hello");

        // The last argument is in minutes: 5 gives a time to live of 300 seconds, and the 290 to
        // 300 range allows for time passing before getExpire.
        redisService.setValue("test:code", "1234", 5);
        assertThat(redisService.getInfo("test:code")).isEqualTo("1234");
        assertThat(stringRedisTemplate.getExpire("test:code", TimeUnit.SECONDS)).isBetween(290L, 300L);

        redisService.delKey("test:code");
        assertThat(redisService.getInfo("test:code")).isNull();
    }

    @Test
    void listsAndMapsReadBackAndMissingOrEmptyGiveNull() {
        redisService.setList("test:list", Arrays.asList(new Lesson("math", 2), new Lesson("music", 1)));
        assertThat(redisService.getList("test:list", Lesson.class))
                .containsExactly(new Lesson("math", 2), new Lesson("music", 1));
        redisService.setList("test:empty-list", Collections.emptyList());
        // A stored empty list reads back as null, the same as a key that was never set.
        assertThat(redisService.getList("test:empty-list", Lesson.class)).isNull();
        assertThat(redisService.getList("test:missing", Lesson.class)).isNull();

        redisService.setMap("test:map", Collections.singletonMap("math", "90"));
        // getMap takes its value type as an explicit type argument.
        assertThat(redisService.<String>getMap("test:map")).containsExactly(entry("math", "90"));
        redisService.setMap("test:empty-map", Collections.emptyMap());
        assertThat(redisService.<String>getMap("test:empty-map")).isNull();
        assertThat(redisService.<String>getMap("test:missing")).isNull();
    }

    @Test
    void queuePopsParseJsonInOrderAndTimeOutToNull() {
        // Each push returns the list length after it, so the counts run 1, 2, 3.
        assertThat(redisService.lpush("test:queue", new Lesson("first", 1))).isEqualTo(1L);
        assertThat(redisService.lpush("test:queue", new Lesson("second", 2))).isEqualTo(2L);
        assertThat(redisService.rpush("test:queue", new Lesson("last", 3))).isEqualTo(3L);

        // lpush with brpop is first in, first out; the rpush-ed element sits at the right end.
        assertThat(redisService.brpop("test:queue", Duration.ofSeconds(1), Lesson.class)).isEqualTo(new Lesson("last", 3));
        // After the right end gives up "last" and then "first", only "second" remains, and blpop
        // takes it from the left.
        assertThat(redisService.brpop("test:queue", Duration.ofSeconds(1), Lesson.class)).isEqualTo(new Lesson("first", 1));
        assertThat(redisService.blpop("test:queue", Duration.ofSeconds(1), Lesson.class)).isEqualTo(new Lesson("second", 2));

        // On an empty list each pop waits its one-second timeout and then returns null.
        assertThat(redisService.blpop("test:queue", Duration.ofSeconds(1), Lesson.class)).isNull();
        assertThat(redisService.brpop("test:queue", Duration.ofSeconds(1), Lesson.class)).isNull();
    }

    @Test
    void setsCountOnlyNewMembers() {
        // addToSet returns how many members were new: on the second call "b" is already present,
        // so only "c" counts.
        assertThat(redisService.addToSet("test:set", "a", "b")).isEqualTo(2L);
        assertThat(redisService.addToSet("test:set", "b", "c")).isEqualTo(1L);
        assertThat(redisService.getAllFromSet("test:set")).containsExactlyInAnyOrder("a", "b", "c");
    }

    @Test
    void countersStartFromZeroAndWrongTypeGivesMinusOne() {
        // incr on a missing key starts from 0: 0 + 3 = 3, then 3 + 2 = 5; hIncr does the same for
        // a field of a hash.
        assertThat(redisService.incr("test:counter", 3)).isEqualTo(3L);
        assertThat(redisService.incr("test:counter", 2)).isEqualTo(5L);
        assertThat(redisService.hIncr("test:hash", "views", 4)).isEqualTo(4L);

        redisService.setInfo("test:text", "not a number");
        // Incrementing a value that is not a number gives -1, for a plain key and for a hash field
        // alike.
        assertThat(redisService.incr("test:text", 1)).isEqualTo(-1L);
        assertThat(redisService.hIncr("test:text", "views", 1)).isEqualTo(-1L);
    }

    @Test
    void rankingsFollowScoresAndAbsentMemberHasNoRank() {
        // The members are inserted as b, a, c, unlike their score order, so the ranks below must
        // come from the scores.
        redisService.zAdd("test:rank", "b", 2);
        redisService.zAdd("test:rank", "a", 1);
        redisService.zAdd("test:rank", "c", 3);

        assertThat(redisService.zSize("test:rank")).isEqualTo(3);
        // zRank counts from the lowest score, starting at 0, so scores 1, 2, 3 put "c" at 2;
        // zRevRank counts from the highest, putting "c" at 0.
        assertThat(redisService.zRank("test:rank", "c")).isEqualTo(2);
        assertThat(redisService.zRevRank("test:rank", "c")).isZero();
        assertThat(redisService.zRange("test:rank", 0, 1)).containsExactly("a", "b");
        assertThat(redisService.reverseRange("test:rank", 0, 1)).containsExactly("c", "b");
        // Scores 1 to 3 with a limit of 2 return the two highest in range, highest first.
        assertThat(redisService.reverseRangeByScore("test:rank", 1, 3, 2)).containsExactly("c", "b");
        assertThat(redisService.score("test:rank", "b")).isEqualTo(2.0);

        assertThat(redisService.zSize("test:missing")).isZero();
        // A member that is not in the set has rank -1, and removing it counts 0.
        assertThat(redisService.zRank("test:rank", "absent")).isEqualTo(-1);
        assertThat(redisService.zRevRank("test:rank", "absent")).isEqualTo(-1);
        assertThat(redisService.zRemove("test:rank", "absent")).isZero();

        assertThat(redisService.zRemove("test:rank", "a")).isEqualTo(1);
        // The score range 2 to 2 removes only "b", leaving "c"; the range 0 to -1 then lists the
        // whole set.
        assertThat(redisService.removeRangeByScore("test:rank", 2, 2)).isEqualTo(1L);
        assertThat(redisService.zRange("test:rank", 0, -1)).containsExactly("c");
    }

    @Test
    void publishedMessageReachesSubscriber() throws InterruptedException {
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // The subscription runs on a connection of its own, since a subscribed Redis connection
        // can only take subscription commands.
        RedisConnection subscriber = connectionFactory.getConnection();
        try {
            subscriber.subscribe((message, pattern) -> received.add(new String(message.getBody(), StandardCharsets.UTF_8)),
                    "test:channel".getBytes(StandardCharsets.UTF_8));
            redisService.convertAndSend("test:channel", "lesson starts");
            assertThat(received.poll(5, TimeUnit.SECONDS)).isEqualTo("lesson starts");
            redisService.convertAndSend("test:channel", new Lesson("math", 2));
            // An object is published as JSON with its fields in the order hours, then name, not in
            // their declared order.
            assertThat(received.poll(5, TimeUnit.SECONDS)).isEqualTo("{\"hours\":2,\"name\":\"math\"}");
        } finally {
            // Closing the connection in finally ends the subscription even when an assertion
            // fails.
            subscriber.close();
        }
    }
}
