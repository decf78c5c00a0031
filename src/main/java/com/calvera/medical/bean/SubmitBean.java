/*
 * Holds the submit reply as two strings, success and message; because success is text, test it
 * with equals against "200" rather than ==.
 */
package com.calvera.medical.bean;

/**
 * Answer of Api.CGSUBMIT: success "200" and a message.
 */
public class SubmitBean {
    private String success;
    private String message;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
