package com.lanvibex.kdwf.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanvibex.kdwf.base.MyApplication;
import com.lanvibex.kdwf.module.pub.bean.AdBean;

import java.util.Random;

/**
 * The user's uuid, and each ad slot's settings as stored (JSON of an AdBean under the slot's name
 * in the preferences "ad_config"); a slot with none stored is off.
 */
public class ADCommon {

    private static SharedPreferences getPreferences(String name) {
        return MyApplication.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A numeric id made on first use and kept, as the server also takes it as an int.
     */
    public static String getUuid() {
        SharedPreferences sp = getPreferences("user");
        String uuid = sp.getString("uuid", "");
        if (uuid.isEmpty()) {
            uuid = String.valueOf(10000000 + new Random().nextInt(89999999));
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    private static AdBean getAd(String slot) {
        String json = getPreferences("ad_config").getString(slot, null);
        AdBean adBean = json == null ? null : new Gson().fromJson(json, AdBean.class);
        if (adBean == null) {
            adBean = new AdBean();
            adBean.setSetConfirm("0");
        }
        return adBean;
    }

    public static AdBean getSignHotAd() {
        return getAd("signHotAd");
    }

    public static AdBean getTongLikeAd() {
        return getAd("tongLikeAd");
    }

    public static AdBean getTongAd() {
        return getAd("tongAd");
    }

    public static AdBean getPanDoubleAd() {
        return getAd("panDoubleAd");
    }

    public static AdBean getHomeBottomAd() {
        return getAd("homeBottomAd");
    }

    public static AdBean getSignDoubleAd() {
        return getAd("signDoubleAd");
    }

    public static AdBean getNewPersonVideoAd() {
        return getAd("newPersonVideoAd");
    }

    public static AdBean getTongGdtAd() {
        return getAd("tongGdtAd");
    }
}
