/*
 * Robolectric tests of WifiSpeedActivity against a local test server. Before each test,
 * preferences "settings" key "speed_hosts_url" is pointed at the server's host list, and the
 * static MyApplication.getSpeedTestHostsHandler is nulled. runTest taps the test button and polls
 * the main looper in real time until the measurement ends. The tests then check the delay and
 * download texts, whether a boost prompt appears, what leaving the screen does, and the Toast
 * shown when the host list is missing.
 */
package com.lanvibex.kdwf.module.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.MyApplication;
import com.lanvibex.kdwf.base.ServerTestBase;
import com.lanvibex.kdwf.common.data.DataModule;
import com.lanvibex.kdwf.module.wifi.Data.SpeedBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Through the project's stand-in server: the host list over http names its HTTPS listener, whose
 * certificate the test JVM trusts (pom.xml); the ping goes to the default ping_host.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSpeedActivityTest {

    /**
     * The server's type is not used here, so stop and getBaseUrl are called by reflection.
     */
    private Object server;

    @Before
    public void startStandIn() throws Exception {
        server = ServerTestBase.startStubServer(0);
        settings("speedtest/servers.xml");
        MyApplication.getSpeedTestHostsHandler = null;
    }

    @After
    public void stopStandIn() throws Exception {
        server.getClass().getMethod("stop").invoke(server);
    }

    /**
     * The stored URL is the server's base URL followed by path, so each test can choose the host
     * list the screen fetches.
     */
    private void settings(String path) throws Exception {
        Net.app().getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("speed_hosts_url", server.getClass().getMethod("getBaseUrl").invoke(server) + path).commit();
    }

    /** Taps the test button, leaves if asked, and lets the worker run until the button comes back. */
    private static WifiSpeedActivity runTest(long maxMillis, boolean leave) throws Exception {
        WifiSpeedActivity a = Robolectric.buildActivity(WifiSpeedActivity.class).setup().get();
        Button button = a.findViewById(R.id.btn_ce);
        button.performClick();
        // While running, the button reads 测试中 ("testing") and stays disabled.
        assertEquals("测试中", button.getText().toString());
        if (leave) {
            a.findViewById(R.id.img_back).performClick();
        }
        long end = System.currentTimeMillis() + maxMillis;
        // Stops when the button is enabled again, when maxMillis have passed, or once any Toast
        // has been shown. The real sleeps give the worker time, and each idle runs what it has
        // queued on the main thread.
        while (!button.isEnabled() && System.currentTimeMillis() < end && ShadowToast.getTextOfLatestToast() == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A last idle runs work queued just before the loop ended.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String text(WifiSpeedActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void measuresPingAndDownloadThenOffersBoost() throws Exception {
        WifiSpeedActivity a = runTest(30000, false);
        assertEquals("点击测试", text(a, R.id.btn_ce));
        // The delay must be a number followed by " ms" that does not start with "0.0".
        assertTrue(text(a, R.id.tx_delay), text(a, R.id.tx_delay).matches("[0-9.]+ ms") && !text(a, R.id.tx_delay).startsWith("0.0 "));
        assertTrue(text(a, R.id.tx_down), text(a, R.id.tx_down).matches("[0-9.]+(B|KB|MB)/s"));
        // Removing letters and the slash leaves the number, so "1.5MB/s" gives 1.5.
        assertTrue(Double.parseDouble(text(a, R.id.tx_down).replaceAll("[A-Za-z/]", "")) > 0);
        // The prompt asks whether to boost the network.
        assertEquals("是否进行网络加速？", Net.promptMessage());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BoostActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(DataModule.getInstance().getSpeedBean() != null);
    }

    @Test
    public void noPromptWithinTwoHoursOfABoost() throws Exception {
        // A boost saved one hour ago is within two hours, so no prompt is expected. The test still
        // requires a newer saved time afterwards.
        long boosted = System.currentTimeMillis() - 3600000;
        DataModule.getInstance().saveSpeedBean(new SpeedBean(boosted, 1));
        WifiSpeedActivity a = runTest(30000, false);
        assertEquals("点击测试", text(a, R.id.btn_ce));
        assertNull(Net.promptMessage());
        assertTrue(DataModule.getInstance().getSpeedBean().getTime() > boosted);
    }

    @Test
    public void leavingDuringATestShowsNoPrompt() throws Exception {
        WifiSpeedActivity a = runTest(30000, true);
        assertEquals("点击测试", text(a, R.id.btn_ce));
        assertNull(Net.promptMessage());
    }

    @Test
    public void noHostListMeansNoConnection() throws Exception {
        settings("speedtest/missing.xml"); // 404
        // The 70 s cap is longer than the one-minute wait, so the loop ends on the Toast rather
        // than on time.
        WifiSpeedActivity a = runTest(70000, false); // the screen waits one minute for the list
        assertEquals("No Connection...", ShadowToast.getTextOfLatestToast());
        assertTrue(a.findViewById(R.id.btn_ce).isEnabled());
        assertEquals("点击测试", text(a, R.id.btn_ce));
    }
}
