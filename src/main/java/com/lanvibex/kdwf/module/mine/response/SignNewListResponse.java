package com.lanvibex.kdwf.module.mine.response;

import com.lanvibex.kdwf.module.bean.SignNewBean;
import com.lanvibex.library_base.http.BaseRespone;

/**
 * Reply of register/queryUserCheckedInfo2: the week's sign-in rewards and today's state.
 */
public class SignNewListResponse extends BaseRespone {
    private SignNewBean data;

    public SignNewBean getData() {
        return data;
    }
}
