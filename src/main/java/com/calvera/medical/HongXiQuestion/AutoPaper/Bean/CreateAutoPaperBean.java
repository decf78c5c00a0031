/*
 * Holds a code, a message and a single Integer payload, and each stays null until reflection fills
 * it, since the class has no setters.
 */
package com.calvera.medical.HongXiQuestion.AutoPaper.Bean;

public class CreateAutoPaperBean {

    private Integer code;
    private String msg;
    private Integer data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Integer getData() {
        return data;
    }

}
