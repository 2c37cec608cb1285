/*
 * Runs the system ping command on its own thread and scrapes its output line by line. Each reply
 * line's time= value becomes the latest RTT. The summary line starting with rtt or round-trip
 * gives the average, which is the second of its slash-separated numbers. Pollers read the volatile
 * results and the finished flag while run() writes them, and finished is set whether or not the
 * command worked.
 */
package com.lanvibex.kdwf.module.wifi.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ping 测延时线程：执行 "ping -c count host"，getInstantRtt() 为最近一次回复的毫秒数，
 * getAvgRtt() 为结束时的平均值（失败时为 0）
 */
public class PingTest extends Thread {

    /**
     * Captures the number after time=, for example 12.3 from "time=12.3 ms".
     */
    private static final Pattern TIME = Pattern.compile("time=([0-9.]+)");
    /**
     * Matches the summary "= min/avg/..." and captures the middle value: from "=
     * 10.1/12.5/15.0/1.2 ms" it yields 12.5.
     */
    private static final Pattern AVG = Pattern.compile("= [0-9.]+/([0-9.]+)/");

    private final String host;
    private final int count;
    private volatile double instantRtt = 0;
    private volatile double avgRtt = 0;
    private volatile boolean finished = false;

    public PingTest(String host, int count) {
        this.host = host;
        this.count = count;
    }

    public double getAvgRtt() {
        return avgRtt;
    }

    public double getInstantRtt() {
        return instantRtt;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        try {
            // stderr is merged into stdout, so the one reader drains both and error text simply
            // matches neither pattern.
            Process p = new ProcessBuilder("ping", "-c", String.valueOf(count), "-W", "2", host)
                    .redirectErrorStream(true).start();
            BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                Matcher time = TIME.matcher(line);
                if (time.find()) {
                    instantRtt = Double.parseDouble(time.group(1));
                }
                Matcher avg = AVG.matcher(line);
                if (line.startsWith("rtt") || line.startsWith("round-trip")) {
                    if (avg.find()) {
                        avgRtt = Double.parseDouble(avg.group(1));
                    }
                }
            }
            // Waits for the process to exit after its output ends, so finished is not set while
            // ping is still running.
            p.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finished = true;
    }
}
