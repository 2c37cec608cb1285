/*
 * Runs MainActivity with nullMode off, so the home tab is WifiFragmentM, and lets the uuid written
 * before launch pick the user's data on the server. Each test seeds shared preferences and
 * launches. It then polls the main looper until the server's replies have reached the recycler
 * view's header. Finally it clicks header views and checks DataModule's coin total, the rows and
 * the dialogs. The last test points base_url at its own HttpServer, which answers every path with
 * null data, to show the tab still comes up.
 */
package com.lanvibex.kdwf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.MainActivity;
import com.lanvibex.kdwf.base.fragment.WifiFragmentM;
import com.lanvibex.kdwf.common.data.DataModule;
import com.lanvibex.kdwf.module.wifi.Services.NetWorkService;
import com.lanvibex.kdwf.module.wifi.WifiListActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The home tab out of null mode (WifiFragmentM): it loads its tasks and coins on open and a coin
 * claim works.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMTabTest extends ServerTestBase {

    @Test
    public void loadsOnOpenAndAClaimRaisesTheTotal() throws Exception {
        // nullMode false selects WifiFragmentM, and first = 1 marks the first-run prompt as done
        // so it does not cover the tab.
        prefs("data_module").edit().putBoolean("nullMode", false).putInt("first", 1).commit();
        uuid("40000001");
        final MainActivity activity = launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("home") instanceof WifiFragmentM);
        final View list = activity.findViewById(R.id.iRecyclerView);
        waitFor(() -> "幸运金豆".equals(((TextView) list.findViewById(R.id.tv_name1)).getText().toString()));
        // Twelve rows: the refresh header, the top header, two category titles with three and four
        // tasks, and the footer (1+1+1+3+1+4+1).
        assertEquals(12, ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount());

        list.findViewById(R.id.btn_money2).performClick();
        // Looper time lets the coin dialog close by itself before the claim is sent.
        advance(1600);
        // Claiming the second coin takes the total from 500 to 530, and the next coin moves into
        // the second slot.
        waitFor(() -> DataModule.getInstance().getMoney() == 530);
        assertEquals("赚钱任务", ((TextView) list.findViewById(R.id.tv_name2)).getText().toString());
    }

    @Test
    public void aVideoCoinClosedIsGivenBackAndWatchedIsClaimed() throws Exception {
        prefs("data_module").edit().putBoolean("nullMode", false).putInt("first", 1).commit();
        uuid("10000009"); // only coin 5, reward source 1
        final View list = launch().findViewById(R.id.iRecyclerView);
        waitFor(() -> "视频奖励".equals(((TextView) list.findViewById(R.id.tv_name1)).getText().toString()));
        list.findViewById(R.id.btn_money1).performClick();
        // Backing out of the video dialog must leave btn_money1 enabled, so the coin can be tried
        // again.
        inDialog(R.id.tv_back).performClick();
        assertTrue(list.findViewById(R.id.btn_money1).isEnabled());

        // A tongAd config is stored before the second click so that tv_ling in the dialog goes
        // through and the coin of 5 is added, giving 525.
        prefs("ad_config").edit().putString("tongAd",
                "{\"setConfirm\":\"1\",\"manisCode\":\"c\",\"advposId\":\"p\",\"platformCode\":0}").commit();
        list.findViewById(R.id.btn_money1).performClick();
        inDialog(R.id.tv_ling).performClick();
        waitFor(() -> DataModule.getInstance().getMoney() == 525);
    }

    @Test
    public void headerCountsConnectRowAndARecreatedView() throws Exception {
        prefs("data_module").edit().putBoolean("nullMode", false).putInt("first", 1).commit();
        uuid("40000002");
        MainActivity activity = launch();
        View list = activity.findViewById(R.id.iRecyclerView);
        list.findViewById(R.id.rel_lian).performClick(); // before any broadcast
        assertEquals(WifiListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        send(new Intent(NetWorkService.ACTION_WIFI_LIST).putExtra("wifi_sum", 5));
        onWifi();
        assertEquals("5", ((TextView) list.findViewById(R.id.wifi_sum)).getText().toString());
        recreateView(activity);
        assertEquals(1, networkReceivers());
    }

    @Test
    public void repliesWithoutDataAndTheFirstRunPromptLeaveTheTabUp() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 takes any free port, and the app is then pointed at it through base_url,
        // replacing the URL ServerTestBase stored.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", e -> {
            requests.incrementAndGet();
            // Every reply has code 200 but null data, so sign-in, categories and coins all see an
            // empty answer.
            byte[] body = "{\"code\":200,\"message\":\"ok\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            e.sendResponseHeaders(200, body.length);
            e.getResponseBody().write(body);
            e.close();
        });
        empty.start();
        try {
            prefs("settings").edit().putString("base_url", "http://127.0.0.1:" + empty.getAddress().getPort() + "/").commit();
            // first = 0 makes the first-run prompt appear over the tab.
            prefs("data_module").edit().putBoolean("nullMode", false).putInt("first", 0).putInt("userFlag", 1).commit();
            final View list = launch().findViewById(R.id.iRecyclerView);
            waitFor(() -> requests.get() >= 3); // sign-in, categories, then the coins
            // With no coin data the first coin block is hidden, yet the tab stays up.
            waitFor(() -> list.findViewById(R.id.linear_money1).getVisibility() == View.GONE);
            ((CheckBox) inDialog(R.id.checkbox_xy)).setChecked(true);
            ((CheckBox) inDialog(R.id.checkbox_ys)).setChecked(true);
            // Both agreement boxes are ticked before confirming, and confirming must store first =
            // 1.
            inDialog(R.id.btn_sure).performClick();
            assertEquals(1, DataModule.getInstance().getFirst());
        } finally {
            // Stopped in finally so the port is freed even when a wait times out.
            empty.stop(0);
        }
    }
}
