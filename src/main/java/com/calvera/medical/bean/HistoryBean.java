/*
 * Maps a list of watched course videos; each DataBean is one history row, and class_videos holds
 * the row's related videos. The classes hold data only.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.RECORDS type=pack: watched course videos.
 */
public class HistoryBean {
    /**
     * Null when the answer has no data field, so guard before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One history row. The video is located through several string ids (videoid, vid,
     * video_encryption_id, pid, menuurl), which are kept side by side without conversion.
     */
    public static class DataBean {
        private String type;
        /**
         * A primitive int, so it defaults to 0 when absent.
         */
        private int history_type;
        private String img;
        private String packageName;
        private String cateName;
        /**
         * A long, so rows can be compared or sorted numerically; circle beans keep their times as
         * strings instead.
         */
        private long updatetime;
        /**
         * Kept as a string; parsing is needed before using it as a number.
         */
        private String rate;
        private String video_type;
        private String videoid;
        private String menuurl;
        private String pid;
        /**
         * A separate field from videoid and vid, stored without conversion.
         */
        private String video_encryption_id;
        private String vid;
        /**
         * May be null. Each entry carries the same five locator fields as the row: cateName, vid,
         * videoid, menuurl and pid.
         */
        private List<ClassVideosBean> class_videos;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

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

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getVideo_type() {
            return video_type;
        }

        public void setVideo_type(String video_type) {
            this.video_type = video_type;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public String getMenuurl() {
            return menuurl;
        }

        public void setMenuurl(String menuurl) {
            this.menuurl = menuurl;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getVideo_encryption_id() {
            return video_encryption_id;
        }

        public void setVideo_encryption_id(String video_encryption_id) {
            this.video_encryption_id = video_encryption_id;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public List<ClassVideosBean> getClass_videos() {
            return class_videos;
        }

        public void setClass_videos(List<ClassVideosBean> class_videos) {
            this.class_videos = class_videos;
        }

        /**
         * A related video row; it has no img, rate or time fields of its own.
         */
        public static class ClassVideosBean {
            private String cateName;
            private String vid;
            private String videoid;
            private String menuurl;
            private String pid;

            public String getCateName() {
                return cateName;
            }

            public void setCateName(String cateName) {
                this.cateName = cateName;
            }

            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getVideoid() {
                return videoid;
            }

            public void setVideoid(String videoid) {
                this.videoid = videoid;
            }

            public String getMenuurl() {
                return menuurl;
            }

            public void setMenuurl(String menuurl) {
                this.menuurl = menuurl;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }
        }
    }
}
