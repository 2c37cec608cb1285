/*
 * Robolectric test of WifiListActivity, which lists scanned networks in an IRecyclerView. The scan
 * is set up with four access points, one of which has a saved configuration. The test checks each
 * row's name and status, where 已连接 means connected, 已保存 saved, 开放 open and 加密 encrypted. A
 * pull-to-refresh must pick up a fifth access point. Tapping a row opens a dialog whose outcome
 * depends on the row's kind, and the test checks the WifiManager state after each. All adapter
 * positions are one higher than the app's rows because of the refresh header at position 0.
 */
package com.lanvibex.kdwf.module.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvibex.kdwf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WifiListActivityTest {

    /**
     * Set by the test method before row, tap or pull are used.
     */
    private RecyclerView list;

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns "name|status" for app row i.
     */
    private String row(int i) {
        // lay the list out tall enough for every row
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Every call measures and lays out the list again, because
        // findViewHolderForAdapterPosition gives null for a row that is not laid out.
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i + 1); // after the refresh header
        return ((TextView) h.itemView.findViewById(R.id.tv_name)).getText() + "|"
                + ((TextView) h.itemView.findViewById(R.id.tv_desc)).getText();
    }

    /** Taps the network's row and returns the dialog it opens. */
    private Dialog tap(String name) {
        // The bound drops the refresh header row, and i counts app rows.
        for (int i = 0; i < list.getAdapter().getItemCount() - 1; i++) {
            if (row(i).startsWith(name + "|")) {
                list.findViewHolderForAdapterPosition(i + 1).itemView.performClick();
                idle();
                return ShadowDialog.getLatestDialog();
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void press(Dialog d, int id) {
        d.findViewById(id).performClick();
        idle();
    }

    private static WifiConfiguration saved(String name) {
        for (WifiConfiguration c : Net.wifi().getConfiguredNetworks()) {
            // WifiConfiguration keeps the SSID in double quotes, so the name is wrapped before
            // comparing.
            if (c.SSID.equals("\"" + name + "\"")) {
                return c;
            }
        }
        return null;
    }

    /**
     * Sends a drag from y 10 to 600 and releases there. In IRecyclerView the header grows to (600
     * - 10) / 2 = 295 px. That is at least the 120 px full height, so the release starts a
     * refresh.
     */
    private void pull() {
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 40, 120, 600};
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, ys[3], 0));
        idle();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void listRescanAndTheFourDialogs() throws Exception {
        Net.connect(ConnectivityManager.TYPE_WIFI, "Home");
        Net.scan(Net.ap("Home", Net.BSSID, "[WPA2-PSK-CCMP][ESS]", -40), Net.ap("Saved1", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50),
                Net.ap("OpenNet", "02:00:00:00:00:03", "[ESS]", -60), Net.ap("Secure", "02:00:00:00:00:04", "[WPA2-PSK-CCMP][ESS]", -70));
        WifiConfiguration old = new WifiConfiguration();
        old.SSID = "\"Saved1\"";
        old.preSharedKey = "\"secret12\"";
        int savedId = Net.wifi().addNetwork(old);

        WifiListActivity a = Robolectric.buildActivity(WifiListActivity.class).setup().get();
        idle();
        list = a.findViewById(R.id.iRecyclerView);
        // Five rows are the refresh header plus four networks.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Home|已连接", row(0));
        assertEquals("Saved1|已保存", row(1));
        assertEquals("OpenNet|开放", row(2));
        assertEquals("Secure|加密", row(3));
        // the refresh header is 60 dp, 120 px at this density
        View header = ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        assertEquals(120, header.getLayoutParams().height);

        Net.scan(Net.ap("Home", Net.BSSID, "[WPA2-PSK-CCMP][ESS]", -40), Net.ap("Saved1", "02:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50),
                Net.ap("OpenNet", "02:00:00:00:00:03", "[ESS]", -60), Net.ap("Secure", "02:00:00:00:00:04", "[WPA2-PSK-CCMP][ESS]", -70),
                Net.ap("NewNet", "02:00:00:00:00:05", "[ESS]", -80));
        pull();
        // Six rows: the refresh added NewNet from the second scan.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("NewNet|开放", row(4));

        Dialog d = tap("Home");
        press(d, R.id.tv_confirm);
        // Confirming on the connected network only closes its dialog.
        assertTrue(!d.isShowing());

        press(tap("Saved1"), R.id.tv_confirm);
        // Confirming on a saved network enables the network id it was saved under.
        assertEquals(savedId, (int) shadowOf(Net.wifi()).getLastEnabledNetwork().first);
        press(tap("Saved1"), R.id.tv_cancel);
        // Cancel on the saved network's dialog removes its configuration.
        assertNull(saved("Saved1"));

        press(tap("OpenNet"), R.id.tv_confirm);
        WifiConfiguration open = saved("OpenNet");
        // An open network is saved with key management NONE and then enabled.
        assertTrue(open.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertEquals(open.networkId, (int) shadowOf(Net.wifi()).getLastEnabledNetwork().first);

        d = tap("Secure");
        ((EditText) d.findViewById(R.id.et_password)).setText("pw123456");
        press(d, R.id.tv_confirm);
        // The typed password is stored in quotes as the pre-shared key.
        assertEquals("\"pw123456\"", saved("Secure").preSharedKey);
    }
}
