// Stand-in for com.hacknife:wifimanager (not served here): written from the app's callers.
package com.hacknife.wifimanager;

/**
 * Scans, connects to and forgets Wi-Fi networks and reports the changes to its listeners.
 */
public interface IWifiManager {
    void setOnWifiChangeListener(OnWifiChangeListener listener);

    void setOnWifiConnectListener(OnWifiConnectListener listener);

    void setOnWifiStateChangeListener(OnWifiStateChangeListener listener);

    void scanWifi();

    void disConnectWifi();

    void connectSavedWifi(IWifi wifi);

    void removeWifi(IWifi wifi);

    void connectOpenWifi(IWifi wifi);

    void connectEncryptWifi(IWifi wifi, String password);

    void destroy();
}
