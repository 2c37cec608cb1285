/*
 * Robolectric tests of WifiActivity, the main Wi-Fi screen. The status tests first set the
 * connection through Net. open() then runs the NetWorkService that the screen starts, and tick()
 * moves the main looper's clock on so the status shown can follow each change of connection. Other
 * tests cover the "Last:" day count, which is read from weekday key "day" in preferences "data".
 * They also cover the tiles that start DetectActivity, BoostActivity and WiFiArraryActivity, the
 * usage-access dialog, and the rating dialog shown on back.
 */
package com.lanvibex.kdwf.module.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.module.wifi.Services.NetWorkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WifiActivityTest {

    /**
     * Returns the resource id the view's background was inflated from, so icons are compared by id
     * rather than by Drawable.
     */
    private static int bg(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Opens the screen and runs the service it starts, as the system would. Android copies an
     * IntentFilter when a receiver is registered, Robolectric keeps the object: the screen adds the
     * second action to the filter after registering its first receiver, so that receiver is
     * registered again with the filter as Android would hold it.
     */
    private WifiActivity open(ServiceController<NetWorkService>[] service) throws Exception {
        WifiActivity a = Robolectric.buildActivity(WifiActivity.class).setup().get();
        // The first receiver is read from the private field "receiver" by reflection.
        Field f = WifiActivity.class.getDeclaredField("receiver");
        f.setAccessible(true);
        BroadcastReceiver first = (BroadcastReceiver) f.get(a);
        // Unregisters it, then registers it again with a new filter that holds only its own
        // action.
        a.unregisterReceiver(first);
        a.registerReceiver(first, new IntentFilter("com.ljq.activity.CountService"));
        // setup must already have started the service. The intent it sent is reused, so the
        // service gets the same component and extras.
        Intent started = shadowOf(a).getNextStartedService();
        assertEquals(NetWorkService.class.getName(), started.getComponent().getClassName());
        // startCommand takes the start flags 0 and start id 1.
        service[0] = Robolectric.buildService(NetWorkService.class, started).create().startCommand(0, 1);
        return a;
    }

    private static void tick() {
        // Advances the main looper by 4.1 s so that timed status updates queued after a connection
        // change have run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
    }

    @Test
    public void statusFollowsWifiMobileAndNoConnection() throws Exception {
        Net.connect(ConnectivityManager.TYPE_WIFI, "Home");
        Net.scan(Net.ap("Home", Net.BSSID, "[WPA2-PSK-CCMP][ESS]", -40), Net.ap("Cafe", "02:00:00:00:00:02", "[ESS]", -70),
                Net.ap("Office", "02:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -60));
        @SuppressWarnings("unchecked") ServiceController<NetWorkService>[] service = new ServiceController[1];
        WifiActivity a = open(service);
        tick();
        assertEquals(R.drawable.icon_wifi, bg(a.findViewById(R.id.img_styp)));
        assertEquals("Home", ((TextView) a.findViewById(R.id.tv_get)).getText().toString());
        // The count matches the three access points passed to Net.scan.
        assertEquals("3", ((TextView) a.findViewById(R.id.wifi_sum)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.wifi_mode).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.img_money).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.tv_memory)).getText().toString().matches("Memory:\\d+%"));
        assertEquals("Last:today", ((TextView) a.findViewById(R.id.tv_deday)).getText().toString());

        // With mobile data on and Wi-Fi off, the screen shows the mobile icon and the open button,
        // and it hides the device-list tile.
        Net.connect(ConnectivityManager.TYPE_MOBILE, null);
        Net.wifi().setWifiEnabled(false);
        tick();
        assertEquals(R.drawable.icon_mobile, bg(a.findViewById(R.id.img_styp)));
        Button open = a.findViewById(R.id.img_money);
        assertEquals(View.VISIBLE, open.getVisibility());
        assertEquals("cmnet", ((TextView) a.findViewById(R.id.tv_get)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.wifi_mode).getVisibility());
        // Tapping the open button turns Wi-Fi back on through the WifiManager.
        open.performClick();
        assertTrue(Net.wifi().isWifiEnabled());

        // Type -1 is no known network type. The screen then reports no connection and disables
        // both tiles.
        Net.connect(-1, null);
        tick();
        assertEquals(R.drawable.icon_disconnection, bg(a.findViewById(R.id.img_styp)));
        assertEquals("No network connection", ((TextView) a.findViewById(R.id.tv_get)).getText().toString());
        assertFalse(a.findViewById(R.id.rel_1).isEnabled());
        assertFalse(a.findViewById(R.id.rel_2).isEnabled());
        // Destroying the service ends its work so it does not carry on into later tests.
        service[0].destroy();
    }

    @Test
    public void lastCheckCountsDaysAcrossTheWeekEndAndFromASunday() {
        // Date.getDay gives 0 for Sunday through 6 for Saturday.
        int today = new java.util.Date().getDay();
        // every stored weekday but today and yesterday: across the week's end unless today is
        // Saturday, and Sunday (0) unless today is Sunday or Monday
        for (int gap = 2; gap <= 6; gap++) {
            // Stores the weekday gap days back. For example, today Tuesday (2) and gap 4 give (2 -
            // 4 + 7) % 7 = 5, Friday, and "Last:4" is expected. Adding 7 keeps the value from
            // going negative. commit writes before the next activity reads it.
            Net.app().getSharedPreferences("data", Context.MODE_PRIVATE).edit().putInt("day", (today - gap + 7) % 7).commit();
            WifiActivity a = Robolectric.buildActivity(WifiActivity.class).setup().get();
            assertEquals("Last:" + gap, ((TextView) a.findViewById(R.id.tv_deday)).getText().toString());
            // Gaps of 2 to 6 days all expect the warning icon on the detect button.
            assertEquals(R.drawable.icon_detect_button_warning, bg(a.findViewById(R.id.img_detect)));
        }
    }

    @Test
    public void tilesOpenCheckBoostAndDevices() throws Exception {
        Net.connect(ConnectivityManager.TYPE_WIFI, "Home");
        @SuppressWarnings("unchecked") ServiceController<NetWorkService>[] service = new ServiceController[1];
        WifiActivity a = open(service);
        tick();
        // The check tile starts DetectActivity with "network" set to "wifi" and stores the weekday
        // "day" that the previous test reads.
        a.findViewById(R.id.rel_1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wifi", next.getStringExtra("network"));
        assertTrue(a.getSharedPreferences("data", Context.MODE_PRIVATE).contains("day"));
        a.findViewById(R.id.rel_2).performClick();
        assertEquals(BoostActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The device tile passes the current network name as the "wifi" extra, which
        // WiFiArraryActivity shows as its title.
        a.findViewById(R.id.wifi_mode).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(WiFiArraryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Home", next.getStringExtra("wifi"));
        service[0].destroy();
    }

    @Test
    public void usageAccessDialogUntilAccepted() {
        ActivityController<WifiActivity> c = Robolectric.buildActivity(WifiActivity.class).setup();
        // A fresh screen shows the usage-access dialog, and its positive button opens the system
        // usage-access settings.
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(c.get().getString(R.string.main_AlertDialog_title), shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(c.get()).getNextStartedActivity().getAction());
        c.destroy();
        // A second launch adds no shown dialog, so accepting once holds for later instances.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(WifiActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backAsksForRatingThenCloses() {
        WifiActivity a = Robolectric.buildActivity(WifiActivity.class).setup().get();
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(a.getString(R.string.wifi_main_AlertDialog_title), shadowOf(d).getTitle().toString());
        // The rating dialog alone does not finish the screen, but its neutral button does.
        assertFalse(a.isFinishing());
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
