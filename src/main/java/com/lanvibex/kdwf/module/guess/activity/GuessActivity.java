package com.lanvibex.kdwf.module.guess.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.BaseActivity;

/**
 * 答题抽奖: the quiz screen (a title and a way back).
 */
public class GuessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_plain);
        initView();
    }

    @Override
    public void initView() {
        //初始化toolbar
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        ImageView imgBack = toolbar.findViewById(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        imgBack.setOnClickListener(this);
        tvTitle.setText("答题抽奖");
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
