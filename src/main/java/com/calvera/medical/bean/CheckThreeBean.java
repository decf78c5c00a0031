/*
 * Plain data holder for one course-package list entry, with getter and setter pairs and no logic.
 * Every field is a String, including the numeric-looking ones such as price, year, studycard and
 * course_num, so callers must parse them and must handle null when a value was never set.
 */
package com.calvera.medical.bean;

/**
 *课程列表数据
 */
public class CheckThreeBean {
    /**
     * Entry identifier, kept as text; compare it with equals, not ==.
     */
    private String id;
    /**
     * The accessors for this field are spelled getcId/setcId with a lower-case c, so a search for
     * getCId finds nothing.
     */
    private String cId;// 分类的ID
    private String packageType;
    private String packageName;
    private String packageFullName;// 二级标题
    /**
     * Price arrives as text; convert it before any arithmetic and expect null or non-numeric
     * input.
     */
    private String price;
    /**
     * Same type as price, so both need the same parsing before they are compared or shown.
     */
    private String disPrice;// 是否打折
    private String goodsPic;// 列表图片
    private String info;// 详情
    private String listnum;// 试听标题 如果有就不显示，否则显示 暂无试听
    private String isDel;
    private String year;
    /**
     * Text flag with no values defined here; check it with equals against the exact string the
     * data source uses.
     */
    private String isSell;
    private String is_yearsystem;// 是否是年度题库
    private String addusername;
    private String updatetime;
    private String realid;// 用于传递资料链接（拼接材料id）
    private String studycard;// 学习卡的数量
    /**
     * packtype_id and package_type_id are separate fields with separate accessors; setting one
     * does not fill the other.
     */
    private String packtype_id;
    private String package_type_id;
    private String needface;// 人脸识别
    private String endtime;// 有效期（如果是一级菜单，就是空值）
    /**
     * Lesson count as a string; parse with a fallback, because Integer.parseInt throws on null or
     * empty input.
     */
    private String course_num;// 共多少节课

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getPackageType() {
        return packageType;
    }

    public void setPackageType(String packageType) {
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDisPrice() {
        return disPrice;
    }

    public void setDisPrice(String disPrice) {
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

    public String getListnum() {
        return listnum;
    }

    public void setListnum(String listnum) {
        this.listnum = listnum;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getIsSell() {
        return isSell;
    }

    public void setIsSell(String isSell) {
        this.isSell = isSell;
    }

    public String getIs_yearsystem() {
        return is_yearsystem;
    }

    public void setIs_yearsystem(String is_yearsystem) {
        this.is_yearsystem = is_yearsystem;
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

    /**
     * The accessors do not follow field order; realid's pair sits at the end of the class.
     */
    public String getStudycard() {
        return studycard;
    }

    public void setStudycard(String studycard) {
        this.studycard = studycard;
    }

    public String getPacktype_id() {
        return packtype_id;
    }

    public void setPacktype_id(String packtype_id) {
        this.packtype_id = packtype_id;
    }

    public String getPackage_type_id() {
        return package_type_id;
    }

    public void setPackage_type_id(String package_type_id) {
        this.package_type_id = package_type_id;
    }

    public String getNeedface() {
        return needface;
    }

    public void setNeedface(String needface) {
        this.needface = needface;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getCourse_num() {
        return course_num;
    }

    public void setCourse_num(String course_num) {
        this.course_num = course_num;
    }

    public String getRealid() {
        return realid;
    }

    public void setRealid(String realid) {
        this.realid = realid;
    }
}
