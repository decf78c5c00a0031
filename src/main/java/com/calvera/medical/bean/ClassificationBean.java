/*
 * Pairs a category title with its list of videos. VideoBean is Serializable so that the list can
 * travel inside an Intent. HomeBean reuses VideoBean for its free list.
 */
package com.calvera.medical.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A free-video category; its videos travel to PlayActivity in the "mainmianfeiList" extra.
 */
public class ClassificationBean {
    private String title;
    /**
     * For putExtra to accept the list as Serializable, the concrete list (for example ArrayList)
     * must be Serializable as well as its elements.
     */
    private List<VideoBean> videos;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    /**
     * Serializable because it is stored in Intent extras. Every field is a String, and String is
     * itself Serializable.
     */
    public static class VideoBean implements Serializable {
        private String num;
        private String img2;
        private String title;
        private String id;
        /**
         * pid and id are separate string fields, kept apart here.
         */
        private String pid;
        private String url;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getImg2() {
            return img2;
        }

        public void setImg2(String img2) {
            this.img2 = img2;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
