/*
 * Holds two strings, menus and score, each with a getter and setter declared above its field.
 */
package com.calvera.medical.bean;

//持久化的試題
public class JsonTeacherBean {
    public String getMenus() {
        return menus;
    }

    public void setMenus(String menus) {
        this.menus = menus;
    }

    private String menus;

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    private String score;

}
