package com.lanvibex.kdwf.Utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.lanvibex.kdwf.base.MyApplication;
import com.lanvibex.kdwf.module.mine.activity.AboutActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared set-up of the DialogUtil tests: a live AppCompat activity, a callback that keeps every
 * Bundle it gets, and taps on the latest popup.
 */
public abstract class DialogTestBase {

    protected Activity activity;
    protected final List<Bundle> got = new ArrayList<>();
    protected final OnClickCallBackListener cb = got::add;

    @Before
    public void setUpActivity() {
        DialogUtil.dialogtime = null;
        activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
    }

    /** Turns an ad slot of ADCommon on (prefs "ad_config"). */
    protected void adOn(String slot) {
        MyApplication.getContext().getSharedPreferences("ad_config", Context.MODE_PRIVATE).edit()
                .putString(slot, "{\"setConfirm\":\"1\",\"manisCode\":\"c\",\"manisCode1\":\"c1\","
                        + "\"advposId\":\"p\",\"platformCode\":0}").commit();
    }

    protected Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T view(int id) {
        return (T) latest().findViewById(id);
    }

    /** Taps a view of the latest popup and returns the "index" the callback got last (-1 none). */
    protected int tap(int id) {
        view(id).performClick();
        idle(0);
        return lastIndex();
    }

    protected int lastIndex() {
        return got.isEmpty() ? -1 : got.get(got.size() - 1).getInt("index", -1);
    }

    protected void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
