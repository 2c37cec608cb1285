/*
 * Exercises the null-mode home tab (WifiFragment) of MainActivity against the local server, with
 * the uuid written before launch picking the user's data there. The open helper launches and waits
 * until either the first coin's name appears or the coin block is hidden, so every test starts
 * after the first load. Views are looked up inside the recycler view because the tab's header
 * lives there. Network state arrives through NetWorkService broadcasts. Coin and sign-in results
 * are checked on DataModule and also by posting straight to the server.
 */
package com.lanvibex.kdwf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.MainActivity;
import com.lanvibex.kdwf.common.data.DataModule;
import com.lanvibex.kdwf.module.mine.activity.SignInActivity;
import com.lanvibex.kdwf.module.wifi.BoostActivity;
import com.lanvibex.kdwf.module.wifi.DetectActivity;
import com.lanvibex.kdwf.module.wifi.Services.NetWorkService;
import com.lanvibex.kdwf.module.wifi.WiFiArraryActivity;
import com.lanvibex.kdwf.module.wifi.WifiListActivity;
import com.lanvibex.kdwf.module.wifi.WifiSpeedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The home tab (WifiFragment, null mode) through MainActivity and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends ServerTestBase {

    /**
     * The running test's activity, set by open and read by v, text and started.
     */
    private MainActivity activity;

    private MainActivity open(String uuid) throws Exception {
        uuid(uuid);
        activity = launch();
        // Either outcome ends the wait: coins have filled the first slot, or there are none and
        // the slot is hidden.
        waitFor(() -> text(R.id.tv_name1).length() > 0 || !v(R.id.linear_money1).isShown());
        return activity;
    }

    /** A view of the tab's list header (wifi_main also holds a status block of WifiActivity's). */
    private View v(int id) {
        return activity.findViewById(R.id.iRecyclerView).findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private String started() {
        // getNextStartedActivity takes the intent off the queue, so each launch is seen once, and
        // null means nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void networkHeaderShowsWhatTheServiceReports() throws Exception {
        open("20000001");
        // Before any broadcast the header shows the no-connection text and hides wifi_mode.
        assertEquals("无网络连接", text(R.id.tv_get));
        assertEquals(View.GONE, v(R.id.wifi_mode).getVisibility());
        v(R.id.rel_lian).performClick(); // before any broadcast
        assertEquals(WifiListActivity.class.getName(), started());
        // send runs the looper for 2.1 s, past the header's 2 s poll, so the count of 5 is on
        // screen when it is read.
        send(new Intent(NetWorkService.ACTION_WIFI_LIST).putExtra("wifi_sum", 5));
        onWifi();
        assertEquals("HomeNet", text(R.id.tv_get));
        assertTrue(v(R.id.wifi_mode).isShown());
        assertEquals("5", text(R.id.wifi_sum));
        assertTrue(text(R.id.tv_memory).startsWith("内存:"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void recreatedViewKeepsOneReceiverAndItsRefreshRowIsSixtyDp() throws Exception {
        open("20000008");
        // Recreating the view must drop the old view's receiver, leaving one registered rather
        // than two.
        assertEquals(1, networkReceivers());
        recreateView(activity);
        assertEquals(1, networkReceivers());
        RecyclerView rv = activity.findViewById(R.id.iRecyclerView);
        // The first child of the item at position 0 is the refresh row.
        View refresh = ((android.view.ViewGroup) rv.findViewHolderForAdapterPosition(0).itemView).getChildAt(0);
        // At xhdpi the density is 2, so a 60 dp row is 120 px.
        assertEquals(120, refresh.getLayoutParams().height);
    }

    @Test
    public void tilesOpenSpeedTestWifiListCheckBoostAndDevices() throws Exception {
        open("20000002");
        onWifi();
        v(R.id.rel_ce).performClick();
        assertEquals(WifiSpeedActivity.class.getName(), started());
        v(R.id.rel_lian).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiListActivity.class.getName(), list.getComponent().getClassName());
        v(R.id.rel_1).performClick();
        Intent detect = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetectActivity.class.getName(), detect.getComponent().getClassName());
        // The check tile passes along the network type from the last broadcast.
        assertEquals("wifi", detect.getStringExtra("network"));
        v(R.id.rel_2).performClick();
        assertEquals(BoostActivity.class.getName(), started());
        v(R.id.wifi_mode).performClick();
        Intent devices = shadowOf(activity).getNextStartedActivity();
        assertEquals(WiFiArraryActivity.class.getName(), devices.getComponent().getClassName());
        // The devices tile passes the SSID without the quotes that onWifi sent ("\"HomeNet\""
        // becomes "HomeNet").
        assertEquals("HomeNet", devices.getStringExtra("wifi"));
    }

    @Test
    public void taskListByCategoryAndATapOpensItsScreenOrSwitchesTab() throws Exception {
        open("20000003");
        RecyclerView rv = activity.findViewById(R.id.iRecyclerView);
        // rows: refresh header, top header, 每日任务 [5, 2, 4], 更多福利 [1, 3, 6, 7], footer
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(2, 0);
        // Scrolling to position 2 and running the looper lays out the category rows so their view
        // holders exist.
        advance(100);
        assertTrue(findText(rv, "每日任务") != null);
        // Positions: 0 refresh, 1 top header, 2 title, 3 to 5 tasks 5, 2 and 4, 6 title, so 7 is
        // task 1.
        rv.findViewHolderForAdapterPosition(7).itemView.performClick(); // the invite task (id 1)
        Intent invite = shadowOf(activity).getNextStartedActivity();
        // The invite page URL must end with the user's uuid as its query.
        assertTrue(invite.getBundleExtra("data").getString("url").endsWith("?uuid=20000003"));
        // Position 3 is task 5, which opens sign-in.
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(SignInActivity.class.getName(), started());
        // Position 4 is task 2, which switches to tab 1, confirmed by the scratch tab's
        // remaining-cards text.
        rv.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(1, MainActivity.mTabHost.getCurrentTab());
        waitFor(() -> findText(activity.getWindow().getDecorView(), "剩余可刮卡数") != null);
    }

    @Test
    public void coinClaimedPlainAndDoubledRaisesTheTotalAndLeavesTheList() throws Exception {
        open("20000004");
        assertEquals("幸运金豆", text(R.id.tv_name1));
        assertEquals("50", text(R.id.tv_money1));
        assertEquals("在线奖励", text(R.id.tv_name2));
        // The server starts this user at 500 coins.
        assertEquals(500, DataModule.getInstance().getMoney());

        // coin 2 (source 2): the coin dialog closes by itself and the coin is saved once
        v(R.id.btn_money2).performClick();
        // 1600 ms lets the dialog close itself and the claim go out, and coin 2 then adds 30,
        // giving 530.
        advance(1600);
        waitFor(() -> DataModule.getInstance().getMoney() == 530);
        assertEquals("赚钱任务", text(R.id.tv_name2));

        // coin 1 (lucky coin): doubled after the video
        prefs("ad_config").edit().putString("tongAd",
                "{\"setConfirm\":\"1\",\"manisCode\":\"c\",\"manisCode1\":\"c1\",\"advposId\":\"p\",\"platformCode\":0}").commit();
        // With tongAd saved, clicking linear in the dialog doubles coin 1 from 50 to 100: 530 +
        // 100 = 630.
        v(R.id.btn_money1).performClick();
        inDialog(R.id.linear).performClick();
        waitFor(() -> DataModule.getInstance().getMoney() == 630);
        assertEquals("赚钱任务", text(R.id.tv_name1));
        assertEquals("分享奖励", text(R.id.tv_name2));
        assertTrue(v(R.id.btn_money1).isEnabled());
    }

    @Test
    public void aRefusedClaimGivesTheCoinButtonBack() throws Exception {
        open("20000007");
        // Claiming coin 2 on the server first makes the app's own claim be refused.
        post("welfarectenter/saveMyRewardCoin1", "{\"uuid\":\"20000007\",\"id\":2,\"doubleTimes\":1}");
        v(R.id.btn_money2).performClick();
        // The button is disabled while the claim is pending and must be enabled again after the
        // refusal.
        assertTrue(!v(R.id.btn_money2).isEnabled());
        advance(1600);
        waitFor(() -> v(R.id.btn_money2).isEnabled());
    }

    @Test
    public void pullReloadsTheCoinsFromTheServer() throws Exception {
        open("20000005");
        assertEquals("幸运金豆", text(R.id.tv_name1));
        // The coin is claimed on the server without the app knowing, so only a pull-to-refresh can
        // show the next coin and the total 500 + 50 = 550.
        post("welfarectenter/saveMyRewardCoin1", "{\"uuid\":\"20000005\",\"id\":1,\"doubleTimes\":1}");
        com.aspsine.irecyclerview.IRecyclerView rv = activity.findViewById(R.id.iRecyclerView);
        rv.setRefreshing(true);
        waitFor(() -> "在线奖励".equals(text(R.id.tv_name1)));
        assertEquals(550, DataModule.getInstance().getMoney());
    }

    @Test
    public void withNoCoinsTheMoneyButtonOffersATask() throws Exception {
        open("10000001");
        // This user has no coins, so the coin block is hidden and the money image offers a task
        // instead.
        assertEquals(View.GONE, v(R.id.linear_money1).getVisibility());
        v(R.id.img_money).performClick();
        waitFor(() -> inDialog(R.id.img_task) != null);
        inDialog(R.id.img_task).performClick();
        String screen = started();
        // The task screen may be any one of three, so each of them passes.
        assertTrue(screen, screen.endsWith("WheelPanActivity") || screen.endsWith("GuessActivity")
                || screen.endsWith("RedEActivity"));
    }

    @Test
    public void newUserBonusOnOpenShowsTheServersAmountAndIsPaidOnce() throws Exception {
        open("20000006");
        waitFor(() -> inDialog(R.id.btn_ling) != null);
        assertEquals("0.01元", ((TextView) inDialog(R.id.tv_money)).getText().toString()); // 100 coins
        inDialog(R.id.btn_ling).performClick();
        waitFor(() -> "恭喜您！领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Claiming sets userFlag to 1 and adds 100 coins (500 + 100 = 600), and the server then
        // refuses a second payout with code 400.
        assertEquals(1, DataModule.getInstance().getUserFlag());
        assertEquals(600, DataModule.getInstance().getMoney());
        assertTrue(post("welfarectenter/queryRewardInfoList3", "{\"id\":20000006}").contains("\"totalCoins\":600"));
        assertTrue(post("person/newUserAddCoin", "{\"uuid\":\"20000006\"}").contains("\"code\":400"));
    }

    @Test
    public void paidUserGetsTheSignInDialogOnOpenAndSignsOnceADay() throws Exception {
        open("10000008"); // the server paid this user's new-user bonus
        // A user whose bonus has been paid gets the sign-in dialog, without the bonus button.
        waitFor(() -> inDialog(R.id.tv_p) != null);
        assertNull(inDialog(R.id.btn_ling));
        inDialog(R.id.tv_p).performClick();
        inDialog(R.id.tv_back).performClick();
        // Signing in marks today on the server and adds 10 coins (500 + 10 = 510), and a second
        // sign-in the same day is refused.
        waitFor(() -> post("register/queryUserCheckedInfo2", "{\"uuid\":\"10000008\"}").contains("\"registeToday\":1"));
        assertTrue(post("welfarectenter/queryRewardInfoList3", "{\"id\":10000008}").contains("\"totalCoins\":510"));
        assertTrue(post("person/saveMyReward", "{\"uuid\":\"10000008\",\"activityid\":5,\"rewardNum\":10}")
                .contains("今天已签到"));
    }

    @Test
    public void signedTodayShowsNoSignDialog() throws Exception {
        open("10000007");
        // Half a second of looper time gives any dialog the chance to show before checking that
        // none did.
        advance(500);
        assertNull(inDialog(R.id.tv_p));
    }
}
