package com.calvera.medical.QuestionSugar;

/**
 * Plain result of a note, favourite or answer submission.
 */
public class NoteBean {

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
