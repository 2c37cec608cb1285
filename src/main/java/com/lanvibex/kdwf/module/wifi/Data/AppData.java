/*
 * Mutable holder for one installed-app row; every field has a getter and setter, and bo defaults
 * to false, so a new row starts unchecked.
 */
package com.lanvibex.kdwf.module.wifi.Data;

import android.graphics.drawable.Drawable;

/**
 * 已安装应用的一行：图标、名称、包名、是否勾选
 */
public class AppData {
    /**
     * The icon is kept as a loaded Drawable, not an id.
     */
    private Drawable icon;
    private String app_name;
    private String pageName;
    private boolean bo;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public boolean isBo() {
        return bo;
    }

    public void setBo(boolean bo) {
        this.bo = bo;
    }
}
