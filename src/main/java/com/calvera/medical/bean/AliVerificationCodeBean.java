/*
 * Holds the three strings a slider captcha returns as plain mutable fields. Nothing here checks,
 * combines or sends them.
 */
package com.calvera.medical.bean;

/**
 * Result of the old slider captcha page.
 */
public class AliVerificationCodeBean {
    private String nc_token;
    private String sessionid;
    private String sig;

    public String getNc_token() {
        return nc_token;
    }

    public void setNc_token(String nc_token) {
        this.nc_token = nc_token;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
