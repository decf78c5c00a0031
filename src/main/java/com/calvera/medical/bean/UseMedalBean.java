package com.calvera.medical.bean;

/**
 * Answer of the medal exchange / wear requests.
 */
public class UseMedalBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
