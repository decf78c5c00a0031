/*
 * Holds the bound accounts as a code and message followed by a list of account entries. Each entry
 * keeps a phone, a picture, a name and a nickname as Strings. The code is a primitive int, so it
 * reads 0 when absent.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of hq-user/getlist: the accounts bound to the user.
 */
public class WriteOffBean {
    /**
     * A primitive int, so an absent code reads as 0 and cannot be told apart from a received 0.
     */
    private int code;
    private String msg;
    /**
     * Null when absent and possibly empty, so check both before showing or picking an account.
     */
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

    public static class DataDTO {
        /**
         * Every field of an entry is a String; name and nickname are separate, so a display must
         * choose between them when one is blank.
         */
        private String phone;
        private String pic;
        private String name;
        private String nickname;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
