/*
 * Drives DetectActivity's step list through its Wi-Fi and mobile flows on a faked connection and
 * checks the tick or warning icon on each row. It also checks how each flow ends:
 * DetectComActivity with a 0 extra, or a "优化完成" prompt in the test with no ad slot turned on.
 * Beforehand the ping target is written to the app file named by FileUtil.FILE_NAME, with a
 * loopback address that answers or a broadcast address that fails quickly. Separate tests cover
 * DetectAdapter stopping its spin when a reused row's step is done, and DetectComActivity's icon
 * and text for each extra.
 */
package com.lanvibex.kdwf.module.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.module.wifi.Adapter.DetectAdapter;
import com.lanvibex.kdwf.module.wifi.Data.Detect;
import com.lanvibex.kdwf.module.wifi.Util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DetectActivityTest {

    private static void testAddress(String host) throws Exception {
        // FileWriter replaces any earlier content, so the file holds just this test's host.
        try (FileWriter w = new FileWriter(new File(Net.app().getFilesDir(), FileUtil.FILE_NAME))) {
            w.write(host);
        }
    }

    /** Runs the steps: the first one starts the real ping, which gets real time to answer. */
    private static DetectActivity run(String network) throws Exception {
        // The network type arrives as the "network" extra, the same way ChickActivity passes it.
        DetectActivity a = Robolectric.buildActivity(DetectActivity.class,
                new Intent(Net.app(), DetectActivity.class).putExtra("network", network)).setup().get();
        // The first idle runs the work queued by setup, so the real ping starts. The sleep then
        // gives that ping wall-clock time, since idleFor only moves the fake clock.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(3000);
        // 20 s of fake time lets every remaining timed step, and any wait after them, run out
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        return a;
    }

    private static int resultImage(DetectActivity a, int row) {
        ListView list = a.findViewById(R.id.detect_list);
        // A fresh row is built from the adapter rather than read from the laid-out children, so
        // row is an adapter position whether or not the ListView has laid it out.
        View v = list.getAdapter().getView(row, null, list);
        // getCreatedFromResId gives the resource a drawable was loaded from, which is how tick and
        // warning icons are told apart.
        return shadowOf(v.findViewById(R.id.img_detect_jintai).getBackground()).getCreatedFromResId();
    }

    @Test
    public void wifiEncryptedAndReachableOpensResultAfterTheVideo() throws Exception {
        Net.connect(ConnectivityManager.TYPE_WIFI, "Home");
        // The scan result shares Net.BSSID with the faked connection, so it describes the access
        // point the device is connected to, here encrypted with WPA2.
        Net.scan(Net.ap("Home", Net.BSSID, "[WPA2-PSK-CCMP][ESS]", -40));
        testAddress("127.0.0.1");
        Net.adOn("tongAd");
        DetectActivity a = run("wifi");
        assertEquals(6, ((ListView) a.findViewById(R.id.detect_list)).getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(R.mipmap.icon_duigou, resultImage(a, i));
        }
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(DetectComActivity.class.getName(), result.getComponent().getClassName());
        // 99 is the fallback for a missing extra, so reading 0 proves the extra was put.
        assertEquals(0, result.getIntExtra("wifi_safe", 99));
        assertFalse(result.hasExtra("network"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void wifiOpenAndUnreachableWithoutAdEndsInDialog() throws Exception {
        Net.connect(ConnectivityManager.TYPE_WIFI, "Cafe");
        Net.scan(Net.ap("Cafe", Net.BSSID, "[ESS]", -40));
        testAddress("255.255.255.255"); // ping refuses a broadcast address at once
        DetectActivity a = run("wifi");
        assertEquals(R.drawable.icon_detect_scan_warning, resultImage(a, 0));
        assertEquals(R.drawable.icon_detect_scan_warning, resultImage(a, 1));
        // Row 5 still ticks while rows 0 and 1 warn, so a failed ping does not mark every step.
        assertEquals(R.mipmap.icon_duigou, resultImage(a, 5));
        assertEquals("优化完成", Net.promptMessage());
        // No activity was started: the flow ended at the dialog instead of the result screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void mobileFlowHasFourRowsAndOpensResult() throws Exception {
        // A null ssid leaves the WifiInfo empty, as no Wi-Fi is connected in the mobile case.
        Net.connect(ConnectivityManager.TYPE_MOBILE, null);
        testAddress("127.0.0.1");
        DetectActivity a = run("mobile");
        // The mobile flow has four rows against the six of the Wi-Fi flow.
        assertEquals(4, ((ListView) a.findViewById(R.id.detect_list)).getAdapter().getCount());
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(DetectComActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, result.getIntExtra("mobile", 99));
    }

    @Test
    public void finishedStepStopsSpinningInAReusedRow() {
        Detect step = new Detect();
        step.setBo(true);
        DetectAdapter adapter = new DetectAdapter(Net.app(), Collections.singletonList(step));
        View row = adapter.getView(0, null, null);
        // The animator is read from the adapter's private field mCircleAnimator by reflection, so
        // renaming that field breaks this test.
        ObjectAnimator spin = ReflectionHelpers.getField(adapter, "mCircleAnimator");
        assertTrue(spin.isRunning());
        step.setBo(false);
        // Passing the earlier row as convertView takes getView's reuse path, where the spin must
        // be stopped once the step's flag is false.
        adapter.getView(0, row, null);
        assertFalse(spin.isRunning());
    }

    private static DetectComActivity result(String key, int value) {
        return Robolectric.buildActivity(DetectComActivity.class,
                new Intent(Net.app(), DetectComActivity.class).putExtra(key, value)).setup().get();
    }

    @Test
    public void resultScreenTextsAndBoost() {
        // Each case holds the extra's key, its value, the expected icon resource and the expected
        // text.
        Object[][] cases = {
                {"wifi_safe", 0, R.drawable.iic_tick, "网络安全"},
                {"wifi_safe", 1, R.drawable.icon_wifi_unencrypted, "WiFi 未加密"},
                {"mobile", 1, R.drawable.icon_mobile_error, "网络不可用"},
                {"network", 1, R.drawable.icon_wifi_error, "网络不可用"}};
        // a keeps the last screen built, so the boost click is tested on the "network" = 1 case.
        DetectComActivity a = null;
        for (Object[] c : cases) {
            a = result((String) c[0], (Integer) c[1]);
            assertEquals(c[2], shadowOf(a.findViewById(R.id.img_detect).getBackground()).getCreatedFromResId());
            assertEquals(c[3], ((TextView) a.findViewById(R.id.tv_detect)).getText().toString());
        }
        a.findViewById(R.id.btn_getboost).performClick();
        assertEquals(BoostActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
