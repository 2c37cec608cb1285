/*
 * Holds a LuckListAllBean as the data payload of a BaseRespone subclass, read and written through
 * getData and setData.
 */
package com.lanvibex.kdwf.module.scratch.response;

import com.lanvibex.kdwf.module.scratch.bean.LuckListAllBean;
import com.lanvibex.library_base.http.BaseRespone;

public class LuckListResponse extends BaseRespone {
    private LuckListAllBean data;

    public LuckListAllBean getData() {
        return data;
    }

    public void setData(LuckListAllBean data) {
        this.data = data;
    }
}
