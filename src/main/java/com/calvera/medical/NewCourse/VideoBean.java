/*
 * Holds one video entry decoded from JSON by Gson. Each field's @SerializedName gives its JSON
 * key, so renaming a Java field leaves decoding intact, while changing the annotation string
 * breaks it. Gson fills the private fields directly, so the getters and setters serve only the
 * rest of the app. Keys missing from the JSON leave ints and longs at 0, booleans at false and
 * references at null. Implementing Serializable lets a whole instance travel in an Intent extra or
 * a Bundle.
 */
package com.calvera.medical.NewCourse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VideoBean implements Serializable {
    /**
     * Serialization compares this value when it reads an instance back; a form written under a
     * different value is rejected with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Gson reads and writes the annotation value as the JSON key, not the field name; for example
     * "id": 42 in the response sets this field to 42.
     */
    @SerializedName("id")
    private int id;

    @SerializedName("tid")
    private int tid;

    @SerializedName("fid")
    private int fid;


    @SerializedName("relationId")
    private int relationId;

    @SerializedName("type")
    private String type;

    @SerializedName("cateName")
    private String cateName;

    /**
     * Gson's boolean adapter accepts JSON true or false here. Strings go through
     * Boolean.parseBoolean, so any string other than "true" (in any case) gives false. A bare
     * number such as 1 under this key makes fromJson throw.
     */
    @SerializedName("isListen")
    private boolean isListen;

    @SerializedName("pnum")
    private int pnum;

    @SerializedName("isDel")
    private boolean isDel;


    @SerializedName("downUrl")
    private String downUrl;


    @SerializedName("disanfangmd5")
    private String disanfangmd5;

    @SerializedName("videoEncryptionId")
    private String videoEncryptionId;

    @SerializedName("img")
    private String img;

    @SerializedName("stime")
    private String stime;

    /**
     * 老师id
     */
    @SerializedName("teacherId")
    private int teacherId;
    /**
     * Declared long so that JSON numbers beyond the int range decode without loss; Gson rejects
     * such numbers when the target field is an int.
     */
    @SerializedName("addtime")
    private long addtime;

    @SerializedName("duration")
    private int duration;


    @SerializedName("menuurl")
    private String menuurl;

    @SerializedName("yjimg")
    private String yjimg;


    /**
     * Typed Object, so Gson picks the Java type from the JSON value itself: a string stays a
     * String, a number becomes a Double, an object becomes a LinkedTreeMap, an array becomes an
     * ArrayList and null stays null. Callers must check the type before they use it.
     */
    @SerializedName("new_img")
    private Object newImg;


    /**
     * An int rather than a boolean, so the JSON may carry any integer here; this class does not
     * interpret the value.
     */
    @SerializedName("is_finish")
    private int isFinish;

    @SerializedName("state_img")
    private String stateImg;

    @SerializedName("rate")
    private int rate;


    @SerializedName("gurl")
    private String gurl;


    @SerializedName("pid")
    private int pid;

    @SerializedName("cid")
    private int cid;


    @SerializedName("types")
    private String types;


    @SerializedName("checkpic")
    private String checkpic;

    @SerializedName("uncheckpic")
    private String uncheckpic;

    /**
     * Mapped to its key like the other fields, but the app can also change it through
     * setSelectStatus; toString leaves it out.
     */
    @SerializedName("selectStatus")
    private String selectStatus;

    /**
     * These accessors sit above the isFree field they use. Java resolves field names across the
     * whole class body, so the order has no effect.
     */
    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    @SerializedName("isFree")
    private boolean isFree;

    public String getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(String selectStatus) {
        this.selectStatus = selectStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getRelationId() {
        return relationId;
    }

    public void setRelationId(int relationId) {
        this.relationId = relationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    /**
     * Each boolean accessor drops the is prefix in its setter (setListen, setDel, setFree), which
     * is the JavaBeans pattern for boolean properties named listen, del and free.
     */
    public boolean isListen() {
        return isListen;
    }

    public void setListen(boolean listen) {
        isListen = listen;
    }

    public int getPnum() {
        return pnum;
    }

    public void setPnum(int pnum) {
        this.pnum = pnum;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getDisanfangmd5() {
        return disanfangmd5;
    }

    public void setDisanfangmd5(String disanfangmd5) {
        this.disanfangmd5 = disanfangmd5;
    }

    public String getVideoEncryptionId() {
        return videoEncryptionId;
    }

    public void setVideoEncryptionId(String videoEncryptionId) {
        this.videoEncryptionId = videoEncryptionId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public long getAddtime() {
        return addtime;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getMenuurl() {
        return menuurl;
    }

    public void setMenuurl(String menuurl) {
        this.menuurl = menuurl;
    }

    public String getYjimg() {
        return yjimg;
    }

    public void setYjimg(String yjimg) {
        this.yjimg = yjimg;
    }

    public Object getNewImg() {
        return newImg;
    }

    public void setNewImg(Object newImg) {
        this.newImg = newImg;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getStateImg() {
        return stateImg;
    }

    public void setStateImg(String stateImg) {
        this.stateImg = stateImg;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getGurl() {
        return gurl;
    }

    public void setGurl(String gurl) {
        this.gurl = gurl;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getCheckpic() {
        return checkpic;
    }

    public void setCheckpic(String checkpic) {
        this.checkpic = checkpic;
    }

    public String getUncheckpic() {
        return uncheckpic;
    }

    public void setUncheckpic(String uncheckpic) {
        this.uncheckpic = uncheckpic;
    }

    /**
     * Lists the fields from id through cid in declaration order. types, checkpic, uncheckpic,
     * selectStatus and isFree do not appear. newImg prints through its own toString, or as null.
     */
    @Override
    public String toString() {
        return "VideoBean{" +
                "id=" + id +
                ", tid=" + tid +
                ", fid=" + fid +
                ", relationId=" + relationId +
                ", type='" + type + '\'' +
                ", cateName='" + cateName + '\'' +
                ", isListen=" + isListen +
                ", pnum=" + pnum +
                ", isDel=" + isDel +
                ", downUrl='" + downUrl + '\'' +
                ", disanfangmd5='" + disanfangmd5 + '\'' +
                ", videoEncryptionId='" + videoEncryptionId + '\'' +
                ", img='" + img + '\'' +
                ", stime='" + stime + '\'' +
                ", teacherId=" + teacherId +
                ", addtime=" + addtime +
                ", duration=" + duration +
                ", menuurl='" + menuurl + '\'' +
                ", yjimg='" + yjimg + '\'' +
                ", newImg=" + newImg +
                ", isFinish=" + isFinish +
                ", stateImg='" + stateImg + '\'' +
                ", rate=" + rate +
                ", gurl='" + gurl + '\'' +
                ", pid=" + pid +
                ", cid=" + cid +
                '}';
    }
}
