package com.lanvibex.library_base.http;

/**
 * Base of every reply: code 200 is success, message says what happened.
 */
public class BaseRespone {
    private int code;
    private String message;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMessage() {
        return message;
    }
}
