/*
 * Checks BoostActivity's timed jump: between 2.9 and 3.1 seconds of main-looper time it starts
 * KillAppActivity and finishes, and back cancels that jump. A third test builds the scan light
 * view with its plain constructor instead of inflating it, then starts it, draws a frame and stops
 * it, passing as long as nothing throws.
 */
package com.lanvibex.kdwf.module.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.lanvibex.kdwf.module.wifi.View.MyCricuView;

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
        // 2900 ms and then 200 ms more bracket the delay: no launch at 2.9 s, a launch by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(KillAppActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backCancelsTheJump() {
        BoostActivity a = Robolectric.buildActivity(BoostActivity.class).setup().get();
        // Back comes before any time passes, and 5 s of idle is well past the 3.1 s bound, so a
        // delayed launch left behind would be seen.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void scanLightMadeInCodeRunsAndDraws() {
        MyCricuView v = new MyCricuView(Net.app());
        // Laying out at 100x100 gives the view a size, as it has no parent to measure it.
        v.layout(0, 0, 100, 100);
        v.setTime(35);
        v.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The bitmap matches the 100x100 bounds set by layout.
        v.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        v.stop();
    }
}
