package com.lanvibex.kdwf.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.MainActivity;
import com.lanvibex.kdwf.base.fragment.WifiFragmentM;
import com.lanvibex.kdwf.common.data.DataModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab out of null mode (WifiFragmentM): it loads its tasks and coins on open and a coin
 * claim works.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMTabTest extends ServerTestBase {

    @Test
    public void loadsOnOpenAndAClaimRaisesTheTotal() throws Exception {
        prefs("data_module").edit().putBoolean("nullMode", false).putInt("first", 1).commit();
        uuid("40000001");
        final MainActivity activity = launch();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("home") instanceof WifiFragmentM);
        final View list = activity.findViewById(R.id.iRecyclerView);
        waitFor(() -> "幸运金豆".equals(((TextView) list.findViewById(R.id.tv_name1)).getText().toString()));
        assertEquals(12, ((androidx.recyclerview.widget.RecyclerView) list).getAdapter().getItemCount());

        list.findViewById(R.id.btn_money2).performClick();
        advance(1600);
        waitFor(() -> DataModule.getInstance().getMoney() == 530);
        assertEquals("赚钱任务", ((TextView) list.findViewById(R.id.tv_name2)).getText().toString());
    }
}
