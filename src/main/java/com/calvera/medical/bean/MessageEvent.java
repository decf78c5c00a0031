package com.calvera.medical.bean;

/**
 * Sticky EventBus event of a local note: the question id and the note text.
 */
public class MessageEvent {
    private String id;
    private String message;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
