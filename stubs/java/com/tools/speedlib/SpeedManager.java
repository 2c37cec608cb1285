// Stand-in for com.tools.speedlib (not served here): written from the app's callers.
package com.tools.speedlib;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import com.tools.speedlib.listener.NetDelayListener;
import com.tools.speedlib.listener.SpeedListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings a host once for the delay, then samples the device's received and sent byte counters
 * (TrafficStats) speedCount times within the time-out and reports the rates on the main thread.
 */
public class SpeedManager {

    private NetDelayListener delayListener;
    private SpeedListener speedListener;
    private String pingCmd;
    private int speedCount = 10;
    private int timeOut = 3000;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void startSpeed() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String delay = ping(pingCmd);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delayListener != null) {
                            delayListener.result(delay);
                        }
                    }
                });
                long interval = Math.max(1, timeOut / Math.max(1, speedCount));
                long totalDown = 0, totalUp = 0;
                long rx = TrafficStats.getTotalRxBytes(), tx = TrafficStats.getTotalTxBytes();
                for (int i = 0; i < speedCount; i++) {
                    try {
                        Thread.sleep(interval);
                    } catch (InterruptedException e) {
                        return;
                    }
                    long nrx = TrafficStats.getTotalRxBytes(), ntx = TrafficStats.getTotalTxBytes();
                    final long down = Math.max(0, (nrx - rx) * 1000 / interval);
                    final long up = Math.max(0, (ntx - tx) * 1000 / interval);
                    rx = nrx;
                    tx = ntx;
                    totalDown += down;
                    totalUp += up;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (speedListener != null) {
                                speedListener.speeding(down, up);
                            }
                        }
                    });
                }
                final long avgDown = totalDown / Math.max(1, speedCount);
                final long avgUp = totalUp / Math.max(1, speedCount);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (speedListener != null) {
                            speedListener.finishSpeed(avgDown, avgUp);
                        }
                    }
                });
            }
        }).start();
    }

    private static String ping(String host) {
        try {
            Process p = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-W", "2", host});
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            Pattern time = Pattern.compile("time=([0-9.]+)");
            String result = "timeout";
            while ((line = in.readLine()) != null) {
                Matcher m = time.matcher(line);
                if (m.find()) {
                    result = m.group(1) + "ms";
                }
            }
            p.waitFor();
            return result;
        } catch (Exception e) {
            return "timeout";
        }
    }

    public static class Builder {
        private final SpeedManager manager = new SpeedManager();

        public Builder setNetDelayListener(NetDelayListener listener) {
            manager.delayListener = listener;
            return this;
        }

        public Builder setSpeedListener(SpeedListener listener) {
            manager.speedListener = listener;
            return this;
        }

        /** The host to ping. */
        public Builder setPindCmd(String cmd) {
            manager.pingCmd = cmd;
            return this;
        }

        public Builder setSpeedCount(int count) {
            manager.speedCount = count;
            return this;
        }

        public Builder setSpeedTimeOut(int timeOut) {
            manager.timeOut = timeOut;
            return this;
        }

        public SpeedManager builder() {
            return manager;
        }
    }
}
