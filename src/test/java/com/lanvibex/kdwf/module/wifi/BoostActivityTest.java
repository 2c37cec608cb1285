package com.lanvibex.kdwf.module.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.lanvibex.kdwf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoostActivityTest {

    @Test
    public void opensKillAppAfterTheAnimation() {
        BoostActivity a = Robolectric.buildActivity(BoostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(KillAppActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backCancelsTheJump() {
        BoostActivity a = Robolectric.buildActivity(BoostActivity.class).setup().get();
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void chickHandsTheNetworkTypeToTheCheck() throws Exception {
        Net.connect(ConnectivityManager.TYPE_WIFI, "Home");
        ChickActivity a = Robolectric.buildActivity(ChickActivity.class).setup().get();
        a.findViewById(R.id.btn_getdete).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wifi", next.getStringExtra("network"));
        assertTrue(a.isFinishing());
    }
}
