/*
 * Maps the home tab's data for one subject: a code, a message and four lists under data. The free
 * list uses ClassificationBean.VideoBean, while live classes, courses and banks share ItemBean.
 * The classes hold data only.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * The home tab's lists for one subject (Api.HOMEPAGE): free videos, live classes, quality courses
 * and question banks.
 */
public class HomeBean {
    /**
     * A primitive int, so a missing code reads as 0.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The same Serializable VideoBean rows that a free category holds, so these rows can go
         * into an Intent extra as they are.
         */
        private List<ClassificationBean.VideoBean> free;
        /**
         * live, course and bank share one row type, so each list fills only the ItemBean fields it
         * uses; the others stay null.
         */
        private List<ItemBean> live;
        private List<ItemBean> course;
        private List<ItemBean> bank;

        public List<ClassificationBean.VideoBean> getFree() {
            return free;
        }

        public void setFree(List<ClassificationBean.VideoBean> free) {
            this.free = free;
        }

        public List<ItemBean> getLive() {
            return live;
        }

        public void setLive(List<ItemBean> live) {
            this.live = live;
        }

        public List<ItemBean> getCourse() {
            return course;
        }

        public void setCourse(List<ItemBean> course) {
            this.course = course;
        }

        public List<ItemBean> getBank() {
            return bank;
        }

        public void setBank(List<ItemBean> bank) {
            this.bank = bank;
        }
    }

    /** A live class, course or bank row: its name (front_name for banks), picture and page. */
    public static class ItemBean {
        private String id;
        private String title;
        private String front_name;
        private String img;
        private String time;
        /**
         * A string; parse it before any arithmetic.
         */
        private String price;
        private String url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFront_name() {
            return front_name;
        }

        public void setFront_name(String front_name) {
            this.front_name = front_name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
