/*
 * Reply envelope whose data is typed Object, so its shape is fixed only by the caller, which must
 * check the runtime type before casting; code and msg are stored as given.
 */
package com.calvera.medical.LearningCenter;


public class RecordBean {
    private Integer code;
    private String msg;
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
