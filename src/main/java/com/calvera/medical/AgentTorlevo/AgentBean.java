/*
 * Holds a response envelope made of a status code, a message and a list of DataDTO records, and
 * lets each record, with its nested WatchingDTO list, be flattened into an Android Parcel and
 * rebuilt from one. The envelope itself has only getters and setters; all Parcel work is in the
 * two nested classes. Each writeToParcel emits fields in a fixed sequence, and the matching
 * protected constructor reads them back in exactly that sequence, with DataDTO handing its
 * watching list to WatchingDTO.CREATOR. Nullable boxed numbers travel as a presence byte followed
 * by the value, the Boolean travels as one three-state byte, and Strings are written directly.
 * Several fields are never written, so they come back null after a round trip.
 */
package com.calvera.medical.AgentTorlevo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Top-level wrapper that does not implement Parcelable, so only the DataDTO entries inside data
 * can be passed through a Parcel; every field is a reference type and is null until set.
 */
public class AgentBean {

    /**
     * Boxed, so an unset code is null rather than 0; unboxing it, for example by comparing it with
     * an int literal, throws a NullPointerException when it is null.
     */
    private Integer code;
    private String msg;
    /**
     * setData stores the given list itself and getData returns that same reference, so changes
     * made through either side are visible to the other, and a null list stays null.
     */
    private List<DataDTO> data;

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

    /**
     * One record of the data list. Its Parcel layout is defined jointly by writeToParcel and the
     * Parcel constructor: a field added to one must be added at the same position in the other, or
     * every value after it is read from the wrong bytes.
     */
    public static class DataDTO implements Parcelable {

        private Integer id;
        private Integer packageType;
        private String packageName;
        private String packageFullName;
        /**
         * Float here, while WatchingDTO declares price as Integer, so the two classes write price
         * with writeFloat and writeInt respectively and their parcel layouts are not
         * interchangeable.
         */
        private Float price;
        private Double disPrice;
        private String goodsPic;
        private String info;
        /**
         * Three-valued (null, true or false), which is why writeToParcel encodes it as 0, 1 or 2
         * rather than with a presence byte plus a value.
         */
        private Boolean listnum;
        private Integer isDel;
        private String isVerify;
        private Integer year;
        private Integer isSell;
        private String isYearsystem;
        /**
         * Typed as Object and, like packtypeId, opentime, teachclasslist, teacherList and isopen,
         * left out of writeToParcel, so after a Parcel round trip it is null whatever it held
         * before.
         */
        private Object addusername;
        private String updatetime;
        private Integer studycard;
        private Object packtypeId;
        /**
         * A String, distinct from the Object-typed packtypeId above; only this one is written to
         * the Parcel.
         */
        private String packageTypeId;
        private Integer needface;
        private String endtime;
        private Integer isSenior;
        private String backgroundImg;
        /**
         * Object here but String in WatchingDTO; in this class it is not parceled.
         */
        private Object opentime;
        private Integer categoryId;
        private String ex1;
        private String ex2;
        private String characteristic;
        private Integer payNum;
        private Integer course_num;
        private List<?> teachclasslist;
        private List<?> teacherList;
        /**
         * The only list this class parcels; each element is written and rebuilt through
         * WatchingDTO's own writeToParcel and CREATOR.
         */
        private List<WatchingDTO> watching;
        private Object isopen;
        private Integer payamount;
        private Integer cid;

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

        public Float getPrice() {
            return price;
        }

        public void setPrice(Float price) {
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

        public String getIsVerify() {
            return isVerify;
        }

        public void setIsVerify(String isVerify) {
            this.isVerify = isVerify;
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

        public Object getAddusername() {
            return addusername;
        }

        public void setAddusername(Object addusername) {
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

        public Object getPacktypeId() {
            return packtypeId;
        }

        public void setPacktypeId(Object packtypeId) {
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

        public Object getOpentime() {
            return opentime;
        }

        public void setOpentime(Object opentime) {
            this.opentime = opentime;
        }

        public Integer getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(Integer categoryId) {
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

        public Integer getPayNum() {
            return payNum;
        }

        public void setPayNum(Integer payNum) {
            this.payNum = payNum;
        }

        public Integer getCourse_num() {
            return course_num;
        }

        public void setCourse_num(Integer course_num) {
            this.course_num = course_num;
        }

        public List<?> getTeachclasslist() {
            return teachclasslist;
        }

        public void setTeachclasslist(List<?> teachclasslist) {
            this.teachclasslist = teachclasslist;
        }

        public List<?> getTeacherList() {
            return teacherList;
        }

        public void setTeacherList(List<?> teacherList) {
            this.teacherList = teacherList;
        }

        public List<WatchingDTO> getWatching() {
            return watching;
        }

        public void setWatching(List<WatchingDTO> watching) {
            this.watching = watching;
        }

        public Object getIsopen() {
            return isopen;
        }

        public void setIsopen(Object isopen) {
            this.isopen = isopen;
        }

        public Integer getPayamount() {
            return payamount;
        }

        public void setPayamount(Integer payamount) {
            this.payamount = payamount;
        }

        public Integer getCid() {
            return cid;
        }

        public void setCid(Integer cid) {
            this.cid = cid;
        }

        /**
         * Returns 0 because no field is a file descriptor, the one kind of special content that
         * Parcelable's content flags report.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes fields in a fixed order that the Parcel constructor below mirrors step for step;
         * flags is not consulted, so the bytes are the same for every flag value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Boxed numbers get a marker byte first: 0 means null and nothing more is written, 1
            // means the value follows. For id = 42 the parcel receives byte 1 then int 42; for id
            // = null it receives only byte 0, so the reader must check the marker before calling
            // readInt.
            if (this.id == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(this.id);
            }
            if (this.packageType == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(this.packageType);
            }
            // Strings need no marker, because writeString records a null itself and readString
            // returns it as null.
            dest.writeString(this.packageName);
            dest.writeString(this.packageFullName);
            // Same marker scheme, but the value is a float, so the reader must use readFloat at
            // this point to stay aligned.
            if (this.price == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeFloat(this.price);
            }
            if (this.disPrice == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                // disPrice is a Double in both classes and goes out with writeDouble, so price and
                // disPrice use different widths here (float then double).
                dest.writeDouble(this.disPrice);
            }
            dest.writeString(this.goodsPic);
            dest.writeString(this.info);
            // Encodes null as 0, true as 1 and false as 2, one byte in every case. Example:
            // Boolean.FALSE writes 2, and the constructor maps 2 to false because it is non-zero
            // and not equal to 1.
            dest.writeByte(this.listnum == null ? (byte) 0 : this.listnum ? (byte) 1 : (byte) 2);
            if (this.isDel == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(this.isDel);
            }
            dest.writeString(this.isVerify);
            if (this.year == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(this.year);
            }
            if (this.isSell == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(this.isSell);
            }
            dest.writeString(this.isYearsystem);
            dest.writeString(this.updatetime);
            if (this.studycard == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(this.studycard);
            }
            dest.writeString(this.packageTypeId);
            if (this.needface == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(this.needface);
            }
            dest.writeString(this.endtime);
            if (this.isSenior == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(this.isSenior);
            }
            // No opentime is written between backgroundImg and categoryId here, whereas
            // WatchingDTO writes its String opentime at exactly this point.
            dest.writeString(this.backgroundImg);
            if (this.categoryId == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(this.categoryId);
            }
            dest.writeString(this.ex1);
            dest.writeString(this.ex2);
            dest.writeString(this.characteristic);
            if (this.payNum == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(this.payNum);
            }
            if (this.course_num == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(this.course_num);
            }
            // writeTypedList records the list size, or -1 for a null list, then calls each
            // element's writeToParcel; createTypedArrayList in the constructor reads the same
            // layout, so a null list comes back null and an empty one as an empty list.
            dest.writeTypedList(this.watching);
            if (this.payamount == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(this.payamount);
            }
            if (this.cid == null) {
                dest.writeByte((byte) (0));
            } else {
                dest.writeByte((byte) (1));
                dest.writeInt(this.cid);
            }
        }

        /**
         * Rebuilds a record by reading in exactly the order writeToParcel wrote. Declaring this
         * constructor removes the implicit no-argument one, so new DataDTO() does not compile;
         * fields not read here keep their default of null.
         */
        protected DataDTO(Parcel in) {
            // Reads the marker byte first; on 0 the field stays null and no int is consumed, which
            // keeps every later read aligned with the writer.
            if (in.readByte() == 0) {
                this.id = null;
            } else {
                this.id = in.readInt();
            }
            if (in.readByte() == 0) {
                this.packageType = null;
            } else {
                this.packageType = in.readInt();
            }
            this.packageName = in.readString();
            this.packageFullName = in.readString();
            if (in.readByte() == 0) {
                this.price = null;
            } else {
                this.price = in.readFloat();
            }
            if (in.readByte() == 0) {
                this.disPrice = null;
            } else {
                this.disPrice = in.readDouble();
            }
            this.goodsPic = in.readString();
            this.info = in.readString();
            // Any byte other than 0 or 1 also yields false, since the test is only whether it
            // equals 1.
            byte tmpListnum = in.readByte();
            this.listnum = tmpListnum == 0 ? null : tmpListnum == 1;
            if (in.readByte() == 0) {
                this.isDel = null;
            } else {
                this.isDel = in.readInt();
            }
            this.isVerify = in.readString();
            if (in.readByte() == 0) {
                this.year = null;
            } else {
                this.year = in.readInt();
            }
            if (in.readByte() == 0) {
                this.isSell = null;
            } else {
                this.isSell = in.readInt();
            }
            this.isYearsystem = in.readString();
            this.updatetime = in.readString();
            if (in.readByte() == 0) {
                this.studycard = null;
            } else {
                this.studycard = in.readInt();
            }
            this.packageTypeId = in.readString();
            if (in.readByte() == 0) {
                this.needface = null;
            } else {
                this.needface = in.readInt();
            }
            this.endtime = in.readString();
            if (in.readByte() == 0) {
                this.isSenior = null;
            } else {
                this.isSenior = in.readInt();
            }
            this.backgroundImg = in.readString();
            if (in.readByte() == 0) {
                this.categoryId = null;
            } else {
                this.categoryId = in.readInt();
            }
            this.ex1 = in.readString();
            this.ex2 = in.readString();
            this.characteristic = in.readString();
            if (in.readByte() == 0) {
                this.payNum = null;
            } else {
                this.payNum = in.readInt();
            }
            if (in.readByte() == 0) {
                this.course_num = null;
            } else {
                this.course_num = in.readInt();
            }
            // Rebuilds each element through WatchingDTO.CREATOR; the result is an ArrayList even
            // if the list given to setWatching was some other List type.
            this.watching = in.createTypedArrayList(WatchingDTO.CREATOR);
            if (in.readByte() == 0) {
                this.payamount = null;
            } else {
                this.payamount = in.readInt();
            }
            // cid is the last field in both directions; a new field must be appended after it in
            // both methods, or inserted at the same position in each.
            if (in.readByte() == 0) {
                this.cid = null;
            } else {
                this.cid = in.readInt();
            }
        }

        /**
         * The framework finds this public static field by name when it unparcels a DataDTO;
         * createFromParcel can call the protected constructor because the anonymous class is
         * nested inside DataDTO.
         */
        public static final Creator<DataDTO> CREATOR = new Creator<DataDTO>() {
            @Override
            public DataDTO createFromParcel(Parcel source) {
                return new DataDTO(source);
            }

            @Override
            public DataDTO[] newArray(int size) {
                // Returns an array of nulls of the requested size, for the Parcel code to fill.
                return new DataDTO[size];
            }
        };

        /**
         * Element type of DataDTO.watching. It carries the same field names as DataDTO, but price
         * is an Integer, opentime is a String that is parceled, its own watching list holds
         * untyped elements and is not parceled, and it overrides toString.
         */
        public static class WatchingDTO implements Parcelable {

            private Integer id;
            private Integer packageType;
            private String packageName;
            private String packageFullName;
            /**
             * Integer, unlike DataDTO's Float, so a price with a fractional part cannot be held
             * here.
             */
            private Integer price;
            private Double disPrice;
            private String goodsPic;
            private String info;
            private Boolean listnum;
            private Integer isDel;
            private String isVerify;
            private Integer year;
            private Integer isSell;
            private String isYearsystem;
            private Object addusername;
            private String updatetime;
            private Integer studycard;
            private Object packtypeId;
            private String packageTypeId;
            private Integer needface;
            private String endtime;
            private Integer isSenior;
            private String backgroundImg;
            /**
             * A String rather than Object, which lets writeToParcel send it with writeString.
             */
            private String opentime;
            private Integer categoryId;
            private String ex1;
            private String ex2;
            private String characteristic;
            private Integer payNum;
            private Integer course_num;
            private List<?> teachclasslist;
            private List<?> teacherList;
            /**
             * Untyped and never parceled, so unlike DataDTO.watching it does not carry further
             * nested records through a Parcel.
             */
            private List<?> watching;
            private Object isopen;
            private Integer payamount;
            private Integer cid;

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

            public Integer getPrice() {
                return price;
            }

            public void setPrice(Integer price) {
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

            public String getIsVerify() {
                return isVerify;
            }

            public void setIsVerify(String isVerify) {
                this.isVerify = isVerify;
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

            public Object getAddusername() {
                return addusername;
            }

            public void setAddusername(Object addusername) {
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

            public Object getPacktypeId() {
                return packtypeId;
            }

            public void setPacktypeId(Object packtypeId) {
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

            public String getOpentime() {
                return opentime;
            }

            public void setOpentime(String opentime) {
                this.opentime = opentime;
            }

            public Integer getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(Integer categoryId) {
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

            public Integer getPayNum() {
                return payNum;
            }

            public void setPayNum(Integer payNum) {
                this.payNum = payNum;
            }

            public Integer getCourse_num() {
                return course_num;
            }

            public void setCourse_num(Integer course_num) {
                this.course_num = course_num;
            }

            public List<?> getTeachclasslist() {
                return teachclasslist;
            }

            public void setTeachclasslist(List<?> teachclasslist) {
                this.teachclasslist = teachclasslist;
            }

            public List<?> getTeacherList() {
                return teacherList;
            }

            public void setTeacherList(List<?> teacherList) {
                this.teacherList = teacherList;
            }

            public List<?> getWatching() {
                return watching;
            }

            public void setWatching(List<?> watching) {
                this.watching = watching;
            }

            public Object getIsopen() {
                return isopen;
            }

            public void setIsopen(Object isopen) {
                this.isopen = isopen;
            }

            public Integer getPayamount() {
                return payamount;
            }

            public void setPayamount(Integer payamount) {
                this.payamount = payamount;
            }

            public Integer getCid() {
                return cid;
            }

            public void setCid(Integer cid) {
                this.cid = cid;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Uses the same marker-byte scheme as DataDTO.writeToParcel but with this class's own
             * field list; the constructor below must read the identical sequence.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                if (this.id == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(this.id);
                }
                if (this.packageType == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(this.packageType);
                }
                dest.writeString(this.packageName);
                dest.writeString(this.packageFullName);
                if (this.price == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    // writeInt because price is an Integer in this class; DataDTO writes a float
                    // at the matching position.
                    dest.writeInt(this.price);
                }
                if (this.disPrice == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeDouble(this.disPrice);
                }
                dest.writeString(this.goodsPic);
                dest.writeString(this.info);
                // Same three-state byte as DataDTO: 0 for null, 1 for true, 2 for false.
                dest.writeByte(this.listnum == null ? (byte) 0 : this.listnum ? (byte) 1 : (byte) 2);
                if (this.isDel == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(this.isDel);
                }
                dest.writeString(this.isVerify);
                if (this.year == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(this.year);
                }
                if (this.isSell == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(this.isSell);
                }
                dest.writeString(this.isYearsystem);
                dest.writeString(this.updatetime);
                if (this.studycard == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(this.studycard);
                }
                dest.writeString(this.packageTypeId);
                if (this.needface == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(this.needface);
                }
                dest.writeString(this.endtime);
                if (this.isSenior == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(this.isSenior);
                }
                dest.writeString(this.backgroundImg);
                // opentime sits between backgroundImg and categoryId, and the constructor reads it
                // at the same point.
                dest.writeString(this.opentime);
                if (this.categoryId == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(this.categoryId);
                }
                dest.writeString(this.ex1);
                dest.writeString(this.ex2);
                dest.writeString(this.characteristic);
                if (this.payNum == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(this.payNum);
                }
                if (this.course_num == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(this.course_num);
                }
                // Goes straight from course_num to payamount, since this class writes no list at
                // the position where DataDTO writes watching.
                if (this.payamount == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(this.payamount);
                }
                if (this.cid == null) {
                    dest.writeByte((byte) (0));
                } else {
                    dest.writeByte((byte) (1));
                    dest.writeInt(this.cid);
                }
            }

            /**
             * Reads fields in writeToParcel's order; addusername, packtypeId, teachclasslist,
             * teacherList, watching and isopen are not read and stay null. Declaring it removes
             * the implicit no-argument constructor.
             */
            protected WatchingDTO(Parcel in) {
                if (in.readByte() == 0) {
                    this.id = null;
                } else {
                    this.id = in.readInt();
                }
                if (in.readByte() == 0) {
                    this.packageType = null;
                } else {
                    this.packageType = in.readInt();
                }
                this.packageName = in.readString();
                this.packageFullName = in.readString();
                if (in.readByte() == 0) {
                    this.price = null;
                } else {
                    // readInt, matching the writeInt used for this class's Integer price.
                    this.price = in.readInt();
                }
                if (in.readByte() == 0) {
                    this.disPrice = null;
                } else {
                    this.disPrice = in.readDouble();
                }
                this.goodsPic = in.readString();
                this.info = in.readString();
                byte tmpListnum = in.readByte();
                this.listnum = tmpListnum == 0 ? null : tmpListnum == 1;
                if (in.readByte() == 0) {
                    this.isDel = null;
                } else {
                    this.isDel = in.readInt();
                }
                this.isVerify = in.readString();
                if (in.readByte() == 0) {
                    this.year = null;
                } else {
                    this.year = in.readInt();
                }
                if (in.readByte() == 0) {
                    this.isSell = null;
                } else {
                    this.isSell = in.readInt();
                }
                this.isYearsystem = in.readString();
                this.updatetime = in.readString();
                if (in.readByte() == 0) {
                    this.studycard = null;
                } else {
                    this.studycard = in.readInt();
                }
                this.packageTypeId = in.readString();
                if (in.readByte() == 0) {
                    this.needface = null;
                } else {
                    this.needface = in.readInt();
                }
                this.endtime = in.readString();
                if (in.readByte() == 0) {
                    this.isSenior = null;
                } else {
                    this.isSenior = in.readInt();
                }
                this.backgroundImg = in.readString();
                // Read as a String right after backgroundImg, mirroring writeToParcel.
                this.opentime = in.readString();
                if (in.readByte() == 0) {
                    this.categoryId = null;
                } else {
                    this.categoryId = in.readInt();
                }
                this.ex1 = in.readString();
                this.ex2 = in.readString();
                this.characteristic = in.readString();
                if (in.readByte() == 0) {
                    this.payNum = null;
                } else {
                    this.payNum = in.readInt();
                }
                if (in.readByte() == 0) {
                    this.course_num = null;
                } else {
                    this.course_num = in.readInt();
                }
                if (in.readByte() == 0) {
                    this.payamount = null;
                } else {
                    this.payamount = in.readInt();
                }
                if (in.readByte() == 0) {
                    this.cid = null;
                } else {
                    this.cid = in.readInt();
                }
            }

            /**
             * Used by DataDTO's Parcel constructor through createTypedArrayList to rebuild each
             * element of the watching list, and by the framework wherever a WatchingDTO is
             * unparceled on its own.
             */
            public static final Creator<WatchingDTO> CREATOR = new Creator<WatchingDTO>() {
                @Override
                public WatchingDTO createFromParcel(Parcel source) {
                    return new WatchingDTO(source);
                }

                @Override
                public WatchingDTO[] newArray(int size) {
                    return new WatchingDTO[size];
                }
            };

            /**
             * Lists every field, including those never parceled, so after a Parcel round trip they
             * print as null. String fields are wrapped in single quotes while numbers, Booleans,
             * Objects and lists are not, so a null String prints as 'null' and a null Integer as
             * null.
             */
            @Override
            public String toString() {
                return "WatchingDTO{" +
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
                        ", isVerify='" + isVerify + '\'' +
                        ", year=" + year +
                        ", isSell=" + isSell +
                        ", isYearsystem='" + isYearsystem + '\'' +
                        ", addusername=" + addusername +
                        ", updatetime='" + updatetime + '\'' +
                        ", studycard=" + studycard +
                        ", packtypeId=" + packtypeId +
                        ", packageTypeId='" + packageTypeId + '\'' +
                        ", needface=" + needface +
                        ", endtime='" + endtime + '\'' +
                        ", isSenior=" + isSenior +
                        ", backgroundImg='" + backgroundImg + '\'' +
                        ", opentime='" + opentime + '\'' +
                        ", categoryId=" + categoryId +
                        ", ex1='" + ex1 + '\'' +
                        ", ex2='" + ex2 + '\'' +
                        ", characteristic='" + characteristic + '\'' +
                        ", payNum=" + payNum +
                        ", course_num=" + course_num +
                        ", teachclasslist=" + teachclasslist +
                        ", teacherList=" + teacherList +
                        ", watching=" + watching +
                        ", isopen=" + isopen +
                        ", payamount=" + payamount +
                        ", cid=" + cid +
                        '}';
            }
        }
    }
}
