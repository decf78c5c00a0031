/*
 * Holds a parsed exam answer as nested plain beans with no logic of their own. The top level
 * carries an int success value and a returnurl object, which holds the list of questions and one
 * exam-info record. Each question pairs a title and an answer string with an answerstr object of
 * up to seven option texts, A to G. Every getter returns the field exactly as it was set, so a key
 * missing from the input leaves its String or object field null and the int success at 0.
 */
package com.calvera.medical.bean;

import java.util.List;

/**
 * Answer of Api.GETTONGKAO: the questions and time limit of a joint exam.
 */
public class TongKaoDelBean {
    /**
     * Being a primitive int, this reads 0 when the value was never set, so 0 cannot be told apart
     * from an absent field.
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
        /**
         * The snake_case name is kept as is because the bean property name comes from it; renaming
         * the field or its accessors changes the key that a name-matching parser looks for. It
         * stays null if never set, so guard it before iterating.
         */
        private List<KaoshiQuestionBean> kaoshi_question;
        private ExamInfoBean examInfo;

        public List<KaoshiQuestionBean> getKaoshi_question() {
            return kaoshi_question;
        }

        public void setKaoshi_question(List<KaoshiQuestionBean> kaoshi_question) {
            this.kaoshi_question = kaoshi_question;
        }

        public ExamInfoBean getExamInfo() {
            return examInfo;
        }

        public void setExamInfo(ExamInfoBean examInfo) {
            this.examInfo = examInfo;
        }

        /**
         * One question of the exam; the options are nested in a separate object instead of sitting
         * in a list.
         */
        public static class KaoshiQuestionBean {
            private String title;
            private String answer;
            private AnswerstrBean answerstr;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public AnswerstrBean getAnswerstr() {
                return answerstr;
            }

            public void setAnswerstr(AnswerstrBean answerstr) {
                this.answerstr = answerstr;
            }

            public static class AnswerstrBean {
                /**
                 * Seven fixed option slots, A to G. A question with fewer options leaves the
                 * unused later slots null, so code showing them should skip null entries rather
                 * than print them.
                 */
                private String A;
                private String B;
                private String C;
                private String D;
                private String E;
                private String F;
                private String G;

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }

                public String getB() {
                    return B;
                }

                public void setB(String B) {
                    this.B = B;
                }

                public String getC() {
                    return C;
                }

                public void setC(String C) {
                    this.C = C;
                }

                public String getD() {
                    return D;
                }

                public void setD(String D) {
                    this.D = D;
                }

                public String getE() {
                    return E;
                }

                public void setE(String E) {
                    this.E = E;
                }

                public String getF() {
                    return F;
                }

                public void setF(String F) {
                    this.F = F;
                }

                public String getG() {
                    return G;
                }

                public void setG(String G) {
                    this.G = G;
                }
            }
        }

        public static class ExamInfoBean {
            private String title;
            /**
             * The time limit is held as a String, not a number, so any countdown built on it must
             * parse it first and decide what a blank or non-numeric value means.
             */
            private String limittime;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLimittime() {
                return limittime;
            }

            public void setLimittime(String limittime) {
                this.limittime = limittime;
            }
        }
    }
}
