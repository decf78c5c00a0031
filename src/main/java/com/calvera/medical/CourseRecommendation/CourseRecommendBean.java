/*
 * Models a JSON response as nested plain objects for Gson. An outer envelope carries a status
 * code, a message and a data payload. The payload groups one question-bank object and three lists:
 * news, course packages and free trials. Gson fills fields by reflection and matches field names
 * to keys; the annotations rename the keys "@timestamp" and "@version". CourseAdapter reads only
 * the image, info, price and id of package entries. FreeTrialListDTO can also be flattened into an
 * Android Parcel and rebuilt from it, so instances can be put into Intent extras or Bundles.
 */
package com.calvera.medical.CourseRecommendation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseRecommendBean {

    /**
     * A boxed Integer, so it stays null when the key is absent instead of defaulting to 0. Nothing
     * here checks its value.
     */
    private Integer code;
    private String msg;
    /**
     * Null when the JSON has no "data" key or holds null there, so callers must check it before
     * reading the lists.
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

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Gson sets each of the four sections on its own; any list is null when its key is missing and
     * empty when the JSON array is empty.
     */
    public static class DataDTO {

        /**
         * A single object rather than a list, unlike the other three sections.
         */
        private QuestionBankDTO question_bank;
        private List<NewsListDTO> news_list;
        /**
         * The list that feeds CourseAdapter; its entries are copied into the adapter's list by
         * updateData.
         */
        private List<PackageListDTO> package_list;
        private List<FreeTrialListDTO> free_trial_list;

        public List<NewsListDTO> getNews_list() {
            return news_list;
        }

        public void setNews_list(List<NewsListDTO> news_list) {
            this.news_list = news_list;
        }

        public QuestionBankDTO getQuestion_bank() {
            return question_bank;
        }

        public void setQuestion_bank(QuestionBankDTO question_bank) {
            this.question_bank = question_bank;
        }

        public List<PackageListDTO> getPackage_list() {
            return package_list;
        }

        public void setPackage_list(List<PackageListDTO> package_list) {
            this.package_list = package_list;
        }

        public List<FreeTrialListDTO> getFree_trial_list() {
            return free_trial_list;
        }

        public void setFree_trial_list(List<FreeTrialListDTO> free_trial_list) {
            this.free_trial_list = free_trial_list;
        }

        /**
         * Four strings with no parsing or validation; the url and img values are kept exactly as
         * received.
         */
        public static class QuestionBankDTO {

            private String img;
            private String appid;
            private String original_id;
            private String url;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getOriginal_id() {
                return original_id;
            }

            public void setOriginal_id(String original_id) {
                this.original_id = original_id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Gson reads fields directly, so the odd getter names below have no effect on how JSON is
         * mapped.
         */
        public static class NewsListDTO {

            private Integer catid;
            @SerializedName("@timestamp")
            private String timestamp;
            private String content;
            private String catname;
            @SerializedName("@version")
            private String version;
            private Integer id;
            private String type;
            private String title;
            /**
             * Declared Integer here but String in PackageListDTO for the same key name. Gson
             * parses by the declared type, so a decimal or non-numeric value under this key makes
             * parsing fail.
             */
            private Integer updatetime;
            private String url;

            public Integer getCatid() {
                return catid;
            }

            public void setCatid(Integer catid) {
                this.catid = catid;
            }

            /**
             * Renaming this accessor changes nothing in parsing; only the field and its annotation
             * decide the JSON key.
             */
            public String get_$Timestamp88() {
                return timestamp;
            }

            public void set_$Timestamp88(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getCatname() {
                return catname;
            }

            public void setCatname(String catname) {
                this.catname = catname;
            }

            public String get_$Version18() {
                return version;
            }

            public void set_$Version18(String version) {
                this.version = version;
            }

            /**
             * The news id is an Integer, like the package id but unlike FreeTrialListDTO, whose id
             * is a String.
             */
            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public Integer getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(Integer updatetime) {
                this.updatetime = updatetime;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }

        /**
         * Declares no equals or hashCode, so equality is reference identity. CourseDiffCallback
         * relies on that in areContentsTheSame.
         */
        public static class PackageListDTO {

            private String addusername;
            /**
             * The flag-like values such as issell, is_senior and needface are kept as raw
             * integers; nothing here maps them to booleans.
             */
            private Integer issell;
            private String type;
            private Integer is_senior;
            private Integer needface;
            private Integer category_id;
            /**
             * Printed by CourseAdapter through string concatenation, so a null price shows as "￥
             * null".
             */
            private Float price;
            private String package_type_id;
            private Integer packtype_id;
            /**
             * The identity key: CourseDiffCallback matches old and new entries on it, and
             * CourseAdapter sends it to SingleActivity as the "course_ID" extra.
             */
            private Integer id;
            /**
             * A JSON boolean is expected here and in listnum, while similar flags elsewhere in
             * this class are Integer or String.
             */
            private Boolean isdel;
            /**
             * The title text that CourseAdapter tints character by character against the search
             * text.
             */
            private String info;
            private Integer studycard;
            private String packagename;
            private String background_img;
            private String endtime;
            private String packagefullname;
            private String url;
            private String updatetime;
            private Integer packagetype;
            @SerializedName("@timestamp")
            private String timestamp;
            /**
             * A Double, while price is a Float, so the two prices keep different precision.
             */
            private Double disprice;
            private String is_yearsystem;
            @SerializedName("@version")
            private String version2;
            private Integer cid;
            /**
             * Gson picks the runtime type from the JSON value: a number becomes Double, a string
             * becomes String, an object becomes a LinkedTreeMap, an array becomes an ArrayList,
             * and null stays null.
             */
            private Object ex2;
            private Object ex1;
            private Integer year;
            private Boolean listnum;
            /**
             * CourseAdapter appends a fixed suffix to this URL before handing it to Glide.
             */
            private String goodspic;

            public Integer getYear() {
                return year;
            }

            public void setYear(Integer year) {
                this.year = year;
            }

            public String getAddusername() {
                return addusername;
            }

            public void setAddusername(String addusername) {
                this.addusername = addusername;
            }

            public Integer getIssell() {
                return issell;
            }

            public void setIssell(Integer issell) {
                this.issell = issell;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public Integer getIs_senior() {
                return is_senior;
            }

            public void setIs_senior(Integer is_senior) {
                this.is_senior = is_senior;
            }

            public Integer getNeedface() {
                return needface;
            }

            public void setNeedface(Integer needface) {
                this.needface = needface;
            }

            public Integer getCategory_id() {
                return category_id;
            }

            public void setCategory_id(Integer category_id) {
                this.category_id = category_id;
            }

            public Float getPrice() {
                return price;
            }

            public void setPrice(Float price) {
                this.price = price;
            }

            public String get_$Version23() {
                return version2;
            }

            public void set_$Version23(String version2) {
                this.version2 = version2;
            }

            public String getPackage_type_id() {
                return package_type_id;
            }

            public void setPackage_type_id(String package_type_id) {
                this.package_type_id = package_type_id;
            }

            public Integer getPacktype_id() {
                return packtype_id;
            }

            public void setPacktype_id(Integer packtype_id) {
                this.packtype_id = packtype_id;
            }

            /**
             * Returned boxed, so comparisons elsewhere must use equals rather than == to compare
             * values.
             */
            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Boolean getIsdel() {
                return isdel;
            }

            public void setIsdel(Boolean isdel) {
                this.isdel = isdel;
            }

            public Object getEx2() {
                return ex2;
            }

            public void setEx2(Object ex2) {
                this.ex2 = ex2;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            /**
             * Callers need instanceof checks before casting, since the type depends on the JSON.
             */
            public Object getEx1() {
                return ex1;
            }

            public void setEx1(Object ex1) {
                this.ex1 = ex1;
            }

            public Integer getStudycard() {
                return studycard;
            }

            public void setStudycard(Integer studycard) {
                this.studycard = studycard;
            }

            public String getPackagename() {
                return packagename;
            }

            public void setPackagename(String packagename) {
                this.packagename = packagename;
            }

            public String getBackground_img() {
                return background_img;
            }

            public void setBackground_img(String background_img) {
                this.background_img = background_img;
            }

            public String getEndtime() {
                return endtime;
            }

            public void setEndtime(String endtime) {
                this.endtime = endtime;
            }

            public String getPackagefullname() {
                return packagefullname;
            }

            public void setPackagefullname(String packagefullname) {
                this.packagefullname = packagefullname;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public Boolean getListnum() {
                return listnum;
            }

            public void setListnum(Boolean listnum) {
                this.listnum = listnum;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String get_$Timestamp181() {
                return timestamp;
            }

            public void set_$Timestamp181(String timestamp) {
                this.timestamp = timestamp;
            }

            /**
             * Returned as received; nothing here compares it with price.
             */
            public Double getDisprice() {
                return disprice;
            }

            public void setDisprice(Double disprice) {
                this.disprice = disprice;
            }

            public String getIs_yearsystem() {
                return is_yearsystem;
            }

            public void setIs_yearsystem(String is_yearsystem) {
                this.is_yearsystem = is_yearsystem;
            }

            public Integer getPackagetype() {
                return packagetype;
            }

            public void setPackagetype(Integer packagetype) {
                this.packagetype = packagetype;
            }

            public String getGoodspic() {
                return goodspic;
            }

            public void setGoodspic(String goodspic) {
                this.goodspic = goodspic;
            }

            public Integer getCid() {
                return cid;
            }

            public void setCid(Integer cid) {
                this.cid = cid;
            }
        }

        /**
         * Unlike the other DTOs, every field here is a String, including year, num, sort and id.
         * That keeps the Parcel code down to matching readString and writeString calls.
         */
        public static class FreeTrialListDTO implements Parcelable {

            private String is_homepage;
            private String video_duration;
            private String course_id;
            private String img;
            private String notsscolor;
            private String year;
            private String num;
            private String pid;
            private String sort;
            private String title;
            private String url;
            private String is_show;
            private String levelOneId;
            private String colour;
            private String levelOne;
            private String scolor;
            private String bgimage;
            private String name;
            private String levelTwo;
            /**
             * A String id, while PackageListDTO and NewsListDTO use Integer ids.
             */
            private String id;
            private String updatetime;
            private String levelTwoId;

            /**
             * The last value both read and written, so a new field must go into both parcel
             * methods at the same position.
             */
            private String img2;

            /**
             * The only constructor, used by CREATOR. A Parcel holds values by position, with no
             * keys, so the reads must follow writeToParcel's order exactly. If year and num were
             * written in that order but read num first, num would get the year value and every
             * value after that could shift.
             */
            protected FreeTrialListDTO(Parcel in) {
                // A null written by writeString comes back as null from readString, so absent
                // fields survive the round trip.
                is_homepage = in.readString();
                video_duration = in.readString();
                course_id = in.readString();
                img = in.readString();
                notsscolor = in.readString();
                year = in.readString();
                num = in.readString();
                pid = in.readString();
                sort = in.readString();
                title = in.readString();
                url = in.readString();
                is_show = in.readString();
                levelOneId = in.readString();
                colour = in.readString();
                levelOne = in.readString();
                scolor = in.readString();
                bgimage = in.readString();
                name = in.readString();
                levelTwo = in.readString();
                id = in.readString();
                updatetime = in.readString();
                levelTwoId = in.readString();
                img2 = in.readString();
            }

            public String getIs_homepage() {
                return is_homepage;
            }

            public void setIs_homepage(String is_homepage) {
                this.is_homepage = is_homepage;
            }

            public String getVideo_duration() {
                return video_duration;
            }

            public void setVideo_duration(String video_duration) {
                this.video_duration = video_duration;
            }

            /**
             * Kept as text, like every other field of this class, even where the JSON value is
             * numeric.
             */
            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getNotsscolor() {
                return notsscolor;
            }

            public void setNotsscolor(String notsscolor) {
                this.notsscolor = notsscolor;
            }

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public String getSort() {
                return sort;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIs_show() {
                return is_show;
            }

            public void setIs_show(String is_show) {
                this.is_show = is_show;
            }

            public String getLevelOneId() {
                return levelOneId;
            }

            public void setLevelOneId(String levelOneId) {
                this.levelOneId = levelOneId;
            }

            public String getColour() {
                return colour;
            }

            public void setColour(String colour) {
                this.colour = colour;
            }

            public String getLevelOne() {
                return levelOne;
            }

            public void setLevelOne(String levelOne) {
                this.levelOne = levelOne;
            }

            public String getScolor() {
                return scolor;
            }

            public void setScolor(String scolor) {
                this.scolor = scolor;
            }

            public String getBgimage() {
                return bgimage;
            }

            public void setBgimage(String bgimage) {
                this.bgimage = bgimage;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLevelTwo() {
                return levelTwo;
            }

            public void setLevelTwo(String levelTwo) {
                this.levelTwo = levelTwo;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUpdatetime() {
                return updatetime;
            }

            public void setUpdatetime(String updatetime) {
                this.updatetime = updatetime;
            }

            public String getLevelTwoId() {
                return levelTwoId;
            }

            public void setLevelTwoId(String levelTwoId) {
                this.levelTwoId = levelTwoId;
            }

            public String getImg2() {
                return img2;
            }

            public void setImg2(String img2) {
                this.img2 = img2;
            }

            /**
             * Writes the 23 fields in declaration order, matching the constructor's reads; flags
             * is not consulted.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(is_homepage);
                dest.writeString(video_duration);
                dest.writeString(course_id);
                dest.writeString(img);
                dest.writeString(notsscolor);
                dest.writeString(year);
                dest.writeString(num);
                dest.writeString(pid);
                dest.writeString(sort);
                dest.writeString(title);
                dest.writeString(url);
                dest.writeString(is_show);
                dest.writeString(levelOneId);
                dest.writeString(colour);
                dest.writeString(levelOne);
                dest.writeString(scolor);
                dest.writeString(bgimage);
                dest.writeString(name);
                dest.writeString(levelTwo);
                dest.writeString(id);
                dest.writeString(updatetime);
                dest.writeString(levelTwoId);
                dest.writeString(img2);
            }

            /**
             * 0 declares that the parcel carries no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Android finds this by reflection under the exact name CREATOR, so it must stay
             * public, static and named this way.
             */
            public static final Creator<FreeTrialListDTO> CREATOR = new Creator<FreeTrialListDTO>() {
                @Override
                public FreeTrialListDTO createFromParcel(Parcel in) {
                    // Delegates to the order-sensitive constructor, so the fields are restored in
                    // the same sequence in which they were written.
                    return new FreeTrialListDTO(in);
                }

                @Override
                public FreeTrialListDTO[] newArray(int size) {
                    // Returns an array of the requested length whose slots are all null, for
                    // Parcel code that rebuilds typed arrays.
                    return new FreeTrialListDTO[size];
                }
            };
        }
    }
}
