/*
 * Checks that with a faked Wi-Fi connection the detect button of ChickActivity opens
 * DetectActivity with the "network" extra set to "wifi", and that ChickActivity then finishes.
 */
package com.lanvibex.kdwf.module.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.lanvibex.kdwf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChickActivityTest {

    @Test
    public void chickHandsTheNetworkTypeToTheCheck() throws Exception {
        // The connection is faked before the activity is built, so anything it reads at creation
        // or on the click already sees Wi-Fi.
        Net.connect(ConnectivityManager.TYPE_WIFI, "Home");
        ChickActivity a = Robolectric.buildActivity(ChickActivity.class).setup().get();
        a.findViewById(R.id.btn_getdete).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("wifi", next.getStringExtra("network"));
        assertTrue(a.isFinishing());
    }
}
