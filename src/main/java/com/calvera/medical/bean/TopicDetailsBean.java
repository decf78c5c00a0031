/*
 * Holds one topic page as nested beans: a returnurl object with a category list and a post list.
 * Category entries carry the descriptive fields of the topic, all as Strings. Post entries reuse
 * the circle list's row type through an empty subclass, so any code that handles circle rows also
 * handles these posts. Nothing is computed; fields hold what was set, or null.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * One topic (YKQ_HTXQ): category[0] is the topic header, list its posts.
 */
public class TopicDetailsBean {
    private ReturnurlBean returnurl;

    public ReturnurlBean getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(ReturnurlBean returnurl) {
        this.returnurl = returnurl;
    }

    public static class ReturnurlBean {
        /**
         * This is read by index, so check that it is non-null and not empty before taking element
         * 0; a topic without a header would otherwise throw.
         */
        private List<CategoryBean> category;
        /**
         * The elements are the empty ListBean subclass declared below, so they carry exactly the
         * fields of CircleBean.ReturnurlBean.ListBean and can be passed to code written for that
         * type.
         */
        private List<ListBean> list;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class CategoryBean {
            private String pics;
            private String name;
            /**
             * Kept as a String, so a number shown from it is whatever text was received; parse it
             * before any arithmetic or comparison.
             */
            private String peoples;
            private String adduser;
            private String intro;

            public String getPics() {
                return pics;
            }

            public void setPics(String pics) {
                this.pics = pics;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPeoples() {
                return peoples;
            }

            public void setPeoples(String peoples) {
                this.peoples = peoples;
            }

            public String getAdduser() {
                return adduser;
            }

            public void setAdduser(String adduser) {
                this.adduser = adduser;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }

        /** A post of the topic: the same fields as a row of the circle list. */
        public static class ListBean extends CircleBean.ReturnurlBean.ListBean {
        }
    }
}
