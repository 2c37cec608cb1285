/*
 * Reads and writes single values in one preferences file through a lazily created singleton. Each
 * getter reads straight from the file and falls back to a default when the key is unset. Each save
 * uses apply, which updates the in-memory copy at once and writes to disk in the background. The
 * SpeedBean is kept as Gson JSON text.
 */
package com.lanvibex.kdwf.common.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanvibex.kdwf.base.MyApplication;
import com.lanvibex.kdwf.module.wifi.Data.SpeedBean;

/**
 * The user's stored state, in the preferences "data_module".
 */
public class DataModule {

    private static DataModule instance;

    /**
     * Needs MyApplication.onCreate to have run, since it uses the stored application context.
     */
    private SharedPreferences sp() {
        return MyApplication.getContext().getSharedPreferences("data_module", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized DataModule getInstance() {
        if (instance == null) {
            instance = new DataModule();
        }
        return instance;
    }

    /**
     * The full reward mode; true on a new install.
     */
    public static boolean isNullMode() {
        // Returns true until a "nullMode" value has been stored.
        return getInstance().sp().getBoolean("nullMode", true);
    }

    public static void setWxMode(boolean wxMode) {
        getInstance().sp().edit().putBoolean("wxMode", wxMode).apply();
    }

    public int getMoney() {
        return sp().getInt("money", 0);
    }

    public void saveMoney(int money) {
        sp().edit().putInt("money", money).apply();
    }

    public void saveUserType(int userType) {
        sp().edit().putInt("userType", userType).apply();
    }

    public int getFirst() {
        return sp().getInt("first", 0);
    }

    public void saveFirst(int first) {
        sp().edit().putInt("first", first).apply();
    }

    public int getUserFlag() {
        return sp().getInt("userFlag", 0);
    }

    public void saveUserFlag(int userFlag) {
        sp().edit().putInt("userFlag", userFlag).apply();
    }

    public int getUserFlagCoin() {
        return sp().getInt("userFlagCoin", 0);
    }

    public void saveUserFlagCoin(int userFlagCoin) {
        sp().edit().putInt("userFlagCoin", userFlagCoin).apply();
    }

    public int getPhone() {
        return sp().getInt("phone", 0);
    }

    public int getPhonekind() {
        return sp().getInt("phonekind", 0);
    }

    public SpeedBean getSpeedBean() {
        String json = sp().getString("speedBean", null);
        // Returns null when nothing has been saved yet.
        return json == null ? null : new Gson().fromJson(json, SpeedBean.class);
    }

    public void saveSpeedBean(SpeedBean speedBean) {
        sp().edit().putString("speedBean", new Gson().toJson(speedBean)).apply();
    }
}
