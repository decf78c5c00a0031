/*
 * Holds a code, a message and a list of PaperDTO entries, which are read only through getters.
 * There are no setters or constructors, so the private fields can be filled only by reflection,
 * such as a deserializer writing them by name, and any field left unset stays null.
 */
package com.calvera.medical.HongXiQuestion.AutoPaper.Bean;

import java.util.List;

public class AutoPaperListBean {

    private Integer code;
    private String msg;
    /**
     * Returned as stored, not copied, so a caller that changes this list changes the bean's
     * contents; it is null when nothing filled it.
     */
    private List<PaperDTO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<PaperDTO> getData() {
        return data;
    }

    public static class PaperDTO {

        private Integer id;
        private Integer qtId;
        private String examType;
        private String units;
        private String assignDate;
        private String tids;
        private Integer doneNum;
        private String types;
        private String examPoints;
        private String createUser;
        private String createTime;
        /**
         * Typed as Object, so its runtime shape depends on what filled it, and callers must check
         * and cast it before use.
         */
        private Object question;
        /**
         * Unboxing a null here, as in if (p.getFinish()), throws NullPointerException, while
         * Boolean.TRUE.equals(p.getFinish()) yields false for null.
         */
        private Boolean finish;

        public Integer getId() {
            return id;
        }

        public Integer getQtId() {
            return qtId;
        }

        public String getExamType() {
            return examType;
        }

        public String getUnits() {
            return units;
        }

        public String getAssignDate() {
            return assignDate;
        }

        public String getTids() {
            return tids;
        }

        public Integer getDoneNum() {
            return doneNum;
        }

        public String getTypes() {
            return types;
        }

        public String getExamPoints() {
            return examPoints;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Object getQuestion() {
            return question;
        }

        public Boolean getFinish() {
            return finish;
        }
    }
}
