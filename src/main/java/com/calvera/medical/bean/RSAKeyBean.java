/*
 * Holds the public-key reply as a boxed Integer code and a DataBean whose only field is the key
 * text.
 */
package com.calvera.medical.bean;

/**
 * Answer of Api.PUBLICKEY: the server's RSA public key.
 */
public class RSAKeyBean {
    /**
     * Boxed, so a missing code is null, and unboxing it to compare with an int throws
     * NullPointerException.
     */
    private Integer code;
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String publicKey;

        public String getPublicKey() {
            return publicKey;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }
}
