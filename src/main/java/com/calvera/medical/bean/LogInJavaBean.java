/*
 * Holds the login reply as plain data: a numeric code and a message at the top, and a nested
 * DataBean with the session values. Each value is read and written through getters and setters
 * that do no checking or conversion.
 */
package com.calvera.medical.bean;

/**
 * Answer of Api.LOGIN: code 200, the token, user id, random code, avatar and login state.
 */
public class LogInJavaBean {
    /**
     * Primitive int, so a reply without a code reads as 0, which is not the 200 the class comment
     * names as success.
     */
    private int code;
    private String msg;
    /**
     * Null until set, so test it before calling getToken or any other DataBean getter.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;
        private String uId;
        private String randCode;
        private String pic;
        /**
         * Kept as text, so compare it with equals against "1" or "2", not as a number.
         */
        private String state;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUId() {
            return uId;
        }

        public void setUId(String uId) {
            this.uId = uId;
        }

        public String getRandCode() {
            return randCode;
        }

        public void setRandCode(String randCode) {
            this.randCode = randCode;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        /** "1" a normal login, "2" the account's password is weak (MainActivity.xuan1). */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
