/*
 * Parcelable search response made of a code, a message and a list of DataDTO entries, plus a
 * static list shared across the process. writeToParcel and the Parcel constructor carry only code
 * and msg, so an instance rebuilt from a Parcel has null data. DataDTO holds one course package
 * with a mix of boxed, primitive and Object fields. Its writeToParcel writes nothing, so its
 * values never pass through a Parcel.
 */
package com.calvera.medical.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/*
* 课程搜索Json
* */
public class JavaCourseVipBean implements Parcelable {


    /**
     * Boxed so that "no code" can be stored; the Parcel format keeps that null with a flag byte.
     */
    private Integer code;//int
    private String msg;//String
    /**
     * Not part of the Parcel format; only getData/setData and toString touch it.
     */
    private List<DataDTO> data;//List<DataDTO>

    /**
     * Static, so one list is shared by every instance and lives as long as the process does.
     * Nothing in this class assigns it, and it is never written to a Parcel.
     */
    public static List<DataDTO> sCourseSearchData;

    /**
     * Reads must mirror writeToParcel: a flag byte, an int only when the flag is nonzero, then the
     * string. For example, code 200 with msg "ok" is written as byte 1, int 200, "ok", while a
     * null code is written as byte 0, "ok". Changing one side without the other shifts every later
     * read.
     */
    protected JavaCourseVipBean(Parcel in) {
        if (in.readByte() == 0) {
            code = null;
        } else {
            code = in.readInt();
        }
        msg = in.readString();

    }

    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel. newArray only
     * allocates an array of the given size and fills nothing.
     */
    public static final Creator<JavaCourseVipBean> CREATOR = new Creator<JavaCourseVipBean>() {
        @Override
        public JavaCourseVipBean createFromParcel(Parcel in) {
            return new JavaCourseVipBean(in);
        }

        @Override
        public JavaCourseVipBean[] newArray(int size) {
            return new JavaCourseVipBean[size];
        }
    };

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the class writes no file descriptors into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes a presence byte first so that a null code does not throw when it is unboxed for
        // writeInt.
        if (code == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(code);
        }
        dest.writeString(msg);

    }

    @Override
    public String toString() {
        // Includes data, so each DataDTO prints through its own toString; a long list gives a long
        // string.
        return "JavaCourseVipBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Nested static holder for one course package. Boxed fields such as Integer, Double and
     * Boolean can be null, so unboxing them needs a null check first.
     */
    public static class DataDTO implements Parcelable {

        private Integer id;//ID

        private Integer packageType;//int  分类型号
        private String packageName;//String 二级标题
        private String packageFullName;//String 名称
        /**
         * Primitive float, so a missing price reads 0.0 and cannot be null, unlike disPrice next
         * to it.
         */
        private float price;//float 价格
        private Double disPrice;//Double 是否打折
        private String goodsPic;//String 图片
        private String info;//String 详情
        /**
         * Boolean here, while CheckThreeBean keeps a field of the same name as a String; values
         * cannot be copied between them directly.
         */
        private Boolean listnum;//Boolean 字
        private Integer isDel;//int 分类
        private Integer year;//int 年
        private Integer isSell;//int 是否在销售
        /**
         * Stored as a String even though several sibling flags are Integer.
         */
        private String isYearsystem;//String 是否上线
        private String addusername;//String 添加用户名
        private String updatetime;//String 更新时间
        private Integer studycard;//int 学习卡

        private Integer packtypeId;//int 学习卡分类
        /**
         * String, while packtypeId above is Integer, so the two are compared differently.
         */
        private String packageTypeId;//String 课程ID
        private Integer needface;//int
        private Integer cid;//int
        private String endtime;//String 截止时间
        private Integer isSenior;//int  是否已高级
        private String backgroundImg;//String 背景
        /**
         * Typed as Object, so callers must check the runtime type before casting; ex2, payNum and
         * teachclasslist are the same.
         */
        private Object ex1;//Object
        private Object ex2;//Object
        private String characteristic;//String 是否放上去了
        private Object payNum;//Object 支付人数
        private Object teachclasslist;//Object 教学时长
        private Integer course_num;//Integer 课
        /**
         * Primitive, so it is false until setLater is called. toString leaves it out.
         */
        private boolean isLater;//用于二级列表显示未学习图标

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getPackageType() {
            return packageType;
        }

        public void setPackageType(Integer packageType) {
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

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public Double getDisPrice() {
            return disPrice;
        }

        public void setDisPrice(Double disPrice) {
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

        public Boolean getListnum() {
            return listnum;
        }

        public void setListnum(Boolean listnum) {
            this.listnum = listnum;
        }

        public Integer getIsDel() {
            return isDel;
        }

        public void setIsDel(Integer isDel) {
            this.isDel = isDel;
        }

        public Integer getYear() {
            return year;
        }

        public void setYear(Integer year) {
            this.year = year;
        }

        public Integer getIsSell() {
            return isSell;
        }

        public void setIsSell(Integer isSell) {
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

        public Integer getStudycard() {
            return studycard;
        }

        public void setStudycard(Integer studycard) {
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

        public Integer getNeedface() {
            return needface;
        }

        public void setNeedface(Integer needface) {
            this.needface = needface;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public Integer getIsSenior() {
            return isSenior;
        }

        public void setIsSenior(Integer isSenior) {
            this.isSenior = isSenior;
        }

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        public Object getEx1() {
            return ex1;
        }

        public void setEx1(Object ex1) {
            this.ex1 = ex1;
        }

        public Object getEx2() {
            return ex2;
        }

        public void setEx2(Object ex2) {
            this.ex2 = ex2;
        }

        public String getCharacteristic() {
            return characteristic;
        }

        public void setCharacteristic(String characteristic) {
            this.characteristic = characteristic;
        }

        public Object getPayNum() {
            return payNum;
        }

        public void setPayNum(Object payNum) {
            this.payNum = payNum;
        }

        /**
         * Accessor names keep the underscore, unlike the camelCase accessors around them.
         */
        public Integer getCourse_num() { return course_num; }

        public void setCourse_num(Integer course_num) { this.course_num = course_num; }

        public Object getTeachclasslist() {
            return teachclasslist;
        }

        public void setTeachclasslist(Object teachclasslist) {
            this.teachclasslist = teachclasslist;
        }
        public Integer getCid() {
            return cid;
        }

        public void setCid(Integer cid) {
            this.cid = cid;
        }
        /**
         * The accessor pair is isLater/setLater, not isIsLater.
         */
        public boolean isLater() {
            return isLater;
        }
        public void setLater(boolean later) {
            isLater = later;
        }

        @Override
        public String toString() {
            // Prints every field except isLater, and ends with course_num, teachclasslist and cid,
            // which is not declaration order.
            return "DataDTO{" +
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
                    ", ex1=" + ex1 +
                    ", ex2=" + ex2 +
                    ", characteristic='" + characteristic + '\'' +
                    ", payNum=" + payNum +
                    ", course_num=" + course_num +
                    ", teachclasslist=" + teachclasslist +
                    ", cid=" + cid +
                    '}';
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are involved.
            return 0;
        }

        /**
         * Writes no fields, so a DataDTO sent through a Parcel carries none of its values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
