/*
 * Holds the medal status reply as a single list of DataBean entries, one per medal. Each entry
 * carries an id, a goods name, a type and a goods_use value, all as strings.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.MEDALSTATUS: each medal's state (type "1".."4").
 */
public class MedalStatusBean {
    /**
     * Null if the reply had no data list, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String goods_name;
        /**
         * A value from "1" to "4" held as text, so compare it with equals.
         */
        private String type;
        private String goods_use;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getGoods_use() {
            return goods_use;
        }

        public void setGoods_use(String goods_use) {
            this.goods_use = goods_use;
        }
    }
}
