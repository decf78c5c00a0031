/*
 * Holds one article: an int status and a data object with its id, title, input time and content,
 * all as Strings. The data object is null if absent, so check it before reading the article.
 */
package com.calvera.medical.bean;

/**
 * Answer of Api.GETZIXUNLIST action=show: status 1 and one news article.
 */
public class ZiXunDetailBean {
    /**
     * A primitive int, so a missing status reads 0, the same as a received 0.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String contentid;
        private String title;
        /**
         * The time is kept as the received String; any formatting or sorting needs parsing first.
         */
        private String inputtime;
        /**
         * The body is held as a String with no processing here; whatever form it came in is passed
         * on unchanged.
         */
        private String content;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
