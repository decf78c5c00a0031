/*
 * Holds a response envelope of a status code, a message and a list of categories, where each
 * category can nest child categories of the same type to any depth. No setters exist, so the
 * fields can only be filled reflectively, such as by a JSON mapper.
 */
package com.calvera.medical.HongXiQuestion.Entry.Bean;

import java.util.List;

public class CollectCategoryBean {

    private Integer code;
    private String msg;
    private List<CategoryDTO> data;

    public Integer getCode() {
        return code;
    }


    public String getMsg() {
        return msg;
    }


    public List<CategoryDTO> getData() {
        return data;
    }


    public static class CategoryDTO {

        private Double score;

        public Double getScore() {
            return score;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_id() {
            return category_id;
        }

        public Integer getCategory_num() {
            return category_num;
        }

        public List<CategoryDTO> getChild() {
            return child;
        }


        private String category_id;
        private String category_name;
        private Integer category_num;
        /**
         * Recursive list of the same type; it stays null when a category has no child key, so tree
         * walks must check for both null and empty.
         */
        private List<CategoryDTO> child;

    }
}
