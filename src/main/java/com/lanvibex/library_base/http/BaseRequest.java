package com.lanvibex.library_base.http;

/**
 * Request envelope: the action id and its parameters.
 */
public class BaseRequest {
    private String actId;
    private RequestBean dataParams;

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setDataParams(RequestBean dataParams) {
        this.dataParams = dataParams;
    }
}
