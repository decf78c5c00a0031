package com.calvera.medical.bean;

/**
 * Answer of the Api.KYHD comment, like and delete requests: code "SUCCESS".
 */
public class CommentBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
