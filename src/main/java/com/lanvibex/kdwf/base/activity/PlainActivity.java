/*
 * A titled screen with empty content. Each subclass only passes a title to the constructor,
 * onCreate loads act_plain and builds the toolbar, and the back arrow finishes the activity.
 */
package com.lanvibex.kdwf.base.activity;

import android.os.Bundle;
import android.view.View;

import com.lanvibex.kdwf.R;

/**
 * A plain screen: its title in the toolbar and a back arrow that closes it.
 */
public abstract class PlainActivity extends BaseActivity {

    private final String title;

    /**
     * Subclasses need a no-argument constructor so Android can create them, passing their fixed
     * title here.
     */
    protected PlainActivity(String title) {
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_plain);
        initView();
    }

    @Override
    public void initView() {
        initToolbar(title);
    }

    @Override
    public void initValidata() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }
}
