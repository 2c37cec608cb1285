// Stand-in for com.hacknife:wifimanager (not served here): written from the app's callers.
package com.hacknife.wifimanager;

/**
 * The Wi-Fi radio's state, from android.net.wifi.WifiManager.WIFI_STATE_*.
 */
public enum State {
    DISABLING, DISABLED, ENABLING, ENABLED, UNKNOWN
}
