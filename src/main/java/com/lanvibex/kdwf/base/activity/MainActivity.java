/*
 * Drives bottom-tab navigation. onCreate runs initView, initListener and bindData in that order. A
 * click on the tab bar sets the TabHost's current tab, and its change listener calls showTab,
 * which recolours the bar and swaps fragments in realtabcontent in one immediate transaction. The
 * TabHost only tracks which tab is current, since its own content views are empty placeholders.
 */
package com.lanvibex.kdwf.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.fragment.ScratchFragment;
import com.lanvibex.kdwf.base.fragment.ToolFragment;
import com.lanvibex.kdwf.base.fragment.WifiFragment;
import com.lanvibex.kdwf.base.fragment.WifiFragmentM;
import com.lanvibex.kdwf.common.data.DataModule;

/**
 * 主页: the start. A tab host (switched from the bar of tab_home, tab_scratch, tab_tool) with
 * 首页 (WifiFragment, or WifiFragmentM when not in null mode), 刮刮卡 (ScratchFragment) and 健康工具
 * (ToolFragment); a tab's fragment is added when first shown and hidden/shown after that. Activity
 * results go on to the fragments.
 */
public class MainActivity extends BaseActivity {

    /**
     * Static, so it is reachable from other classes; each instance's initView replaces it.
     */
    public static TabHost mTabHost;
    /**
     * Index i here must match tabViews[i], TITLES[i] and the tab added at position i, so the three
     * arrays must stay in step.
     */
    private static final String[] TAGS = {"home", "scratch", "tool"};
    private static final String[] TITLES = {"首页", "刮刮卡", "健康工具"};
    private TextView[] tabViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initListener();
        bindData();
    }

    @Override
    public void initView() {
        tabViews = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_scratch),
                findViewById(R.id.tab_tool)};
        mTabHost = findViewById(android.R.id.tabhost);
        // setup() is required before addTab when the TabHost is not hosted by a TabActivity.
        mTabHost.setup();
        for (int i = 0; i < TAGS.length; i++) {
            mTabHost.addTab(mTabHost.newTabSpec(TAGS[i]).setIndicator(TITLES[i])
                    .setContent(new TabHost.TabContentFactory() {
                        @Override
                        public View createTabContent(String tag) {
                            // An empty placeholder; the visible content comes from the fragments
                            // added to realtabcontent.
                            return new View(MainActivity.this);
                        }
                    }));
        }
    }

    @Override
    public void initValidata() {

    }

    @Override
    public void initListener() {
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                showTab(tabId);
            }
        });
        for (TextView tab : tabViews) {
            tab.setOnClickListener(this);
        }
    }

    @Override
    public void bindData() {
        // The change listener was attached after the tabs were added, so the starting tab's
        // fragment has to be shown explicitly here.
        showTab(mTabHost.getCurrentTabTag());
    }

    /**
     * Shows the fragment of the tab, adding it the first time, and hides the others.
     */
    private void showTab(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            // For example, tag "scratch" colours tab_scratch colorPrimary and the other two
            // text_dark.
            tabViews[i].setTextColor(getResources().getColor(TAGS[i].equals(tag) ? R.color.colorPrimary : R.color.text_dark));
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (String other : TAGS) {
            Fragment fragment = manager.findFragmentByTag(other);
            // Other tabs are hidden rather than removed, so their fragments keep their state and
            // are not rebuilt.
            if (fragment != null && !other.equals(tag)) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment == null) {
            // Added under its tag, so later calls find it by findFragmentByTag and show it instead
            // of creating a new one.
            transaction.add(R.id.realtabcontent, newFragment(tag), tag);
        } else {
            transaction.show(fragment);
        }
        // The commit runs at once, so the next showTab sees the added fragment; allowing state
        // loss avoids an exception if it runs after state was saved.
        transaction.commitNowAllowingStateLoss();
    }

    private Fragment newFragment(String tag) {
        if (TAGS[1].equals(tag)) {
            return new ScratchFragment();
        } else if (TAGS[2].equals(tag)) {
            return new ToolFragment();
        }
        // Any other tag, including null, gives the home fragment, picked by the stored mode.
        return DataModule.isNullMode() ? new WifiFragment() : new WifiFragmentM();
    }

    /**
     * ScratchFragment starts ScratchActivity through this activity, so its result is handed on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment, hidden ones included, receives every result, so each must filter by
        // requestCode.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabViews.length; i++) {
            if (v == tabViews[i]) {
                // Goes through the TabHost change listener to showTab, rather than swapping
                // fragments directly.
                mTabHost.setCurrentTab(i);
            }
        }
    }
}
