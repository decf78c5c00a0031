/*
 * Holds the free-course banner fields as plain strings: picture, text, message and a url.
 */
package com.calvera.medical.bean;

/**
 * The free-course banner of the my-courses tab.
 */
public class FreeCourseBean {
    private String img;
    private String text;
    private String message;
    /**
     * Stored as given, with no check that it is a well-formed url.
     */
    private String url;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
