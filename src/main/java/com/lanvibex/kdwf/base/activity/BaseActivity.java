package com.lanvibex.kdwf.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lanvibex.kdwf.R;

/**
 * Base of the app's screens; each subclass sets its layout and calls its own hooks.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void initView();

    public abstract void initValidata();

    public abstract void initListener();

    public abstract void bindData();

    /**
     * Shows the toolbar my_toolbar with this title and a back arrow whose click goes to onClick.
     */
    protected void initToolbar(String title) {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        ImageView imgBack = toolbar.findViewById(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        imgBack.setOnClickListener(this);
        tvTitle.setText(title);
    }

    /**
     * Opens cls; with flag true this screen closes.
     */
    public void skip(Class<?> cls, boolean flag) {
        startActivity(new Intent(this, cls));
        if (flag) {
            finish();
        }
    }
}
