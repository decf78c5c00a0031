/*
 * Models a response envelope whose data is a list of assigned entries, each of which embeds one
 * question object. Gson fills the fields by name, and the setters let code build or adjust the
 * same objects after parsing. Entry fields bind by their Java names, while many question fields
 * bind through explicit serialized names, so the two levels follow different rules when a field is
 * renamed.
 */
package com.calvera.medical.HongXiQuestion.Entry.Bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailyListBean {

    /**
     * Boxed so an absent code stays null instead of 0; compare with equals or null-check before
     * unboxing.
     */
    private Integer code;
    private String msg;
    /**
     * Null when the response has no data key; an empty JSON array yields an empty list instead.
     */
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

    /**
     * One assigned entry; the question field nests the full question record, while the other
     * fields describe the assignment itself.
     */
    public static class DataDTO {

        /**
         * Date and time values stay as raw strings with no parsing, so their format is whatever
         * the server sends.
         */
        private String assignDate;
        private String createTime;
        /**
         * Typed as Object so any JSON shape binds; with Gson an object arrives as a map, an array
         * as a list and a number as a Double, so check the runtime type before casting.
         */
        private Object createUser;
        private Integer doneNum;
        private String examPoints;
        private String examType;
        /**
         * Boxed Boolean that is null when absent, so a bare if (getFinish()) throws
         * NullPointerException; Boolean.TRUE.equals(getFinish()) treats null as false.
         */
        private Boolean finish;
        private String id;
        private String qtId;
        private QuestionDTO question;
        private String tids;
        private String types;
        /**
         * Untyped like createUser, so its runtime type follows the JSON shape.
         */
        private Object units;

        public String getId() {
            return id;
        }

        /**
         * Setters store the given value directly with no checks, so null is accepted and read back
         * as null.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getQtId() {
            return qtId;
        }

        public void setQtId(String qtId) {
            this.qtId = qtId;
        }

        public String getExamType() {
            return examType;
        }

        public void setExamType(String examType) {
            this.examType = examType;
        }

        public Object getUnits() {
            return units;
        }

        public void setUnits(Object units) {
            this.units = units;
        }

        public String getAssignDate() {
            return assignDate;
        }

        public void setAssignDate(String assignDate) {
            this.assignDate = assignDate;
        }

        public String getTids() {
            return tids;
        }

        public void setTids(String tids) {
            this.tids = tids;
        }

        public Integer getDoneNum() {
            return doneNum;
        }

        public void setDoneNum(Integer doneNum) {
            this.doneNum = doneNum;
        }

        public String getTypes() {
            return types;
        }

        public void setTypes(String types) {
            this.types = types;
        }

        public String getExamPoints() {
            return examPoints;
        }

        public void setExamPoints(String examPoints) {
            this.examPoints = examPoints;
        }

        public Object getCreateUser() {
            return createUser;
        }

        public void setCreateUser(Object createUser) {
            this.createUser = createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public QuestionDTO getQuestion() {
            return question;
        }

        public void setQuestion(QuestionDTO question) {
            this.question = question;
        }

        public Boolean getFinish() {
            return finish;
        }

        public void setFinish(Boolean finish) {
            this.finish = finish;
        }
    }

    /**
     * The embedded question. Fields without a serialized name bind by their Java name, so renaming
     * one breaks binding; fields with one bind through the annotation only, so their Java names
     * can change freely.
     */
    public static class QuestionDTO {

        private String analysis;
        private String answer;
        private String audio;
        // Several fields arrive under Chinese JSON keys.
        @SerializedName("按疾病频率")
        private String byDiseaseFrequency;
        @SerializedName("按学科")
        private String bySubject;
        @SerializedName("按年份")
        private String byYear;
        private String choiceType;
        private String createTime;
        @SerializedName("疾病")
        private String disease;
        @SerializedName("疾病类别")
        private String diseaseCategory;
        /**
         * A plain examType key does not reach this field, because the serialized name replaces the
         * Java name; in this file only DataDTO.examType binds that key.
         */
        @SerializedName("考试类型")
        private String examType;
        @SerializedName("考试年份场次")
        private String examYearSession;
        /**
         * Untyped like the entry's createUser field, so its runtime type follows the JSON shape.
         */
        private Object fid;
        private String id;
        @SerializedName("套餐")
        private String packageType;
        @SerializedName("考点频率")
        private String pointFrequency;
        @SerializedName("考点名称")
        private String pointName;
        private String question;
        private String questionCase;
        private String relation;
        private String right;
        @SerializedName("二级学科")
        private String secondarySubject;
        private String types;
        @SerializedName("单元号")
        private String unitNumber;
        private String updateTime;
        private String video;
        /**
         * Bound by its Java name, separately from byYear and examYearSession, which bind through
         * serialized names.
         */
        private String year;

        public String getPointFrequency() {
            return pointFrequency;
        }

        public void setPointFrequency(String pointFrequency) {
            this.pointFrequency = pointFrequency;
        }

        public String getDisease() {
            return disease;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }

        public String getBySubject() {
            return bySubject;
        }

        public void setBySubject(String bySubject) {
            this.bySubject = bySubject;
        }

        public String getByDiseaseFrequency() {
            return byDiseaseFrequency;
        }

        public void setByDiseaseFrequency(String byDiseaseFrequency) {
            this.byDiseaseFrequency = byDiseaseFrequency;
        }

        public String getPackageType() {
            return packageType;
        }

        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }

        public String getDiseaseCategory() {
            return diseaseCategory;
        }

        public void setDiseaseCategory(String diseaseCategory) {
            this.diseaseCategory = diseaseCategory;
        }

        public String getSecondarySubject() {
            return secondarySubject;
        }

        public void setSecondarySubject(String secondarySubject) {
            this.secondarySubject = secondarySubject;
        }

        public String getUnitNumber() {
            return unitNumber;
        }

        public void setUnitNumber(String unitNumber) {
            this.unitNumber = unitNumber;
        }

        public String getByYear() {
            return byYear;
        }

        public void setByYear(String byYear) {
            this.byYear = byYear;
        }

        public String getExamYearSession() {
            return examYearSession;
        }

        public void setExamYearSession(String examYearSession) {
            this.examYearSession = examYearSession;
        }

        public String getExamType() {
            return examType;
        }

        public void setExamType(String examType) {
            this.examType = examType;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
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

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }
    }
}
