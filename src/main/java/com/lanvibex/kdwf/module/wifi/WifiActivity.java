/*
 * Shows the device's connection state on the main screen and refreshes it every 2000 ms. initView
 * starts NetWorkService and registers two receivers. Their broadcasts only copy values into the
 * fields network, phone_type and wifi_sum. The runnable reads those fields on the main thread,
 * sets views and animations to match, and reschedules itself. The weekday of the last detect click
 * is kept in the "data" preferences and compared with today's at startup to choose the detect
 * label. On first run, a dialog leads to usage-access settings, and back shows a rating dialog
 * instead of closing at once.
 */
package com.lanvibex.kdwf.module.wifi;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.module.wifi.Services.NetWorkService;
import com.lanvibex.kdwf.module.wifi.Util.DeviceInfoManager;
import com.lanvibex.kdwf.module.wifi.View.WaveView;

import java.util.Date;

public class WifiActivity extends BaseActivity {

    private TextView tv_get, tv_memory;
    /**
     * The handler is created in initView. onDestroy clears it, which ends this screen's polling.
     */
    private Handler handler;
    private WaveView waveView;
    private ImageView imageView, image_cril, img_detect;
    private Button btn_openwifi;
    private LinearLayout linear_1, linear_2, wifi_mode;
    /**
     * Written only by MyBroadReceiver. Both stay null until the first broadcast, and the runnable
     * shows a null network as "no connection". It reads network as "wifi", "mobile" or null.
     */
    private String network, phone_type;
    private WifiManager wifiManager;
    private ObjectAnimator mCircleAnimator;
    private MyBroadReceiver receiver;
    private MyBroadReceiver2 myBroadReceiver2;
    private Intent intent;
    private SharedPreferences read;
    /**
     * Day of the week from Date.getDay (0 to 6, Sunday is 0), saved by the last detect click, or
     * -1 when none has been saved.
     */
    private int value;
    private Date date;
    private int day;
    private TextView tv_deday, tv_wifi_sum;
    /**
     * Latest count from the wifilist broadcast, shown only while network is "wifi". It is 0 until
     * a broadcast arrives, and also when the broadcast lacks the extra.
     */
    private int wifi_sum;
    private DeviceInfoManager deviceInfoManager;
    /**
     * True until the first-run dialog's positive button stores false, so a fresh install sees the
     * dialog.
     */
    private boolean read_Jurisdiction;

    private int wifi_arr_click = 0;
    private int chick_detect, chick_boost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_main);
        // initView must run first: myOnClick sets listeners on the views it finds, and
        // requestAllPower2 reads read_Jurisdiction, which it loads.
        initView();
        myOnClick();
        //首次进入时引导开启使用情况访问权限
        requestAllPower2();
    }

    @Override
    public void initView() {
        handler = new Handler();
        tv_get = findViewById(R.id.tv_get);
        waveView = findViewById(R.id.wav_view);
        waveView.setDuration(5000);
        waveView.setStyle(Paint.Style.FILL);
        //水波纹颜色
        waveView.setColor(Color.parseColor("#2dd9d6"));
        // 效果类似贝塞尔
        waveView.setInterpolator(new LinearOutSlowInInterpolator());
        imageView = findViewById(R.id.img_styp);
        image_cril = findViewById(R.id.img_brgtype);
        linear_1 = findViewById(R.id.rel_1);
        linear_2 = findViewById(R.id.rel_2);
        btn_openwifi = findViewById(R.id.img_money);
        wifi_mode = findViewById(R.id.wifi_mode);
        tv_wifi_sum = findViewById(R.id.wifi_sum);
        tv_deday = findViewById(R.id.tv_deday);
        img_detect = findViewById(R.id.img_detect);
        tv_memory = findViewById(R.id.tv_memory);
        //绕轴匀速旋转
        mCircleAnimator = ObjectAnimator.ofFloat(image_cril, "rotation", 0, 360);
        mCircleAnimator.setDuration(3000);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
        intent = new Intent(this, NetWorkService.class);
        // The same intent is passed to stopService in onDestroy. The service's broadcasts feed the
        // two receivers registered below.
        startService(intent);
        receiver = new MyBroadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ljq.activity.CountService");
        // Delivers the network type and name. It is unregistered in onDestroy.
        registerReceiver(receiver, filter);

        myBroadReceiver2 = new MyBroadReceiver2();
        // A filter of its own, so the network broadcast does not reset the count.
        filter = new IntentFilter("com.ljq.activity.wifilist");
        registerReceiver(myBroadReceiver2, filter);
        //读取第一次数据
        read = getSharedPreferences("data", Context.MODE_PRIVATE);
        value = read.getInt("day", -1);
        //如果value的值为-1，则是第一次进入
        read_Jurisdiction = read.getBoolean("read_Jurisdiction", true);
        date = new Date();
        // Only the weekday is compared, so a gap of exactly seven days also reads as today.
        if (value == date.getDay()) {
            tv_deday.setText("Last:today");
        } else if (value == -1) {
            tv_deday.setText("Last:today");
        } else {
            // Only a gap of more than one day changes the label. For example, stored 2 and today 5
            // shows "Last:3" with the warning icon, and so does stored 5 and today 1, across the
            // week's end. A gap of exactly 1 keeps the text from the layout.
            if (date.getDay() - value > 1) {
                tv_deday.setText("Last:" + (date.getDay() - value));
                img_detect.setBackgroundResource(R.drawable.icon_detect_button_warning);
            } else {
                if ((date.getDay() - value + 7) % 7 > 1) {
                    tv_deday.setText("Last:" + (date.getDay() - value + 7) % 7);
                    img_detect.setBackgroundResource(R.drawable.icon_detect_button_warning);
                }
            }
        }
        //启动
        handler.post(runnable);
    }

    public void myOnClick() {
        btn_openwifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                //开启WiFi
                wifiManager.setWifiEnabled(true);
            }
        });
        wifi_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wifi_arr_click++;
                // Stopping both animations here lets the runnable restart them on a later pass. It
                // starts them only when the wave is not running.
                waveView.stop();
                mCircleAnimator.cancel();
                Intent intent = new Intent(WifiActivity.this, WiFiArraryActivity.class);
                // Quotes are removed from the name, the same way the runnable builds its title
                // text.
                intent.putExtra("wifi", phone_type.replace("\"", ""));
                startActivity(intent);
            }
        });
        linear_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chick_detect++;
                // Clearing the warning icon and saving today's weekday resets the gap that
                // initView computes on the next launch.
                img_detect.setBackgroundResource(R.drawable.icon_detect_button);
                //获取当前日期
                Date date = new Date();
                //获取天
                day = date.getDay();
                //存储数据
                SharedPreferences shared = getSharedPreferences("data", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = shared.edit();
                edit.putInt("day", day);
                // commit writes synchronously, so the day is stored before DetectActivity opens.
                edit.commit();
                Intent intent = new Intent(WifiActivity.this, DetectActivity.class);
                intent.putExtra("network", network);
                startActivity(intent);
            }
        });
        linear_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chick_boost++;
                Intent intent = new Intent(WifiActivity.this, BoostActivity.class);
                startActivity(intent);
            }
        });
        //图标按钮可以点击
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WifiActivity.this, DetectActivity.class);
                intent.putExtra("network", network);
                startActivity(intent);
            }
        });
    }

    /**
     * The prompt appears while read_Jurisdiction is true. Only the positive button stores false,
     * so leaving through the neutral button shows it again on the next launch.
     */
    public void requestAllPower2() {

        //判断用户第一次读取，弹出
        if (read_Jurisdiction == true) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.main_AlertDialog_title)).setPositiveButton(getString(R.string.main_AlertDialog_pos), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //存储权限状态
                    SharedPreferences shared = getSharedPreferences("data", MODE_PRIVATE);
                    //获得编辑器
                    SharedPreferences.Editor edit = shared.edit();
                    //记录已弹出过提示
                    edit.putBoolean("read_Jurisdiction", false);
                    edit.commit();
                    //若在Android 5 以上系统则执行以下跳转
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                        startActivity(intent);
                    }
                }
            }).setNeutralButton(getString(R.string.main_AlertDialog_neu), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });
            builder.show();
        }

    }

    //wifi状态广播接收器
    class MyBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only copies the extras into fields. The views change on the runnable's next pass, up
            // to 2000 ms later.
            Bundle bundle = intent.getExtras();
            phone_type = bundle.getString("type");
            network = bundle.getString("network");
        }
    }

    //wifi信息广播接收器
    class MyBroadReceiver2 extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();

            // A missing extra gives 0.
            wifi_sum = bundle.getInt("wifi_sum", 0);
        }
    }

    /**
     * Each pass maps network to one of three view states, sets the title, starts or stops the
     * animations, and refreshes the memory text. Any network value other than null, "wifi" or
     * "mobile" leaves the views from the previous pass in place.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (network == null) {
                imageView.setBackgroundResource(R.drawable.icon_disconnection);
                image_cril.setBackgroundResource(R.drawable.bg_main_circle_disconnection);
                waveView.stop();
                mCircleAnimator.cancel();
                linear_1.setEnabled(false);
                linear_2.setEnabled(false);
                imageView.setEnabled(false);
                btn_openwifi.setVisibility(View.GONE);
                wifi_mode.setVisibility(View.GONE);

            } else if (network.equals("wifi")) {
                image_cril.setBackgroundResource(R.drawable.bg_main_circle);
                linear_1.setEnabled(true);
                linear_2.setEnabled(true);
                imageView.setEnabled(true);
                imageView.setBackgroundResource(R.drawable.icon_wifi);
                btn_openwifi.setVisibility(View.GONE);
                wifi_mode.setVisibility(View.VISIBLE);
                tv_wifi_sum.setText(wifi_sum + "");

            } else if (network.equals("mobile")) {
                image_cril.setBackgroundResource(R.drawable.bg_main_circle);
                linear_1.setEnabled(true);
                linear_2.setEnabled(true);
                imageView.setEnabled(true);
                imageView.setBackgroundResource(R.drawable.icon_mobile);
                btn_openwifi.setVisibility(View.VISIBLE);
                wifi_mode.setVisibility(View.GONE);
            }

            if (network == null) {
                tv_get.setText("No network connection");
            } else {
                tv_get.setText(phone_type.replace("\"", ""));
            }

            // The wave stops when there is no network, or when the title is empty, "null" or a
            // single space. Otherwise both animations start, but only if the wave is not already
            // running, so repeated passes do not restart them.
            if (tv_get.getText().toString().equals("") || tv_get.getText().toString().equals("null") || tv_get.getText().toString().equals(" ") || network == null) {
                waveView.stop();
            } else {
                if (waveView.getmIsRunning() == false) {
                    waveView.start();
                    mCircleAnimator.start();
                }
            }

            tv_memory.setText("Memory:" + DeviceInfoManager.getUsedPercentValue(WifiActivity.this));

            // With 2000 ms between passes, a broadcast shows on screen within about two seconds.
            handler.postDelayed(this, 2000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each step undoes one from initView: the service, both receivers, the queued runnable and
        // the wave.
        stopService(intent);
        unregisterReceiver(receiver);
        unregisterReceiver(myBroadReceiver2);
        handler.removeCallbacksAndMessages(null);
        waveView.stop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Back does not close the screen directly; it opens a rating dialog, and both of its buttons
     * call finish. The positive button opens the app's store page, built from the package name,
     * and toasts the chosen rating. Dismissing the dialog any other way keeps the screen open.
     */
    @Override
    public void onBackPressed() {

        ImageView img = new ImageView(this);
        img.setImageResource(R.drawable.stars_icon);
        //加载评分视图
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.my_ratingbar, null);
        final RatingBar ratingBar = v.findViewById(R.id.ratingBar);

        deviceInfoManager = new DeviceInfoManager();

        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getString(R.string.wifi_main_AlertDialog_title)).setView(v).setPositiveButton(getString(R.string.wifi_main_AlertDialog_pos), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getApplication().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
                Toast.makeText(WifiActivity.this, ratingBar.getRating() + "", Toast.LENGTH_SHORT).show();
                finish();
            }
        }).setNeutralButton(getString(R.string.wifi_main_AlertDialog_nou), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                finish();

            }
        });
        builder.show();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initValidata() {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void onClick(View v) {

    }

}
