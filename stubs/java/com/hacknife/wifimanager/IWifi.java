// Stand-in for com.hacknife:wifimanager (not served here): written from the app's callers.
package com.hacknife.wifimanager;

/**
 * One network of a scan.
 */
public interface IWifi {
    String name();

    /** A short line for the list: connected, saved, or its security. */
    String description2();

    boolean isConnected();

    boolean isSaved();

    boolean isEncrypt();
}
