/*
 * Server reply whose data field holds the task categories, each with its own task list, on top of
 * BaseRespone.
 */
package com.lanvibex.kdwf.module.home.response;

import com.lanvibex.kdwf.module.home.bean.TaskFactory;

import java.util.List;

import com.lanvibex.library_base.http.BaseRespone;

/**
 * Reply of welfarectenter/queryAllCategoryInfoList1: the task categories.
 */
public class CenterInfoResponse extends BaseRespone {
    private List<TaskFactory> data;

    public List<TaskFactory> getData() {
        return data;
    }
}
