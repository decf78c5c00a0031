/*
 * Maps a list of watched live rooms; each DataBean holds a room's picture, title, time and page
 * url. The class holds data only.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.RECORDS type=zbo: watched live rooms.
 */
public class LiveHistoryBean {
    /**
     * Null when the answer has no data field.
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
         * A primitive int, so it defaults to 0 when absent.
         */
        private int history_type;
        private String img;
        private String title;
        /**
         * A long, as in HistoryBean, so rows of both kinds can be compared the same way.
         */
        private long updatetime;
        /**
         * Stored as given; nothing here checks that it is a well-formed url.
         */
        private String url;

        public int getHistory_type() {
            return history_type;
        }

        public void setHistory_type(int history_type) {
            this.history_type = history_type;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
