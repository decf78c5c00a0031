package com.calvera.medical.bean;

/**
 * One goods id of Api.GETGOODS (a JSON array).
 */
public class MedalBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
