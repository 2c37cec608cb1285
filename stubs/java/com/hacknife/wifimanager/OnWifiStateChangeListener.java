// Stand-in for com.hacknife:wifimanager (not served here): written from the app's callers.
package com.hacknife.wifimanager;

/**
 * Told when the Wi-Fi radio is switched on or off.
 */
public interface OnWifiStateChangeListener {
    void onStateChanged(State state);
}
