/*
 * Holds one record decoded from JSON, with each field bound to a JSON key by @SerializedName and
 * exposed through plain getters and setters. Gson reads and writes the fields directly, so the
 * accessors take no part in parsing and none of them check or convert values. The nested
 * teachclasslist and teacherList hold TeachClassBean and TeacherBean entries, and toString prints
 * a subset of the fields.
 */
package com.calvera.medical.NewCourse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, which Gson uses, so a key absent from the JSON
 * leaves its field at the Java default: 0, 0.0, false or null.
 */
public class PackageBean {

    /**
     * Amount fields such as applePrice, payamount, price and disPrice are doubles, so a JSON value
     * like 19.9 is held as the nearest binary double, not an exact decimal, and summing or
     * comparing them can show rounding.
     */
    @SerializedName("applePrice")
    private double applePrice;
    @SerializedName("isLater")
    private boolean isLater;
    @SerializedName("totalDuration")
    private double totalDuration;
    /**
     * Elements have no declared type, so Gson builds its generic values: a JSON number becomes a
     * Double, a string a String, an object a map and an array a list.
     */
    @SerializedName("watching")
    private List<Object> watching;
    @SerializedName("payamount")
    private double payamount;
    /**
     * Declared as Object, so its runtime type follows the JSON: 1 arrives as Double 1.0, "1" as a
     * String and true as a Boolean, and callers must check the type before casting.
     */
    @SerializedName("isopen")
    private Object isopen;
    @SerializedName("id")
    private int id;
    @SerializedName("packageType")
    private int packageType;
    @SerializedName("packageName")
    private String packageName;
    @SerializedName("packageFullName")
    private String packageFullName;
    @SerializedName("price")
    private double price;
    @SerializedName("disPrice")
    private double disPrice;
    @SerializedName("goodsPic")
    private String goodsPic;
    @SerializedName("info")
    private String info;
    /**
     * A plain boolean: a missing key reads as false, the same as an explicit false.
     */
    @SerializedName("listnum")
    private boolean listnum;
    /**
     * Int fields such as isDel, isSell, needface and isSenior keep the raw number from the JSON;
     * nothing here maps them to meanings, and a missing key reads as 0.
     */
    @SerializedName("isDel")
    private int isDel;
    /**
     * Kept as text, unlike the int fields around it, so callers compare strings.
     */
    @SerializedName("isVerify")
    private String isVerify;
    @SerializedName("year")
    private int year;
    @SerializedName("isSell")
    private int isSell;
    @SerializedName("isYearsystem")
    private String isYearsystem;
    @SerializedName("addusername")
    private String addusername;
    /**
     * Times in updatetime, endtime and opentime stay as raw strings; this class does no date
     * parsing or checking.
     */
    @SerializedName("updatetime")
    private String updatetime;
    @SerializedName("studycard")
    private int studycard;
    /**
     * Boxed Integer, unlike the other int ids, so it stays null when the key is absent or null
     * instead of reading as 0.
     */
    @SerializedName("packtypeId")
    private Integer packtypeId;
    /**
     * A different key from packtypeId, typed as a String, so the two are never filled from each
     * other.
     */
    @SerializedName("packageTypeId")
    private String packageTypeId;
    @SerializedName("needface")
    private int needface;
    @SerializedName("endtime")
    private String endtime;
    @SerializedName("isSenior")
    private int isSenior;
    @SerializedName("backgroundImg")
    private String backgroundImg;
    @SerializedName("opentime")
    private String opentime;
    @SerializedName("categoryId")
    private int categoryId;
    @SerializedName("ex1")
    private String ex1;
    @SerializedName("ex2")
    private String ex2;
    @SerializedName("characteristic")
    private String characteristic;
    @SerializedName("payNum")
    private int payNum;
    @SerializedName("usedredexam")
    private String usedredexam;
    /**
     * The only field whose Java name differs from its key: JSON course_num maps to courseNum.
     */
    @SerializedName("course_num")
    private int courseNum;
    /**
     * Gson reads the generic element type from the field, so each entry is built as a
     * TeachClassBean, or a TeacherBean in the list below; a missing key leaves the list null
     * rather than empty.
     */
    @SerializedName("teachclasslist")
    private List<TeachClassBean> teachclasslist;
    @SerializedName("teacherList")
    private List<TeacherBean> teacherList;
    @SerializedName("cid")
    private int cid;

    public int getId() {
        return id;
    }

    /**
     * Setters like this one only assign, with no range or null checks.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getPackageType() {
        return packageType;
    }

    public void setPackageType(int packageType) {
        this.packageType = packageType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageFullName() {
        return packageFullName;
    }

    public void setPackageFullName(String packageFullName) {
        this.packageFullName = packageFullName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getDisPrice() {
        return disPrice;
    }

    public void setDisPrice(double disPrice) {
        this.disPrice = disPrice;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public boolean isListnum() {
        return listnum;
    }

    public void setListnum(boolean listnum) {
        this.listnum = listnum;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public String getIsVerify() {
        return isVerify;
    }

    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getIsSell() {
        return isSell;
    }

    public void setIsSell(int isSell) {
        this.isSell = isSell;
    }

    public String getIsYearsystem() {
        return isYearsystem;
    }

    public void setIsYearsystem(String isYearsystem) {
        this.isYearsystem = isYearsystem;
    }

    public String getAddusername() {
        return addusername;
    }

    public void setAddusername(String addusername) {
        this.addusername = addusername;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public int getStudycard() {
        return studycard;
    }

    public void setStudycard(int studycard) {
        this.studycard = studycard;
    }

    public Integer getPacktypeId() {
        return packtypeId;
    }

    public void setPacktypeId(Integer packtypeId) {
        this.packtypeId = packtypeId;
    }

    public String getPackageTypeId() {
        return packageTypeId;
    }

    public void setPackageTypeId(String packageTypeId) {
        this.packageTypeId = packageTypeId;
    }

    public int getNeedface() {
        return needface;
    }

    public void setNeedface(int needface) {
        this.needface = needface;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public int getIsSenior() {
        return isSenior;
    }

    public void setIsSenior(int isSenior) {
        this.isSenior = isSenior;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getEx1() {
        return ex1;
    }

    public void setEx1(String ex1) {
        this.ex1 = ex1;
    }

    public String getEx2() {
        return ex2;
    }

    public void setEx2(String ex2) {
        this.ex2 = ex2;
    }

    public String getCharacteristic() {
        return characteristic;
    }

    public void setCharacteristic(String characteristic) {
        this.characteristic = characteristic;
    }

    public int getPayNum() {
        return payNum;
    }

    public void setPayNum(int payNum) {
        this.payNum = payNum;
    }

    public String getUsedredexam() {
        return usedredexam;
    }

    public void setUsedredexam(String usedredexam) {
        this.usedredexam = usedredexam;
    }

    public int getCourseNum() {
        return courseNum;
    }

    public void setCourseNum(int courseNum) {
        this.courseNum = courseNum;
    }

    /**
     * Returns the stored list itself, not a copy, so edits through it change this bean.
     */
    public List<TeachClassBean> getTeachclasslist() {
        return teachclasslist;
    }

    /**
     * Stores the caller's list reference as it is.
     */
    public void setTeachclasslist(List<TeachClassBean> teachclasslist) {
        this.teachclasslist = teachclasslist;
    }

    public List<TeacherBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherBean> teacherList) {
        this.teacherList = teacherList;
    }

    public List<Object> getWatching() {
        return watching;
    }

    public void setWatching(List<Object> watching) {
        this.watching = watching;
    }

    /**
     * Returns the raw decoded value; see the field for which types it can hold.
     */
    public Object getIsopen() {
        return isopen;
    }

    public void setIsopen(Object isopen) {
        this.isopen = isopen;
    }

    public double getPayamount() {
        return payamount;
    }

    public void setPayamount(double payamount) {
        this.payamount = payamount;
    }

    public double getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(double totalDuration) {
        this.totalDuration = totalDuration;
    }

    /**
     * Named isLater()/setLater() for a boolean field, so bean-style tools see the property as
     * later, while Gson still uses the isLater key.
     */
    public boolean isLater() {
        return isLater;
    }

    public void setLater(boolean later) {
        isLater = later;
    }

    public double getApplePrice() {
        return applePrice;
    }

    public void setApplePrice(double applePrice) {
        this.applePrice = applePrice;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation and leaves out applePrice, isLater, totalDuration,
        // watching, payamount, isopen, isVerify, opentime, ex1, ex2 and usedredexam. String fields
        // appear in single quotes, so a null prints as 'null', the same as the text null.
        return "PackageBean{" +
                "id=" + id +
                ", packageType=" + packageType +
                ", packageName='" + packageName + '\'' +
                ", packageFullName='" + packageFullName + '\'' +
                ", price=" + price +
                ", disPrice=" + disPrice +
                ", goodsPic='" + goodsPic + '\'' +
                ", info='" + info + '\'' +
                ", listnum=" + listnum +
                ", isDel=" + isDel +
                ", year=" + year +
                ", isSell=" + isSell +
                ", isYearsystem='" + isYearsystem + '\'' +
                ", addusername='" + addusername + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", studycard=" + studycard +
                ", packtypeId=" + packtypeId +
                ", packageTypeId='" + packageTypeId + '\'' +
                ", needface=" + needface +
                ", endtime='" + endtime + '\'' +
                ", isSenior=" + isSenior +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", categoryId=" + categoryId +
                ", characteristic='" + characteristic + '\'' +
                ", payNum=" + payNum +
                ", courseNum=" + courseNum +
                ", teachclasslist=" + teachclasslist +
                ", teacherList=" + teacherList +
                ", cid=" + cid +
                '}';
    }
}
