/*
 * Gson target for the reply holding a user's saved answers of one paper: a status code and
 * message, then data.question_record with one entry per answered question, giving its id, chosen
 * answer, correctness flag and time. Every field is a reference type, so a key missing from the
 * JSON leaves it null rather than zero.
 */
package com.calvera.medical.HongXiQuestion.Entry.Bean;

import java.util.List;

/**
 * The user's saved answers of one paper (getQuestionRecordInfo).
 */
public class AnswerSheetRecordBean {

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

    public static class DataDTO {

        private List<QuestionRecordDTO> question_record;

        public List<QuestionRecordDTO> getQuestion_record() {
            return question_record;
        }

        public void setQuestion_record(List<QuestionRecordDTO> question_record) {
            this.question_record = question_record;
        }

        public static class QuestionRecordDTO {

            private Integer questionId;
            private String currentAnswer;
            /**
             * Kept as a String exactly as the server sends it, so compare it as text rather than
             * as a boolean.
             */
            private String isCorrect;
            private String createTime;

            public Integer getQuestionId() {
                return questionId;
            }

            public void setQuestionId(Integer questionId) {
                this.questionId = questionId;
            }

            public String getCurrentAnswer() {
                return currentAnswer;
            }

            public void setCurrentAnswer(String currentAnswer) {
                this.currentAnswer = currentAnswer;
            }

            public String getIsCorrect() {
                return isCorrect;
            }

            public void setIsCorrect(String isCorrect) {
                this.isCorrect = isCorrect;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
