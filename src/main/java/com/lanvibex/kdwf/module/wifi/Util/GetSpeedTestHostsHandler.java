/*
 * Background thread that downloads and parses the speed-test server list once, filling two maps
 * keyed by each server's order in the XML and reading the client's own coordinates. Another thread
 * should start it and poll isFinished before reading the maps or coordinates; finished is volatile
 * so that thread sees the flag, and it is set only after the whole document was parsed.
 */
package com.lanvibex.kdwf.module.wifi.Util;

import android.content.Context;
import android.util.Xml;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.MyApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 测速服务器列表加载线程：从设置 "settings"/"speed_hosts_url"（默认见字符串 speed_hosts_url）取 XML，
 * 其中 client 给出本机位置（lat, lon），每个 server 给出下载地址 url 和 lat, lon, name, country, sponsor, host。
 * 结果：getMapKey() 序号 → url，getMapValue() 序号 → [lat, lon, name, country, sponsor, host]。
 */
public class GetSpeedTestHostsHandler extends Thread {

    private final HashMap<Integer, String> mapKey = new HashMap<>();
    private final HashMap<Integer, List<String>> mapValue = new HashMap<>();
    private double selfLat = 0.0;
    /**
     * Both stay 0.0 when the XML has no client tag.
     */
    private double selfLon = 0.0;
    private volatile boolean finished = false;

    public HashMap<Integer, String> getMapKey() {
        return mapKey;
    }

    public HashMap<Integer, List<String>> getMapValue() {
        return mapValue;
    }

    public double getSelfLat() {
        return selfLat;
    }

    public double getSelfLon() {
        return selfLon;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        Context context = MyApplication.getContext();
        // A URL saved in preferences overrides the one from resources.
        String address = context.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString("speed_hosts_url", context.getString(R.string.speed_hosts_url));
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(address).openConnection();
            // Connecting and reading each give up after 10 seconds, ending in the catch block.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // A non-200 reply returns early; finished stays false and the maps stay empty.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            InputStream in = conn.getInputStream();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // index counts server tags only, from 0: the third server becomes key 2 in both maps.
            int index = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("client".equals(parser.getName())) {
                    // A missing or non-numeric lat or lon throws, which ends the run with finished
                    // false.
                    selfLat = Double.parseDouble(parser.getAttributeValue(null, "lat"));
                    selfLon = Double.parseDouble(parser.getAttributeValue(null, "lon"));
                } else if ("server".equals(parser.getName())) {
                    mapKey.put(index, parser.getAttributeValue(null, "url"));
                    // Missing server attributes go into the list as null, keeping six entries in a
                    // fixed order.
                    mapValue.put(index, new ArrayList<>(Arrays.asList(
                            parser.getAttributeValue(null, "lat"),
                            parser.getAttributeValue(null, "lon"),
                            parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "country"),
                            parser.getAttributeValue(null, "sponsor"),
                            parser.getAttributeValue(null, "host"))));
                    index++;
                }
            }
            in.close();
            // 只有完整读到列表才算完成，否则测速页等到超时
            finished = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                // Runs on every path, the early return included.
                conn.disconnect();
            }
        }
    }
}
