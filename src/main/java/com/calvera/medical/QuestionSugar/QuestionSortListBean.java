/*
 * Gson target for the category-list response: a status code, a message, and categories that each
 * have a name, an id and a source flag. QuestionBankFragment accepts it only when the code is 200
 * and the list is non-empty. It then matches its saved id against categoryId and stores the chosen
 * item's is_hongxi as text under HX.
 */
package com.calvera.medical.QuestionSugar;

import java.util.List;

/**
 * Question categories of the question-bank tab. is_hongxi tells which question source the
 * category's questions come from; it is sent back as is_hongxi when they are loaded.
 */
public class QuestionSortListBean {

    private int code;
    private String msg;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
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

    public static class DataDTO {
        private String categoryName;
        private int categoryId;
        /**
         * The underscore name must match the JSON key, since Gson maps field names as written by
         * default. If renamed, the flag would silently read 0.
         */
        private int is_hongxi;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getIs_hongxi() {
            return is_hongxi;
        }

        public void setIs_hongxi(int is_hongxi) {
            this.is_hongxi = is_hongxi;
        }

        @Override
        public String toString() {
            return "DataDTO{" + "categoryName='" + categoryName + '\'' + ", categoryId=" + categoryId
                    + ", is_hongxi=" + is_hongxi + '}';
        }
    }
}
