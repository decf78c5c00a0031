package com.calvera.medical.NewAppData;


/**
 * Reply of the ShengYun login call: data holds the phone number to open the clinical part with.
 */
public class MoreDataBean {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
