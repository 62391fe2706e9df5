/*
 * Empty Spring configuration class that declares no beans or settings.
 */
package com.edu.component.common.config;

import org.springframework.context.annotation.Configuration;

@Configuration
public class RedisConfig {
}
