/*
 * Screen that shows one fixed legal text, chosen by an int read from the launching intent, and
 * sets the toolbar title to match.
 */
package com.lanvibex.kdwf.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.BaseActivity;

/**
 * Shows the user agreement ("data" bundle type 3) or the privacy policy (type 2).
 */
public class AboutActivity extends BaseActivity {

    private TextView tv_about;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        // initValidata must run before bindData, which branches on type, and initView before both,
        // since bindData writes into tv_about.
        initView();
        initValidata();
        initListener();
        bindData();
    }

    @Override
    public void initView() {
        tv_about = findViewById(R.id.tv_about);
    }

    @Override
    public void initValidata() {
        Bundle bundle = getIntent().getBundleExtra("data");
        // With no "data" bundle, type stays 0.
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void bindData() {
        String title = "";
        // Any type other than 3 or 2 leaves the text untouched and the title empty, e.g. type 0
        // when the bundle was absent.
        if (type == 3) {
            title = getString(R.string.about_user_agreement);
            tv_about.setText(getString(R.string.about_user_agreement_text));
        } else if (type == 2) {
            title = getString(R.string.about_privacy_policy);
            tv_about.setText(getString(R.string.about_privacy_policy_text));
        }
        initToolbar(title);
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; other clicks do nothing.
        if (view.getId() == R.id.img_back) {
            this.finish();
        }
    }
}
