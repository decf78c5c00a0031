/*
 * Gson target for a category tree reply. DataDTO refers to itself through child, so one type
 * parses every level to any depth. DiseaseClassListActivity reads data.child as its rows, showing
 * tagvalue, questionCount and accuracy and passing id on to the next page.
 */
package com.calvera.medical.HongXiQuestion.Entry.Bean;

import java.util.List;

/**
 * Category tree of one exam: data is the root node; each node's child holds the next level (exam type, 按学科/按年份, subjects or years, chapters or units).
 */
public class CategoryListBean {

    private Integer code;
    private String msg;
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
     * Every number is boxed, so an absent key stays null; readers substitute 0, as
     * DiseaseClassListActivity does.
     */
    public static class DataDTO {

        private String id;
        private String tagkey;
        private String tagvalue;
        private Integer questionCount;
        private Double score;
        /**
         * DiseaseClassListActivity reads this as a fraction and multiplies it by 100 for display,
         * so 0.5 shows as 50%.
         */
        private Double accuracy;
        /**
         * Null on a node whose JSON lacks the key, so callers must check for both null and empty.
         */
        private List<DataDTO> child;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTagkey() {
            return tagkey;
        }

        public void setTagkey(String tagkey) {
            this.tagkey = tagkey;
        }

        public String getTagvalue() {
            return tagvalue;
        }

        public void setTagvalue(String tagvalue) {
            this.tagvalue = tagvalue;
        }

        public Integer getQuestionCount() {
            return questionCount;
        }

        public void setQuestionCount(Integer questionCount) {
            this.questionCount = questionCount;
        }

        public Double getScore() {
            return score;
        }

        public void setScore(Double score) {
            this.score = score;
        }

        public Double getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(Double accuracy) {
            this.accuracy = accuracy;
        }

        public List<DataDTO> getChild() {
            return child;
        }

        public void setChild(List<DataDTO> child) {
            this.child = child;
        }
    }
}
