/*
 * Models a nested tree of plain mutable objects: an outer envelope holds a code, a message and one
 * data block, which pairs a single package record with a list of class records, and each class
 * record in turn holds lists of video entries and teacher entries. Every field is a boxed number,
 * a String, a List or a bare Object, so anything the source leaves out stays null and callers must
 * check before unboxing or iterating. The video entry is the only type that can be flattened into
 * an Android Parcel and rebuilt from one. Its writer and its Parcel constructor have to handle the
 * same fields in the same order.
 */
package com.calvera.medical.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Outer level of the tree: a numeric code and a text message sit beside the payload. Nothing is
 * set at construction, so all three stay null until a setter or a deserializer fills them.
 */
public class CourseVipDetailsBean {

    /**
     * Boxed so an absent code can be null. Compare it with equals, or unbox it after a null check:
     * == between two Integer objects only matches reliably inside the small cached range, for
     * example 100 == 100 holds but 1000 == 1000 can be false.
     */
    private Integer code;
    private String msg;
    /**
     * Holds the whole payload. A caller reaching for getData().getPackageX() must first check that
     * getData() is not null.
     */
    private DataDTO data;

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

    /**
     * Returns the stored reference itself, not a copy, so changes made through it show up in this
     * envelope.
     */
    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Payload holder linking one package record with the class records listed under it. The two
     * parts are separate objects, and nothing here checks that they agree with each other.
     */
    public static class DataDTO {

        /**
         * package is a reserved word in Java, so the field cannot use that name. Gson's
         * SerializedName binds the JSON key package to packageX, both when reading and when
         * writing.
         */
        @SerializedName("package")
        private PackageDTO packageX;
        /**
         * Typed list of class records. It is a different field from the Object-typed
         * teachclasslist inside PackageDTO, and reading one does not fill or touch the other.
         */
        private List<TeachclasslistDTO> teachclasslist;

        public PackageDTO getPackageX() {
            return packageX;
        }

        public void setPackageX(PackageDTO packageX) {
            this.packageX = packageX;
        }

        /**
         * Returns the list that is stored, not a copy, so adding or removing items through the
         * result changes this object. The result is null, not an empty list, when nothing was set.
         */
        public List<TeachclasslistDTO> getTeachclasslist() {
            return teachclasslist;
        }

        /**
         * Keeps the caller's list reference as it is. Later changes the caller makes to that list
         * are visible here.
         */
        public void setTeachclasslist(List<TeachclasslistDTO> teachclasslist) {
            this.teachclasslist = teachclasslist;
        }

        /**
         * Flat record of one package: numbers, texts and flags, plus a few Object-typed slots
         * whose runtime type is not fixed by this class.
         */
        public static class PackageDTO {

            private Integer id;
            private Integer packageType;
            private String packageName;
            private String packageFullName;
            /**
             * price is a Float but disPrice on the next line is a Double. Comparing or subtracting
             * the two widens the float first, and that can expose binary rounding. For example, a
             * price of 9.9f widens to about 9.899999618530273, not 9.9.
             */
            private Float price;
            private Double disPrice;
            private String goodsPic;
            private String info;
            /**
             * Boolean with three states: true, false or null. Test it with
             * Boolean.TRUE.equals(...) instead of unboxing it directly.
             */
            private Boolean listnum;
            /**
             * isDel, isSell and isSenior are Integer flags. isYearsystem below is a String, so a
             * check against it must compare text, not numbers.
             */
            private Integer isDel;
            private Integer year;
            private Integer isSell;
            /**
             * Kept as text while its neighbouring is-flags are Integers. The text "1" and the
             * number 1 are not equal under equals.
             */
            private String isYearsystem;
            private String addusername;
            private String updatetime;
            private Integer studycard;
            /**
             * packtypeId is an Integer and packageTypeId on the next line is a String. They are
             * two separate fields; setting one never changes the other.
             */
            private Integer packtypeId;
            private String packageTypeId;
            private Integer needface;
            private String endtime;
            private Integer isSenior;
            private String backgroundImg;
            private Integer categoryId;
            /**
             * ex1, ex2, payNum, course_num and teachclasslist are declared as Object. Whatever
             * value ends up here has to be checked with instanceof before it is cast; a direct
             * cast to the wrong type throws ClassCastException.
             */
            private Object ex1;
            private Object ex2;
            private String characteristic;
            private Object payNum;
            private Object course_num;
            /**
             * Object-typed and separate from DataDTO's typed List of the same name. Code that
             * needs the class records should read them from DataDTO.
             */
            private Object teachclasslist;
            private Integer cid;

            /**
             * Returns the boxed id or null. Assigning the result to an int when it is null throws
             * NullPointerException.
             */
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

            /**
             * May return null. Unboxing a null result into a float throws NullPointerException.
             */
            public Float getPrice() {
                return price;
            }

            /**
             * Takes a primitive float that is boxed into the Float field. Because of that, this
             * setter cannot put null back; only a path that writes the field directly can leave it
             * null.
             */
            public void setPrice(float price) {
                this.price = price;
            }

            /**
             * Returns a Double, a wider type than getPrice's Float. Code combining the two works
             * in double.
             */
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

            /**
             * Returns the three-state flag as it is stored. A null here means the value was never
             * set.
             */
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

            /**
             * Returns text, not a number or a Boolean, unlike the other is-prefixed getters in
             * this record.
             */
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

            public Integer getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(Integer categoryId) {
                this.categoryId = categoryId;
            }

            /**
             * Returns an untyped value. Callers decide its type at runtime, and a null comes back
             * when nothing was set.
             */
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

            /**
             * Untyped like ex1. A numeric-looking value may still arrive as some non-Integer type,
             * so check it before casting.
             */
            public Object getPayNum() {
                return payNum;
            }

            public void setPayNum(Object payNum) {
                this.payNum = payNum;
            }

            public Object getCourse_num() {
                return course_num;
            }

            public void setCourse_num(Object course_num) {
                this.course_num = course_num;
            }

            /**
             * Returns the Object-typed slot of this record, not the typed list held by DataDTO.
             */
            public Object getTeachclasslist() {
                return teachclasslist;
            }

            public void setTeachclasslist(Object teachclasslist) {
                this.teachclasslist = teachclasslist;
            }

            /**
             * Returns the boxed cid or null. It is unrelated by code to id above.
             */
            public Integer getCid() {
                return cid;
            }

            public void setCid(Integer cid) {
                this.cid = cid;
            }
        }

        /**
         * One class record inside the package: prices, times, counts and texts, plus nested lists
         * of video entries and teacher entries. It also provides a text dump of every field
         * through toString.
         */
        public static class TeachclasslistDTO {

            private Integer year;
            private Integer newestnum;
            private Integer pid;
            private String className;
            private String setpicture;
            /**
             * Price fields mix types. p_price, price and disPrice are Integer and can only hold
             * whole numbers, while p_disPrice is a Double and can carry a fraction such as 12.5.
             */
            private Integer p_price;
            private Double p_disPrice;
            private Integer planNum;
            private String teacher;
            private Integer price;
            private String papername;
            private Integer siteid;
            /**
             * startTime and endTime are Integers while courseTime is a String, so time values in
             * this record come in two forms.
             */
            private Integer startTime;
            private String packageName;
            /**
             * id here and classid below are separate fields; neither is filled from the other.
             */
            private Integer id;
            private Integer state;
            private Boolean ishot;
            private String vediocode;
            private Integer pnum;
            private String videoUrlPC;
            private Integer disPrice;
            private Integer volume;
            private Integer signNum;
            private Integer classid;
            /**
             * Kept as a String here, while VideoListDTO holds teacherId as an Integer. Matching
             * the two needs a conversion: the text "7" equals neither the Integer 7 nor the int 7
             * until it is parsed.
             */
            private String teacherId;
            private Integer endTime;
            private Integer isDel;
            private Integer sectionall;
            private Integer classType;
            private Integer paperid;
            private String courseTime;
            /**
             * Nested lists of video entries and teacher entries. Either list may be null, and
             * nothing here prevents duplicate entries.
             */
            private List<VideoListDTO> videoList;
            private List<TeacherDTO> teacherList;
            /**
             * Boxed flag, so an unset value reads as null, not 0.
             */
            private Integer is_finish;
            private String setpicturePC;

            public Integer getYear() {
                return year;
            }

            public void setYear(Integer year) {
                this.year = year;
            }

            public Integer getNewestnum() {
                return newestnum;
            }

            public void setNewestnum(Integer newestnum) {
                this.newestnum = newestnum;
            }

            public Integer getPid() {
                return pid;
            }

            public void setPid(Integer pid) {
                this.pid = pid;
            }

            public String getClassName() {
                return className;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public String getSetpicture() {
                return setpicture;
            }

            public void setSetpicture(String setpicture) {
                this.setpicture = setpicture;
            }

            public Integer getP_price() {
                return p_price;
            }

            public void setP_price(Integer p_price) {
                this.p_price = p_price;
            }

            public Double getP_disPrice() {
                return p_disPrice;
            }

            public void setP_disPrice(Double p_disPrice) {
                this.p_disPrice = p_disPrice;
            }

            public Integer getPlanNum() {
                return planNum;
            }

            public void setPlanNum(Integer planNum) {
                this.planNum = planNum;
            }

            public String getTeacher() {
                return teacher;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }

            public Integer getPrice() {
                return price;
            }

            public void setPrice(Integer price) {
                this.price = price;
            }

            public String getPapername() {
                return papername;
            }

            public void setPapername(String papername) {
                this.papername = papername;
            }

            public Integer getSiteid() {
                return siteid;
            }

            public void setSiteid(Integer siteid) {
                this.siteid = siteid;
            }

            public Integer getStartTime() {
                return startTime;
            }

            public void setStartTime(Integer startTime) {
                this.startTime = startTime;
            }

            public String getPackageName() {
                return packageName;
            }

            public void setPackageName(String packageName) {
                this.packageName = packageName;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getState() {
                return state;
            }

            public void setState(Integer state) {
                this.state = state;
            }

            public Boolean getIshot() {
                return ishot;
            }

            public void setIshot(Boolean ishot) {
                this.ishot = ishot;
            }

            public String getVediocode() {
                return vediocode;
            }

            public void setVediocode(String vediocode) {
                this.vediocode = vediocode;
            }

            public Integer getPnum() {
                return pnum;
            }

            public void setPnum(Integer pnum) {
                this.pnum = pnum;
            }

            public String getVideoUrlPC() {
                return videoUrlPC;
            }

            public void setVideoUrlPC(String videoUrlPC) {
                this.videoUrlPC = videoUrlPC;
            }

            public Integer getDisPrice() {
                return disPrice;
            }

            public void setDisPrice(Integer disPrice) {
                this.disPrice = disPrice;
            }

            public Integer getVolume() {
                return volume;
            }

            public void setVolume(Integer volume) {
                this.volume = volume;
            }

            public Integer getSignNum() {
                return signNum;
            }

            public void setSignNum(Integer signNum) {
                this.signNum = signNum;
            }

            public Integer getClassid() {
                return classid;
            }

            public void setClassid(Integer classid) {
                this.classid = classid;
            }

            public String getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(String teacherId) {
                this.teacherId = teacherId;
            }

            public Integer getEndTime() {
                return endTime;
            }

            public void setEndTime(Integer endTime) {
                this.endTime = endTime;
            }

            public Integer getIsDel() {
                return isDel;
            }

            public void setIsDel(Integer isDel) {
                this.isDel = isDel;
            }

            public Integer getSectionall() {
                return sectionall;
            }

            public void setSectionall(Integer sectionall) {
                this.sectionall = sectionall;
            }

            public Integer getClassType() {
                return classType;
            }

            public void setClassType(Integer classType) {
                this.classType = classType;
            }

            public Integer getPaperid() {
                return paperid;
            }

            public void setPaperid(Integer paperid) {
                this.paperid = paperid;
            }

            public String getCourseTime() {
                return courseTime;
            }

            public void setCourseTime(String courseTime) {
                this.courseTime = courseTime;
            }

            /**
             * Returns the stored list itself, so changes a caller makes appear in this record.
             */
            public List<VideoListDTO> getVideoList() {
                return videoList;
            }

            public void setVideoList(List<VideoListDTO> videoList) {
                this.videoList = videoList;
            }

            /**
             * Same sharing rule as getVideoList: the stored list itself is returned, and null is
             * returned when nothing was set.
             */
            public List<TeacherDTO> getTeacherList() {
                return teacherList;
            }

            public void setTeacherList(List<TeacherDTO> teacherList) {
                this.teacherList = teacherList;
            }

            public Integer getIs_finish() {
                return is_finish;
            }

            public void setIs_finish(Integer is_finish) {
                this.is_finish = is_finish;
            }

            public String getSetpicturePC() {
                return setpicturePC;
            }

            public void setSetpicturePC(String setpicturePC) {
                this.setpicturePC = setpicturePC;
            }

            /**
             * Builds a one-line dump by string concatenation. A null field prints as the word
             * null.
             */
            @Override
            public String toString() {
                // String fields are wrapped in single quotes and numbers are not. The nested lists
                // print through their elements' toString: video entries use the override in
                // VideoListDTO, while TeacherDTO entries fall back to Object's class-name-and-hash
                // form because TeacherDTO does not override it.
                return "TeachclasslistDTO{" +
                        "year=" + year +
                        ", newestnum=" + newestnum +
                        ", pid=" + pid +
                        ", className='" + className + '\'' +
                        ", setpicture='" + setpicture + '\'' +
                        ", p_price=" + p_price +
                        ", p_disPrice=" + p_disPrice +
                        ", planNum=" + planNum +
                        ", teacher='" + teacher + '\'' +
                        ", price=" + price +
                        ", papername='" + papername + '\'' +
                        ", siteid=" + siteid +
                        ", startTime=" + startTime +
                        ", packageName='" + packageName + '\'' +
                        ", id=" + id +
                        ", state=" + state +
                        ", ishot=" + ishot +
                        ", vediocode='" + vediocode + '\'' +
                        ", pnum=" + pnum +
                        ", videoUrlPC='" + videoUrlPC + '\'' +
                        ", disPrice=" + disPrice +
                        ", volume=" + volume +
                        ", signNum=" + signNum +
                        ", classid=" + classid +
                        ", teacherId='" + teacherId + '\'' +
                        ", endTime=" + endTime +
                        ", isDel=" + isDel +
                        ", sectionall=" + sectionall +
                        ", classType=" + classType +
                        ", paperid=" + paperid +
                        ", courseTime='" + courseTime + '\'' +
                        ", videoList=" + videoList +
                        ", teacherList=" + teacherList +
                        ", is_finish=" + is_finish +
                        ", setpicturePC='" + setpicturePC + '\'' +
                        '}';
            }

            /**
             * Video entry that can be passed through an Android Parcel. Each non-Object field is
             * written by writeToParcel and read back by the Parcel constructor in exactly the same
             * sequence. An out-of-order read would take bytes meant for another field.
             */
            public static class VideoListDTO implements Parcelable {

                private Integer id;
                private Integer tid;
                private Integer fid;
                private Integer relationId;
                private String type;
                private String cateName;
                private Boolean isListen;
                private Integer pnum;
                private Boolean isDel;
                /**
                 * Declared as Object and left out of both the writer and the Parcel constructor. A
                 * copy rebuilt from a parcel has downUrl null whatever the sender held; the same
                 * applies to new_img below.
                 */
                private Object downUrl;
                private String disanfangmd5;
                private String videoEncryptionId;
                private String img;
                private String stime;
                private Integer teacherId;
                private Integer addtime;
                private String menuurl;
                private String yjimg;
                private Object new_img;
                private Integer is_finish;
                private String state_img;
                private Integer cid;
                private String gurl;
                /**
                 * pid is a String here, while the same name is an Integer in TeachclasslistDTO.
                 */
                private String pid;
                private String types;
                private String checkpic;
                private String uncheckpic;

                /**
                 * Reads fields in the same order writeToParcel writes them. Each nullable Integer
                 * is preceded by a presence byte, Strings go through readString, and the two
                 * Booleans use a single byte each.
                 */
                protected VideoListDTO(Parcel in) {
                    // A presence byte of 0 means the sender's value was null, and no int follows.
                    // Any other byte means an int follows. For example, id 42 followed by a null
                    // tid arrives as 1, 42, 0, which reads back as id 42 and tid null.
                    if (in.readByte() == 0) {
                        id = null;
                    } else {
                        id = in.readInt();
                    }
                    if (in.readByte() == 0) {
                        tid = null;
                    } else {
                        tid = in.readInt();
                    }
                    if (in.readByte() == 0) {
                        fid = null;
                    } else {
                        fid = in.readInt();
                    }
                    if (in.readByte() == 0) {
                        relationId = null;
                    } else {
                        relationId = in.readInt();
                    }
                    // readString gives back null when null was written, so the String fields need
                    // no presence byte.
                    type = in.readString();
                    cateName = in.readString();
                    // Nullable booleans are stored as 0 = null, 1 = true, 2 = false
                    byte tmpIsListen = in.readByte();
                    // Trace: a sent false arrives as byte 2. That is not 0, and 2 == 1 is false,
                    // so the field becomes false. A byte of 1 becomes true, and 0 becomes null.
                    isListen = tmpIsListen == 0 ? null : tmpIsListen == 1;
                    if (in.readByte() == 0) {
                        pnum = null;
                    } else {
                        pnum = in.readInt();
                    }
                    byte tmpIsDel = in.readByte();
                    isDel = tmpIsDel == 0 ? null : tmpIsDel == 1;
                    // downUrl would sit between isDel and this string, but it is not read here,
                    // and writeToParcel does not write it either, so the two sides stay aligned.
                    disanfangmd5 = in.readString();
                    videoEncryptionId = in.readString();
                    img = in.readString();
                    stime = in.readString();
                    if (in.readByte() == 0) {
                        teacherId = null;
                    } else {
                        teacherId = in.readInt();
                    }
                    if (in.readByte() == 0) {
                        addtime = null;
                    } else {
                        addtime = in.readInt();
                    }
                    menuurl = in.readString();
                    yjimg = in.readString();
                    // is_finish comes after yjimg and before state_img, the same position it has
                    // in writeToParcel.
                    if (in.readByte() == 0) {
                        is_finish = null;
                    } else {
                        is_finish = in.readInt();
                    }
                    state_img = in.readString();
                    if (in.readByte() == 0) {
                        cid = null;
                    } else {
                        cid = in.readInt();
                    }
                    gurl = in.readString();
                    pid = in.readString();
                    types = in.readString();
                    checkpic = in.readString();
                    // This last read must match the last write in writeToParcel. Adding a field
                    // means adding it at the same position on both sides.
                    uncheckpic = in.readString();
                }

                /**
                 * Android looks for this public static final CREATOR field to rebuild instances.
                 * createFromParcel goes through the Parcel constructor, which is the only
                 * constructor declared in this class.
                 */
                public static final Creator<VideoListDTO> CREATOR = new Creator<VideoListDTO>() {
                    @Override
                    public VideoListDTO createFromParcel(Parcel in) {
                        return new VideoListDTO(in);
                    }

                    @Override
                    public VideoListDTO[] newArray(int size) {
                        // Allocates an array of the requested size with every slot null. Filling
                        // it is left to the caller.
                        return new VideoListDTO[size];
                    }
                };

                /**
                 * Dumps the fields from id through pid in declaration order. types, checkpic and
                 * uncheckpic are not part of the string, and downUrl and new_img print through
                 * their own toString, or as null.
                 */
                @Override
                public String toString() {
                    return "VideoListDTO{" +
                            "id=" + id +
                            ", tid=" + tid +
                            ", fid=" + fid +
                            ", relationId=" + relationId +
                            ", type='" + type + '\'' +
                            ", cateName='" + cateName + '\'' +
                            ", isListen=" + isListen +
                            ", pnum=" + pnum +
                            ", isDel=" + isDel +
                            ", downUrl=" + downUrl +
                            ", disanfangmd5='" + disanfangmd5 + '\'' +
                            ", videoEncryptionId='" + videoEncryptionId + '\'' +
                            ", img='" + img + '\'' +
                            ", stime='" + stime + '\'' +
                            ", teacherId=" + teacherId +
                            ", addtime=" + addtime +
                            ", menuurl='" + menuurl + '\'' +
                            ", yjimg='" + yjimg + '\'' +
                            ", new_img=" + new_img +
                            ", is_finish=" + is_finish +
                            ", state_img='" + state_img + '\'' +
                            ", cid=" + cid +
                            ", gurl='" + gurl + '\'' +
                            ", pid='" + pid + '\'' +
                            '}';
                }

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public Integer getTid() {
                    return tid;
                }

                public void setTid(Integer tid) {
                    this.tid = tid;
                }

                public Integer getFid() {
                    return fid;
                }

                public void setFid(Integer fid) {
                    this.fid = fid;
                }

                public Integer getRelationId() {
                    return relationId;
                }

                public void setRelationId(Integer relationId) {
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

                public Boolean getIsListen() {
                    return isListen;
                }

                public void setIsListen(Boolean isListen) {
                    this.isListen = isListen;
                }

                public Integer getPnum() {
                    return pnum;
                }

                public void setPnum(Integer pnum) {
                    this.pnum = pnum;
                }

                public Boolean getIsDel() {
                    return isDel;
                }

                public void setIsDel(Boolean isDel) {
                    this.isDel = isDel;
                }

                /**
                 * Untyped value. After a parcel round trip it comes back null, because it is not
                 * part of the parceled data.
                 */
                public Object getDownUrl() {
                    return downUrl;
                }

                public void setDownUrl(Object downUrl) {
                    this.downUrl = downUrl;
                }

                public String getYjimg() {
                    return yjimg;
                }

                public void setYjimg(String yjimg) {
                    this.yjimg = yjimg;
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

                public Integer getTeacherId() {
                    return teacherId;
                }

                public void setTeacherId(Integer teacherId) {
                    this.teacherId = teacherId;
                }

                public Integer getAddtime() {
                    return addtime;
                }

                public void setAddtime(Integer addtime) {
                    this.addtime = addtime;
                }

                public String getMenuurl() {
                    return menuurl;
                }

                public void setMenuurl(String menuurl) {
                    this.menuurl = menuurl;
                }

                /**
                 * Untyped value that, like downUrl, is not carried through a parcel.
                 */
                public Object getNew_img() {
                    return new_img;
                }

                public void setNew_img(Object new_img) {
                    this.new_img = new_img;
                }

                /**
                 * Boxed flag. It survives a parcel round trip because it is written with a
                 * presence byte.
                 */
                public Integer getIs_finish() {
                    return is_finish;
                }

                public void setIs_finish(Integer is_finish) {
                    this.is_finish = is_finish;
                }

                public String getState_img() {
                    return state_img;
                }

                public void setState_img(String state_img) {
                    this.state_img = state_img;
                }

                public Integer getCid() {
                    return cid;
                }

                public void setCid(Integer cid) {
                    this.cid = cid;
                }

                public String getGurl() {
                    return gurl;
                }

                public void setGurl(String gurl) {
                    this.gurl = gurl;
                }

                public String getPid() {
                    return pid;
                }

                public void setPid(String pid) {
                    this.pid = pid;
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
                 * Writes fields in the exact order the Parcel constructor reads them. flags is not
                 * consulted, so every destination gets the same bytes.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // A null Integer is written as a single 0 byte with no int after it. A
                    // non-null one is written as the byte 1 followed by the int, for example byte
                    // 1 then 42 for an id of 42.
                    if (id == null) {
                        dest.writeByte((byte) 0);
                    } else {
                        dest.writeByte((byte) 1);
                        dest.writeInt(id);
                    }
                    if (tid == null) {
                        dest.writeByte((byte) 0);
                    } else {
                        dest.writeByte((byte) 1);
                        dest.writeInt(tid);
                    }
                    if (fid == null) {
                        dest.writeByte((byte) 0);
                    } else {
                        dest.writeByte((byte) 1);
                        dest.writeInt(fid);
                    }
                    if (relationId == null) {
                        dest.writeByte((byte) 0);
                    } else {
                        dest.writeByte((byte) 1);
                        dest.writeInt(relationId);
                    }
                    // writeString accepts null and the matching readString returns null, so these
                    // Strings need no presence byte.
                    dest.writeString(type);
                    dest.writeString(cateName);
                    // Packs the three-state Boolean into one byte: null becomes 0, true becomes 1
                    // and false becomes 2. The Parcel constructor maps these bytes back to the
                    // same three values.
                    dest.writeByte((byte) (isListen == null ? 0 : isListen ? 1 : 2));
                    if (pnum == null) {
                        dest.writeByte((byte) 0);
                    } else {
                        dest.writeByte((byte) 1);
                        dest.writeInt(pnum);
                    }
                    // Same one-byte encoding as isListen, written at the same position where the
                    // constructor reads it.
                    dest.writeByte((byte) (isDel == null ? 0 : isDel ? 1 : 2));
                    // Goes straight from isDel to this string; downUrl is left out on both sides.
                    dest.writeString(disanfangmd5);
                    dest.writeString(videoEncryptionId);
                    dest.writeString(img);
                    dest.writeString(stime);
                    if (teacherId == null) {
                        dest.writeByte((byte) 0);
                    } else {
                        dest.writeByte((byte) 1);
                        dest.writeInt(teacherId);
                    }
                    if (addtime == null) {
                        dest.writeByte((byte) 0);
                    } else {
                        dest.writeByte((byte) 1);
                        dest.writeInt(addtime);
                    }
                    dest.writeString(menuurl);
                    dest.writeString(yjimg);
                    // A presence byte followed by the int, placed between yjimg and state_img to
                    // match the read order.
                    if (is_finish == null) {
                        dest.writeByte((byte) 0);
                    } else {
                        dest.writeByte((byte) 1);
                        dest.writeInt(is_finish);
                    }
                    dest.writeString(state_img);
                    if (cid == null) {
                        dest.writeByte((byte) 0);
                    } else {
                        dest.writeByte((byte) 1);
                        dest.writeInt(cid);
                    }
                    dest.writeString(gurl);
                    dest.writeString(pid);
                    dest.writeString(types);
                    dest.writeString(checkpic);
                    // Final write. It pairs with the last readString in the Parcel constructor.
                    dest.writeString(uncheckpic);
                }

                /**
                 * Returning 0 tells Android the parcel holds no file descriptors or other special
                 * objects.
                 */
                @Override
                public int describeContents() {
                    return 0;
                }
            }

            /**
             * Teacher record nested in a class record. It is not Parcelable and does not override
             * toString, so it prints with Object's default form and cannot be placed in a Parcel
             * on its own.
             */
            public static class TeacherDTO {

                /**
                 * Boxed id, so an unset value is null.
                 */
                private Integer id;
                private String name;
                private String realName;
                private String title;
                private String url;
                private String yx;
                private String jy;
                /**
                 * Boxed Integer. Sorting a list by this field with natural ordering throws
                 * NullPointerException when any entry's sort is null.
                 */
                private Integer sort;
                private String url2;
                private String kc;
                /**
                 * vid and courseid are held as text, even where the value is numeric. The text "5"
                 * is not equal to the Integer 5.
                 */
                private String vid;
                private String courseid;
                private String keywords;

                public Integer getId() {
                    return id;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                /**
                 * Returns text as stored. Nothing here checks its format.
                 */
                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public String getYx() {
                    return yx;
                }

                public void setYx(String yx) {
                    this.yx = yx;
                }

                public String getJy() {
                    return jy;
                }

                public void setJy(String jy) {
                    this.jy = jy;
                }

                public Integer getSort() {
                    return sort;
                }

                public void setSort(Integer sort) {
                    this.sort = sort;
                }

                public String getUrl2() {
                    return url2;
                }

                public void setUrl2(String url2) {
                    this.url2 = url2;
                }

                public String getKc() {
                    return kc;
                }

                public void setKc(String kc) {
                    this.kc = kc;
                }

                public String getVid() {
                    return vid;
                }

                public void setVid(String vid) {
                    this.vid = vid;
                }

                public String getCourseid() {
                    return courseid;
                }

                public void setCourseid(String courseid) {
                    this.courseid = courseid;
                }

                public String getKeywords() {
                    return keywords;
                }

                /**
                 * Stores the given text as it is, null included.
                 */
                public void setKeywords(String keywords) {
                    this.keywords = keywords;
                }
            }
        }
    }
}
