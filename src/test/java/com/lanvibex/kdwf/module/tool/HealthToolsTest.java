/*
 * Checks the six health calculators under Robolectric. The tool fragment's tiles must open each
 * calculator, and each formula must give fixed figures for fixed inputs and again after spinner
 * position 1 is chosen. Input that is empty or only "." must leave the shown result unchanged.
 * Every test builds a fresh activity with open, fills fields with type, clicks the calculate view
 * and reads the result with text.
 */
package com.lanvibex.kdwf.module.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.base.fragment.ToolFragment;
import com.lanvibex.kdwf.module.tool.activity.BmiActivity;
import com.lanvibex.kdwf.module.tool.activity.BodyFatActivity;
import com.lanvibex.kdwf.module.tool.activity.InsulinActivity;
import com.lanvibex.kdwf.module.tool.activity.KidneyActivity;
import com.lanvibex.kdwf.module.tool.activity.NutrientActivity;
import com.lanvibex.kdwf.module.tool.activity.WeightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthToolsTest {

    /**
     * setup runs create, start, postCreate, resume and visible, so the views exist and their
     * listeners are attached before a test types.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * Text is set directly without key events, and the cast fails if the id does not name an
     * EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper runs the work pending after the selection change, so the activity's
     * selection listener has fired before the next calculation.
     */
    private static void female(Activity activity) {
        Spinner spinner = activity.findViewById(R.id.spinner);
        spinner.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTileOpensItsCalculator() {
        // A plain FragmentActivity hosts ToolFragment, and commitNow attaches it synchronously so
        // its tiles can be found at once.
        FragmentActivity host = open(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ToolFragment()).commitNow();
        // tiles and screens are parallel arrays: tile i must open screens[i], so both must keep
        // the same order and length.
        int[] tiles = {R.id.linear_bmi, R.id.linear_tz, R.id.linear_ydsdc, R.id.linear_sxq,
                R.id.linear_zrl, R.id.linear_wh};
        Class<?>[] screens = {BmiActivity.class, BodyFatActivity.class, InsulinActivity.class,
                KidneyActivity.class, NutrientActivity.class, WeightActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            host.findViewById(tiles[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the launch caused by its own click.
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void bmi() {
        BmiActivity activity = open(BmiActivity.class);
        type(activity, R.id.etHeight, "175");
        type(activity, R.id.etWeight, "70");
        activity.findViewById(R.id.tvBmiCalculate).performClick();
        // 70 / (1.75 x 1.75) = 70 / 3.0625 = 22.857, shown to two decimals as 22.86.
        assertEquals("22.86", text(activity, R.id.etBmi));
    }

    @Test
    public void bodyFatBySexAndAgeBand() {
        BodyFatActivity activity = open(BodyFatActivity.class);
        type(activity, R.id.et_age, "25");
        type(activity, R.id.et_weight, "70");
        type(activity, R.id.et_waistline, "80");
        // No spinner change has been made yet, so this first figure is for the spinner's initial
        // position.
        activity.findViewById(R.id.btn_calculate_body_fat).performClick();
        assertEquals("体脂率: 12.46%，偏瘦", text(activity, R.id.tv_bodu_fat_value));

        // 26.53 is standard for a woman under 30 and slightly fat from 30 on
        female(activity);
        activity.findViewById(R.id.btn_calculate_body_fat).performClick();
        assertEquals("体脂率: 26.53%，标准", text(activity, R.id.tv_bodu_fat_value));
        // Only the age changes, from 25 to 30; weight and waist keep their earlier values, so the
        // 26.53 is unchanged while its rating moves.
        type(activity, R.id.et_age, "30");
        activity.findViewById(R.id.btn_calculate_body_fat).performClick();
        assertEquals("体脂率: 26.53%，偏胖", text(activity, R.id.tv_bodu_fat_value));
    }

    @Test
    public void insulinResistance() {
        InsulinActivity activity = open(InsulinActivity.class);
        // Before any calculation the result shows a bare 0, not the two-decimal form used after a
        // calculation.
        assertEquals("胰岛素抵抗指数: 0", text(activity, R.id.tv_insulin_value));
        type(activity, R.id.et_fasting_blood_glucose, "5.0");
        type(activity, R.id.et_fasting_insulin, "9.0");
        activity.findViewById(R.id.btn_calculate_insulin).performClick();
        // 5.0 x 9.0 = 45, and 45 / 22.5 = 2.00.
        assertEquals("胰岛素抵抗指数: 2.00", text(activity, R.id.tv_insulin_value));
    }

    @Test
    public void kidneyFiltrationBySex() {
        KidneyActivity activity = open(KidneyActivity.class);
        // MDRD: 186 x 1.2^-1.154 x 60^-0.203 = 65.64, times 1.233 for a man, 0.742 for a woman
        type(activity, R.id.et_age, "60");
        type(activity, R.id.et_blood_eliminate, "1.2");
        activity.findViewById(R.id.btn_calculate_blood_eliminate).performClick();
        // 65.64 x 1.233 = 80.93; contains pins only the figure, not the wording around it.
        assertTrue(text(activity, R.id.tv_blood_eliminate_value).contains("80.93"));
        female(activity);
        activity.findViewById(R.id.btn_calculate_blood_eliminate).performClick();
        // 65.64 x 0.742 = 48.71, with age and creatinine unchanged from the first calculation.
        assertTrue(text(activity, R.id.tv_blood_eliminate_value).contains("48.71"));
    }

    @Test
    public void nutrientsByLabourLevelAndBmiBand() {
        NutrientActivity activity = open(NutrientActivity.class);
        // 65 / (1.70 x 1.70) = 65 / 2.89 = 22.49, which the comments below treat as a normal BMI.
        type(activity, R.id.etHeight, "170");
        type(activity, R.id.etWeight, "65");
        // bed rest with a normal BMI gives a range: 65 kg x 15~20
        activity.findViewById(R.id.btn_calculate_heat).performClick();
        assertTrue(text(activity, R.id.tv_heat_value).startsWith("每日所需热量: 975.00~1300.00 kcal"));
        // light labour with a normal BMI gives one value: 65 x 30
        activity.findViewById(R.id.rb_labour_intensity_light).performClick();
        activity.findViewById(R.id.btn_calculate_heat).performClick();
        String shown = text(activity, R.id.tv_heat_value);
        // shown is passed as the failure message, so a mismatch prints the whole result text.
        assertTrue(shown, shown.startsWith("每日所需热量: 1950.00 kcal"));
        assertTrue(shown, shown.endsWith("脂肪: <=65.00 g"));
        // heavy labour in the other group replaces the choice
        activity.findViewById(R.id.rb_labour_intensity_serious).performClick();
        activity.findViewById(R.id.btn_calculate_heat).performClick();
        // 2600 = 65 x 40, one value rather than a range, with BMI still in the normal band.
        assertTrue(text(activity, R.id.tv_heat_value).startsWith("每日所需热量: 2600.00 kcal"));
    }

    @Test
    public void standardWeightBySex() {
        WeightActivity activity = open(WeightActivity.class);
        type(activity, R.id.et_height, "170");
        activity.findViewById(R.id.btn_calculate_weight).performClick();
        assertEquals("标准体重: 63.00 kg", text(activity, R.id.tv_weight_value));
        // Height stays 170, so the 3 kg drop to 60.00 comes from the spinner choice alone.
        female(activity);
        activity.findViewById(R.id.btn_calculate_weight).performClick();
        assertEquals("标准体重: 60.00 kg", text(activity, R.id.tv_weight_value));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void loneDecimalPointKeepsResult() {
        // screen, calculate button, result view, then its fields
        Object[][] screens = {
                {BmiActivity.class, R.id.tvBmiCalculate, R.id.etBmi, R.id.etHeight, R.id.etWeight},
                {BodyFatActivity.class, R.id.btn_calculate_body_fat, R.id.tv_bodu_fat_value, R.id.et_age, R.id.et_weight, R.id.et_waistline},
                {InsulinActivity.class, R.id.btn_calculate_insulin, R.id.tv_insulin_value, R.id.et_fasting_blood_glucose, R.id.et_fasting_insulin},
                {KidneyActivity.class, R.id.btn_calculate_blood_eliminate, R.id.tv_blood_eliminate_value, R.id.et_age, R.id.et_blood_eliminate},
                {NutrientActivity.class, R.id.btn_calculate_heat, R.id.tv_heat_value, R.id.etHeight, R.id.etWeight},
                {WeightActivity.class, R.id.btn_calculate_weight, R.id.tv_weight_value, R.id.et_height}};
        // The result is read before typing, so each screen must keep whatever text it showed
        // initially, whether blank or a default.
        for (Object[] s : screens) {
            // This cast is unchecked because the row array holds Object, which is why the method
            // suppresses the warning.
            Activity a = open((Class<Activity>) s[0]);
            String shown = text(a, (Integer) s[2]);
            for (int i = 3; i < s.length; i++) {
                type(a, (Integer) s[i], ".");
            }
            a.findViewById((Integer) s[1]).performClick();
            assertEquals(shown, text(a, (Integer) s[2]));
        }
    }

    @Test
    public void emptyFieldKeepsResultAndBackArrowCloses() {
        // Only height is filled and weight stays empty, so the click must leave the BMI field
        // blank.
        BmiActivity bmi = open(BmiActivity.class);
        type(bmi, R.id.etHeight, "175");
        bmi.findViewById(R.id.tvBmiCalculate).performClick();
        assertEquals("", text(bmi, R.id.etBmi));
        // isFinishing is true once finish() has been called, which is what the back arrow must do.
        bmi.findViewById(R.id.img_back).performClick();
        assertTrue(bmi.isFinishing());

        // Only glucose is filled, so the result must keep its initial "0" text.
        InsulinActivity insulin = open(InsulinActivity.class);
        type(insulin, R.id.et_fasting_blood_glucose, "5.0");
        insulin.findViewById(R.id.btn_calculate_insulin).performClick();
        assertEquals("胰岛素抵抗指数: 0", text(insulin, R.id.tv_insulin_value));
    }
}
