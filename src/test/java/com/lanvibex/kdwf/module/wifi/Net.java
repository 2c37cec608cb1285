/*
 * Sets up the device state that the Wi-Fi screens read, through Robolectric shadows of
 * ConnectivityManager and WifiManager, and the "ad_config" preferences, and reads back the latest
 * prompt text. connect sets both the active NetworkInfo and the WifiInfo, so a test calls it, and
 * scan when it needs nearby access points, before building the activity under test.
 */
package com.lanvibex.kdwf.module.wifi;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.util.Arrays;

/** Fakes the device's connection for the Wi-Fi screens' tests. */
final class Net {

    /**
     * The same BSSID is set on the connected WifiInfo and passed to test scan results, so a scan
     * entry can match the connected access point.
     */
    static final String BSSID = "02:00:00:00:00:01";

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static WifiManager wifi() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    /** type: ConnectivityManager.TYPE_WIFI / TYPE_MOBILE, or -1 for no connection. */
    static void connect(int type, String ssid) throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves the active network null, which reads as no connection.
        NetworkInfo ni = type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        if (type == ConnectivityManager.TYPE_MOBILE) {
            // Only mobile info gets this extra text, set by reflection because NetworkInfo has no
            // public setter for it.
            ReflectionHelpers.setField(ni, "mExtraInfo", "cmnet");
        }
        shadowOf(cm).setActiveNetworkInfo(ni);
        // A WifiInfo is set even without an ssid, so a later call replaces the one left by an
        // earlier call.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setBSSID(BSSID);
            shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.5"));
        }
        shadowOf(wifi()).setConnectionInfo(info);
    }

    static ScanResult ap(String ssid, String bssid, String caps, int level) {
        // 2412 MHz is channel 1 of the 2.4 GHz band.
        return ShadowScanResult.newInstance(ssid, bssid, caps, level, 2412);
    }

    static void scan(ScanResult... results) {
        shadowOf(wifi()).setScanResults(Arrays.asList(results));
    }

    /** Turns an ad slot on, as the app's stored settings would. */
    static void adOn(String slot) {
        // commit writes synchronously, so an activity built next already reads the turned-on slot.
        app().getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit().putString(slot,
                "{\"setConfirm\":\"1\",\"manisCode\":\"c\",\"manisCode1\":\"c1\",\"advposId\":\"p\",\"platformCode\":0}")
                .commit();
    }

    /** The message of the last PromptDialog shown. */
    static String promptMessage() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one is dismissed. Otherwise that
        // dialog must contain tv_prompt_message, or the lookup throws.
        return d == null || !d.isShowing() ? null
                : ((android.widget.TextView) d.findViewById(com.lanvibex.kdwf.R.id.tv_prompt_message)).getText().toString();
    }

    private Net() {
    }
}
