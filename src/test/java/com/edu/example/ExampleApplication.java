/*
 * Boots a Spring context over com.edu.component, then acts as one sample caller: it writes a
 * value, a list and a map to Redis, reads each back and prints them, and sends one MQ message. The
 * context is opened in try-with-resources, so it closes once the last step returns or throws. The
 * steps depend on order, since every key is written before it is read.
 */
package com.edu.example;

import com.edu.component.service.IMqService;
import com.edu.component.service.IRedisService;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * A caller of the library: scans com.edu.component only, since com.edu.admin.component holds beans
 * of the same names. The tests use this class as their Spring configuration.
 */
@SpringBootApplication(scanBasePackages = "com.edu.component")
public class ExampleApplication {

    public static void main(String[] args) {
        try (ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args)) {
            IRedisService redisService = context.getBean(IRedisService.class);
            redisService.setInfo("example:greeting", "hello");
            redisService.setList("example:lessons", Arrays.asList("math", "music"));
            redisService.setMap("example:scores", Collections.singletonMap("math", "90"));
            // Deleting first makes incr start from 0: 0 + 2 = 2, and the printed call adds 1, so
            // it prints 3.
            redisService.delKey("example:visits");
            redisService.incr("example:visits", 2);
            System.out.println("greeting: " + redisService.getInfo("example:greeting"));
            System.out.println("lessons: " + redisService.getList("example:lessons", String.class));
            System.out.println("scores: " + redisService.getMap("example:scores"));
            System.out.println("visits: " + redisService.incr("example:visits", 1));

            IMqService mqService = context.getBean(IMqService.class);
            // The send runs inside the try, so the context stays open until it returns.
            mqService.sendMq("ExampleTopic", "hello".getBytes(StandardCharsets.UTF_8), "example-1");
        }
    }
}
