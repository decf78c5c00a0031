/*
 * Holds the read-state reply as an int code and a DataBean with one int read flag.
 */
package com.calvera.medical.bean;

/**
 * Answer of Api.READORNOT: data.read 2 means the course agreement has not been read.
 */
public class ReadAgreementBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive int that reads 0 when absent, so a missing value is never taken as 2.
         */
        private int read;

        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }
    }
}
