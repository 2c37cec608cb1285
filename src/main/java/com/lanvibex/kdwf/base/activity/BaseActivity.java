package com.lanvibex.kdwf.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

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
     * Opens cls; with flag true this screen closes.
     */
    public void skip(Class<?> cls, boolean flag) {
        startActivity(new Intent(this, cls));
        if (flag) {
            finish();
        }
    }
}
