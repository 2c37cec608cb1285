package com.lanvibex.kdwf.module.bean;

import com.lanvibex.kdwf.module.mine.bean.DayReward;

import java.util.List;

/**
 * Sign-in state from the server: the 7 days, whether today is signed ("1"), today's reward, the
 * new-user tag and the user's new-user bonus (its coins, and userFlag 1 once claimed).
 */
public class SignNewBean {

    private List<DayReward> list;
    private String registeToday;
    private int rewardType;
    private int rewardNum;
    private int activityid;
    private int regTag;
    private int userFlag;
    private int userFlagCoin;

    public List<DayReward> getList() {
        return list;
    }

    public String getRegisteToday() {
        return registeToday;
    }

    public int getRewardType() {
        return rewardType;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getActivityid() {
        return activityid;
    }

    public int getRegTag() {
        return regTag;
    }

    public int getUserFlag() {
        return userFlag;
    }

    public int getUserFlagCoin() {
        return userFlagCoin;
    }

    @Override
    public String toString() {
        return "SignNewBean{list=" + list + ", registeToday='" + registeToday + "', rewardType="
                + rewardType + ", rewardNum=" + rewardNum + ", activityid=" + activityid
                + ", regTag=" + regTag + ", userFlag=" + userFlag + ", userFlagCoin=" + userFlagCoin + "}";
    }
}
