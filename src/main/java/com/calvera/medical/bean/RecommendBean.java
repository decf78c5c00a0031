/*
 * Holds the circle front-page reply as a success int and one ReturnurlBean that carries two lists.
 * The first holds IseliteBean entries with id, name and pics, and the second holds MenuBean
 * entries with catid and name. Both nested types are plain string holders with no checks.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Circle front page (YKQ): success 200; iselite = the recommended topics, menu = the circle
 * categories shown as tabs.
 */
public class RecommendBean {
    /**
     * Primitive int, so a missing value reads 0 and never 200.
     */
    private int success;
    /**
     * Null when the reply has no returnurl object, so test it before reading either list.
     */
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
        private List<IseliteBean> iselite;
        /**
         * One MenuBean per tab, in the order the reply gives, since nothing here sorts the list.
         */
        private List<MenuBean> menu;

        public List<IseliteBean> getIselite() {
            return iselite;
        }

        public void setIselite(List<IseliteBean> iselite) {
            this.iselite = iselite;
        }

        public List<MenuBean> getMenu() {
            return menu;
        }

        public void setMenu(List<MenuBean> menu) {
            this.menu = menu;
        }

        public static class IseliteBean {
            private String id;
            private String name;
            /**
             * A single string; nothing here splits it into several pictures.
             */
            private String pics;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPics() {
                return pics;
            }

            public void setPics(String pics) {
                this.pics = pics;
            }
        }

        public static class MenuBean {
            /**
             * Category id kept as text, so compare it with equals.
             */
            private String catid;
            private String name;

            public String getCatid() {
                return catid;
            }

            public void setCatid(String catid) {
                this.catid = catid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
