// Stand-in for com.hacknife:wifimanager (not served here): written from the app's callers.
package com.hacknife.wifimanager;

/**
 * Told whether Wi-Fi is connected whenever the connection changes.
 */
public interface OnWifiConnectListener {
    void onConnectChanged(boolean connected);
}
