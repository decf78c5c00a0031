package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.YKQ_HT: the ranked topics.
 */
public class TopicListBean {
    private List<ReturnurlBean> returnurl;

    public List<ReturnurlBean> getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(List<ReturnurlBean> returnurl) {
        this.returnurl = returnurl;
    }

    public static class ReturnurlBean {
        private String id;
        private String name;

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
    }
}
