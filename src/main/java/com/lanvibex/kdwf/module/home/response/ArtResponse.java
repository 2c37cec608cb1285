/*
 * Server reply whose data field holds the list of the user's activities, on top of the fields
 * BaseRespone defines.
 */
package com.lanvibex.kdwf.module.home.response;

import com.lanvibex.kdwf.module.home.bean.UserArtBean;

import java.util.List;

import com.lanvibex.library_base.http.BaseRespone;

/**
 * Reply of person/queryUserAct: the user's activities.
 */
public class ArtResponse extends BaseRespone {
    private List<UserArtBean> data;

    public List<UserArtBean> getData() {
        return data;
    }
}
