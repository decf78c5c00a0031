/*
 * Holds one titled category, with an id, a keyword and a list of QuestionThreeTypeBean children,
 * and carries it between Android components as a Parcelable. writeToParcel writes the fields in
 * this order: id, title, keyword, then the child list. The Parcel constructor and readFromParcel
 * read them back in the same order, so a new field must go in the same slot in all three. CREATOR
 * rebuilds instances through the protected Parcel constructor.
 */
package com.calvera.medical.questionbank;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class QuestionTowTypeBean implements Parcelable {

    private  String id;
    private  String title;
    private  String keyword;
    /**
     * After any read from a Parcel this is a new ArrayList filled by readList, never null, so
     * SubjectsActivity can pass it straight to its adapter.
     */
    private List<QuestionThreeTypeBean> child;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public List<QuestionThreeTypeBean> getChild() {
        return child;
    }

    public void setChild(List<QuestionThreeTypeBean> child) {
        this.child = child;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.keyword);
        // readList on the other side needs QuestionThreeTypeBean's class loader to recreate these
        // elements, which is why both read paths pass it.
        dest.writeList(this.child);
    }

    /**
     * Refills an existing instance in place. It repeats the Parcel constructor step for step, so
     * the two must be changed together.
     */
    public void readFromParcel(Parcel source) {
        this.id = source.readString();
        this.title = source.readString();
        this.keyword = source.readString();
        this.child = new ArrayList<QuestionThreeTypeBean>();
        source.readList(this.child, QuestionThreeTypeBean.class.getClassLoader());
    }

    public QuestionTowTypeBean() {
    }

    /**
     * Only reached through CREATOR.createFromParcel; the read order must mirror writeToParcel
     * exactly, or strings shift into the wrong fields.
     */
    protected QuestionTowTypeBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.keyword = in.readString();
        this.child = new ArrayList<QuestionThreeTypeBean>();
        in.readList(this.child, QuestionThreeTypeBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuestionTowTypeBean> CREATOR = new Parcelable.Creator<QuestionTowTypeBean>() {
        @Override
        public QuestionTowTypeBean createFromParcel(Parcel source) {
            return new QuestionTowTypeBean(source);
        }

        @Override
        public QuestionTowTypeBean[] newArray(int size) {
            return new QuestionTowTypeBean[size];
        }
    };
}
