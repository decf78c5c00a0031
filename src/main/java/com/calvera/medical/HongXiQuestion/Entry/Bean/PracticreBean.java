/*
 * Gson target for one paper's question list, where data holds one DataDTO per question.
 * DailyPracticePagerAdapter renders these: types as the bracketed label, questionCase as the stem,
 * question as the text, answer as the newline-separated option lines, right as the correct
 * letters, choiceType to pick single or multi-select, and analysis in review mode. Four fields
 * take JSON keys written in Chinese through @SerializedName.
 */
package com.calvera.medical.HongXiQuestion.Entry.Bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Questions of one paper (getDailyExamList), with the user's current answer of each.
 */
public class PracticreBean {

    private Integer code;
    private String msg;
    private List<DataDTO> data;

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

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {

        private Integer id;
        /**
         * Declared as Object, so Gson picks the Java type from the JSON value: a string becomes a
         * String, a number a Double, an object a map and an array a list. Callers must check the
         * type before casting.
         */
        private Object fid;
        private String groupNum;
        private Integer groupSize;
        private String types;
        /**
         * The correct option letters as one string. The adapter tests each letter with contains
         * and judges an answer correct only on an exact equals, so "AC" matches "AC" but not "CA".
         */
        private String right;
        /**
         * Also an Object, so a numeric answer arrives as a Double such as 1.0 rather than as the
         * text 1.
         */
        private Object current_answer;
        private String question;
        private String questionCase;
        /**
         * The adapter reads this as the options, one per line in the form "A.xxx", and drops blank
         * lines when it splits them.
         */
        private String answer;
        private String analysis;
        /**
         * The adapter treats only the exact text 多选 as multi-select; any other value, including
         * null, gives single choice.
         */
        private String choiceType;
        private String audio;
        private String video;
        private String relation;
        /**
         * The JSON key is the Chinese text in the annotation, not the field name, so the Java
         * field can be renamed but the annotation value must stay as the server sends it.
         */
        @SerializedName("考点名称")
        private String examPoints;
        @SerializedName("疾病")
        private String disease;
        @SerializedName("疾病类别")
        private String diseaseCategory;
        @SerializedName("单元号")
        private String unitNumber;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Object getFid() {
            return fid;
        }

        public void setFid(Object fid) {
            this.fid = fid;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(String groupNum) {
            this.groupNum = groupNum;
        }

        public Integer getGroupSize() {
            return groupSize;
        }

        public void setGroupSize(Integer groupSize) {
            this.groupSize = groupSize;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }

        public Object getCurrent_answer() {
            return current_answer;
        }

        public void setCurrent_answer(Object current_answer) {
            this.current_answer = current_answer;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQuestionCase() {
            return questionCase;
        }

        public void setQuestionCase(String questionCase) {
            this.questionCase = questionCase;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }

        public String getChoiceType() {
            return choiceType;
        }

        public void setChoiceType(String choiceType) {
            this.choiceType = choiceType;
        }

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getExamPoints() {
            return examPoints;
        }

        public void setExamPoints(String examPoints) {
            this.examPoints = examPoints;
        }

        public String getDisease() {
            return disease;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }

        public String getDiseaseCategory() {
            return diseaseCategory;
        }

        public void setDiseaseCategory(String diseaseCategory) {
            this.diseaseCategory = diseaseCategory;
        }

        public String getUnitNumber() {
            return unitNumber;
        }

        public void setUnitNumber(String unitNumber) {
            this.unitNumber = unitNumber;
        }
    }
}
