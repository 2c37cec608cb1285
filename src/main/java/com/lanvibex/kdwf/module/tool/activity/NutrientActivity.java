/*
 * Reads height and weight, lets the user pick one of four labour levels and, on the calculate
 * button, shows a daily total and three figures derived from it in tv_heat_value. The activity is
 * the click listener for both the toolbar back image and the calculate button, and the two radio
 * groups act as one four-way choice that writes labourLevel. onClick computes the body mass index
 * and hands it to calculateDailyHeat, which fills either the single factor value or the
 * minValue/maxValue range. onClick then multiplies that factor by the standard weight. onCreate
 * must call initView before initTitle and setListener, because both use the views it looks up.
 */
package com.lanvibex.kdwf.module.tool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.module.tool.CalculateUtil;

public class NutrientActivity extends BaseActivity {
    private EditText etHeight;
    private EditText etWeight;

    private RadioGroup rg_labour_intensity_one;
    private RadioGroup rg_labour_intensity_two;

    private RadioButton rb_bed_rest;
    private RadioButton rb_light;
    private RadioButton rb_serious;
    private RadioButton rb_middle;

    private Button btn_calculate_heat;


    private int labourLevel;//劳动强度级别，0：卧床休息，1：轻体力劳动，2：中体力劳动，3：重体力劳动

    private TextView tv_heat_value;

    /**
     * Filled only by calculateDailyHeat: either value holds a single factor, or minValue and
     * maxValue hold a range, and the unused ones stay 0.
     */
    private double minValue;
    private double maxValue;
    private double value;

    /**
     * Results of the last calculation; only onClick reads and writes them.
     */
    private double minTotalValue;
    private double maxTotalValue;
    private double totalValue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nutrient);
        initView();
        initData();
        initTitle();
        setListener();
    }

    /**
     * Shows the back image and title, and routes the back image's clicks to onClick, which
     * finishes the activity.
     */
    public void initTitle() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        ImageView img_back = toolbar.findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        toolbar_title.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        img_back.setOnClickListener(this);
        toolbar_title.setText(getString(R.string.small_tools_nutrient));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        etHeight = findViewById(R.id.etHeight);
        etWeight = findViewById(R.id.etWeight);
        rg_labour_intensity_one = findViewById(R.id.rg_labour_intensity_one);
        rg_labour_intensity_two = findViewById(R.id.rg_labour_intensity_two);

        rb_bed_rest = findViewById(R.id.rb_bed_rest);
        rb_light = findViewById(R.id.rb_labour_intensity_light);
        rb_middle = findViewById(R.id.labour_intensity_middle);
        rb_serious = findViewById(R.id.rb_labour_intensity_serious);

        btn_calculate_heat = findViewById(R.id.btn_calculate_heat);


        tv_heat_value = findViewById(R.id.tv_heat_value);
        // Shows four zeros until the first successful calculation, using the same format string
        // that onClick fills.
        tv_heat_value.setText(getString(R.string.small_tools_daily_heat_calculate_value, "0", "0", "0", "0"));

        // Checked before setListener registers the group listeners, so no callback fires here;
        // labourLevel keeps its default 0, which matches this button.
        rb_bed_rest.setChecked(true);


    }

    @Override
    public void initValidata() {

    }

    public void setListener() {
        // Each group holds two of the four buttons, and checking one clears the other group, so at
        // most one button is checked. clearCheck makes the other group report -1, which matches no
        // case, so the level set here is not overwritten.
        rg_labour_intensity_one.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_bed_rest:
                        if (rb_bed_rest.isChecked()) {
                            rg_labour_intensity_two.clearCheck();
                            labourLevel = 0;
                        }
                        break;
                    case R.id.rb_labour_intensity_light:
                        if (rb_light.isChecked()) {
                            rg_labour_intensity_two.clearCheck();
                            labourLevel = 1;
                        }
                        break;
                }
            }
        });
        rg_labour_intensity_two.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.labour_intensity_middle:
                        if (rb_middle.isChecked()) {
                            rg_labour_intensity_one.clearCheck();
                            labourLevel = 2;
                        }
                        break;
                    case R.id.rb_labour_intensity_serious:
                        if (rb_serious.isChecked()) {
                            rg_labour_intensity_one.clearCheck();
                            labourLevel = 3;
                        }
                        break;
                }
            }
        });
        btn_calculate_heat.setOnClickListener(this);
    }

    @Override
    public void bindData() {

    }

    public void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
        if (view.getId() == R.id.btn_calculate_heat) {
            String h = etHeight.getText().toString().trim();
            String w = etWeight.getText().toString().trim();
            // Needs both fields non-empty and a height other than 0, which would divide by zero
            // below. Text that is not a number leaves the display unchanged too.
            try {
                if (!TextUtils.isEmpty(h) && !TextUtils.isEmpty(w) && Double.parseDouble(h) != 0) {
                    // The standard weight in kg, e.g. 170 cm gives 65.
                    double standardWeight = Double.parseDouble(h) - 105.0;
                    // Body mass index, weight in kg over height in metres squared: 65 kg at 170 cm
                    // gives 65 / 2.89 ≈ 22.49.
                    double w_h = Double.parseDouble(w) / Math.pow(Double.parseDouble(h) / 100.0, 2);
                    // Must run before value is read, because it resets and refills the factor
                    // fields.
                    calculateDailyHeat(w_h);
                    // No band sets value to 0, so a non-zero value means a single factor was
                    // chosen and 0 means the range case. With 170 cm, 65 kg and light labour,
                    // value is 30 and totalValue is 65 × 30 = 1950, giving 219.375~292.5,
                    // 48.75~73.125 and <=65 before CalculateUtil formats them.
                    if (value != 0) {
                        totalValue = standardWeight * value;
                        String stzb = CalculateUtil.doubleToString(totalValue * 0.45 / 4.0) + "~" + CalculateUtil.doubleToString(totalValue * 0.6 / 4.0);
                        String wzbh = CalculateUtil.doubleToString(totalValue * 0.1 / 4.0) + "~" + CalculateUtil.doubleToString(totalValue * 0.15 / 4.0);
                        String dgc = "<=" + CalculateUtil.doubleToString(totalValue * 0.3 / 9.0);

                        tv_heat_value.setText(getString(R.string.small_tools_daily_heat_calculate_value, CalculateUtil.doubleToString(totalValue), stzb, wzbh, dgc));

                    } else {
                        // In the range case the low end of each figure uses minTotalValue and the
                        // high end uses maxTotalValue. Bed rest at 170 cm and 65 kg gives 15 to
                        // 20, so 975~1300, then 109.6875~195, 24.375~48.75 and <=43.33 before
                        // formatting.
                        minTotalValue = minValue * standardWeight;
                        maxTotalValue = maxValue * standardWeight;
                        String zongdanbai = CalculateUtil.doubleToString(minTotalValue) + "~" + CalculateUtil.doubleToString(maxTotalValue);
                        String stzb = CalculateUtil.doubleToString(minTotalValue * 0.45 / 4.0) + "~" + CalculateUtil.doubleToString(maxTotalValue * 0.6 / 4.0);
                        String wzbh = CalculateUtil.doubleToString(minTotalValue * 0.1 / 4.0) + "~" + CalculateUtil.doubleToString(maxTotalValue * 0.15 / 4.0);
                        String dgc = "<=" + CalculateUtil.doubleToString(maxTotalValue * 0.3 / 9.0);

                        tv_heat_value.setText(getString(R.string.small_tools_daily_heat_calculate_value, zongdanbai, stzb, wzbh, dgc));
                    }
                }
            } catch (NumberFormatException e) {
                // e.g. a lone "."
            }
        }
    }

    /**
     * Resets all three factor fields first so nothing from an earlier click survives, then picks
     * by labourLevel and by index band: 24 or more, 18.5 up to 24, or below 18.5. Each of the
     * twelve combinations sets either value or the minValue/maxValue pair. The pair is set only
     * for bed rest below 24 and for light labour at 24 or more. A NaN index matches no band and
     * leaves all three at 0.
     */
    private void calculateDailyHeat(double weight_height) {
        minValue = 0;
        maxValue = 0;
        value = 0;


        if (labourLevel == 0) { //卧床休息

            if (weight_height >= 24) { //肥胖
                value = 15;
            } else if (weight_height >= 18.5 && weight_height < 24) { //体重正常
                minValue = 15;
                maxValue = 20;
            } else if (weight_height < 18.5) { //体重过轻
                minValue = 20;
                maxValue = 25;
            }

        } else if (labourLevel == 1) { //轻体力劳动

            if (weight_height >= 24) { //肥胖
                minValue = 20;
                maxValue = 25;
            } else if (weight_height >= 18.5 && weight_height < 24) { //体重正常
                value = 30;
            } else if (weight_height < 18.5) { //体重过轻
                value = 35;
            }

        } else if (labourLevel == 2) { //中体力劳动

            if (weight_height >= 24) { //肥胖
                value = 30;
            } else if (weight_height >= 18.5 && weight_height < 24) { //体重正常
                value = 35;
            } else if (weight_height < 18.5) { //体重过轻
                value = 40;
            }
        } else if (labourLevel == 3) { //重体力劳动
            if (weight_height >= 24) {//肥胖
                value = 35;
            } else if (weight_height >= 18.5 && weight_height < 24) {//体重正常
                value = 40;

            } else if (weight_height < 18.5) {//体重过轻
                value = 45;
            }

        }


    }
}
