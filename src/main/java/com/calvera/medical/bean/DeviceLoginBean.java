/*
 * Plain holder for a device-login response: an int success code plus message, returnurl, realname,
 * faceverify and pic strings, each with a getter and setter.
 */
package com.calvera.medical.bean;

public class DeviceLoginBean {
    /**
     * Primitive int, so an unset value reads 0; zero and absent cannot be told apart.
     */
    private int success;//用户是否已购买课程套餐
    private String message;
    /**
     * Any string can be stored here; the holder does not check it.
     */
    private String returnurl;//token
    private String realname;
    private String faceverify;
    private String pic;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(String returnurl) {
        this.returnurl = returnurl;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getFaceverify() {
        return faceverify;
    }

    public void setFaceverify(String faceverify) {
        this.faceverify = faceverify;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
