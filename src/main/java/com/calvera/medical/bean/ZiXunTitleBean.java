/*
 * Holds one news category as an id and a name, both Strings. The categories are parsed from an
 * array into a list of this class.
 */
package com.calvera.medical.bean;

/**
 * One news category of Api.GETZIXUNTITLE (a JSON array).
 */
public class ZiXunTitleBean {
    /**
     * A String id, so compare it with equals when matching a selected category.
     */
    private String catid;
    private String catename;

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }
}
