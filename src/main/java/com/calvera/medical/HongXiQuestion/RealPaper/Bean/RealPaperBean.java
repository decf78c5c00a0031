/*
 * Response envelope holding a numeric status code, a message and a list of PaperDTO records, meant
 * to be filled by a JSON mapper through its setters. PaperDTO lists itself as the element type of
 * its child list, so one record can carry a tree of nested records of the same shape. Every field
 * is a nullable wrapper or object, so an absent JSON key stays null rather than taking a primitive
 * default.
 */
package com.calvera.medical.HongXiQuestion.RealPaper.Bean;

import java.util.List;

public class RealPaperBean {

    /**
     * Status code of the response; it stays null when the key is missing, so compare it only after
     * a null check.
     */
    private Integer code;
    private String msg;
    /**
     * Top-level records; null when the response carries no data array.
     */
    private List<PaperDTO> data;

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

    public List<PaperDTO> getData() {
        return data;
    }

    public void setData(List<PaperDTO> data) {
        this.data = data;
    }

    /**
     * One record of the list; the same class is reused for every level of the child tree.
     */
    public static class PaperDTO {

        private String id;
        private String qtId;
        private String examType;
        private String units;
        private String assignDate;
        private String tids;
        /**
         * Nullable count; callers that treat it as a number must handle null themselves.
         */
        private Integer doneNum;
        private String types;
        /**
         * Declared as Object so any JSON shape fits; with Gson an object becomes a map and an
         * array becomes a list.
         */
        private Object examPoints;
        private String createUser;
        private String createTime;
        /**
         * Same open typing as examPoints: the structure depends on what the JSON holds.
         */
        private Object question;
        /**
         * Nested records of the same type; null or empty at the leaves of the tree.
         */
        private List<PaperDTO> child;
        /**
         * Nullable Boolean, so absent, true and false are three distinct states.
         */
        private Boolean finish;

        public String getId() {
            return id;
        }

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

        public String getUnits() {
            return units;
        }

        public void setUnits(String units) {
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

        public Object getExamPoints() {
            return examPoints;
        }

        public void setExamPoints(Object examPoints) {
            this.examPoints = examPoints;
        }

        public String getCreateUser() {
            return createUser;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getQuestion() {
            return question;
        }

        public void setQuestion(Object question) {
            this.question = question;
        }

        public List<PaperDTO> getChild() {
            return child;
        }

        public void setChild(List<PaperDTO> child) {
            this.child = child;
        }

        public Boolean getFinish() {
            return finish;
        }

        public void setFinish(Boolean finish) {
            this.finish = finish;
        }

        @Override
        public String toString() {
            // Includes child, whose list rendering calls toString on each nested record, so a deep
            // tree yields long output.
            return "PaperDTO{" +
                    "id='" + id + '\'' +
                    ", qtId='" + qtId + '\'' +
                    ", examType='" + examType + '\'' +
                    ", units='" + units + '\'' +
                    ", assignDate='" + assignDate + '\'' +
                    ", tids='" + tids + '\'' +
                    ", doneNum=" + doneNum +
                    ", types='" + types + '\'' +
                    ", examPoints=" + examPoints +
                    ", createUser='" + createUser + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", question=" + question +
                    ", child=" + child +
                    ", finish=" + finish +
                    '}';
        }
    }
}
