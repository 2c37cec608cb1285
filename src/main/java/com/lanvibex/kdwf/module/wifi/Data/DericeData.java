/*
 * Mutable holder for one LAN device row; all four fields are strings with getters and setters, and
 * any left unset stays null.
 */
package com.lanvibex.kdwf.module.wifi.Data;

/**
 * 局域网设备的一行：IP、MAC、厂商名、用户起的别名
 */
public class DericeData {
    private String ip;
    private String mac;
    private String derice_name;
    /**
     * Kept apart from derice_name, so setting an alias does not overwrite the vendor name.
     */
    private String change_name;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDerice_name() {
        return derice_name;
    }

    public void setDerice_name(String derice_name) {
        this.derice_name = derice_name;
    }

    public String getChange_name() {
        return change_name;
    }

    public void setChange_name(String change_name) {
        this.change_name = change_name;
    }
}
