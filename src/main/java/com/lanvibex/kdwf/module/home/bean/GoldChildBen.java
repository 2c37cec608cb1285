package com.lanvibex.kdwf.module.home.bean;

import java.util.List;

/**
 * 金币信息: the user's floating coins, coin total and user type.
 */
public class GoldChildBen {
    private int userType;
    private int totalCoins;
    private List<GoldenBean> coinslist;

    public int getUserType() {
        return userType;
    }

    public int getTotalCoins() {
        return totalCoins;
    }

    public List<GoldenBean> getCoinslist() {
        return coinslist;
    }
}
