/*
 * Holds the purchased-banks reply as a list of DataBean entries, each carrying an image, a
 * state_diagram image and a url, all as plain strings.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.ZKZXBUYTK sign=getPurchasedItemsApp: the purchased question banks.
 */
public class OpenedListBean {
    /**
     * Null if the reply has no data list; an empty list yields no entries.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String img;
        /**
         * Kept as a separate string from img; which of the two is shown is decided by the caller.
         */
        private String state_diagram;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getState_diagram() {
            return state_diagram;
        }

        public void setState_diagram(String state_diagram) {
            this.state_diagram = state_diagram;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
