package com.calvera.medical.bean;

/**
 * Answer of Api.CHECKBEAN: success 200 and the user's formal-course and download quota.
 */
public class CheckOneBean {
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
