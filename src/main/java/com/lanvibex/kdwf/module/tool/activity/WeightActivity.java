/*
 * Estimates a standard weight from the entered height and the sex chosen in a spinner, and shows
 * it in tv_value when the calculate button is pressed. initView fills the spinner and keeps isMan
 * in step with its selection. onClick handles both the back image and the button, reading the
 * height and applying one of two linear formulas.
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

public class WeightActivity extends BaseActivity {

    private TextView tv_value;
    private Button btn_calculate;
    private EditText et_height;
    private EditText et_age;
    private Spinner spinner;
    /**
     * Starts true to match position 0, the first item added to the adapter.
     */
    private boolean isMan = true;
    private ArrayAdapter<String> adapter;
    /**
     * Last formatted result; written only in onClick.
     */
    private String value;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_weight);
        initView();
        initData();
        initTitle();
        setListener();
    }

    /**
     * Runs after initView; the back image is wired to the activity's onClick, which finishes the
     * activity.
     */
    public void initTitle() {
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        ImageView img_back = toolbar.findViewById(R.id.img_back);
        img_back.setVisibility(View.VISIBLE);
        toolbar_title.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        img_back.setOnClickListener(this);
        toolbar_title.setText(getString(R.string.small_tools_weight));
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        et_age = findViewById(R.id.et_age);
        et_height = findViewById(R.id.et_height);
        btn_calculate = findViewById(R.id.btn_calculate_weight);
        tv_value = findViewById(R.id.tv_weight_value);
        tv_value.setText(getString(R.string.small_tools_weight_calculate_vaule, "0"));
        spinner = findViewById(R.id.spinner);
        // Items are added in a fixed order, male then female, and onItemSelected relies on that
        // order to map position 0 to a man and 1 to a woman.
        adapter = new ArrayAdapter<String>(this, R.layout.weight_spinner_item, R.id.tv_spinner);
        adapter.setDropDownViewResource(R.layout.weight_dropdown_spinner_item);
        adapter.add(getString(R.string.basic_sex_male));
        adapter.add(getString(R.string.basic_sex_female));
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    isMan = true;
                } else if (position == 1) {
                    isMan = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void initValidata() {

    }

    public void setListener() {
        btn_calculate.setOnClickListener(this);
    }

    @Override
    public void bindData() {

    }

    public void initData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            this.finish();
        }
        if (view.getId() == R.id.btn_calculate_weight) {
            String height = et_height.getText().toString().trim();
            // Only height is used. An empty field leaves the result unchanged, and so does text
            // that is not a number.
            try {
                if (!TextUtils.isEmpty(height)) {
                    // Men get (height − 80) × 0.7 and women (height − 70) × 0.6, so 170 gives 63
                    // or 60 before CalculateUtil formats it.
                    if (isMan) {
                        value = CalculateUtil.doubleToString((Double.parseDouble(height) - 80) * 0.7);
                    } else {
                        value = CalculateUtil.doubleToString((Double.parseDouble(height) - 70) * 0.6);
                    }
                    tv_value.setText(getString(R.string.small_tools_weight_calculate_vaule, value));
                }
            } catch (NumberFormatException e) {
                // e.g. a lone "."
            }
        }
    }
}
