/*
 * Holds the SMS-send reply as an int code, which is 0 when the reply omits it, and the server's
 * message string.
 */
package com.calvera.medical.bean;

/**
 * Answer of Api.POPGETSMS: 200 sent.
 */
public class PopSmsBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
