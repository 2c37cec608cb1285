package com.lanvibex.kdwf.module.mine.bean;

/**
 * One day of the 7-day sign-in: its reward type (1 = cash, else 金豆) and amount.
 */
public class DayReward {

    private int rewwardtype;
    private int rewardnum;

    public int getRewwardtype() {
        return rewwardtype;
    }

    public int getRewardnum() {
        return rewardnum;
    }
}
