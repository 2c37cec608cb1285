/*
 * Computes an insulin resistance index as fasting glucose times fasting insulin divided by 22.5,
 * the HOMA-IR form, and shows it to two decimals. onCreate sets up the toolbar inline, then runs
 * initView. Only after that does it call setListener, which attaches the button that initView
 * found. onClick serves both the back image and the button by checking the view id.
 */
package com.lanvibex.kdwf.module.tool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.module.tool.CalculateUtil;

public class InsulinActivity extends BaseActivity{
    private EditText et_fasting_blood_glucose, et_fasting_insulin;
    private Button btn_calculate;
    private TextView tv_value;
    private String value;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_insulin);

        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        ImageView imgBack = toolbar.findViewById(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        imgBack.setOnClickListener(this);
        tvTitle.setText("胰岛素抵抗指数");
        initView();
        initData();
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

        et_fasting_blood_glucose = findViewById(R.id.et_fasting_blood_glucose);
        et_fasting_insulin=findViewById(R.id.et_fasting_insulin);
        btn_calculate = findViewById(R.id.btn_calculate_insulin);
        tv_value = findViewById(R.id.tv_insulin_value);
        // Shows "0" until a calculation succeeds.
        tv_value.setText(getString(R.string.small_tools_insulin_calculate_value,"0"));
    }

    public void setListener() {
        btn_calculate.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    public void initData(){

    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.img_back){
            // No return follows finish, so the button check below still runs but cannot match the
            // back image's id.
            finish();
        }
        if(view.getId()==R.id.btn_calculate_insulin){
            String str_fasting_blood_glucose = et_fasting_blood_glucose.getText().toString().trim();
            String str_fasting_insulin = et_fasting_insulin.getText().toString().trim();
            try {
                // Both fields must be filled. No zero check is needed because neither input is a
                // divisor, so a zero input just gives "0.00".
                if (!TextUtils.isEmpty(str_fasting_insulin) && !TextUtils.isEmpty(str_fasting_blood_glucose)) {
                    // E.g. glucose 5.0 and insulin 10 give 50 / 22.5 = 2.222…, shown as "2.22".
                    Double result=(Double.parseDouble(str_fasting_blood_glucose)*Double.parseDouble(str_fasting_insulin)/22.5);
                    value = CalculateUtil.doubleToString(result);
                    tv_value.setText(getString(R.string.small_tools_insulin_calculate_value,value));
                }
            } catch (NumberFormatException e) {
                // Text that is not a number, such as a lone ".", leaves the display unchanged too.
            }
        }
    }
}
