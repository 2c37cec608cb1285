/*
 * Data holder for one ad slot's switch, codes, position id and platform code; only setConfirm can
 * be changed from outside.
 */
package com.lanvibex.kdwf.module.pub.bean;

/**
 * One ad slot's settings: setConfirm "1" turns it on; platformCode 1 is Tencent.
 */
public class AdBean {
    private String setConfirm;
    private String manisCode;
    private String manisCode1;
    private String advposId;
    private int platformCode;

    public String getSetConfirm() {
        return setConfirm;
    }

    public void setSetConfirm(String setConfirm) {
        this.setConfirm = setConfirm;
    }

    public String getManisCode() {
        return manisCode;
    }

    public String getManisCode1() {
        return manisCode1;
    }

    public String getAdvposId() {
        return advposId;
    }

    public int getPlatformCode() {
        return platformCode;
    }

    /**
     * Prints all five fields on one line, the string fields in single quotes and platformCode
     * bare.
     */
    @Override
    public String toString() {
        return "AdBean{setConfirm='" + setConfirm + "', manisCode='" + manisCode + "', manisCode1='"
                + manisCode1 + "', advposId='" + advposId + "', platformCode=" + platformCode + "}";
    }
}
