/*
 * Estimates glomerular filtration rate from serum creatinine, age and the sex picked in a spinner,
 * and shows it to two decimals. initView binds the inputs and fills the spinner, whose listener
 * keeps the isMan flag that onClick reads to choose the sex factor. initTitle then sets up the
 * toolbar and back image, and setListener attaches the calculate button, which needs initView to
 * have run first. Inputs are read only when the button is clicked, so changing the spinner alone
 * does not refresh the shown value.
 */
package com.lanvibex.kdwf.module.tool.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.activity.BaseActivity;
import com.lanvibex.kdwf.module.tool.CalculateUtil;

public class KidneyActivity extends BaseActivity {
    private TextView tv_value;
    /**
     * Holds the last formatted result; it is used only to build the text in onClick.
     */
    private String value;
    private EditText et_age, et_blood_eliminate;
    private Button btn_calculate;
    /**
     * Starts true, matching the spinner's first entry, male.
     */
    private boolean isMan = true;
    private Spinner spinner;
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_kidney);

        initView();
        initData();
        initTitle();
        setListener();
    }

    @Override
    public void initValidata() {

    }

    @Override
    public void bindData() {

    }

    public void initTitle() {
        //初始化toolbar及详情
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        ImageView imgBack = toolbar.findViewById(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        imgBack.setOnClickListener(this);
        tvTitle.setText("肾小球过滤率");
    }

    @Override
    public void initView() {
        et_age=findViewById(R.id.et_age);
        et_blood_eliminate=findViewById(R.id.et_blood_eliminate);
        btn_calculate=findViewById(R.id.btn_calculate_blood_eliminate);
        tv_value=findViewById(R.id.tv_blood_eliminate_value);
        // Shows "0" until the first successful calculation.
        tv_value.setText(getString(R.string.small_tools_kidney_calculate_value,"0"));
        spinner = findViewById(R.id.spinner);
        adapter = new ArrayAdapter<String>(this, R.layout.weight_spinner_item, R.id.tv_spinner);
        adapter.setDropDownViewResource(R.layout.weight_dropdown_spinner_item);
        // Male goes in first and female second, which is what the listener's positions 0 and 1
        // assume.
        adapter.add(getString(R.string.basic_sex_male));
        adapter.add(getString(R.string.basic_sex_female));
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The adapter has exactly two entries, so these two positions cover every
                // selection.
                if (position == 0) {
                    isMan = true;
                } else if (position == 1) {
                    isMan = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void setListener() {
        btn_calculate.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    public void initData() {


    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.img_back){
            // No return after finish, so the next id check still runs but cannot match.
            finish();
        }
        if(view.getId()==R.id.btn_calculate_blood_eliminate) {
            String str_blood_eliminate = et_blood_eliminate.getText().toString().trim();
            String str_age = et_age.getText().toString().trim();
            // Empty fields leave the display unchanged, and so does text that is not a number.
            // There is no range check, so a creatinine or age of 0 gives an infinite result.
            try {
                if (!TextUtils.isEmpty(str_blood_eliminate) && !TextUtils.isEmpty(str_age)) {
                    if (isMan) {
                        // MDRD: 186 × creatinine^-1.154 × age^-0.203, here times 1.233; the female
                        // branch times 0.742. Input 1.2 mg/dL and age 60 give 80.93 and 48.71.
                        Double result = (186 * Math.pow(Double.parseDouble(str_blood_eliminate), -1.154) *
                                Math.pow(Double.parseDouble(str_age), -0.203) * 1.233);
                        // The two branches differ only in the final factor, so the female result
                        // is the male one times 0.742 / 1.233, about 0.60.
                        value = CalculateUtil.doubleToString(result);
                    } else {
                        Double result = (186 * Math.pow(Double.parseDouble(str_blood_eliminate), -1.154) *
                                Math.pow(Double.parseDouble(str_age), -0.203) * 0.742);
                        value = CalculateUtil.doubleToString(result);
                    }
                    // Reached only when both parses succeed; a parse failure in either branch
                    // skips this, and the catch below absorbs it.
                    tv_value.setText(getString(R.string.small_tools_kidney_calculate_value,value));
                }
            } catch (NumberFormatException e) {
                // e.g. a lone "."
            }
        }
    }
}
