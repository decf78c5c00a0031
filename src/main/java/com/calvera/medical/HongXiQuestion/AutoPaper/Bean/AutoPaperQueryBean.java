/*
 * Holds a code, a message and one DataDTO, which pairs a QuestionTagDTO with three string lists.
 * QuestionTagDTO nests further QuestionTagDTO objects through its child list, so the tag data
 * forms a tree of any depth. Each class exposes getters only, so its private fields can be set
 * only by reflection, and each one left unset reads as null.
 */
package com.calvera.medical.HongXiQuestion.AutoPaper.Bean;

import java.util.List;

public class AutoPaperQueryBean {

    private Integer code;
    private String msg;
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * PaperRecordStatisticsBean nests another DataDTO with different fields, so code that uses
     * both must qualify this one as AutoPaperQueryBean.DataDTO.
     */
    public static class DataDTO {

        private QuestionTagDTO questionTag;
        private List<String> origins;
        private List<String> starRating;
        private List<String> years;

        public List<String> getOrigins() {
            return origins;
        }

        public List<String> getStarRating() {
            return starRating;
        }

        public QuestionTagDTO getQuestionTag() {
            return questionTag;
        }

        public List<String> getYears() {
            return years;
        }
    }

    public static class QuestionTagDTO {
        private String id;
        private String tagkey;
        private String tagvalue;
        private String status;
        private String types;
        private String pid;
        /**
         * The Integer and Double fields here may be null, and arithmetic such as
         * getQuestionCount() + 1 unboxes the value and throws NullPointerException when it is
         * missing.
         */
        private Integer questionCount;
        private Double score;
        /**
         * isSelect, isLeaf and isfree are Strings, not booleans, so any test on them is a string
         * comparison, and nothing here limits the values they may hold.
         */
        private String isSelect;
        private String isLeaf;
        private String isfree;
        private Integer sort;
        private String createTime;
        private String updateTime;
        private String adduser;
        private Integer appNum;
        private Integer fastNum;
        private String img;
        /**
         * This recursive link is what makes the tree. A walker must treat both a null list and an
         * empty one as the end of a branch, because this class guarantees neither.
         */
        private List<QuestionTagDTO> child;
        /**
         * problem and answered are typed as Object, so their runtime shape depends on what filled
         * them, and callers must check and cast before using them.
         */
        private Object problem;
        private Object answered;
        private Double accuracy;

        public String getId() {
            return id;
        }

        public String getTagkey() {
            return tagkey;
        }

        public String getTagvalue() {
            return tagvalue;
        }

        public String getStatus() {
            return status;
        }

        public String getTypes() {
            return types;
        }

        public String getPid() {
            return pid;
        }

        public Integer getQuestionCount() {
            return questionCount;
        }

        public Double getScore() {
            return score;
        }

        public String getIsSelect() {
            return isSelect;
        }

        public String getIsLeaf() {
            return isLeaf;
        }

        public String getIsfree() {
            return isfree;
        }

        public Integer getSort() {
            return sort;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getAdduser() {
            return adduser;
        }

        public Integer getAppNum() {
            return appNum;
        }

        public Integer getFastNum() {
            return fastNum;
        }

        public String getImg() {
            return img;
        }

        public List<QuestionTagDTO> getChild() {
            return child;
        }

        public Object getProblem() {
            return problem;
        }

        public Object getAnswered() {
            return answered;
        }

        public Double getAccuracy() {
            return accuracy;
        }
    }


}
