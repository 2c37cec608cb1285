// Stand-in for com.hacknife:wifimanager (not served here): written from the app's callers.
package com.hacknife.wifimanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * IWifiManager over android.net.wifi.WifiManager: scan results (one entry per name, strongest
 * first), saved networks from the configured list, connect, disconnect and forget.
 */
public class WifiManager implements IWifiManager {

    private final Context context;
    private final android.net.wifi.WifiManager manager;
    private OnWifiChangeListener changeListener;
    private OnWifiConnectListener connectListener;
    private OnWifiStateChangeListener stateListener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            String action = intent.getAction();
            if (android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                deliverScan();
            } else if (android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO);
                if (connectListener != null && info != null) {
                    connectListener.onConnectChanged(info.isConnected());
                }
            } else if (android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                if (stateListener != null) {
                    stateListener.onStateChanged(toState(intent.getIntExtra(
                            android.net.wifi.WifiManager.EXTRA_WIFI_STATE, android.net.wifi.WifiManager.WIFI_STATE_UNKNOWN)));
                }
            }
        }
    };

    private WifiManager(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (android.net.wifi.WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.wifi.WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(android.net.wifi.WifiManager.WIFI_STATE_CHANGED_ACTION);
        ContextCompat.registerReceiver(this.context, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static IWifiManager create(Context context) {
        return new WifiManager(context);
    }

    @Override
    public void setOnWifiChangeListener(OnWifiChangeListener listener) {
        changeListener = listener;
    }

    @Override
    public void setOnWifiConnectListener(OnWifiConnectListener listener) {
        connectListener = listener;
    }

    @Override
    public void setOnWifiStateChangeListener(OnWifiStateChangeListener listener) {
        stateListener = listener;
    }

    /** Starts a scan; when the system refuses one (throttled), the last results are delivered. */
    @Override
    public void scanWifi() {
        boolean started;
        try {
            started = manager.startScan();
        } catch (SecurityException e) {
            started = false;
        }
        if (!started) {
            deliverScan();
        }
    }

    @Override
    public void disConnectWifi() {
        manager.disconnect();
    }

    @Override
    public void connectSavedWifi(IWifi wifi) {
        WifiConfiguration config = savedConfig(wifi.name());
        if (config != null) {
            manager.enableNetwork(config.networkId, true);
        }
    }

    @Override
    public void removeWifi(IWifi wifi) {
        WifiConfiguration config = savedConfig(wifi.name());
        if (config != null) {
            manager.removeNetwork(config.networkId);
        }
    }

    @Override
    public void connectOpenWifi(IWifi wifi) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quote(wifi.name());
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        connect(config);
    }

    @Override
    public void connectEncryptWifi(IWifi wifi, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quote(wifi.name());
        if (((Wifi) wifi).capabilities.contains("WEP")) {
            config.wepKeys[0] = quote(password);
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = quote(password);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        connect(config);
    }

    @Override
    public void destroy() {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // already unregistered
        }
        changeListener = null;
        connectListener = null;
        stateListener = null;
    }

    private void connect(WifiConfiguration config) {
        WifiConfiguration old = savedConfig(unquote(config.SSID));
        if (old != null) {
            manager.removeNetwork(old.networkId);
        }
        int id = manager.addNetwork(config);
        if (id != -1) {
            manager.enableNetwork(id, true);
        }
    }

    private void deliverScan() {
        if (changeListener == null) {
            return;
        }
        List<ScanResult> results;
        try {
            results = manager.getScanResults();
        } catch (SecurityException e) {
            results = null;
        }
        WifiInfo info = manager.getConnectionInfo();
        String connected = info == null ? null : unquote(info.getSSID());
        Map<String, ScanResult> best = new LinkedHashMap<>();
        if (results != null) {
            for (ScanResult r : results) {
                if (r.SSID == null || r.SSID.isEmpty()) {
                    continue;
                }
                ScanResult seen = best.get(r.SSID);
                if (seen == null || seen.level < r.level) {
                    best.put(r.SSID, r);
                }
            }
        }
        List<ScanResult> sorted = new ArrayList<>(best.values());
        java.util.Collections.sort(sorted, (a, b) -> b.level - a.level);
        List<IWifi> list = new ArrayList<>();
        for (ScanResult r : sorted) {
            list.add(new Wifi(r.SSID, r.capabilities == null ? "" : r.capabilities,
                    r.SSID.equals(connected), savedConfig(r.SSID) != null));
        }
        changeListener.onWifiChanged(list);
    }

    private WifiConfiguration savedConfig(String name) {
        List<WifiConfiguration> configs;
        try {
            configs = manager.getConfiguredNetworks();
        } catch (SecurityException e) {
            return null;
        }
        if (configs != null) {
            for (WifiConfiguration c : configs) {
                if (c.SSID != null && unquote(c.SSID).equals(name)) {
                    return c;
                }
            }
        }
        return null;
    }

    private static State toState(int state) {
        switch (state) {
            case android.net.wifi.WifiManager.WIFI_STATE_DISABLING:
                return State.DISABLING;
            case android.net.wifi.WifiManager.WIFI_STATE_DISABLED:
                return State.DISABLED;
            case android.net.wifi.WifiManager.WIFI_STATE_ENABLING:
                return State.ENABLING;
            case android.net.wifi.WifiManager.WIFI_STATE_ENABLED:
                return State.ENABLED;
            default:
                return State.UNKNOWN;
        }
    }

    private static String quote(String s) {
        return "\"" + s + "\"";
    }

    private static String unquote(String s) {
        if (s != null && s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            return s.substring(1, s.length() - 1);
        }
        return s;
    }

    static class Wifi implements IWifi {
        final String name;
        final String capabilities;
        final boolean connected;
        final boolean saved;

        Wifi(String name, String capabilities, boolean connected, boolean saved) {
            this.name = name;
            this.capabilities = capabilities;
            this.connected = connected;
            this.saved = saved;
        }

        @Override
        public String name() {
            return name;
        }

        @Override
        public String description2() {
            if (connected) {
                return "已连接";
            }
            if (saved) {
                return "已保存";
            }
            return isEncrypt() ? "加密" : "开放";
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isSaved() {
            return saved;
        }

        @Override
        public boolean isEncrypt() {
            return capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP")
                    || capabilities.contains("SAE");
        }
    }
}
