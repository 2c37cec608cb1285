package com.lanvibex.kdwf.module.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.BaseActivity;

/**
 * The coin wheel's screen: a toolbar with its title and a back arrow.
 */
public class WheelPanActivity extends BaseActivity {

    private TextView toolbar_title;
    private ImageView img_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_wheel_pan);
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
    }

    @Override
    public void initValidata() {

    }

    @Override
    public void initListener() {
        img_back.setOnClickListener(this);
    }

    @Override
    public void bindData() {
        toolbar_title.setText(getString(R.string.wheel_pan_title));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            this.finish();
        }
    }
}
