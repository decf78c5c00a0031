/*
 * Carries a status code, a message and a payload whose JSON shape is left open. The caller reads
 * code first and only then decides how to turn data into a typed object.
 */
package com.calvera.medical.bean;

/**
 * Answer of Api.CHECKISBLACK: code 200 plays on, 401 blacklisted (data holds DataDTO), 400 refused.
 */
public class CheckBlackBean {
    /**
     * Boxed, so it stays null when the field is missing; check for null before unboxing or
     * comparing with ==.
     */
    private Integer code;
    private String msg;
    /**
     * Kept as a raw JsonElement because its shape depends on code; for 401 it can be turned into
     * DataDTO, for example with Gson's fromJson(JsonElement, Class).
     */
    private com.google.gson.JsonElement data;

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

    public com.google.gson.JsonElement getData() {
        return data;
    }

    public void setData(com.google.gson.JsonElement data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * Boxed Boolean, so it may be null as well as true or false.
         */
        private Boolean isUnseal;
        private String msg;

        public Boolean getIsUnseal() {
            return isUnseal;
        }

        public void setIsUnseal(Boolean isUnseal) {
            this.isUnseal = isUnseal;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
