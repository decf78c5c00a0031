/*
 * Holds one page of news as an int status and a list of entries. Each entry has an id, a title, a
 * time, an int image count and a list of image addresses. The list is null when absent and may be
 * empty on the last page.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.GETZIXUNLIST: status 1 and one page of news.
 */
public class ZiXunListBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String contentid;
        private String title;
        private String inputtime;
        /**
         * The count and the img list are set independently and may disagree. For example,
         * img_count 3 with a two-element img list would fail on a third index, so read images by
         * the list's size.
         */
        private int img_count;
        /**
         * Null when absent, even if img_count is above zero.
         */
        private List<String> img;

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }

        public int getImg_count() {
            return img_count;
        }

        public void setImg_count(int img_count) {
            this.img_count = img_count;
        }

        public List<String> getImg() {
            return img;
        }

        public void setImg(List<String> img) {
            this.img = img;
        }
    }
}
