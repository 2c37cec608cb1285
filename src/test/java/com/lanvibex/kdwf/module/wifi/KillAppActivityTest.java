/*
 * Checks KillAppActivity's list of installed apps. Tapping a row marks it, and the kill button
 * removes marked rows and kills their package through ActivityManager. The fast button kills the
 * marked package, then either opens ChickActivity once an ad slot is on or shows "加速完成", and back
 * during its spin suppresses that prompt. Before each test two packages are installed, the
 * activity is built and the main looper is idled so the list is filled.
 */
package com.lanvibex.kdwf.module.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvibex.kdwf.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KillAppActivityTest {

    private KillAppActivity a;
    private RecyclerView list;

    /**
     * nonLocalizedLabel makes the package's label load as this exact text, which the title rows
     * are matched against.
     */
    private static void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(Net.app().getPackageManager()).installPackage(info);
    }

    @Before
    public void open() {
        install("com.example.game", "Game");
        install("com.example.music", "Music");
        a = Robolectric.buildActivity(KillAppActivity.class).setup().get();
        list = a.findViewById(R.id.recyclerview);
        // Idling lets the list's adapter fill and the RecyclerView lay out its rows before a test
        // looks them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row showing label and returns it. */
    private RecyclerView.ViewHolder tap(String label) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A holder is returned only for rows that are laid out, so every row must fit on
            // screen or h.itemView throws.
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (label.equals(((TextView) h.itemView.findViewById(R.id.tv_title)).getText().toString())) {
                h.itemView.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                // The holder is fetched again after idling, since the click may rebind or replace
                // the row's holder.
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no row " + label);
    }

    private String killed() {
        // The shadow records the package passed to killBackgroundProcesses, and this returns the
        // last one recorded.
        return shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    @Test
    public void markedRowIsRemovedAndItsPackageKilled() {
        int rows = list.getAdapter().getItemCount();
        // Besides the two packages installed here, the list holds at least one more row.
        assertTrue(rows >= 3);
        ImageView box = tap("Game").itemView.findViewById(R.id.btn_coin);
        assertEquals(R.drawable.list_checkbox_on, shadowOf(box.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.img_kill).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With one row marked, the kill button removes exactly one row.
        assertEquals(rows - 1, list.getAdapter().getItemCount());
        assertEquals("com.example.game", killed());
        // the last row, below the removed one, marks itself (not a row past the list)
        RecyclerView.ViewHolder last = list.findViewHolderForAdapterPosition(rows - 2);
        box = tap(((TextView) last.itemView.findViewById(R.id.tv_title)).getText().toString()).itemView.findViewById(R.id.btn_coin);
        assertEquals(R.drawable.list_checkbox_on, shadowOf(box.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fastButtonThenVideoOpensCheck() {
        Net.adOn("tongAd");
        tap("Music");
        a.findViewById(R.id.btn_fast).performClick();
        // The package is already killed on the click, before the three-second wait below.
        assertEquals("com.example.music", killed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(ChickActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void fastButtonWithoutAdSaysDone() {
        a.findViewById(R.id.btn_fast).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("加速完成", Net.promptMessage());
    }

    @Test
    public void backDuringTheSpinShowsNothing() {
        a.findViewById(R.id.btn_fast).performClick();
        // Back comes while the spin is still running, so the prompt it would have shown must not
        // appear.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, Net.promptMessage());
    }
}
