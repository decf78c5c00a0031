/*
 * Carries a code and a message. The code is a boxed Integer, so it is null when absent, and
 * comparing it to an int literal unboxes it and throws a NullPointerException; check it for null
 * first.
 */
package com.calvera.medical.bean;

/**
 * Answer of Api.editTeacherSelect.
 */
public class editTeacherSelectBean {
    private Integer code;
    private String msg;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
