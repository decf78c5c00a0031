package com.calvera.medical.bean;

/**
 * EventBus event carrying a note written for a question: id is the question id, message the note.
 */
public class MessageEvent {
    private String id;
    private String message;

    public MessageEvent(String id, String message) {
        this.id = id;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }
}
