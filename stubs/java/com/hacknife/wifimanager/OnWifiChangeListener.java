// Stand-in for com.hacknife:wifimanager (not served here): written from the app's callers.
package com.hacknife.wifimanager;

import java.util.List;

/**
 * Gets the networks of each finished scan.
 */
public interface OnWifiChangeListener {
    void onWifiChanged(List<IWifi> list);
}
