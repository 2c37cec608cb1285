/*
 * Measures download throughput on its own thread. run() fetches the files under baseUrl in order
 * and adds every chunk it reads to a shared byte count. It stops early once total time passes
 * TIME_OUT. Other threads poll isFinished() and the rate getters, and because the fields are
 * volatile they see what run() writes without locks. A reply other than 200 ends the loop but
 * still yields a rate from the bytes already read.
 */
package com.lanvibex.kdwf.module.wifi.Util;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载测速线程：从测速服务器（baseUrl 目录）依次下载测试文件，最多 TIME_OUT 毫秒。
 * 速率单位为 MB/s（10^6 字节每秒）：getInstantDownloadRate() 为下载中的即时速率，
 * getFinalDownloadRate() 为结束时的平均速率，下载失败时为 0。
 */
public class HttpDownloadTest extends Thread {

    private static final String[] FILES = {"random1000x1000.jpg", "random2000x2000.jpg"};
    private static final long TIME_OUT = 15000;

    private final String baseUrl;
    private volatile long downloadedBytes = 0;
    private volatile long startTime = 0;
    private volatile double finalDownloadRate = 0.0;
    private volatile boolean finished = false;

    public HttpDownloadTest(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public boolean isFinished() {
        return finished;
    }

    public double getInstantDownloadRate() {
        long elapsed = System.currentTimeMillis() - startTime;
        // Until run() sets startTime, this returns 0 rather than a rate measured from the epoch.
        if (startTime == 0 || elapsed <= 0) {
            return 0.0;
        }
        // Bytes divided by 1000 and by milliseconds gives 10^6 bytes per second: 3,000,000 bytes
        // in 1500 ms gives 3e6 / 1000 / 1500 = 2.0.
        return downloadedBytes / 1000.0 / elapsed;
    }

    public double getFinalDownloadRate() {
        return finalDownloadRate;
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        byte[] buffer = new byte[16 * 1024];
        try {
            outer:
            for (String file : FILES) {
                HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + file).openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    conn.disconnect();
                    break;
                }
                InputStream in = conn.getInputStream();
                int n;
                while ((n = in.read(buffer)) != -1) {
                    downloadedBytes += n;
                    // The limit is checked only after a read returns, so a read blocked for up to
                    // the 5 s read timeout can overrun it. The labelled break also skips any files
                    // not yet fetched.
                    if (System.currentTimeMillis() - startTime > TIME_OUT) {
                        in.close();
                        conn.disconnect();
                        break outer;
                    }
                }
                in.close();
                conn.disconnect();
            }
            // Clamped to at least 1 ms so that a very fast finish cannot divide by zero.
            long elapsed = Math.max(1, System.currentTimeMillis() - startTime);
            finalDownloadRate = downloadedBytes / 1000.0 / elapsed;
        } catch (Exception e) {
            e.printStackTrace();
            finalDownloadRate = 0.0;
        }
        // Written after the final rate on every path, so a poller that sees finished as true also
        // sees the final rate.
        finished = true;
    }
}
