package com.calvera.medical.utils;

/**
 * Plain answer of a write request: {code, msg}.
 */
public class BeanUtils {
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
