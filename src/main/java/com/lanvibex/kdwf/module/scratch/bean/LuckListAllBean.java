package com.lanvibex.kdwf.module.scratch.bean;

import java.util.List;

/**
 * 刮刮卡列表: today's cards, cards left of 20, seconds to the next drop, cash and coin totals.
 */
public class LuckListAllBean {
    private int nextGrepTime;
    private int remainDruckTimes;
    private String myCash;
    private int myTotalCoins;
    private List<LuckListBean> scratchList;

    public int getNextGrepTime() {
        return nextGrepTime;
    }

    public int getRemainDruckTimes() {
        return remainDruckTimes;
    }

    public String getMyCash() {
        return myCash;
    }

    public int getMyTotalCoins() {
        return myTotalCoins;
    }

    public List<LuckListBean> getScratchList() {
        return scratchList;
    }
}
