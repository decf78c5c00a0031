/*
 * Holds a response envelope made of a numeric code, a message and a list of DataDTO records, and
 * lets each record, plus the nested WatchingDTO entries it carries, be flattened into an Android
 * Parcel and rebuilt. Each DTO writes its fields in writeToParcel and reads them back in a
 * protected constructor in exactly the same sequence, and the static CREATOR reaches that
 * constructor. Nothing but that shared sequence ties the writer to the reader, so the order is the
 * contract between them. Nullable numbers travel as a one-byte presence flag followed by the
 * value, strings travel directly, and the Boolean listnum uses a three-value byte. The outer
 * envelope does not implement Parcelable, so only its DataDTO entries, not the envelope, can be
 * placed in a Parcel.
 */
package com.calvera.medical.Recommendation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 专业推荐数据
 */
public class RecommendationBean{

    /**
     * Boxed status number, null until setCode runs. Callers that compare it with an int unbox it
     * and must check for null first, or the comparison throws NullPointerException.
     */
    private Integer code;
    private String msg;
    /**
     * Record list, null until setData runs. setData stores the reference it is given without
     * copying it, so later changes to that list are visible through getData and the reverse.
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
     * One record of the data list. It implements Parcelable so that it can be written into a
     * Parcel and rebuilt from one. Only the fields touched by writeToParcel and the Parcel
     * constructor survive that round trip, in the order those two methods share.
     */
    public static class DataDTO  implements Parcelable {
        /**
         * The Parcel machinery finds this static field by the name CREATOR. createFromParcel hands
         * all decoding to the protected constructor, so a change in field order has to be mirrored
         * only there and in writeToParcel.
         */
        public static final Creator<DataDTO> CREATOR = new Creator<DataDTO>() {
            @Override
            public DataDTO createFromParcel(Parcel in) {
                return new DataDTO(in);
            }

            @Override
            public DataDTO[] newArray(int size) {
                return new DataDTO[size];
            }
        };

        private Integer id;
        private Integer packageType;
        private String packageName;
        private String packageFullName;
        /**
         * price is a Float but disPrice is a Double. Each is written and read at its own width
         * (writeFloat and readFloat, writeDouble and readDouble), so changing one type on only one
         * side would shift every later field in the parcel.
         */
        private Float price;
        private Double disPrice;
        private String goodsPic;
        private String info;
        /**
         * Three-state flag: null, true or false. In a parcel it takes a single byte, 0 for null, 1
         * for true and 2 for false, instead of the flag-plus-value pair used by the Integer
         * fields.
         */
        private Boolean listnum;
        private Integer isDel;
        private String isVerify;
        private Integer year;
        private Integer isSell;
        private String isYearsystem;
        /**
         * Declared as Object, so any value can be stored here. It is not written by writeToParcel
         * or read by the Parcel constructor, so a record rebuilt from a parcel holds null here;
         * the same goes for packtypeId, teachclasslist, teacherList and isopen.
         */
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
         * Object here, while WatchingDTO types the same field as String and does parcel it. In
         * this class it is skipped in both directions, so it comes back null after a parcel round
         * trip.
         */
        private Object opentime;
        private Integer categoryId;
        private String ex1;
        private String ex2;
        private String characteristic;
        private Integer payNum;
        private Integer course_num;
        /**
         * Wildcard list with no element type. Callers can read entries only as Object and cannot
         * add anything except null; it is also left out of the parcel.
         */
        private List<?> teachclasslist;
        private List<?> teacherList;
        /**
         * The only list in this record that goes into a parcel. It is written as a typed list of
         * WatchingDTO and read back through WatchingDTO.CREATOR, so each entry is rebuilt by the
         * nested class's own constructor.
         */
        private List<WatchingDTO> watching;
        private Object isopen;
        private Integer payamount;
        private Integer cid;




        /**
         * Rebuilds a record by reading values in exactly the order writeToParcel wrote them. For
         * each nullable number it first reads a flag byte: 0 means null and no value follows,
         * anything else means a value follows. For example, id = 42 arrives as byte 1 then int 42,
         * while a null id arrives as a lone byte 0. Reading one field too many or too few would
         * misalign every field after it.
         */
        protected DataDTO(Parcel in) {

            // The flag must be consumed before the value. Skipping it would make the int read
            // start one byte early, which corrupts id and every later field.
            if (in.readByte() == 0) {
                id = null;
            } else {
                id = in.readInt();
            }
            if (in.readByte() == 0) {
                packageType = null;
            } else {
                packageType = in.readInt();
            }
            // Strings carry no separate flag byte, because Parcel.writeString and readString
            // encode null themselves.
            packageName = in.readString();
            packageFullName = in.readString();
            if (in.readByte() == 0) {
                price = null;
            } else {
                price = in.readFloat();
            }
            if (in.readByte() == 0) {
                disPrice = null;
            } else {
                disPrice = in.readDouble();
            }
            goodsPic = in.readString();
            info = in.readString();
            // Decodes the three-state byte. 0 gives null, 1 gives true, and any other value gives
            // false. So the 2 that writeToParcel writes for false reads back as Boolean.FALSE, and
            // a stray 3 would also read as false.
            byte tmpListnum = in.readByte();
            listnum = tmpListnum == 0 ? null : tmpListnum == 1;
            if (in.readByte() == 0) {
                isDel = null;
            } else {
                isDel = in.readInt();
            }
            isVerify = in.readString();
            if (in.readByte() == 0) {
                year = null;
            } else {
                year = in.readInt();
            }
            if (in.readByte() == 0) {
                isSell = null;
            } else {
                isSell = in.readInt();
            }
            isYearsystem = in.readString();
            updatetime = in.readString();
            if (in.readByte() == 0) {
                studycard = null;
            } else {
                studycard = in.readInt();
            }
            // packageTypeId travels as a String, while packtypeId, declared as Object, is not
            // parceled at all; the two are separate fields.
            packageTypeId = in.readString();
            if (in.readByte() == 0) {
                needface = null;
            } else {
                needface = in.readInt();
            }
            endtime = in.readString();
            if (in.readByte() == 0) {
                isSenior = null;
            } else {
                isSenior = in.readInt();
            }
            // backgroundImg is followed directly by categoryId here. The nested WatchingDTO puts
            // opentime between them, so the two classes' parcel layouts differ from this point
            // onward.
            backgroundImg = in.readString();
            if (in.readByte() == 0) {
                categoryId = null;
            } else {
                categoryId = in.readInt();
            }
            ex1 = in.readString();
            ex2 = in.readString();
            characteristic = in.readString();
            if (in.readByte() == 0) {
                payNum = null;
            } else {
                payNum = in.readInt();
            }
            if (in.readByte() == 0) {
                course_num = null;
            } else {
                course_num = in.readInt();
            }

            // Reads the count-prefixed list that writeTypedList produced and builds each entry
            // with WatchingDTO.CREATOR. It sits between course_num and payamount because that is
            // where the writer placed it.
            watching = in.createTypedArrayList(WatchingDTO.CREATOR);

            if (in.readByte() == 0) {
                payamount = null;
            } else {
                payamount = in.readInt();
            }
            // cid is the last value read, matching the last value writeToParcel writes; any new
            // field has to be added at the same position on both sides.
            if (in.readByte() == 0) {
                cid = null;
            } else {
                cid = in.readInt();
            }
        }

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

        /**
         * Returns the boxed three-state value. Using it directly in an if or with ! unboxes it and
         * throws NullPointerException when it is null.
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

        /**
         * Returns whatever Object was last stored. The field is not parceled, so on a record
         * rebuilt from a parcel this is null.
         */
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

        /**
         * Object-typed and not parceled, like addusername. It is distinct from getPackageTypeId,
         * which returns the String field that is parceled.
         */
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

        /**
         * On a record that came from a parcel this is always null, because the Parcel constructor
         * never assigns opentime.
         */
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

        /**
         * Wildcard list. Entries come out as Object, so callers must cast them; it is absent after
         * a parcel round trip.
         */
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

        /**
         * The returned list is the stored reference itself, so edits made by the caller change
         * this record's list.
         */
        public List<WatchingDTO> getWatching() {
            return watching;
        }

        public void setWatching(List<WatchingDTO> watching) {
            this.watching = watching;
        }

        /**
         * Object-typed and not parceled; null on any record rebuilt from a parcel.
         */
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
         * Returns 0 because no field of this record is a file descriptor; the value only flags
         * special contents to the Parcel machinery.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the parcelable fields in a fixed order that the Parcel constructor reads back
         * step for step. flags is not consulted. Integer, Float and Double fields each become a
         * presence byte, followed by the value only when the field is non-null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Worked case: id = 7 writes byte 1 then int 7, taking five bytes of payload before
            // padding; id = null writes only byte 0, and the reader then skips straight to
            // packageType.
            if (id == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(id);
            }
            if (packageType == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(packageType);
            }
            // Strings go in without a presence byte, since writeString itself records null and
            // readString restores it.
            dest.writeString(packageName);
            dest.writeString(packageFullName);
            if (price == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeFloat(price);
            }
            if (disPrice == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeDouble(disPrice);
            }
            dest.writeString(goodsPic);
            dest.writeString(info);
            // Encodes the Boolean into one byte: null becomes 0, true becomes 1 and false becomes
            // 2. The reader maps 1 to true and every other non-zero byte to false, so this pairing
            // must stay in step with the decode in the constructor.
            dest.writeByte((byte) (listnum == null ? 0 : listnum ? 1 : 2));
            if (isDel == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(isDel);
            }
            dest.writeString(isVerify);
            if (year == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(year);
            }
            if (isSell == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(isSell);
            }
            dest.writeString(isYearsystem);
            dest.writeString(updatetime);
            if (studycard == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(studycard);
            }
            dest.writeString(packageTypeId);
            if (needface == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(needface);
            }
            dest.writeString(endtime);
            if (isSenior == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(isSenior);
            }
            dest.writeString(backgroundImg);
            if (categoryId == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(categoryId);
            }
            dest.writeString(ex1);
            dest.writeString(ex2);
            dest.writeString(characteristic);
            if (payNum == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(payNum);
            }
            if (course_num == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(course_num);
            }
            // Writes the list length followed by each WatchingDTO through its own writeToParcel.
            // The reader uses createTypedArrayList with WatchingDTO.CREATOR at this same position.
            dest.writeTypedList(watching);
            if (payamount == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(payamount);
            }
            // Last field written. The constructor's final read is cid too, so the two stay aligned
            // only while every earlier field is matched on both sides.
            if (cid == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeInt(cid);
            }
        }

        /**
         * Entry type of the watching list. It has nearly the same fields as DataDTO, but opentime
         * is a String that is parceled and watching is an untyped list that is not. Its own
         * writeToParcel and Parcel constructor define an independent layout.
         */
        public static class WatchingDTO implements Parcelable {
            /**
             * Static CREATOR used both by the Parcel framework and by DataDTO's
             * createTypedArrayList call to rebuild each entry through the protected constructor.
             */
            public static final Creator<WatchingDTO> CREATOR = new Creator<WatchingDTO>() {
                @Override
                public WatchingDTO createFromParcel(Parcel in) {
                    return new WatchingDTO(in);
                }

                @Override
                public WatchingDTO[] newArray(int size) {
                    return new WatchingDTO[size];
                }
            };
            private Integer id;
            private Integer packageType;
            private String packageName;
            private String packageFullName;
            private Float price;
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
             * String here, unlike the Object field of the same name in DataDTO. It is written
             * right after backgroundImg and read back at that position.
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
             * Untyped list that is not written to or read from the parcel, so a rebuilt entry
             * holds null here. Nesting therefore stops at one level when records pass through a
             * parcel.
             */
            private List<?> watching;
            private Object isopen;
            private Integer payamount;
            private Integer cid;



            /**
             * Builds a one-line dump of every field, parceled or not. Quoted fields show the text
             * null when unset, and lists print through their own toString.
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

            /**
             * Rebuilds an entry in the same order its writeToParcel used. Unlike DataDTO's
             * constructor, it reads no list between course_num and payamount and does read
             * opentime after backgroundImg.
             */
            protected WatchingDTO(Parcel in) {
                // Presence byte first: 0 leaves id null and reads no int, and any other value is
                // followed by the int itself.
                if (in.readByte() == 0) {
                    id = null;
                } else {
                    id = in.readInt();
                }
                if (in.readByte() == 0) {
                    packageType = null;
                } else {
                    packageType = in.readInt();
                }
                packageName = in.readString();
                packageFullName = in.readString();
                if (in.readByte() == 0) {
                    price = null;
                } else {
                    price = in.readFloat();
                }
                if (in.readByte() == 0) {
                    disPrice = null;
                } else {
                    disPrice = in.readDouble();
                }
                goodsPic = in.readString();
                info = in.readString();
                // Same three-state decode as in DataDTO: 0 gives null, 1 gives true, and any other
                // byte gives false.
                byte tmpListnum = in.readByte();
                listnum = tmpListnum == 0 ? null : tmpListnum == 1;
                if (in.readByte() == 0) {
                    isDel = null;
                } else {
                    isDel = in.readInt();
                }
                isVerify = in.readString();
                if (in.readByte() == 0) {
                    year = null;
                } else {
                    year = in.readInt();
                }
                if (in.readByte() == 0) {
                    isSell = null;
                } else {
                    isSell = in.readInt();
                }
                isYearsystem = in.readString();
                updatetime = in.readString();
                if (in.readByte() == 0) {
                    studycard = null;
                } else {
                    studycard = in.readInt();
                }
                packageTypeId = in.readString();
                if (in.readByte() == 0) {
                    needface = null;
                } else {
                    needface = in.readInt();
                }
                endtime = in.readString();
                if (in.readByte() == 0) {
                    isSenior = null;
                } else {
                    isSenior = in.readInt();
                }
                backgroundImg = in.readString();
                // opentime is read right after backgroundImg because this class's writer put it
                // there. DataDTO has no string at this spot, so the two layouts cannot be read
                // with each other's constructors.
                opentime = in.readString();
                if (in.readByte() == 0) {
                    categoryId = null;
                } else {
                    categoryId = in.readInt();
                }
                ex1 = in.readString();
                ex2 = in.readString();
                characteristic = in.readString();
                if (in.readByte() == 0) {
                    payNum = null;
                } else {
                    payNum = in.readInt();
                }
                if (in.readByte() == 0) {
                    course_num = null;
                } else {
                    course_num = in.readInt();
                }

                // payamount follows course_num directly, because this class writes no list at this
                // point.
                if (in.readByte() == 0) {
                    payamount = null;
                } else {
                    payamount = in.readInt();
                }
                // Final read, matching cid as the last value written by this class's
                // writeToParcel.
                if (in.readByte() == 0) {
                    cid = null;
                } else {
                    cid = in.readInt();
                }
            }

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

            /**
             * Object-typed and never parceled; null on any entry rebuilt from a parcel.
             */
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

            /**
             * Returns the String opentime. In this class it survives a parcel round trip, unlike
             * DataDTO's Object field of the same name.
             */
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

            /**
             * Wildcard list. Entries come out as Object and it is not parceled.
             */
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

            /**
             * Untyped list, not parceled; after a parcel round trip this returns null even when
             * the entry was written with a non-null list.
             */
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


            /**
             * Returns 0 because the entry holds no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes this entry's fields in the order its Parcel constructor reads them. flags is
             * unused, and every nullable number gets the same byte-flag-then-value treatment as in
             * DataDTO.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                if (id == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(id);
                }
                if (packageType == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(packageType);
                }
                dest.writeString(packageName);
                dest.writeString(packageFullName);
                if (price == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeFloat(price);
                }
                if (disPrice == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeDouble(disPrice);
                }
                dest.writeString(goodsPic);
                dest.writeString(info);
                // null becomes 0, true becomes 1 and false becomes 2, matching the decode in this
                // class's constructor.
                dest.writeByte((byte) (listnum == null ? 0 : listnum ? 1 : 2));
                if (isDel == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(isDel);
                }
                dest.writeString(isVerify);
                if (year == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(year);
                }
                if (isSell == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(isSell);
                }
                dest.writeString(isYearsystem);
                dest.writeString(updatetime);
                if (studycard == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(studycard);
                }
                dest.writeString(packageTypeId);
                if (needface == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(needface);
                }
                dest.writeString(endtime);
                if (isSenior == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(isSenior);
                }
                dest.writeString(backgroundImg);
                // Writes opentime between backgroundImg and categoryId. This is the one extra
                // string this layout has compared with DataDTO's.
                dest.writeString(opentime);
                if (categoryId == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(categoryId);
                }
                dest.writeString(ex1);
                dest.writeString(ex2);
                dest.writeString(characteristic);
                if (payNum == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(payNum);
                }
                if (course_num == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(course_num);
                }

                // No list is written before payamount, unlike DataDTO, which writes its watching
                // list at this point.
                if (payamount == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(payamount);
                }
                // Last value written; it pairs with the final cid read in this class's
                // constructor.
                if (cid == null) {
                    dest.writeByte((byte) 0);
                } else {
                    dest.writeByte((byte) 1);
                    dest.writeInt(cid);
                }
            }
        }
    }
}
