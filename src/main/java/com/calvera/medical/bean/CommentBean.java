package com.calvera.medical.bean;

/**
 * Reply of the question-comment calls (KYHD): code "SUCCESS" means done, msg says why not.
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
