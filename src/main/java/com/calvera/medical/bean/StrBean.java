package com.calvera.medical.bean;

/**
 * A single string held as "url"; FreeListActivity keeps its title strip names in it.
 */
public class StrBean {
    private String url;

    public StrBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
