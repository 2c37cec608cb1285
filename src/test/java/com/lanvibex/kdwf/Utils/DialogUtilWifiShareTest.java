/*
 * Drives DialogUtil's Wi-Fi popups, share helpers and ad popup under Robolectric, using the
 * activity, callback and helpers inherited from DialogTestBase. Each test calls one DialogUtil
 * method and acts on the dialog or popup window it shows. It then checks whether that window is
 * still showing, what the callback recorded, or the activity window's alpha. The ad-dependent
 * checks call adOn with a config key before the popup is built.
 */
package com.lanvibex.kdwf.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.common.ADCommon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Wi-Fi action popups, the share sheet and shares through the share stand-in, and the ad popup.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilWifiShareTest extends DialogTestBase {

    @Test
    public void wifiPopupsReportConfirmCancelAndPassword() {
        // The ad key is switched on before wifiConnect so the popup's frame layout receives its
        // one child, which the child-count check expects.
        adOn("tongLikeAd");
        DialogUtil.wifiConnect(activity, ADCommon.getTongLikeAd(), "Home", cb);
        idle(100);
        assertEquals("Home", ((TextView) view(R.id.tv_content)).getText().toString());
        assertEquals(1, ((FrameLayout) view(R.id.framelayout)).getChildCount());
        Dialog connect = latest();
        // Cancel on the connect popup closes it without recording anything, unlike the save
        // popup's cancel further down.
        tap(R.id.tv_cancel);
        assertTrue(got.isEmpty());
        assertFalse(connect.isShowing());
        DialogUtil.wifiSave(activity, null, "Home", cb);
        assertEquals(2, tap(R.id.tv_cancel));
        DialogUtil.wifiPassword(activity, null, "Open", cb);
        assertEquals(1, tap(R.id.tv_confirm));
        DialogUtil.wifiConn(activity, null, "Office", cb);
        ((EditText) view(R.id.et_password)).setText("secret88");
        assertEquals(1, tap(R.id.tv_confirm));
        assertEquals("secret88", got.get(got.size() - 1).getString("password"));
    }

    @Test
    public void sharesCompleteThroughTheShareService() {
        // shareWei with 1 and then with 0 both record an entry, and the one for 0 is empty, so two
        // entries are expected in total.
        DialogUtil.shareWei(activity, 1, cb);
        assertEquals(2, lastIndex());
        DialogUtil.shareWei(activity, 0, cb);
        assertEquals(2, got.size());
        assertTrue(got.get(1).isEmpty());
        DialogUtil.shareDialog(activity);
        DialogUtil.showShare(activity, cb);
        // The share sheet is a PopupWindow rather than a Dialog, so it is fetched from the
        // application shadow.
        PopupWindow sheet = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        // Showing the sheet dims the activity window to alpha 0.6, and tapping a share target must
        // both dismiss it and restore alpha 1.
        assertEquals(0.6f, activity.getWindow().getAttributes().alpha, 0.001f);
        sheet.getContentView().findViewById(R.id.tv_wei).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void adPopupFallsBackToTheBannerOrCloses() {
        // With no ad key switched on, the ad popup is dismissed straight away.
        DialogUtil.oldSuiDialog(activity);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        adOn("tongGdtAd");
        DialogUtil.oldSuiDialog(activity);
        idle(100);
        // With tongGdtAd on, framelayout stays hidden and the ad lands in framelayout_csj instead.
        assertEquals(View.GONE, view(R.id.framelayout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.framelayout_csj).getVisibility());
        assertEquals(1, ((FrameLayout) view(R.id.framelayout_csj)).getChildCount());
        tap(R.id.img_close);
        assertFalse(latest().isShowing());
    }
}
