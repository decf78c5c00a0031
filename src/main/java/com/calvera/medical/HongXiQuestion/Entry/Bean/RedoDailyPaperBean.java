/*
 * Gson target for a redo request's reply, holding only a status code and message; either is null
 * when absent from the JSON.
 */
package com.calvera.medical.HongXiQuestion.Entry.Bean;

/**
 * Answer of the redo request.
 */
public class RedoDailyPaperBean {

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
