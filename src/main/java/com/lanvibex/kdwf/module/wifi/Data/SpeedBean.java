package com.lanvibex.kdwf.module.wifi.Data;

/**
 * When the network was last boosted after a speed test.
 */
public class SpeedBean {
    private long time;
    private int n;

    public SpeedBean(long time, int n) {
        this.time = time;
        this.n = n;
    }

    public long getTime() {
        return time;
    }
}
