/*
 * Holds the chapters of a course package, each with its lessons, under returnurl.data. Each
 * chapter keeps its status and count values as Strings, one int counter, and a flat list of lesson
 * nodes. Each node carries both an id and a pId, so any hierarchy has to be rebuilt by the caller
 * from those two fields; the list itself is not nested. Nodes also extend the video SDK's RestVO,
 * so they have that type too, and carry the video and download fields that a player or downloader
 * would read.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.GETVIPKE: the chapters of a course package with their lessons.
 */
public class VipKeDetailsBean {
    /**
     * A primitive int, so an absent value reads 0.
     */
    private int success;
    private ReturnurlBean returnurl;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ReturnurlBean getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(ReturnurlBean returnurl) {
        this.returnurl = returnurl;
    }

    public static class ReturnurlBean {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String className;
            /**
             * Status flags are kept as Strings, so compare them with equals against the received
             * text; a numeric comparison would need parsing first.
             */
            private String is_finish;
            private String is_all;
            private String paperid;
            private String setpicture;
            private String updatetime;
            /**
             * Both counts are Strings. Any ratio computed from them needs both parsed, and a zero
             * or blank second value must be handled before dividing.
             */
            private String sectionyes;
            private String sectionall;
            /**
             * Unlike the neighbouring counts this is an int, so an absent value reads 0 rather
             * than null.
             */
            private int newestnum;
            /**
             * A flat list; the order and any nesting of lessons must be read from the nodes' id
             * and pId fields.
             */
            private List<HqSiteclassTreeBean> hq_siteclass_tree;

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getIs_finish() {
                return is_finish;
            }

            public void setIs_finish(String is_finish) {
                this.is_finish = is_finish;
            }

            public String getIs_all() {
                return is_all;
            }

            public void setIs_all(String is_all) {
                this.is_all = is_all;
            }

            public String getPaperid() {
                return paperid;
            }

            public void setPaperid(String paperid) {
                this.paperid = paperid;
            }

            public String getSetpicture() {
                return setpicture;
            }

            public void setSetpicture(String setpicture) {
                this.setpicture = setpicture;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String getSectionyes() {
                return sectionyes;
            }

            public void setSectionyes(String sectionyes) {
                this.sectionyes = sectionyes;
            }

            public String getSectionall() {
                return sectionall;
            }

            public void setSectionall(String sectionall) {
                this.sectionall = sectionall;
            }

            public int getNewestnum() {
                return newestnum;
            }

            public void setNewestnum(int newestnum) {
                this.newestnum = newestnum;
            }

            public List<HqSiteclassTreeBean> getHq_siteclass_tree() {
                return hq_siteclass_tree;
            }

            public void setHq_siteclass_tree(List<HqSiteclassTreeBean> hq_siteclass_tree) {
                this.hq_siteclass_tree = hq_siteclass_tree;
            }

            /**
             * Each node is also a RestVO of the polyv SDK, so it can be handed to SDK calls that
             * take that type; its inherited members are not declared here.
             */
            public static class HqSiteclassTreeBean extends com.easefun.polyvsdk.RestVO {
                private String id;
                /**
                 * The accessors are getpId and setpId, not getPId. Under JavaBeans naming, getPId
                 * would give a property named PId, while getpId keeps pId so it matches this
                 * field.
                 */
                private String pId;
                private String tid;
                private String cateName;
                private String disanfangmd5;
                private String menuurl;
                /**
                 * SpeedPlayActivity reads an intent extra under this same name and passes it to
                 * the CC player as the video to play.
                 */
                private String video_encryption_id;
                /**
                 * A download address kept apart from menuurl, so playing and downloading can use
                 * different addresses.
                 */
                private String downUrl;
                /**
                 * The three image fields are plain address Strings; each may be null or blank when
                 * a lesson has no such marker.
                 */
                private String stateimg;
                private String newimg;
                private String yjimg;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getpId() {
                    return pId;
                }

                public void setpId(String pId) {
                    this.pId = pId;
                }

                public String getTid() {
                    return tid;
                }

                public void setTid(String tid) {
                    this.tid = tid;
                }

                public String getCateName() {
                    return cateName;
                }

                public void setCateName(String cateName) {
                    this.cateName = cateName;
                }

                public String getDisanfangmd5() {
                    return disanfangmd5;
                }

                public void setDisanfangmd5(String disanfangmd5) {
                    this.disanfangmd5 = disanfangmd5;
                }

                public String getMenuurl() {
                    return menuurl;
                }

                public void setMenuurl(String menuurl) {
                    this.menuurl = menuurl;
                }

                public String getVideo_encryption_id() {
                    return video_encryption_id;
                }

                public void setVideo_encryption_id(String video_encryption_id) {
                    this.video_encryption_id = video_encryption_id;
                }

                public String getDownUrl() {
                    return downUrl;
                }

                public void setDownUrl(String downUrl) {
                    this.downUrl = downUrl;
                }

                public String getStateimg() {
                    return stateimg;
                }

                public void setStateimg(String stateimg) {
                    this.stateimg = stateimg;
                }

                public String getNewimg() {
                    return newimg;
                }

                public void setNewimg(String newimg) {
                    this.newimg = newimg;
                }

                public String getYjimg() {
                    return yjimg;
                }

                public void setYjimg(String yjimg) {
                    this.yjimg = yjimg;
                }
            }
        }
    }
}
