/*
 * Data holder for one floating coin: its id, amount, source and source text, an ad-show limit and
 * a type. Only rewardAmount has a setter, so outside code can change the amount but no other
 * field.
 */
package com.lanvibex.kdwf.module.home.bean;

/**
 * 掉落金币: one floating coin; rewardSource picks the dialog that claims it.
 */
public class GoldenBean {
    private int id;
    private String rewardAmount;
    private String rewardSource;
    private String rewardSourceText;
    private int advShowLimit;
    private int type;

    public int getId() {
        return id;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getRewardSource() {
        return rewardSource;
    }

    public String getRewardSourceText() {
        return rewardSourceText;
    }

    public int getAdvShowLimit() {
        return advShowLimit;
    }

    public int getType() {
        return type;
    }
}
