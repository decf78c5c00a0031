/*
 * Holds the question-bank list reply as a list of DataBean entries, each with a pay image, a
 * normal image, a front name and a url, all as strings.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.ZKZXTK sign=3: the question banks of a category.
 */
public class TestAidStarTkListBean {
    /**
     * Null if the reply has no data list, so check it before use.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A second image beside img; nothing here decides which of the two is shown.
         */
        private String pay_img;
        private String img;
        private String front_name;
        private String url;

        public String getPay_img() {
            return pay_img;
        }

        public void setPay_img(String pay_img) {
            this.pay_img = pay_img;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getFront_name() {
            return front_name;
        }

        public void setFront_name(String front_name) {
            this.front_name = front_name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
