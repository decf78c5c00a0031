/*
 * Gson target for a submitted paper's result. data carries a list of per-question AnswerRecordDTO
 * entries, an overall accuracy and an exam-points string. Each field is boxed or a String, so keys
 * missing from the reply leave nulls that callers must check.
 */
package com.calvera.medical.HongXiQuestion.Entry.Bean;

import java.util.List;

/**
 * Result of one submitted paper: each answer (right or wrong), the accuracy in percent and the exam points.
 */
public class StatisticalBean {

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

        /**
         * The entries hold no question id, only the correctness flag and the chosen answer.
         */
        private List<AnswerRecordDTO> answerRecord;
        /**
         * A Double, so unboxing a null value to double throws; check it first.
         */
        private Double accuracy;
        /**
         * One String, not a list; any splitting into separate points is left to the reader.
         */
        private String examPoints;

        public List<AnswerRecordDTO> getAnswerRecord() {
            return answerRecord;
        }

        public void setAnswerRecord(List<AnswerRecordDTO> answerRecord) {
            this.answerRecord = answerRecord;
        }

        public Double getAccuracy() {
            return accuracy;
        }

        public void setAccuracy(Double accuracy) {
            this.accuracy = accuracy;
        }

        public String getExamPoints() {
            return examPoints;
        }

        public void setExamPoints(String examPoints) {
            this.examPoints = examPoints;
        }

        public static class AnswerRecordDTO {

            /**
             * A text flag, so compare it as a string.
             */
            private String isCorrect;
            private String currentAnswer;

            public String getIsCorrect() {
                return isCorrect;
            }

            public void setIsCorrect(String isCorrect) {
                this.isCorrect = isCorrect;
            }

            public String getCurrentAnswer() {
                return currentAnswer;
            }

            public void setCurrentAnswer(String currentAnswer) {
                this.currentAnswer = currentAnswer;
            }
        }
    }
}
