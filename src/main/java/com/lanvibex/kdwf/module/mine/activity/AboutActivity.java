package com.lanvibex.kdwf.module.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.BaseActivity;

/**
 * Shows the user agreement ("data" bundle type 3) or the privacy policy (type 2).
 */
public class AboutActivity extends BaseActivity {

    private TextView toolbar_title;
    private ImageView img_back;
    private TextView tv_about;
    private int type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        initView();
        initValidata();
        initListener();
        bindData();
    }

    @Override
    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_toolbar);
        toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        img_back = (ImageView) toolbar.findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        toolbar_title.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        tv_about = (TextView) findViewById(R.id.tv_about);
    }

    @Override
    public void initValidata() {
        Bundle bundle = getIntent().getBundleExtra("data");
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public void initListener() {
        img_back.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        if (type == 3) {
            toolbar_title.setText(getString(R.string.about_user_agreement));
            tv_about.setText(getString(R.string.about_user_agreement_text));
        } else if (type == 2) {
            toolbar_title.setText(getString(R.string.about_privacy_policy));
            tv_about.setText(getString(R.string.about_privacy_policy_text));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            this.finish();
        }
    }
}
