package com.lanvibex.kdwf.module.scratch.bean;

/**
 * One day of the scratch-card sign-in and its reward.
 */
public class ScratchDayBean {

    private int rewardnum;

    public int getRewardnum() {
        return rewardnum;
    }
}
