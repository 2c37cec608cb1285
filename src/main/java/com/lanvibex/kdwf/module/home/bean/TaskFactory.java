package com.lanvibex.kdwf.module.home.bean;

import java.util.List;

/**
 * 任务分类: a category of the task list, its icon and its tasks.
 */
public class TaskFactory {
    private String keyName;
    private String imgurl;
    private List<TaskBean> dataList;

    public String getKeyName() {
        return keyName;
    }

    public String getImgurl() {
        return imgurl;
    }

    public List<TaskBean> getDataList() {
        return dataList;
    }
}
