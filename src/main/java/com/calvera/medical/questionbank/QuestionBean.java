package com.calvera.medical.questionbank;

/**
 * Response of the question-bank category tree. data is left untyped here and read again as a
 * list of QuestionTypeBean.
 */
public class QuestionBean {

    private String code;
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
