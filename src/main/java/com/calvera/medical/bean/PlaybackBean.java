/*
 * Holds the replay-list reply: top-level code, message and tabapi strings, then a DataBean whose
 * contents list holds one ContentsBean per replay. Each ContentsBean has a cover image, title,
 * duration and video pool id.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.PLAYBACKURL: the replays of a live room.
 */
public class PlaybackBean {
    /**
     * A String here, unlike the int codes of the other replies, so success checks must compare
     * text with equals rather than ==.
     */
    private String code;
    private String message;
    private String tabapi;
    /**
     * Null when absent, so check it before calling getContents.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTabapi() {
        return tabapi;
    }

    public void setTabapi(String tabapi) {
        this.tabapi = tabapi;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when the reply has no replay list, so a caller iterating it must test for that
         * first.
         */
        private List<ContentsBean> contents;

        public List<ContentsBean> getContents() {
            return contents;
        }

        public void setContents(List<ContentsBean> contents) {
            this.contents = contents;
        }

        public static class ContentsBean {
            private String firstImage;
            private String title;
            /**
             * Raw text; any conversion to seconds or to a clock format happens in the caller.
             */
            private String duration;
            private String videoPoolId;

            public String getFirstImage() {
                return firstImage;
            }

            public void setFirstImage(String firstImage) {
                this.firstImage = firstImage;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getVideoPoolId() {
                return videoPoolId;
            }

            public void setVideoPoolId(String videoPoolId) {
                this.videoPoolId = videoPoolId;
            }
        }
    }
}
