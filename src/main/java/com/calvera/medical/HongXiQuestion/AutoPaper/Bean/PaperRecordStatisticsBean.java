/*
 * Holds a code, a message and one DataDTO, whose recordList holds RecordDTO entries that may each
 * carry a RelationDTO. Getters are the only access and there are no setters, so the fields are set
 * by reflection alone and read as null when left unset.
 */
package com.calvera.medical.HongXiQuestion.AutoPaper.Bean;

import java.util.List;

public class PaperRecordStatisticsBean {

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

    public static class DataDTO {

        /**
         * Returned as stored, not copied, so callers that iterate it must handle a null list as
         * well as an empty one.
         */
        private List<RecordDTO> recordList;
        private Double score;
        private String create_time;
        private String exam_paper_id;
        private String exam_type;
        private Integer duration;

        public Integer getDuration() {
            return duration;
        }

        public String getExam_type() {
            return exam_type;
        }

        public Double getScore() {
            return score;
        }

        public String getExam_paper_id() {
            return exam_paper_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public List<RecordDTO> getRecordList() {
            return recordList;
        }

    }

    public static class RecordDTO {
        /**
         * questionId and the RelationDTO parent are typed as Object, so their runtime type depends
         * on what filled them, and callers must check it before casting.
         */
        private Object questionId;
        private String questionCourseRecordId;
        private String mobile;
        private String currentAnswer;
        private String type;
        private String createTime;
        /**
         * isCorrect is a String, not a Boolean, so any test against it is a string comparison, and
         * nothing here limits its values.
         */
        private String isCorrect;
        private String status;
        /**
         * May be null, so getRelation().getName() throws NullPointerException for an entry that
         * has no relation.
         */
        private RelationDTO relation;

        public Object getQuestionId() {
            return questionId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getQuestionCourseRecordId() {
            return questionCourseRecordId;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCurrentAnswer() {
            return currentAnswer;
        }

        public String getType() {
            return type;
        }

        public String getIsCorrect() {
            return isCorrect;
        }

        public RelationDTO getRelation() {
            return relation;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class RelationDTO {
        private Object parent;
        private String name;

        public Object getParent() {
            return parent;
        }

        public String getName() {
            return name;
        }
    }
}
