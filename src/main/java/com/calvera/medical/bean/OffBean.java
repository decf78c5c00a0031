/*
 * Holds the account cancellation reply as an int code, which is 0 when absent, and a message
 * string, with no other logic.
 */
package com.calvera.medical.bean;

/**
 * Answer of the account cancellation request.
 */
public class OffBean {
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
