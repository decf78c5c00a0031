/*
 * Serializable holder of six strings set together by the constructor, so one instance can be
 * written whole through Java serialization, for example as an Intent extra. Its setters let single
 * fields be replaced afterwards.
 */
package com.calvera.medical.bean;

import java.io.Serializable;

public class ContinuationBean implements Serializable {
     /**
      * The fields have package-private access, so classes in the same package can read or change
      * them without the accessors.
      */
     String title;
     String torlevo_id;
     String videoid;
     String cc_id;
     String pid ;
    String menuurl;

    /**
     * Argument order differs from field order: menuurl comes fourth, before cc_id and pid. All six
     * are Strings, so swapped arguments still compile and give wrong data.
     */
    public ContinuationBean(String title, String torlevo_id, String videoid, String menuurl, String cc_id, String pid) {
        this.title = title;
        this.torlevo_id = torlevo_id;
        this.videoid = videoid;
        this.menuurl = menuurl;
        this.cc_id = cc_id;
        this.pid = pid;
    }

    public String getMenuurl() {
        return menuurl;
    }

    public void setMenuurl(String menuurl) {
        this.menuurl = menuurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTorlevo_id() {
        return torlevo_id;
    }

    public void setTorlevo_id(String torlevo_id) {
        this.torlevo_id = torlevo_id;
    }

    public String getVideoid() {
        return videoid;
    }
    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }
    public String getCc_id() {
        return cc_id;
    }
    public void setCc_id(String cc_id) {
        this.cc_id = cc_id;
    }
    public String getPid() {
        return pid;
    }
    public void setPid(String pid) {
        this.pid = pid;
    }
}
