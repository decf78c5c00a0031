/*
 * Holds one question-page response: a status code and message, the overall total, and the question
 * list, where each question carries its options and an optional note. mergeFrom grows one bean
 * across pages. It appends each later page's questions in arrival order and keeps the latest
 * non-null total. The option beans also carry per-option answer flags, changed only through their
 * setters. The same option objects therefore hold both the question content and the user's
 * answers.
 */
package com.calvera.medical.QuestionSugar;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions of one question page (chapter, wrong records, notes, daily practice or favourites).
 * counts is the total on the server, which can exceed the loaded data when the list is paged.
 */
public class ChoiceItemBean {

    /**
     * Plain int, so a response that lacks the code reads as 0 after parsing.
     */
    private int code;
    private String msg;
    /**
     * Boxed so that a missing total stays null, which mergeFrom treats as "keep the current total"
     * instead of overwriting it with 0.
     */
    private Integer counts;
    /**
     * Can be null when a response carried no list; mergeFrom creates it on demand.
     */
    private List<DataDTO> data;

    public ChoiceItemBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getCounts() {
        return counts;
    }

    public void setCounts(Integer counts) {
        this.counts = counts;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    /** Appends the other page's questions (wrong-record paging) and takes its total. */
    public void mergeFrom(ChoiceItemBean other) {
        // A null page is ignored, leaving both the list and the total untouched.
        if (other == null) {
            return;
        }
        // Created lazily so a bean that never received a list can still be the merge target.
        if (data == null) {
            data = new ArrayList<>();
        }
        // Appends in place, so anyone already holding the list returned by getData sees the new
        // rows. Example: 20 questions loaded, other has 20 more and counts 57, giving 40 rows and
        // counts 57.
        if (other.getData() != null) {
            data.addAll(other.getData());
        }
        // Replaced rather than summed, because counts is the overall total and not the size of one
        // page.
        if (other.getCounts() != null) {
            counts = other.getCounts();
        }
    }

    /**
     * One question. The ids are boxed, so absent ids read as null, while the plain int flags read
     * as 0 when absent.
     */
    public static class DataDTO {
        private Integer id;
        private Integer questionsId;
        private Integer multisubId;
        private int isHongxi;
        /** 1 = not collected, 2 = collected. */
        private int isCollect;
        /** "单选" or "多选". */
        private String type;
        private String question;
        /** "A", or "A,C" for multi choice. */
        private String rightAnswer;
        private String expound;
        private examNotesArrDTO examNotes;
        /**
         * Options in list order. The answer flags of each option live on these same objects, so
         * replacing the list also drops the user's answer state.
         */
        private List<AnswerArrDTO> answerArr;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getQuestionsId() {
            return questionsId;
        }

        public void setQuestionsId(Integer questionsId) {
            this.questionsId = questionsId;
        }

        public Integer getMultisubId() {
            return multisubId;
        }

        public void setMultisubId(Integer multisubId) {
            this.multisubId = multisubId;
        }

        public int getIsHongxi() {
            return isHongxi;
        }

        public void setIsHongxi(int isHongxi) {
            this.isHongxi = isHongxi;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getRightAnswer() {
            return rightAnswer;
        }

        public void setRightAnswer(String rightAnswer) {
            this.rightAnswer = rightAnswer;
        }

        public String getExpound() {
            return expound;
        }

        public void setExpound(String expound) {
            this.expound = expound;
        }

        public examNotesArrDTO getExamNotes() {
            return examNotes;
        }

        public void setExamNotes(examNotesArrDTO examNotes) {
            this.examNotes = examNotes;
        }

        public List<AnswerArrDTO> getAnswerArr() {
            return answerArr;
        }

        public void setAnswerArr(List<AnswerArrDTO> answerArr) {
            this.answerArr = answerArr;
        }

        @Override
        public String toString() {
            // Leaves out the question text, expound, options and note; only ids, type and right
            // answer appear.
            return "DataDTO{" + "id=" + id + ", questionsId=" + questionsId + ", multisubId=" + multisubId
                    + ", type='" + type + '\'' + ", rightAnswer='" + rightAnswer + '\'' + '}';
        }

        /** The user's note on the question. */
        public static class examNotesArrDTO {
            private String names;

            public examNotesArrDTO() {
            }

            public String getNames() {
                return names;
            }

            public void setNames(String names) {
                this.names = names;
            }
        }

        /**
         * One option: op is the letter, en its text. selected, setCorrect and
         * newlyAddedAfterAnswer are local answer state (the last marks the result row added
         * after answering).
         */
        public static class AnswerArrDTO {
            private String op;
            private String en;
            private boolean selected;
            private boolean setCorrect;
            private boolean newlyAddedAfterAnswer;

            public AnswerArrDTO() {
            }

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

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public boolean isSetCorrect() {
                return setCorrect;
            }

            public void setSetCorrect(boolean setCorrect) {
                this.setCorrect = setCorrect;
            }

            public boolean isNewlyAddedAfterAnswer() {
                return newlyAddedAfterAnswer;
            }

            public void setNewlyAddedAfterAnswer(boolean newlyAddedAfterAnswer) {
                this.newlyAddedAfterAnswer = newlyAddedAfterAnswer;
            }
        }
    }
}
