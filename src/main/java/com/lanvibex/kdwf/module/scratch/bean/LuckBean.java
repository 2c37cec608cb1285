package com.lanvibex.kdwf.module.scratch.bean;

/**
 * 刮奖结果: the prize of a scratched card, rewardType 1 cash (yuan), otherwise coins.
 */
public class LuckBean {
    private int rewardType;
    private String rewardNum;

    public int getRewardType() {
        return rewardType;
    }

    public String getRewardNum() {
        return rewardNum;
    }
}
