/*
 * Maps a response made of a numeric success code, a message and a nested returnurl object that
 * carries RequestId, VerifyToken and BizId. The capitalised field names in ReturnurlBean are kept
 * as spelled, because renaming them would change the keys that a field-name based mapper looks
 * for.
 */
package com.calvera.medical.bean;

public class TokenBean {
    /**
     * Kept as an int rather than a boolean, so callers compare it against numeric codes.
     */
    private int success;
    private String message;
    private ReturnurlBean returnurl;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ReturnurlBean getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(ReturnurlBean returnurl) {
        this.returnurl = returnurl;
    }

    public static class ReturnurlBean {
        private String RequestId;
        private String VerifyToken;
        private String BizId;

        public String getRequestId() {
            return RequestId;
        }

        public void setRequestId(String RequestId) {
            this.RequestId = RequestId;
        }

        public String getVerifyToken() {
            return VerifyToken;
        }

        public void setVerifyToken(String VerifyToken) {
            this.VerifyToken = VerifyToken;
        }

        public String getBizId() {
            return BizId;
        }

        public void setBizId(String BizId) {
            this.BizId = BizId;
        }
    }
}
