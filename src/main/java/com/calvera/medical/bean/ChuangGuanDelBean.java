/*
 * Maps a chapter-test answer: a status, a pass flag under bthrough and the test's questions under
 * ertype. The nested beans are plain getters and setters with no logic.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.GETCHUANGGUAN: the questions of a chapter test and whether it was passed.
 */
public class ChuangGuanDelBean {
    /**
     * A primitive int, so it reads 0 rather than null when the field is absent.
     */
    private int success;
    private ReturnurlBean returnurl;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public ReturnurlBean getReturnurl() {
        return returnurl;
    }

    public void setReturnurl(ReturnurlBean returnurl) {
        this.returnurl = returnurl;
    }

    public static class ReturnurlBean {
        private BthroughBean bthrough;
        /**
         * May be null when the answer has no ertype field, so guard before iterating.
         */
        private List<ErtypeBean> ertype;

        public BthroughBean getBthrough() {
            return bthrough;
        }

        public void setBthrough(BthroughBean bthrough) {
            this.bthrough = bthrough;
        }

        public List<ErtypeBean> getErtype() {
            return ertype;
        }

        public void setErtype(List<ErtypeBean> ertype) {
            this.ertype = ertype;
        }

        public static class BthroughBean {
            /**
             * Kept as the raw string the server sends; no parsing to a boolean happens here.
             */
            private String whether;

            public String getWhether() {
                return whether;
            }

            public void setWhether(String whether) {
                this.whether = whether;
            }
        }

        /**
         * One test question with its id, text, choices, correct answer, explanation and didit
         * marker, all as strings.
         */
        public static class ErtypeBean {
            private String id;
            private String question;
            /**
             * All choices arrive in one string, not a list.
             */
            private String options;
            private String answer;
            private String analysis;
            /**
             * Stored as a string, like the other fields, with no conversion.
             */
            private String didit;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getOptions() {
                return options;
            }

            public void setOptions(String options) {
                this.options = options;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getAnalysis() {
                return analysis;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public String getDidit() {
                return didit;
            }

            public void setDidit(String didit) {
                this.didit = didit;
            }
        }
    }
}
