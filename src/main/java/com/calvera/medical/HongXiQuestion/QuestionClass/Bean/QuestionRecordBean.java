/*
 * Models a question-record response whose data pairs one paper summary with a list of per-question
 * answer records. Fields keep snake_case names, and the ids, duration and counts are typed as
 * Object, so they hold whatever shape the response gives. getRecordId chooses between the two
 * paper id fields.
 */
package com.calvera.medical.HongXiQuestion.QuestionClass.Bean;

import java.util.List;

public class QuestionRecordBean {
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
        private PaperDTO question_record_paper;
        private List<RecordDTO> question_record;

        public List<RecordDTO> getQuestion_record() {
            return question_record;
        }

        public PaperDTO getQuestion_record_paper() {
            return question_record_paper;
        }
    }

    public static class PaperDTO {
        private Object id;
        private Object _id;
        private String packages;
        private String exam_type;
        /**
         * duration, exam_paper_id and num are Object, so callers must convert them before doing
         * arithmetic.
         */
        private Object duration;
        private Object exam_paper_id;
        private Object num;
        private String mobile;
        private String status;
        private String type;

        public Object getId() {
            return id;
        }

        public Object get_id() {
            return _id;
        }

        // id 为空时退回 _id
        public Object getRecordId() {
            // Only null triggers the fallback: id "" with _id 5 returns "", and when both fields
            // are null the result is null.
            return id == null ? _id : id;
        }

        public Object getDuration() {
            return duration;
        }

        public String getExam_type() {
            return exam_type;
        }

        public Object getExam_paper_id() {
            return exam_paper_id;
        }

        public Object getNum() {
            return num;
        }

        public String getPackages() {
            return packages;
        }

        public String getType() {
            return type;
        }

        public String getStatus() {
            return status;
        }
    }

    /**
     * isCorrect is a String, so it must be compared as text rather than as a boolean, and
     * questionId is Object, so it may be a number or a string.
     */
    public static class RecordDTO {
        private Object questionId;
        private String createTime;
        private String questionCourseRecordId;
        private String mobile;
        private String currentAnswer;
        private String isCorrect;

        public Object getQuestionId() {
            return questionId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getQuestionCourseRecordId() {
            return questionCourseRecordId;
        }

        public String getCurrentAnswer() {
            return currentAnswer;
        }

        public String getIsCorrect() {
            return isCorrect;
        }
    }
}
