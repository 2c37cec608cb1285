/*
 * Mutable holder for one row of the check list, with two int image ids, one for waiting and one
 * for the result.
 */
package com.lanvibex.kdwf.module.wifi.Data;

/**
 * 检测列表的一行：名称、转动的等待图、结果图、是否还在转
 */
public class Detect {
    /**
     * bo starts false, so a new row is not spinning until set.
     */
    private boolean bo;
    private int img_id;
    private int img_id_jin;
    private String name;

    public boolean isBo() {
        return bo;
    }

    public void setBo(boolean bo) {
        this.bo = bo;
    }

    public int getImg_id() {
        return img_id;
    }

    public void setImg_id(int img_id) {
        this.img_id = img_id;
    }

    public int getImg_id_jin() {
        return img_id_jin;
    }

    public void setImg_id_jin(int img_id_jin) {
        this.img_id_jin = img_id_jin;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
