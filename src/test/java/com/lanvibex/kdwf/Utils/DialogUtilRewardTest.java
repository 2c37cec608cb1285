/*
 * Robolectric tests for DialogUtil's reward popups. Each builds a popup on the live activity, taps
 * views and advances the main looper with idle() to drive timers. It then checks texts, visibility
 * and the index the callback reported. adOn() switches on an ad slot where a popup's banner or
 * video path is under test. One callback list is shared across the popups of a test, so counts are
 * compared as running totals or after clearing it.
 */
package com.lanvibex.kdwf.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.common.ADCommon;
import com.lanvibex.kdwf.module.bean.SignNewBean;
import com.lanvibex.kdwf.module.home.activity.WheelPanActivity;
import com.lanvibex.kdwf.module.mine.activity.AboutActivity;
import com.lanvibex.kdwf.module.scratch.bean.ScratchDayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/**
 * Reward popups: sign-in, reward variants, coin and task pictures, the red packet, the countdowns,
 * and the guess and scratch popups.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilRewardTest extends DialogTestBase {

    /**
     * Seven sign-in days: days one, two and seven carry rewwardtype 1, and the other four carry
     * only rewardnum 100.
     */
    private static final String DAYS = "[{\"rewwardtype\":1,\"rewardnum\":1},{\"rewardnum\":100},"
            + "{\"rewardnum\":100},{\"rewardnum\":100},{\"rewardnum\":100},{\"rewardnum\":100},"
            + "{\"rewwardtype\":1,\"rewardnum\":2}]";

    /**
     * Reads a text view of the latest popup as a plain string.
     */
    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void signDialogGridWheelAndDoubling() {
        SignNewBean bean = new Gson().fromJson("{\"regTag\":1,\"list\":" + DAYS + "}", SignNewBean.class);
        DialogUtil.adSignDialog(activity, bean, bean.getList(), 0, cb);
        // The seven days are split three and four across the two grids.
        assertEquals(3, ((GridView) view(R.id.gridView)).getAdapter().getCount());
        assertEquals(4, ((GridView) view(R.id.gridView2)).getAdapter().getCount());
        assertEquals("连续签到一、二、七天可得现金哦!", text(R.id.tv_content));
        assertEquals(View.VISIBLE, view(R.id.tv_p).getVisibility());
        assertEquals(1, tap(R.id.tv_p));
        // rel_g opens the red packet; its tap closes both and reports 2
        DialogUtil.adSignDialog(activity, bean, bean.getList(), 0, cb);
        Dialog sign = latest();
        tap(R.id.rel_g);
        assertEquals(2, tap(R.id.image));
        assertFalse(sign.isShowing());
        DialogUtil.adSignDialog(activity, bean, bean.getList(), 0, cb);
        int before = got.size();
        // The wheel link starts WheelPanActivity for a result with request code 100 and does not
        // call the callback, so the count stays unchanged.
        tap(R.id.linear_fan);
        ShadowActivity.IntentForResult wheel = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WheelPanActivity.class.getName(), wheel.intent.getComponent().getClassName());
        assertEquals(100, wheel.requestCode);
        assertEquals(before, got.size());
    }

    @Test
    public void signAndRewardChoicesReport1Or0() {
        // With this slot on, the type 1 sign popup shows the amount as cash, with a watch-video
        // claim button that reports 1.
        adOn("tongLikeAd");
        DialogUtil.newSignDialog(activity, 1, "5", cb);
        assertEquals("+5", text(R.id.tv_coins));
        assertEquals("元", text(R.id.tv_dou));
        assertEquals("看视频领取现金", text(R.id.tv_ling));
        assertEquals(1, tap(R.id.tv_ling));
        // Type 4 shows 30000 beans as about 3 yuan, loads a banner and hides the loading picture.
        // Its tv_back reports 0.
        DialogUtil.newDialog(activity, 4, "30000", cb);
        idle(100);
        assertEquals("金豆 约3元", text(R.id.tv_dou));
        assertEquals(1, ((FrameLayout) view(R.id.framelayout)).getChildCount());
        assertEquals(View.GONE, view(R.id.img_gif).getVisibility());
        assertEquals(0, tap(R.id.tv_back));
        // Type 10 with amount 0 shows the daily step-exchange limit message, and its claim button
        // still reports 1.
        DialogUtil.newDialog(activity, 10, "0", cb);
        assertEquals("今日步数兑换已达到上限", text(R.id.tv_coins));
        assertEquals(1, tap(R.id.tv_ling));
    }

    @Test
    public void autoDialogCloseMainShareAndTencentFallback() {
        // Type 1 hides the close text at first. After 3000 ms of looper time it shows, and tapping
        // it reports 0.
        DialogUtil.adAutoDialog(activity, null, 1, "", 30, cb);
        assertEquals("恭喜获得30金豆", text(R.id.tv_money));
        assertEquals(View.INVISIBLE, view(R.id.tv_chou).getVisibility());
        idle(3000);
        assertEquals(View.VISIBLE, view(R.id.tv_chou).getVisibility());
        assertEquals(0, tap(R.id.tv_chou));
        // Type 101 shows the share row. Tapping the main area reports 1, and tapping the share row
        // reports 2.
        DialogUtil.adAutoDialog(activity, null, 101, "", 30, cb);
        assertEquals(View.VISIBLE, view(R.id.linear_share).getVisibility());
        assertEquals(1, tap(R.id.linear));
        DialogUtil.adAutoDialog(activity, null, 101, "", 30, cb);
        assertEquals(2, tap(R.id.linear_share)); // a completed WeChat share
        // With both slots on, type 102 ends with framelayout_tencent gone, rel_cs_ad shown and one
        // banner in framelayout.
        adOn("tongGdtAd");
        adOn("tongLikeAd");
        DialogUtil.adAutoDialog(activity, ADCommon.getTongLikeAd(), 102, "", 30, cb);
        idle(100);
        assertEquals(View.GONE, view(R.id.framelayout_tencent).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rel_cs_ad).getVisibility());
        assertEquals(1, ((FrameLayout) view(R.id.framelayout)).getChildCount());
    }

    @Test
    public void coinTaskAndRedPacketCallBack() {
        // The coin popup closes itself within 1500 ms and calls back once.
        DialogUtil.CoinDialog(activity, 50, cb);
        Dialog coin = latest();
        assertEquals("+50现金豆", text(R.id.tv_coin));
        idle(1500);
        assertFalse(coin.isShowing());
        assertEquals(1, got.size());
        // Task type 22 shows the guess picture. Its close button appears only after 2000 ms, and
        // tapping the picture calls back.
        DialogUtil.taskDialog(activity, 22, cb);
        assertEquals(R.mipmap.img_task_guess,
                shadowOf(((ImageView) view(R.id.img_task)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, view(R.id.img_close).getVisibility());
        idle(2000);
        assertEquals(View.VISIBLE, view(R.id.img_close).getVisibility());
        tap(R.id.img_task);
        assertEquals(2, got.size());
        // Both red-packet calls read the sign-double slot, first while it is off and then after
        // adOn turns it on. With it on, the close button appears only after 2000 ms.
        DialogUtil.hongbaoDialog(activity, ADCommon.getSignDoubleAd(), 0, cb);
        assertEquals(1, tap(R.id.image)); // no video ad on
        adOn("signDoubleAd");
        DialogUtil.hongbaoDialog(activity, ADCommon.getSignDoubleAd(), 0, cb);
        idle(2000);
        assertEquals(View.VISIBLE, view(R.id.close).getVisibility());
        assertEquals(1, tap(R.id.image)); // the rewarded video finished
    }

    @Test
    public void countdownsTickAndClaim() {
        // timeDialog keeps its popup in the static dialogtime. The base set-up clears it, and
        // closing the popup sets it back to null.
        DialogUtil.timeDialog(activity, cb);
        Dialog time = DialogUtil.dialogtime;
        // A 3-second countdown: after 4000 ms the tv_m view is gone and the close button shows,
        // and closing calls back once.
        assertEquals("限时3秒领取", text(R.id.tv_time));
        idle(4000);
        assertEquals(View.GONE, view(R.id.tv_m).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.img_close).getVisibility());
        tap(R.id.img_close);
        assertEquals(1, got.size());
        assertFalse(time.isShowing());
        assertNull(DialogUtil.dialogtime);
        // 3725000 ms is 1 h 2 min 5 s, so after 300 ms the text starts with 1:02:0.
        DialogUtil.timeXDialog(activity, 3725000, cb);
        idle(300);
        assertTrue(text(R.id.tv_time).startsWith("1:02:0"));
        tap(R.id.img_ling);
        assertEquals(2, got.size());
        DialogUtil.timeXDialog(activity, 3725000, cb);
        tap(R.id.img_close);
        assertEquals("限时3秒领取", text(R.id.tv_time)); // close chains into timeDialog
    }

    @Test
    public void countdownShowsAgainAfterItsScreenIsGone() {
        // The first countdown belongs to an activity that is then destroyed. A new call on another
        // activity must create and show a new popup rather than reuse the stale one.
        ActivityController<AboutActivity> gone = Robolectric.buildActivity(AboutActivity.class).setup();
        DialogUtil.timeDialog(gone.get(), cb);
        Dialog first = latest();
        gone.pause().stop().destroy(); // e.g. a rotation, with the countdown still open
        idle(0);
        DialogUtil.timeDialog(activity, cb);
        assertNotSame(first, latest());
        assertTrue(latest().isShowing());
    }

    @Test
    public void guessAndScratchPopupsReportTheirButtons() {
        // The failed-guess popup reports 2 from tv_fail, and the bonus popup reports 1 from its
        // claim.
        DialogUtil.failGuessDialog(activity, 3, cb);
        assertEquals(2, tap(R.id.tv_fail));
        DialogUtil.GuessBaoDialog(activity, 20, cb);
        assertEquals(1, tap(R.id.tv_ling));
        // After 500 ms the back tap adds exactly one callback.
        DialogUtil.guessTaskDialog(activity, 10, 5, 3, cb);
        assertEquals(View.VISIBLE, view(R.id.tv_back).getVisibility());
        idle(500);
        int n = got.size();
        tap(R.id.tv_back);
        assertEquals(n + 1, got.size());
        // With these arguments the guess popup shows the wrong-answer text, and its tv_fail
        // reports 0.
        DialogUtil.adguessDialog(activity, null, 3, "画龙点睛", 10, cb);
        assertEquals("很遗憾答错了", text(R.id.tv_money));
        assertEquals(0, tap(R.id.tv_fail));
        // A float amount of 0.5 is shown as 0.5 yuan.
        DialogUtil.adguaDialog(activity, 0.5f, 1, cb);
        assertEquals("恭喜获得0.5元", text(R.id.tv_money));
        // Clearing got first means a tap that calls nothing returns -1, so a 0 here must come from
        // this tap.
        got.clear();
        assertEquals(0, tap(R.id.tv_chou));
        DialogUtil.ScratchTaskDialog(activity, 100, cb);
        assertEquals("今日已领完100现金豆", text(R.id.tv_today));
        assertEquals(1, tap(R.id.image));
        DialogUtil.JTaskDialog(activity, 100, cb);
        got.clear();
        assertEquals(1, tap(R.id.tv_contine));
        ArrayList<ScratchDayBean> days = new Gson().fromJson("[{\"rewardnum\":10},{\"rewardnum\":20}]",
                new TypeToken<ArrayList<ScratchDayBean>>() { }.getType());
        DialogUtil.strachDialog(activity, days, 2, cb);
        // The total is the sum of the day rewards, 10 + 20 = 30, and the count 2 gives the
        // signed-days text.
        assertEquals("30", text(R.id.tv_all_coin));
        assertEquals("已签到2天", text(R.id.tv_sign));
        DialogUtil.txDialog(activity, 1, cb);
        assertEquals("领取", text(R.id.tv_gua));
        got.clear();
        tap(R.id.tv_gua);
        assertEquals(1, got.size());
        // This popup takes no callback, and its tv_gua only closes it.
        DialogUtil.strachNewDialog(activity);
        Dialog sc = latest();
        tap(R.id.tv_gua);
        assertFalse(sc.isShowing());
        // The share popup and the phone popup each report 1 from the tapped view.
        DialogUtil.videoshareDialog(activity, null, 0, "", 10, cb);
        assertEquals(1, tap(R.id.linear_share));
        DialogUtil.adPhoneDialog(activity, null, 0, "", "", 10, cb);
        assertEquals(1, tap(R.id.linear));
    }
}
