package com.lanvibex.kdwf.module.home.response;

import com.lanvibex.kdwf.module.home.bean.GoldChildBen;
import com.lanvibex.library_base.http.BaseRespone;

/**
 * Reply of welfarectenter/queryRewardInfoList3: the floating coins and totals.
 */
public class GoldInfoResponse extends BaseRespone {
    private GoldChildBen data;

    public GoldChildBen getData() {
        return data;
    }
}
