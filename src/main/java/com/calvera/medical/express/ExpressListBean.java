/*
 * Reply holding a status code and the count of unread parcels as a plain number.
 */
package com.calvera.medical.express;

/**
 * Number of the user's unread parcels.
 */
public class ExpressListBean {

    private int code;
    private int data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
