/*
 * Starts the my_view view, waits 3000 ms, then opens KillAppActivity and closes itself. Leaving
 * earlier by the back key or the back image cancels that step.
 */
package com.lanvibex.kdwf.module.wifi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.module.wifi.View.MyCricuView;

public class BoostActivity extends BaseActivity {

    private ImageView imageView;
    private MyCricuView downUP;
    /**
     * Static, so it is shared by every instance. initView assigns a new one each time, and
     * onCreate must call initView before posting to it, or the first post would find it null.
     */
    private static Handler handler;

    /**
     * Stops the view, starts KillAppActivity, drops any other pending posts on the handler and
     * finishes, so the step runs once.
     */
    Runnable startKillAppRunnable = new Runnable() {
        @Override
        public void run() {
            downUP.stop();
            Intent intent = new Intent(BoostActivity.this, KillAppActivity.class);
            startActivity(intent);
            handler.removeCallbacksAndMessages(null);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_layout);
        initView();
        myOnClick();
        handler.postDelayed(startKillAppRunnable, 3000);
    }

    @Override
    public void initView() {
        imageView = this.findViewById(R.id.img_back);
        downUP = this.findViewById(R.id.my_view);
        handler = new Handler();
        downUP.setTime(35);
        downUP.start();
    }



    public void myOnClick() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BoostActivity.this.finish();
            }
        });

    }

    /**
     * Removing every pending post here keeps the delayed step from starting KillAppActivity after
     * the screen was closed through the back image.
     */
    @Override
    protected void onDestroy() {
        downUP.stop();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        downUP.stop();
        super.onStop();
    }

    /**
     * Does not call super; it stops the view, cancels the pending step and finishes.
     */
    @Override
    public void onBackPressed() {
        downUP.stop();
        handler.removeCallbacks(startKillAppRunnable);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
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

    }
}
