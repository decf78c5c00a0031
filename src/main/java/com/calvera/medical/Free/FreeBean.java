/*
 * A response tree of free categories. Each DataDTO has a title and a list of ChildDTO, and each
 * ChildDTO has a title and an image. ChildDTO is Parcelable, so a category's children can be put
 * in a Bundle as a parcelable list, which Fragment1 and Fragment2 read back under "childList".
 */
package com.calvera.medical.Free;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class FreeBean {
    private Integer code;
    private List<DataDTO> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String title;
        private List<ChildDTO> child;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ChildDTO> getChild() {
            return child;
        }

        public void setChild(List<ChildDTO> child) {
            this.child = child;
        }

        /**
         * Only this level is Parcelable. DataDTO is not, so only child lists can cross a Bundle.
         */
        public static class ChildDTO implements Parcelable {
            private String title;
            private String img;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }


        public ChildDTO() {
        }

        /**
         * Reads in the same order that writeToParcel writes, title then img. Swapping the order on
         * one side swaps the two fields.
         */
        protected ChildDTO(Parcel in) {
            title = in.readString();
            img = in.readString();
        }

        /**
         * Android finds this through the public static field named CREATOR when unparceling.
         * newArray supplies typed arrays for lists.
         */
        public static final Creator<ChildDTO> CREATOR = new Creator<ChildDTO>() {
            @Override
            public ChildDTO createFromParcel(Parcel in) {
                return new ChildDTO(in);
            }

            @Override
            public ChildDTO[] newArray(int size) {
                return new ChildDTO[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because neither field is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order has to match the read order in the Parcel constructor.
            dest.writeString(title);
            dest.writeString(img);
        }
        }
    }
}
