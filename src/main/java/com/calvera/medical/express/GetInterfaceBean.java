/*
 * Reply to the parcel list request: a status code, a message and the parcels on this page. Each
 * DataDTO is one parcel, and its fields stay as the server sent them, with no parsing or
 * validation in this class.
 */
package com.calvera.medical.express;

import java.util.List;

/**
 * One page of the student's parcels (teaching material sent by post).
 */
public class GetInterfaceBean {

    private int code;
    private String msg;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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

    /**
     * One parcel: send time, tracking number (expressCard), carrier (express), books sent, read
     * state ("已读" once opened) and whether it was sent within the last three months.
     */
    public static class DataDTO {
        /**
         * Numeric id of the parcel record.
         */
        private int id;
        /**
         * Send time as received, not parsed into a date.
         */
        private String inputtime;
        private String expressCard;
        /**
         * Kept as a string, not a count.
         */
        private String bookNum;
        /**
         * A string state compared by text, not a boolean.
         */
        private String isread;
        /**
         * True when the parcel was sent within the last three months.
         */
        private boolean threeMonth;
        /**
         * Carrier name, shown with expressCard as the tracking number.
         */
        private String express;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInputtime() {
            return inputtime;
        }

        public void setInputtime(String inputtime) {
            this.inputtime = inputtime;
        }

        public String getExpressCard() {
            return expressCard;
        }

        public void setExpressCard(String expressCard) {
            this.expressCard = expressCard;
        }

        public String getBookNum() {
            return bookNum;
        }

        public void setBookNum(String bookNum) {
            this.bookNum = bookNum;
        }

        public String getIsread() {
            return isread;
        }

        public void setIsread(String isread) {
            this.isread = isread;
        }

        public boolean isThreeMonth() {
            return threeMonth;
        }

        public void setThreeMonth(boolean threeMonth) {
            this.threeMonth = threeMonth;
        }

        public String getExpress() {
            return express;
        }

        public void setExpress(String express) {
            this.express = express;
        }
    }
}
