package com.lanvibex.kdwf.module.scratch.bean;

/**
 * 刮刮卡: one card of today's list.
 */
public class LuckListBean {
    private int id;

    public int getId() {
        return id;
    }
}
