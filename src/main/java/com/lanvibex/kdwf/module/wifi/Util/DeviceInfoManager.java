/*
 * Single helper that derives a memory-use percentage from ActivityManager's MemoryInfo.
 */
package com.lanvibex.kdwf.module.wifi.Util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 手机内存信息
 */
public class DeviceInfoManager {

    /**
     * 已用内存占总内存的百分比，如 "63%"
     */
    public static String getUsedPercentValue(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Guards the division; a zero total yields "0%".
        if (memoryInfo.totalMem <= 0) {
            return "0%";
        }
        long used = memoryInfo.totalMem - memoryInfo.availMem;
        // Example: total 4000 MB and available 1480 MB give used 2520, and 63.0 rounds to "63%".
        return Math.round(used * 100.0 / memoryInfo.totalMem) + "%";
    }
}
