/*
 * Robolectric test of WiFiArraryActivity, the device list for the network named in its "wifi"
 * extra. It opens the screen after Net.connect and checks the header texts. It checks that the
 * list has one row per entry in the machine's own ARP table. It then appends rows whose labels
 * come from vendorFromMac and checks each label. Last it checks the tap dialog that copies a MAC,
 * and the long-press alias, which is stored in preferences "lg10" under the row's IP. Row
 * positions are counted from arp.size(), because the scanned part of the list depends on the host
 * running the test.
 */
package com.lanvibex.kdwf.module.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.module.wifi.Data.DericeData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WiFiArraryActivityTest {

    /** The IPs the machine's ARP table lists with a MAC. */
    private static List<String> arpIps() throws Exception {
        List<String> ips = new ArrayList<>();
        // /proc/net/arp columns are IP address, HW type, flags, HW address, mask and device, so
        // f[0] is the IP and f[3] the MAC.
        try (BufferedReader r = new BufferedReader(new FileReader("/proc/net/arp"))) {
            // The first line is the column header, so it is read and dropped.
            r.readLine();
            for (String line; (line = r.readLine()) != null; ) {
                String[] f = line.trim().split("\\s+");
                // Lines with fewer than four fields, or whose HW address is all zeros, add no IP.
                if (f.length >= 4 && !f[3].equals("00:00:00:00:00:00")) {
                    ips.add(f[0]);
                }
            }
        }
        return ips;
    }

    /**
     * Asks the adapter for a fresh row view with no view to reuse, so the label is read without
     * laying out the ListView.
     */
    private static String label(ListView lv, int i) {
        View v = lv.getAdapter().getView(i, null, lv);
        return ((TextView) v.findViewById(R.id.derice_name)).getText().toString();
    }

    /**
     * Runs the tasks already queued on the main looper, such as the work of dialog button clicks
     * and their Toasts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void devicesVendorsCopyAndAlias() throws Exception {
        Net.connect(ConnectivityManager.TYPE_WIFI, "Home"); // IP 127.0.0.5: the NetBIOS probes stay on loopback
        WiFiArraryActivity a = Robolectric.buildActivity(WiFiArraryActivity.class,
                new Intent(Net.app(), WiFiArraryActivity.class).putExtra("wifi", "Home")).setup().get();
        // Moves the main looper's clock on by 600 ms, so delayed work queued during setup runs
        // before the header and list are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("Home", ((TextView) a.findViewById(R.id.tv_wifiname)).getText().toString());
        assertEquals(Build.MANUFACTURER, ((TextView) a.findViewById(R.id.my_phone)).getText().toString());
        assertEquals("127.0.0.5", ((TextView) a.findViewById(R.id.tv_my_ip)).getText().toString());
        ListView lv = a.findViewById(R.id.lv_wifiname);
        List<String> arp = arpIps();
        // With an empty ARP table the list is expected to be empty.
        assertEquals(arp.size(), lv.getAdapter().getCount());

        // devices with known vendor prefixes, labelled as the scan labels its rows
        @SuppressWarnings("unchecked") ArrayAdapter<DericeData> rows = (ArrayAdapter<DericeData>) lv.getAdapter();
        String[][] devices = {{"127.0.0.20", "3c:07:54:12:34:56", "Apple Device"}, {"127.0.0.21", "00:14:22:01:02:03", "PC Device"},
                {"127.0.0.22", "64:b4:73:01:02:03", "Android Device"}, {"127.0.0.23", "b8:27:eb:01:02:03", "Raspberry Pi Foundation"},
                {"127.0.0.24", "12:34:56:01:02:03", "Unknow"}};
        for (String[] d : devices) {
            DericeData row = new DericeData();
            row.setIp(d[0]);
            row.setMac(d[1]);
            // The MAC is first turned into bytes, then into a vendor label. The last device's
            // prefix matches none of the others, and its label is the "Unknow" spelling the code
            // returns.
            row.setDerice_name(a.vendorFromMac(a.stringMacToByte(d[1]), a));
            rows.add(row);
            assertEquals(d[2], label(lv, rows.getCount() - 1));
        }

        // The five appended rows follow the arp.size() scanned rows, so the Apple row's position
        // equals that size. With 3 ARP entries it is position 3.
        int apple = arp.size();
        lv.performItemClick(null, apple, apple);
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("IP:127.0.0.20\nMAC:3c:07:54:12:34:56", shadowOf(info).getMessage().toString());
        // The positive button puts the MAC on the clipboard and shows a Toast. Both appear only
        // after idle() runs the queued work.
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("3c:07:54:12:34:56", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("Success copy", ShadowToast.getTextOfLatestToast());

        // an alias is kept per IP and shown again by the next scan (for a device the ARP table lists)
        int target = arp.isEmpty() ? apple : 0;
        String ip = rows.getItem(target).getIp();
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, target, target);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) edit.findViewById(R.id.edt_wifilist)).setText("My TV");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // "###" is only a default that makes a missing alias fail the check.
        assertEquals("My TV", a.getSharedPreferences("lg10", Context.MODE_PRIVATE).getString(ip, "###"));
        // The count is back to the ARP size without the five appended rows, which shows that
        // saving rebuilt the list from a new scan.
        assertEquals(arp.size(), lv.getAdapter().getCount());
        // The alias label can only be read back when the scan itself produced a row.
        if (!arp.isEmpty()) {
            assertEquals("My TV", label(lv, 0));
        }
    }
}
