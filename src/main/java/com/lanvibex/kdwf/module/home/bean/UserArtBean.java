package com.lanvibex.kdwf.module.home.bean;

/**
 * 用户活动: an activity and whether the user may take part ("1").
 */
public class UserArtBean {
    private int activityid;
    private String canAttend;

    public int getActivityid() {
        return activityid;
    }

    public String getCanAttend() {
        return canAttend;
    }
}
