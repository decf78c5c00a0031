/*
 * Maps one page of practice questions. The outer bean and both nested classes are Serializable, so
 * a whole page, a single question or one option can be put into a Bundle. The classes hold data
 * only.
 */
package com.calvera.medical.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of practice questions (TESTURL / TESTURLS). right_answer is one letter or
 * comma-joined letters ("A,C"); answer holds the options (op = letter, en = text).
 */
public class DayTestBean implements Serializable {
    /**
     * The getter is named getSuccess rather than isSuccess, so tools that look for the isX boolean
     * convention will not find it.
     */
    private boolean success;
    private List<DataBean> data;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String id;
        /**
         * To grade, split on commas and compare the set with the chosen letters: "A,C" gives {A,
         * C}, and choosing only A does not match. A single letter such as "B" splits into one
         * element.
         */
        private String right_answer;
        private String question;
        private String expound;
        /**
         * Each entry pairs an option letter (op) with its text (en); the letters in right_answer
         * refer to these op values.
         */
        private List<AnswerBean> answer;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRight_answer() {
            return right_answer;
        }

        public void setRight_answer(String right_answer) {
            this.right_answer = right_answer;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getExpound() {
            return expound;
        }

        public void setExpound(String expound) {
            this.expound = expound;
        }

        public List<AnswerBean> getAnswer() {
            return answer;
        }

        public void setAnswer(List<AnswerBean> answer) {
            this.answer = answer;
        }

        public static class AnswerBean implements Serializable {
            private String op;
            private String en;

            public String getOp() {
                return op;
            }

            public void setOp(String op) {
                this.op = op;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }
        }
    }
}
