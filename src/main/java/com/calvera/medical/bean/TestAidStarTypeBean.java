/*
 * Holds the category reply as a list of DataBean entries, each an image and a classification name.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.ZKZXTK sign=2: the question bank categories.
 */
public class TestAidStarTypeBean {
    /**
     * Null when the reply has no list; an empty list yields no categories.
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
         * Category name as text.
         */
        private String classification;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getClassification() {
            return classification;
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }
    }
}
