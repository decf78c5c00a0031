/*
 * Holds a reply made of a code, a msg and a list of categories, each category carrying its own
 * list of items. Nesting goes one level deep, from the outer bean to CategoryDTO and then to
 * ItemDTO. There is no logic here: every getter returns the field as stored and every setter
 * overwrites it, so a list comes back as the same instance that was set.
 */
package com.calvera.medical.HongXiQuestion.WrongQuestion.Bean;

import java.util.List;

/**
 * The user's wrong questions by category, each category with its items (diseases) and counts.
 */
public class WrongQuestionBean {

    /**
     * Integer rather than int, so a reply without a code leaves it null instead of 0; unboxing a
     * null code in a comparison throws a NullPointerException.
     */
    private Integer code;
    private String msg;
    private List<CategoryDTO> data;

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

    public List<CategoryDTO> getData() {
        return data;
    }

    public void setData(List<CategoryDTO> data) {
        this.data = data;
    }

    public static class CategoryDTO {

        private String category_id;
        private String category_name;
        /**
         * Nullable count for the category, held apart from the length of item; nothing in this
         * class keeps the two in step.
         */
        private Integer category_num;
        private List<ItemDTO> item;

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public Integer getCategory_num() {
            return category_num;
        }

        public void setCategory_num(Integer category_num) {
            this.category_num = category_num;
        }

        public List<ItemDTO> getItem() {
            return item;
        }

        public void setItem(List<ItemDTO> item) {
            this.item = item;
        }
    }

    public static class ItemDTO {

        private String id;
        /**
         * An item carries its own name and count under the same field names as its parent
         * category, but these are separate values from the category's.
         */
        private String category_name;
        private Integer category_num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public Integer getCategory_num() {
            return category_num;
        }

        public void setCategory_num(Integer category_num) {
            this.category_num = category_num;
        }
    }
}
