/*
 * Holds a list answer: a boxed code, a message and a list of entries, each an id, a name and a
 * price, all kept as text.
 */
package com.calvera.medical.ShengYunBuy;

import java.util.List;

public class ShengYunBean {
    /**
     * Boxed Integer, so an unset code is null; unboxing it into an int throws
     * NullPointerException.
     */
    private Integer code;
    private String msg;
    private List<DataDTO> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String id;
        private String name;
        /**
         * Kept as a String, so any sum or comparison needs parsing first.
         */
        private String price;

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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
