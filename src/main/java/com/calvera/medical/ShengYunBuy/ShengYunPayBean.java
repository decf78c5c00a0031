/*
 * Holds a payment answer: a boxed code, a message and a data block of payment parameters (appid,
 * mch_id, prepay_id, pk, nonce_str, timeStamp and sign), all strings. The getters and setters
 * follow the field names as written, underscores included, such as getMch_id and getNonce_str.
 */
package com.calvera.medical.ShengYunBuy;


public class ShengYunPayBean {
    /**
     * Boxed Integer, so an unset code is null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer code;
    private String msg;
    private DataDTO data;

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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String pk;
        private String nonce_str;
        /**
         * Unlike its underscored neighbours this field is camel case, and its accessors are
         * getTimeStamp and setTimeStamp.
         */
        private String timeStamp;
        /**
         * Carried exactly as set; nothing here computes or checks it against the other fields.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public void setMch_id(String mch_id) {
            this.mch_id = mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public String getPk() {
            return pk;
        }

        public void setPk(String pk) {
            this.pk = pk;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
