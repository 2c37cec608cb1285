/*
 * Robolectric tests that open the prompt-style popups from DialogUtil on a live activity and tap
 * their views through the base class helpers. They check text, visibility, cancelability and what
 * each callback received. Confirm callbacks are recorded as "ok" or "cancel" in said, list rows in
 * a local list, and Bundle callbacks in the inherited got list. The agreement and new-user tests
 * also follow the started intent into a freshly built AboutActivity to check its title.
 */
package com.lanvibex.kdwf.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.common.data.DataModule;
import com.lanvibex.kdwf.module.mine.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * PromptDialog popups (confirm, agree, list), the loading spinner, and the agreement and new-user
 * popups with their links to AboutActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilPromptTest extends DialogTestBase {

    /**
     * Collects button results across a whole test, so their order is checked once at the end.
     */
    private final List<String> said = new ArrayList<>();
    private final DialogUtil.ConfirmDialog confirm = new DialogUtil.ConfirmDialog() {
        @Override
        public void onOKClick(Bundle data) {
            said.add("ok");
        }

        @Override
        public void onCancleClick() {
            said.add("cancel");
        }
    };

    @Test
    public void confirmAndAgreeReportTheirButtons() {
        DialogUtil.confirmDialog(activity, "是否进行网络加速？", "确定", "取消", confirm).show();
        assertEquals("提示", ((TextView) view(R.id.tv_prompt_title)).getText().toString());
        assertEquals("是否进行网络加速？", ((TextView) view(R.id.tv_prompt_message)).getText().toString());
        // button2 is the cancel choice: it closes the popup and records "cancel".
        tap(R.id.tv_prompt_button2);
        assertFalse(latest().isShowing());
        DialogUtil.agreeDialog(activity, "协议", "<a href='x'>协议</a>", "同意", "不同意", confirm).show();
        assertEquals("协议", ((TextView) view(R.id.tv_prompt_message)).getText().toString());
        tap(R.id.tv_prompt_button1);
        // single-button form: no second button and the back key does not close it
        DialogUtil.confirmDialog(activity, "加速完成", "好的", "", confirm).show();
        Dialog single = latest();
        assertEquals(View.GONE, view(R.id.tv_prompt_button2).getVisibility());
        assertFalse(shadowOf(single).isCancelable());
        single.onBackPressed();
        assertTrue(single.isShowing());
        tap(R.id.tv_prompt_button1);
        // Three taps in order: cancel on the first confirm, ok on the agree popup, ok on the
        // single-button confirm.
        assertEquals(List.of("cancel", "ok", "ok"), said);
        assertFalse(single.isShowing());
    }

    @Test
    public void listDialogReportsTheTappedRow() {
        List<Integer> rows = new ArrayList<>();
        DialogUtil.createListDialog(activity, new String[]{"拍照", "相册", "取消"}, rows::add).show();
        ListView list = view(R.id.lv_prompt_list);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("相册", list.getAdapter().getItem(1));
        // Row position 1 is passed to the listener unchanged, and picking a row closes the list.
        list.performItemClick(null, 1, 1);
        assertEquals(List.of(1), rows);
        assertFalse(latest().isShowing());
    }

    @Test
    public void loadingDialogShowsItsTipOnlyWhenAsked() {
        Dialog quiet = DialogUtil.createLoadingDialog(activity);
        quiet.show();
        // The one-argument form hides the tip text and cannot be cancelled.
        assertEquals(View.GONE, quiet.findViewById(R.id.tipTextView).getVisibility());
        assertFalse(shadowOf(quiet).isCancelable());
        Dialog loud = DialogUtil.createLoadingDialog(activity, "加载中", true);
        loud.show();
        TextView tip = loud.findViewById(R.id.tipTextView);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("加载中", tip.getText().toString());
    }

    @Test
    public void agreementNeedsBothBoxesAndLinksOpenAbout() {
        DialogUtil.xyDialog(activity, cb);
        Dialog xy = latest();
        // With no box ticked the tap only shows a toast. Ticking just the first box is still not
        // enough, since got stays empty.
        tap(R.id.btn_sure);
        assertEquals("请勾选用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(R.id.checkbox_xy)).setChecked(true);
        tap(R.id.btn_sure);
        assertTrue(got.isEmpty());
        tap(R.id.tv_xy);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // Type 3 in the "data" bundle makes AboutActivity show the user agreement title.
        assertEquals(3, about.getBundleExtra("data").getInt("type"));
        AboutActivity shown = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("用户协议", ((TextView) shown.findViewById(R.id.toolbar_title)).getText().toString());
        ((CheckBox) xy.findViewById(R.id.checkbox_ys)).setChecked(true);
        // With both boxes ticked the tap calls back once, records first as 1 in DataModule and
        // closes the popup.
        xy.findViewById(R.id.btn_sure).performClick();
        assertEquals(1, got.size());
        assertEquals(1, DataModule.getInstance().getFirst());
        assertFalse(xy.isShowing());
    }

    @Test
    public void newPersonClaimsIndex1WithItsBanner() {
        // Turning this slot on makes the popup load a banner into its frame, seen as one child
        // after the looper idles.
        adOn("signHotAd");
        DialogUtil.newPersonDialog(activity, "66000", cb);
        idle(100);
        // The amount string 66000 is shown as 6.6 yuan, which is 66000 / 10000.
        assertEquals("6.6元", ((TextView) view(R.id.tv_money)).getText().toString());
        assertEquals(1, ((FrameLayout) view(R.id.framelayout)).getChildCount());
        tap(R.id.tv_ys);
        Intent about = shadowOf(activity).getNextStartedActivity();
        // Type 2 opens the privacy policy page.
        assertEquals(2, about.getBundleExtra("data").getInt("type"));
        AboutActivity shown = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("隐私政策", ((TextView) shown.findViewById(R.id.toolbar_title)).getText().toString());
        // Claiming reports index 1 and closes the popup.
        assertEquals(1, tap(R.id.btn_ling));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
