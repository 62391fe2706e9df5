/*
 * Enumerates three fixed cache lifetimes, each stored as an amount plus a TimeUnit.
 */
package com.edu.component.common.constants;

import java.util.concurrent.TimeUnit;

public enum CacheTimeOut {
    MAX(6, TimeUnit.HOURS),
    MIN(10, TimeUnit.SECONDS),
    COOKIE(30, TimeUnit.MINUTES);

    private long timeOut;
    private TimeUnit unit;

    CacheTimeOut(final long timeOut, final TimeUnit unit) {
        this.timeOut = timeOut;
        this.unit = unit;
    }

    /**
     * Converts through the stored TimeUnit: COOKIE gives 30 minutes → 1800 seconds, and MAX gives
     * 6 hours → 21600 seconds.
     */
    public long toSeconds() {
        return this.getUnit().toSeconds(this.getTimeOut());
    }

    public long getTimeOut() {
        return timeOut;
    }

    public TimeUnit getUnit() {
        return unit;
    }
}
