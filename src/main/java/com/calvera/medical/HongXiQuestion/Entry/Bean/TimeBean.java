package com.calvera.medical.HongXiQuestion.Entry.Bean;

/**
 * Exam countdown: data is the number of days left until the exam.
 */
public class TimeBean {

    private Integer code;
    private String msg;
    private Integer data;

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

    public Integer getData() {
        return data;
    }

    public void setData(Integer data) {
        this.data = data;
    }
}
