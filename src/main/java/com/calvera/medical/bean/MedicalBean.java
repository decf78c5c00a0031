/*
 * Holds the bottom-navigation reply as an int code plus one DataBean that describes a single tab:
 * its normal image, selected image, title and target address.
 */
package com.calvera.medical.bean;

/**
 * Answer of getBottomNav.php: the icon, selected icon, title and address of bottom tab 3.
 */
public class MedicalBean {
    /**
     * Reads 0 when the reply carries no code.
     */
    private int code;
    /**
     * Null when the reply has no data object, so check it before reading any tab field.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String img;
        /**
         * Image used while the tab is selected; img is the one used otherwise.
         */
        private String selected_img;
        private String title;
        private String url;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getSelected_img() {
            return selected_img;
        }

        public void setSelected_img(String selected_img) {
            this.selected_img = selected_img;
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
    }
}
