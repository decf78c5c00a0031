/*
 * Holds a response envelope: a numeric status code, a message and a single PaperDTO payload.
 * PaperDTO carries paper fields as strings, a done count, a finish flag, an untyped question value
 * and a list of further PaperDTO objects. That list lets one paper nest child papers to any depth.
 * Both classes only store and return values, with no checks or defaults, so every field stays null
 * until it is set.
 */
package com.calvera.medical.HongXiQuestion.Share.Bean;

import java.util.List;

public class PaperByIdBean {

    /**
     * Boxed Integer, so it can be null; compare it only after a null check, because unboxing a
     * null code throws NullPointerException.
     */
    private Integer code;
    private String msg;
    private PaperDTO data;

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

    public PaperDTO getData() {
        return data;
    }

    public void setData(PaperDTO data) {
        this.data = data;
    }

    /**
     * Static nested class, so instances can be built on their own without an outer PaperByIdBean.
     */
    public static class PaperDTO {

        private String id;
        private String qtId;
        private String examType;
        private String units;
        private String assignDate;
        private String tids;
        /**
         * Boxed like finish below: a missing value is null rather than 0, and unboxing it directly
         * throws.
         */
        private Integer doneNum;
        private String types;
        private String examPoints;
        private String createUser;
        private String createTime;
        /**
         * Declared as Object, so its runtime type is whatever the caller stored; check the type
         * before casting.
         */
        private Object question;
        /**
         * Three states: true, false, or null when never set. Code testing it with a plain if must
         * handle null first.
         */
        private Boolean finish;
        /**
         * Self-referencing list that forms a tree of papers; a null or empty list means a leaf.
         * Walking it recursively has no depth limit here.
         */
        private List<PaperDTO> child;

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

        public String getExamPoints() {
            return examPoints;
        }

        public void setExamPoints(String examPoints) {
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

        public Boolean getFinish() {
            return finish;
        }

        public void setFinish(Boolean finish) {
            this.finish = finish;
        }

        /**
         * Returns the stored list itself, so changes through the result change this object.
         */
        public List<PaperDTO> getChild() {
            return child;
        }

        public void setChild(List<PaperDTO> child) {
            this.child = child;
        }
    }
}
