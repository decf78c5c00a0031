/*
 * Holds the recommended live rooms as one list of livelist entries, each with a thumbnail, room
 * name, live time and custom address, all as strings.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Live rooms of the recommendation page.
 */
public class Recommend_Bean {
    /**
     * Null when the reply has no list of rooms, so test it before iterating.
     */
    private List<livelist> livelist;

    public List<livelist> getLivelist() {
        return livelist;
    }

    public void setLivelist(List<livelist> livelist) {
        this.livelist = livelist;
    }

    public static class livelist {
        private String thumbnail;
        private String roomName;
        /**
         * Live time kept as raw text; nothing here parses or formats it.
         */
        private String livetime;
        private String customurl;

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getRoomName() {
            return roomName;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public String getLivetime() {
            return livetime;
        }

        public void setLivetime(String livetime) {
            this.livetime = livetime;
        }

        public String getCustomurl() {
            return customurl;
        }

        public void setCustomurl(String customurl) {
            this.customurl = customurl;
        }
    }
}
