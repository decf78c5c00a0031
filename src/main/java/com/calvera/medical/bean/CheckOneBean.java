/*
 * Wraps a numeric status and a nested CheckTwoBean payload under returnurl. The payload is
 * meaningful only when success is 200.
 */
package com.calvera.medical.bean;

public class CheckOneBean {
    /**
     * 200 on success.
     */
    private int success;
    private CheckTwoBean returnurl;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public CheckTwoBean getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(CheckTwoBean returnurl) {
        this.returnurl = returnurl;
    }
}
