package com.calvera.medical.bean;

/**
 * Answer of Api.VCDATA (fastjson): the CC video's verification code.
 */
public class VcDataBean {
    private String vc;

    public String getVc() {
        return vc;
    }

    public void setVc(String vc) {
        this.vc = vc;
    }
}
