/*
 * Tests the scratch-card tab and ScratchActivity against the local server. openScratchTab writes
 * the uuid, launches MainActivity, clicks the scratch tab and waits for the remaining-cards
 * header. Card rows are then found by their shown text and clicked through their parent view.
 * Since the activity a tab starts does not run by itself here, ScratchActivity is built by hand
 * from the intent the tab asked for. Its result is then handed back with receiveResult so the tab
 * reloads.
 */
package com.lanvibex.kdwf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.MainActivity;
import com.lanvibex.kdwf.common.data.DataModule;
import com.lanvibex.kdwf.module.scratch.activity.ScratchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The scratch-card tab (ScratchFragment) and ScratchActivity through MainActivity and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ScratchTabTest extends ServerTestBase {

    /**
     * Set by openScratchTab and used by screen and every lookup.
     */
    private MainActivity activity;

    private void openScratchTab(String uuid) throws Exception {
        uuid(uuid);
        activity = launch();
        activity.findViewById(R.id.tab_scratch).performClick();
        // The header text appears only after the server's reply, so its presence shows the tab has
        // loaded.
        waitFor(() -> findText(activity.getWindow().getDecorView(), "剩余可刮卡数") != null);
    }

    private View screen() {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void headerAndCardsComeFromTheServer() throws Exception {
        openScratchTab("30000001");
        assertNotNull(findText(screen(), "剩余可刮卡数: 20/20"));
        assertEquals("￥0", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("500", ((TextView) activity.findViewById(R.id.tv_coins)).getText().toString());
        // The countdown must read as hh:mm:ss with hours from 00 to 09.
        assertTrue(((TextView) activity.findViewById(R.id.tv_time)).getText().toString().matches("0\\d:\\d\\d:\\d\\d"));
        assertNotNull(findText(screen(), "刮刮卡 No.1"));
        assertEquals(500, DataModule.getInstance().getMoney());
    }

    @Test
    public void theCountdownStopsWithItsView() throws Exception {
        openScratchTab("30000005");
        TextView time = activity.findViewById(R.id.tv_time);
        androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
        // Detaching destroys the tab's view, and the countdown must stop with it, so tv_time keeps
        // its text through 3 s of looper time.
        fm.beginTransaction().detach(fm.findFragmentByTag("scratch")).commitNow();
        String shown = time.getText().toString();
        advance(3000);
        assertEquals(shown, time.getText().toString());
    }

    @Test
    public void rulesDialog() throws Exception {
        openScratchTab("30000002");
        activity.findViewById(R.id.tv_gz).performClick();
        // The rules dialog is outside the activity's view tree, so it is reached through
        // ShadowDialog.
        View rules = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(findText(rules, "刮刮卡100%得现金或金豆"));
        findText(rules, "确定").performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aCardIsScratchedUsedUpAndTheListReloadsOnReturn() throws Exception {
        openScratchTab("30000003");
        ((View) findText(screen(), "刮刮卡 No.2").getParent()).performClick();
        // The click starts ScratchActivity for a result, with the card's id in the data bundle.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScratchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getBundleExtra("data").getInt("id"));

        // The started activity is not run for the test, so it is built from the same intent.
        ActivityController<ScratchActivity> scratch = Robolectric.buildActivity(ScratchActivity.class, intent).setup();
        scratch.get().findViewById(R.id.btn_scratch).performClick();
        TextView prize = scratch.get().findViewById(R.id.tv_prize);
        waitFor(() -> prize.getText().length() > 0);
        assertEquals("恭喜获得 ￥0.50", prize.getText().toString());
        // Result code 101 is what tells the tab a card was used.
        assertEquals(101, shadowOf(scratch.get()).getResultCode());
        scratch.pause().stop().destroy();

        // Handing 101 back makes the tab reload: remaining goes from 20/20 to 19/20, the money
        // shows 0.5 and card No.2 leaves the list.
        shadowOf(activity).receiveResult(intent, 101, null);
        waitFor(() -> findText(screen(), "剩余可刮卡数: 19/20") != null);
        assertEquals("￥0.5", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        assertTrue(findText(screen(), "刮刮卡 No.2") == null);
    }

    @Test
    public void aUsedCardCannotBeScratchedAgain() throws Exception {
        uuid("30000004");
        // Card 1 is scratched on the server first, so the app's attempt is refused.
        post("scratch/scratchCard", "{\"uuid\":\"30000004\",\"id\":1}");
        Intent intent = new Intent().putExtra("data", new android.os.Bundle());
        intent.getBundleExtra("data").putInt("id", 1);
        ActivityController<ScratchActivity> scratch = Robolectric.buildActivity(ScratchActivity.class,
                intent.setClassName("com.lanvibex.kdwf", ScratchActivity.class.getName())).setup();
        scratch.get().findViewById(R.id.btn_scratch).performClick();
        waitFor(() -> "这张卡已刮过".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the scratch button must be enabled again.
        assertTrue(scratch.get().findViewById(R.id.btn_scratch).isEnabled());
        scratch.pause().stop().destroy();
    }

    @Test
    public void everySixthCardAsksForTheVideoFirst() throws Exception {
        // The panDoubleAd config must be in place before the tab opens for the video request to
        // appear.
        prefs("ad_config").edit().putString("panDoubleAd",
                "{\"setConfirm\":\"1\",\"manisCode\":\"c\",\"manisCode1\":\"c1\",\"advposId\":\"p\",\"platformCode\":0}").commit();
        openScratchTab("10000006");
        // This user has used six cards (20 - 14), so the next card, No.7, is the one that asks for
        // the video.
        assertNotNull(findText(screen(), "剩余可刮卡数: 14/20"));
        ((View) findText(screen(), "刮刮卡 No.7").getParent()).performClick();
        assertEquals("看完视频再挂奖吧", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The card's position goes along as index 6 in the data bundle.
        assertEquals(6, intent.getBundleExtra("data").getInt("index"));
    }
}
