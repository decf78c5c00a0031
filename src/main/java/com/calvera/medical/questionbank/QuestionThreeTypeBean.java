/*
 * Carries eleven string fields with plain getters and setters, and implements Parcelable so an
 * instance can travel in an Intent or a Bundle. writeToParcel, the Parcel constructor and
 * readFromParcel all move the fields in declaration order. CREATOR delegates to the Parcel
 * constructor, so a write followed by a rebuild returns the same eleven values. All values stay
 * raw strings: price, quantity and date are not parsed or checked anywhere in this class.
 */
package com.calvera.medical.questionbank;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionThreeTypeBean implements Parcelable {
    private String id;
    private String classification;
    private String keMu;//科目名称
    private String front_name;
    private String img;
    private String price;
    private String topic_quantity;
    private String url;
    private String zkzx_url;
    private String opening_status;//开通状态
    private String due_date;//有效期限

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getKeMu() {
        return keMu;
    }

    public void setKeMu(String keMu) {
        this.keMu = keMu;
    }

    public String getFront_name() {
        return front_name;
    }

    public void setFront_name(String front_name) {
        this.front_name = front_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTopic_quantity() {
        return topic_quantity;
    }

    public void setTopic_quantity(String topic_quantity) {
        this.topic_quantity = topic_quantity;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getZkzx_url() {
        return zkzx_url;
    }

    public void setZkzx_url(String zkzx_url) {
        this.zkzx_url = zkzx_url;
    }

    public String getOpening_status() {
        return opening_status;
    }

    public void setOpening_status(String opening_status) {
        this.opening_status = opening_status;
    }

    public String getDue_date() {
        return due_date;
    }

    public void setDue_date(String due_date) {
        this.due_date = due_date;
    }

    /**
     * Returns 0 because no field is a file descriptor; every field is a String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel layout. Both readers consume the fields in exactly this order,
     * so a new field must be added at the same position in all three places. Otherwise later
     * values shift: a field written before price but read after it would land in price and push
     * every value after it one slot along.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.classification);
        parcel.writeString(this.keMu);
        parcel.writeString(this.front_name);
        parcel.writeString(this.img);
        parcel.writeString(this.price);
        parcel.writeString(this.topic_quantity);
        parcel.writeString(this.url);
        parcel.writeString(this.zkzx_url);
        parcel.writeString(this.opening_status);
        parcel.writeString(this.due_date);
    }

    /**
     * Overwrites every field of an existing instance, in the same order the constructor below
     * reads, so any earlier values are lost.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.classification = source.readString();
        this.keMu = source.readString();
        this.front_name = source.readString();
        this.img = source.readString();
        this.price = source.readString();
        this.topic_quantity = source.readString();
        this.url = source.readString();
        this.zkzx_url = source.readString();
        this.opening_status = source.readString();
        this.due_date = source.readString();
    }

    /**
     * Leaves every field null until setters run.
     */
    public QuestionThreeTypeBean() {
    }

    /**
     * Reached through CREATOR.createFromParcel, and reads the strings in the exact order
     * writeToParcel wrote them.
     */
    protected QuestionThreeTypeBean(Parcel in) {
        this.id = in.readString();
        this.classification = in.readString();
        this.keMu = in.readString();
        this.front_name = in.readString();
        this.img = in.readString();
        this.price = in.readString();
        this.topic_quantity = in.readString();
        this.url = in.readString();
        this.zkzx_url = in.readString();
        this.opening_status = in.readString();
        this.due_date = in.readString();
    }

    /**
     * Android rebuilds Parcelable objects through this public static field. newArray returns an
     * array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<QuestionThreeTypeBean> CREATOR = new Parcelable.Creator<QuestionThreeTypeBean>() {
        @Override
        public QuestionThreeTypeBean createFromParcel(Parcel source) {
            return new QuestionThreeTypeBean(source);
        }

        @Override
        public QuestionThreeTypeBean[] newArray(int size) {
            return new QuestionThreeTypeBean[size];
        }
    };
}
