/*
 * Extends BaseRespone with one LuckBean data payload, exposed through a plain getter and setter.
 */
package com.lanvibex.kdwf.module.scratch.response;

import com.lanvibex.kdwf.module.scratch.bean.LuckBean;
import com.lanvibex.library_base.http.BaseRespone;

public class LuckResponse extends BaseRespone {
    private LuckBean data;

    public LuckBean getData() {
        return data;
    }

    public void setData(LuckBean data) {
        this.data = data;
    }
}
