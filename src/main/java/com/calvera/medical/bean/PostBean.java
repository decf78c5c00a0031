package com.calvera.medical.bean;

/**
 * Generic answer: success 200 means done; message is shown to the user.
 */
public class PostBean {
    private int success;
    private String message;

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
}
