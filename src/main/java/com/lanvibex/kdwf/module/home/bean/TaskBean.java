/*
 * Data holder for one task-list row: a key name and URL, an activity id, and the isKey flag that
 * marks a category title row.
 */
package com.lanvibex.kdwf.module.home.bean;

/**
 * 任务列表的一项（isKey 为 1 时是分类标题行），由服务器的 JSON 解析而来
 */
public class TaskBean {
    private int isKey;
    private String keyName;
    private String keyUrl;
    /**
     * activityid has only a getter, unlike the other three fields.
     */
    private int activityid;

    public int getIsKey() {
        return isKey;
    }

    public void setIsKey(int isKey) {
        this.isKey = isKey;
    }

    public String getKeyName() {
        return keyName;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyUrl() {
        return keyUrl;
    }

    public void setKeyUrl(String keyUrl) {
        this.keyUrl = keyUrl;
    }

    public int getActivityid() {
        return activityid;
    }
}
