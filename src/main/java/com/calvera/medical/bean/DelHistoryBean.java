package com.calvera.medical.bean;

/**
 * Answer of Api.RECORDS with sign=2 (delete all): code "SUCCESS".
 */
public class DelHistoryBean {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
