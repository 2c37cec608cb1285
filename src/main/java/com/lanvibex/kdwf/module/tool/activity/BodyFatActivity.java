/*
 * Estimates body fat percentage from waist, weight and the sex picked in a spinner, then labels it
 * by age band and shows both in one text view. The spinner listener keeps the isMan flag, which
 * both the formula and jugdeBodySize read. On a calculate click, onClick computes the percentage
 * and calls jugdeBodySize to store a label in the bodySize field. Only then does it format value
 * and build the shown text, so the label is always set before the string is assembled. onCreate
 * runs initView before setListener, because setListener uses the button that initView looks up.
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

public class BodyFatActivity extends BaseActivity{
    private TextView tv_value;
    private EditText et_age,et_weight, et_waistline;
    private Button btn_calculate;
    /**
     * Starts true to match the first spinner entry, male, until the listener reports a selection.
     */
    private boolean isMan=true;
    private Spinner spinner;
    private ArrayAdapter<String> adapter;
    /**
     * Last formatted percentage and last label; both persist between clicks and are rewritten only
     * by a calculation that gets far enough to set them.
     */
    private String value = "",bodySize="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_body_fat);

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
    public void initTitle(){
        //初始化toolbar及详情
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
        ImageView imgBack = toolbar.findViewById(R.id.img_back);
        imgBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        imgBack.setOnClickListener(this);
        tvTitle.setText(getString(R.string.small_tools_balance));
    }
    @Override
    public void initView() {
        et_age=findViewById(R.id.et_age);
        et_weight = findViewById(R.id.et_weight);
        et_waistline = findViewById(R.id.et_waistline);
        btn_calculate = findViewById(R.id.btn_calculate_body_fat);
        tv_value = findViewById(R.id.tv_bodu_fat_value);
        // Shows "0" through the format string until the first successful calculation.
        tv_value.setText(getString(R.string.small_tools_body_fat_calculate_value,"0"));
        spinner = findViewById(R.id.spinner);
        adapter = new ArrayAdapter<String>(this,R.layout.weight_spinner_item, R.id.tv_spinner);
        adapter.setDropDownViewResource(R.layout.weight_dropdown_spinner_item);
        // Male is added first and female second, so spinner position 0 means male and 1 means
        // female in the listener below.
        adapter.add(getString(R.string.basic_sex_male));
        adapter.add(getString(R.string.basic_sex_female));
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                if(position==0){
                    isMan=true;
                }else if(position==1){
                    isMan=false;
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

    public void initData(){
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.img_back){
            finish();
        }
        if(view.getId()==R.id.btn_calculate_body_fat){
            String str_weight = et_weight.getText().toString().trim();
            String str_age = et_age.getText().toString().trim();
            String str_waist = et_waistline.getText().toString().trim();
            try {
                if (!TextUtils.isEmpty(str_weight) && !TextUtils.isEmpty(str_age) && !TextUtils.isEmpty(str_waist)
                && Double.parseDouble(str_weight)!=0) {
                    if (isMan) {
                        // Male example: waist 90 and weight 70 give (66.6 - 5.74 - 44.74) / 70 ×
                        // 100 = 23.03, which at age 25 falls in the standard band.
                        Double result = (Double.parseDouble(str_waist) * 0.74 -
                                Double.parseDouble(str_weight) * 0.082 - 44.74) /
                                (Double.parseDouble(str_weight))*100;
                        // Age is parsed only here, after the result, so an unparsable age throws
                        // before value and the text are updated.
                        jugdeBodySize(Double.parseDouble(str_age), result);
                        value = CalculateUtil.doubleToString(result);

                    } else {
                        // Same form with 34.89 in place of 44.74; waist 90 and weight 70 give
                        // 25.97 / 70 × 100 = 37.10, which at age 25 lands in the serious band.
                        Double result = (Double.parseDouble(str_waist) * 0.74 -
                                Double.parseDouble(str_weight) * 0.082 - 34.89) /
                                (Double.parseDouble(str_weight))*100;
                        jugdeBodySize(Double.parseDouble(str_age), result);
                        value = CalculateUtil.doubleToString(result);

                    }
                    // The percentage and label are joined with a full-width comma and passed as
                    // the single format argument, e.g. "23.03%，" followed by the standard label.
                    tv_value.setText(getString(R.string.small_tools_body_fat_calculate_value,value+"%，"+bodySize));
                }
            } catch (NumberFormatException e) {
                // Text that is not a number, such as a lone ".", leaves the display unchanged too.
            }
        }
    }

    /***
     * Classifies the body fat percentage by sex and age group.
     * @param age
     * @param bodyFat
     */
    private void jugdeBodySize(Double age,Double bodyFat){
        // Cut-offs differ by sex and by age band. Each band is half-open with its lower bound
        // included, so 24.0 for a man under 30 is little_fat, not standard.
        if(isMan){
            // Ages below 30 use the first set of cut-offs (men 16/24/26); all others, including
            // exactly 30, use the second (14/21/25).
            if(age<30){//年龄分级
                if(bodyFat<16){
                    bodySize=getString(R.string.small_tools_body_fat_thinnish);
                }else if(bodyFat>=16&&bodyFat<24){
                    bodySize=getString(R.string.small_tools_body_fat_standard);
                }else if(bodyFat>=24&&bodyFat<26){
                    bodySize=getString(R.string.small_tools_body_fat_little_fat);
                }else if(bodyFat>=26){
                    bodySize=getString(R.string.small_tools_body_fat_serious);
                }

            }else{
                if(bodyFat<14){
                    bodySize=getString(R.string.small_tools_body_fat_thinnish);
                }else if(bodyFat>=14&&bodyFat<21){
                    bodySize=getString(R.string.small_tools_body_fat_standard);
                }else if(bodyFat>=21&&bodyFat<25){
                    bodySize=getString(R.string.small_tools_body_fat_little_fat);
                }else if(bodyFat>=25){
                    bodySize=getString(R.string.small_tools_body_fat_serious);
                }

            }
        }else{
            // Women: cut-offs 19/28/30 under 30, and 16/25/30 from age 30 on.
            if(age<30){
                if(bodyFat<19){
                    bodySize=getString(R.string.small_tools_body_fat_thinnish);
                }else if(bodyFat>=19&&bodyFat<28){
                    bodySize=getString(R.string.small_tools_body_fat_standard);
                }else if(bodyFat>=28&&bodyFat<30){
                    bodySize=getString(R.string.small_tools_body_fat_little_fat);
                }else if(bodyFat>=30){
                    bodySize=getString(R.string.small_tools_body_fat_serious);
                }

            }else {
                if(bodyFat<16){
                    bodySize=getString(R.string.small_tools_body_fat_thinnish);
                }else if(bodyFat>=16&&bodyFat<25){
                    bodySize=getString(R.string.small_tools_body_fat_standard);
                }else if(bodyFat>=25&&bodyFat<30){
                    bodySize=getString(R.string.small_tools_body_fat_little_fat);
                }else if(bodyFat>=30){
                    bodySize=getString(R.string.small_tools_body_fat_serious);
                }

            }
        }
    }
}
