package com.lanvibex.kdwf.module.bean;

import com.lanvibex.kdwf.module.mine.bean.DayReward;

import java.util.List;

/**
 * Sign-in state from the server: the 7 days, whether today is signed ("1"), today's reward and
 * the new-user tag.
 */
public class SignNewBean {

    private List<DayReward> list;
    private String registeToday;
    private int rewardType;
    private int rewardNum;
    private int activityid;
    private int regTag;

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

    @Override
    public String toString() {
        return "SignNewBean{list=" + list + ", registeToday='" + registeToday + "', rewardType="
                + rewardType + ", rewardNum=" + rewardNum + ", activityid=" + activityid
                + ", regTag=" + regTag + "}";
    }
}
