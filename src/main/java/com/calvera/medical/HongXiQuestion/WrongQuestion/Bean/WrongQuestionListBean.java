/*
 * Gson-mapped response for a wrong-question list: a status code, a message and a list of nested
 * question records. Many record fields carry @SerializedName so that JSON keys written in Chinese
 * land on English-named fields. Fields without the annotation must match the JSON key exactly. Of
 * the record's fields only the id has a getter.
 */
package com.calvera.medical.HongXiQuestion.WrongQuestion.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WrongQuestionListBean {

    private Integer code;
    private String msg;
    private List<QuestionDTO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<QuestionDTO> getData() {
        return data;
    }

    public static class QuestionDTO {

        private String id;
        @SerializedName("疾病类别")
        private String diseaseCategory;
        @SerializedName("疾病")
        private String disease;
        private String question;
        private String choiceType;
        @SerializedName("考试年份场次")
        private String examYear;
        @SerializedName("考试类型")
        private String examType;
        private String answer;
        @SerializedName("考点名称")
        private String pointName;
        @SerializedName("考点频率")
        private String pointFrequency;
        @SerializedName("按疾病频率")
        private String diseaseFrequency;
        @SerializedName("套餐")
        private String packages;
        @SerializedName("按学科")
        private String subjectMode;
        @SerializedName("二级学科")
        private String secondSubject;
        @SerializedName("按年份")
        private String yearMode;
        @SerializedName("单元号")
        private String unit;

        private String types;
        private String year;
        private String right;
        /**
         * 解析
         */
        private String analysis;
        private String relation;
        private String video;
        private String audio;
        /**
         * Declared as Object, so Gson keeps whatever JSON type arrives here (number, string,
         * object or null) instead of forcing one.
         */
        private Object fid;
        private String updateTime;
        private String createTime;

        public String getId() {
            return id;
        }
    }
}
