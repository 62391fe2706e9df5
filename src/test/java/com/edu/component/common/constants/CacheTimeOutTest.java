/*
 * Checks that two CacheTimeOut constants convert to the expected number of seconds: MAX to 21600,
 * six hours, and COOKIE to 1800, thirty minutes.
 */
package com.edu.component.common.constants;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class CacheTimeOutTest {

    @Test
    void timeOutsInSeconds() {
        assertThat(CacheTimeOut.MAX.toSeconds()).isEqualTo(21600);
        assertThat(CacheTimeOut.COOKIE.toSeconds()).isEqualTo(1800);
    }
}
