// Stand-in for MobTech's com.mob.MobSDK (not served here): takes the privacy grant and gives the app's context.
package com.mob;

import android.content.Context;

import com.lanvibex.kdwf.base.MyApplication;

/**
 * The share service's global state.
 */
public class MobSDK {

    /**
     * The user's answer to the share service's privacy policy; there is no service here to tell,
     * so nothing is sent. callback may be null.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
    }

    /**
     * The application context (the app never calls an init with its own).
     */
    public static Context getContext() {
        return MyApplication.getContext();
    }
}
