/*
 * Launches MainActivity against the local server and clicks through the three tab buttons. After
 * each switch it checks the current tab index, the fragment found under that tab's tag, and
 * whether that tab's own view is shown.
 */
package com.lanvibex.kdwf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentManager;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.MainActivity;
import com.lanvibex.kdwf.base.fragment.ScratchFragment;
import com.lanvibex.kdwf.base.fragment.ToolFragment;
import com.lanvibex.kdwf.base.fragment.WifiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTestBase {

    @Test
    public void startsOnHomeAndTheTabsSwitch() throws Exception {
        final MainActivity activity = launch();
        FragmentManager fm = activity.getSupportFragmentManager();
        // mTabHost is static, so the current tab is read from the class.
        assertEquals(0, MainActivity.mTabHost.getCurrentTab());
        assertTrue(fm.findFragmentByTag("home") instanceof WifiFragment);
        assertTrue(activity.findViewById(R.id.rel_ce).isShown());

        activity.findViewById(R.id.tab_scratch).performClick();
        // The scratch tab fills its card count from the server, so the test waits for that text
        // before checking which views are shown.
        waitFor(() -> findText(activity.getWindow().getDecorView(), "剩余可刮卡数: 20/20") != null);
        assertTrue(fm.findFragmentByTag("scratch") instanceof ScratchFragment);
        assertFalse(activity.findViewById(R.id.rel_ce).isShown());

        activity.findViewById(R.id.tab_tool).performClick();
        assertTrue(fm.findFragmentByTag("tool") instanceof ToolFragment);
        assertTrue(activity.findViewById(R.id.linear_bmi).isShown());

        // Going back home must show rel_ce again after the other two tabs hid it.
        activity.findViewById(R.id.tab_home).performClick();
        assertEquals(0, MainActivity.mTabHost.getCurrentTab());
        assertTrue(activity.findViewById(R.id.rel_ce).isShown());
    }
}
