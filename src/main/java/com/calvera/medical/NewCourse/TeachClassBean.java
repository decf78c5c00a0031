/*
 * A Gson-mapped node of a tree: each node carries its own fields and may hold child nodes of the
 * same type plus a list of VideoBean, so a whole tree arrives from one nested JSON array. Every
 * getter and setter reads or writes a single field with no checks. Because it is Serializable, a
 * node and its whole subtree can be passed on as one object. The two transient fields are left out
 * of both Gson and Java serialization.
 */
package com.calvera.medical.NewCourse;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class TeachClassBean implements Serializable {
    /**
     * Fixed version id, so Java deserialization accepts streams written with the same value;
     * changing it makes earlier serialized objects unreadable.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")
    private int id;
    @SerializedName("className")
    private String className;
    @SerializedName("children")
    private List<TeachClassBean> children;
    @SerializedName("videoList")
    private List<VideoBean> videoList;
    @SerializedName("goodsPic")
    private String goodsPic;
    @SerializedName("packageName")
    private String packageName;
    /**
     * The int fields, id included, fall back to 0 and the boolean fields to false when their key
     * is absent from the JSON, so 0 and false cannot be told apart from absence.
     */
    @SerializedName("newestnum")
    private int newestnum;
    @SerializedName("paperid")
    private int paperid;
    @SerializedName("rate")
    private int rate;
    @SerializedName("grouped")
    private String grouped;
    @SerializedName("teacher")
    private String teacher;
    @SerializedName("groupAvatar")
    private String groupAvatar;
    @SerializedName("changeDesc")
    private String changeDesc;
    @SerializedName("canChange")
    private boolean canChange;
    @SerializedName("select")
    private boolean select;
    @SerializedName("groupSelect")
    private boolean groupSelect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<TeachClassBean> getChildren() {
        return children;
    }

    public void setChildren(List<TeachClassBean> children) {
        this.children = children;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getNewestnum() {
        return newestnum;
    }

    public void setNewestnum(int newestnum) {
        this.newestnum = newestnum;
    }

    public int getPaperid() {
        return paperid;
    }

    public void setPaperid(int paperid) {
        this.paperid = paperid;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getGrouped() {
        return grouped;
    }

    public void setGrouped(String grouped) {
        this.grouped = grouped;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public String getChangeDesc() {
        return changeDesc;
    }

    public void setChangeDesc(String changeDesc) {
        this.changeDesc = changeDesc;
    }

    public boolean isCanChange() {
        return canChange;
    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isGroupSelect() {
        return groupSelect;
    }

    public void setGroupSelect(boolean groupSelect) {
        this.groupSelect = groupSelect;
    }


    // Set on the client while the tree is flattened, not part of the JSON.
    private transient String uniqueKey;
    /**
     * Being transient, uniqueKey and level come back as null and 0 after Java deserialization or
     * Gson parsing, so they must be set again after a node is passed on.
     */
    private transient int level;

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
