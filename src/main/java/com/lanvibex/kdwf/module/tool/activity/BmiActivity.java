/*
 * Computes body mass index from the height and weight typed into two fields and writes it, to two
 * decimals, into a third field. onCreate runs initView first, which binds the views and registers
 * the toolbar's back image. It then runs setListener, which must come second because it uses the
 * button that initView looked up. The activity itself is the click listener for both views, so
 * onClick branches on the view id.
 */
package com.lanvibex.kdwf.module.tool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.module.tool.CalculateUtil;

public class BmiActivity extends BaseActivity {

    private EditText etHeight, etWeight, etBmi;
    private TextView tvBmiCalculate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bmi);

        initView();
        // Needs tvBmiCalculate, which initView assigns; called before initView it would fail on a
        // null reference.
        setListener();
    }

    @Override
    public void initValidata() {

    }

    @Override
    public void bindData() {

    }

    @Override
    public void initView() {
        //初始化toolbar及详情
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        ImageView imgBack = toolbar.findViewById(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        imgBack.setOnClickListener(this);
        tvTitle.setText("BMI");

        etHeight = findViewById(R.id.etHeight);
        etWeight = findViewById(R.id.etWeight);
        etBmi = findViewById(R.id.etBmi);

        tvBmiCalculate = findViewById(R.id.tvBmiCalculate);
    }

    public void setListener() {
        tvBmiCalculate.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        }
        if (view.getId() == R.id.tvBmiCalculate) {
            String sHeight = etHeight.getText().toString().trim();
            String sWeight = etWeight.getText().toString().trim();
            try {
                // Both fields must be non-empty and height non-zero, or nothing changes. The
                // isEmpty checks short-circuit before any parse, and the zero check avoids an
                // infinite result; a weight of 0 simply gives "0.00".
                if (!TextUtils.isEmpty(sHeight) && !TextUtils.isEmpty(sWeight)
                        && Double.parseDouble(sHeight) != 0) {
                    // height is entered in centimetres
                    Double result = Double.parseDouble(sWeight)
                            / Math.pow(Double.parseDouble(sHeight) / 100, 2);
                    // For 170 cm and 65 kg: 65 / 1.7² = 65 / 2.89 = 22.49…, shown as "22.49".
                    etBmi.setText(CalculateUtil.doubleToString(result));
                }
            } catch (NumberFormatException e) {
                // Text that is not a number, such as a lone ".", leaves the display unchanged too.
            }
        }
    }
}
