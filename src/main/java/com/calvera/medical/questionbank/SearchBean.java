/*
 * Models a search response: a code string and a list of SearchTwoBean results. Only the nested
 * result type is Parcelable. The results therefore travel as a Parcelable ArrayList extra, which
 * SearchQuestion reads under "SEARCH_LIST" and hands to SearchAdapter. Every result field is a
 * String, including price and quantity, and the adapters display them as text without parsing.
 */
package com.calvera.medical.questionbank;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchBean {

    /**
     * Stored as a plain String; nothing here reads or checks its value.
     */
    private String code;
    /**
     * Stays null after the no-argument constructor until setData is called.
     */
    private List<SearchTwoBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<SearchTwoBean> getData() {
        return data;
    }

    public void setData(List<SearchTwoBean> data) {
        this.data = data;
    }

    public SearchBean() {
    }

    public SearchBean(String code, List<SearchTwoBean> data) {
        this.code = code;
        this.data = data;
    }

    @Override
    public String toString() {
        // The list prints through each element's toString. SearchTwoBean does not override it, so
        // each result appears as the default Object form, for example SearchBean{code='200',
        // data=[...SearchTwoBean@1a2b3c]}.
        return "SearchBean{" + "code='" + code + '\'' + ", data=" + data + '}';
    }

    /**
     * Package-private and static, so only classes in this package, such as SearchAdapter and
     * SearchQuestion, can name it, and it needs no outer instance.
     */
    static class SearchTwoBean implements Parcelable {

        private String id;
        private String classification;
        private String keMu;
        private String front_name;
        private String img;
        private String price;
        private String topic_quantity;
        /**
         * Passed to ZbActivity under the "urll" extra when the row is tapped.
         */
        private String url;
        private String pay_img;
        private String opening_status;
        /**
         * SearchAdapter treats exactly "" as having no due date and shows its default text
         * instead.
         */
        private String due_date;

        public SearchTwoBean() {
        }

        /**
         * The argument order is the same as the field order and the Parcel order. Keeping all
         * three aligned makes mismatches easy to spot.
         */
        public SearchTwoBean(String id, String classification, String keMu, String front_name, String img, String price, String topic_quantity, String url, String pay_img, String opening_status, String due_date) {
            this.id = id;
            this.classification = classification;
            this.keMu = keMu;
            this.front_name = front_name;
            this.img = img;
            this.price = price;
            this.topic_quantity = topic_quantity;
            this.url = url;
            this.pay_img = pay_img;
            this.opening_status = opening_status;
            this.due_date = due_date;
        }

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

        public String getPay_img() {
            return pay_img;
        }

        public void setPay_img(String pay_img) {
            this.pay_img = pay_img;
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
         * Reads eleven strings in the same order writeToParcel writes them. Reordering either side
         * would move values, for example a price into topic_quantity, without any error.
         */
        protected SearchTwoBean(Parcel in) {
            id = in.readString();
            classification = in.readString();
            keMu = in.readString();
            front_name = in.readString();
            img = in.readString();
            price = in.readString();
            topic_quantity = in.readString();
            url = in.readString();
            pay_img = in.readString();
            opening_status = in.readString();
            due_date = in.readString();
        }

        /**
         * Needed by getParcelableArrayListExtra in SearchQuestion to rebuild each element from the
         * Parcel.
         */
        public static final Creator<SearchTwoBean> CREATOR = new Creator<SearchTwoBean>() {
            @Override
            public SearchTwoBean createFromParcel(Parcel in) {
                return new SearchTwoBean(in);
            }

            @Override
            public SearchTwoBean[] newArray(int size) {
                return new SearchTwoBean[size];
            }
        };

        /**
         * Returns 0 because the bean holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Write order is id, classification, keMu, front_name, img, price, topic_quantity, url,
         * pay_img, opening_status, due_date, and must match the Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(id);
            parcel.writeString(classification);
            parcel.writeString(keMu);
            parcel.writeString(front_name);
            parcel.writeString(img);
            parcel.writeString(price);
            parcel.writeString(topic_quantity);
            parcel.writeString(url);
            parcel.writeString(pay_img);
            parcel.writeString(opening_status);
            parcel.writeString(due_date);
        }
    }

}
