/*
 * Gson target for the weekly review reply. data holds the group count, score increase and pass
 * score as Number, and the expected score and accuracy as Strings.
 */
package com.calvera.medical.HongXiQuestion.Entry.Bean;

/**
 * This week's review: groups done, score increase, pass score, expected score and accuracy (a fraction as text).
 */
public class WeekReviewBean {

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
         * Declared as Number, so Gson accepts either an integer or a decimal here and returns a
         * lazily parsed number. Check it for null first, then read it with intValue() or
         * doubleValue().
         */
        private Number total_group;
        private Number score_increase;
        private Number pass_score;
        /**
         * Text, not a number, so any arithmetic needs an explicit parse such as
         * Double.parseDouble, which throws on non-numeric text.
         */
        private String expected_score;
        private String accuracy_group;

        public Number getTotal_group() {
            return total_group;
        }

        public void setTotal_group(Number total_group) {
            this.total_group = total_group;
        }

        public Number getScore_increase() {
            return score_increase;
        }

        public void setScore_increase(Number score_increase) {
            this.score_increase = score_increase;
        }

        public Number getPass_score() {
            return pass_score;
        }

        public void setPass_score(Number pass_score) {
            this.pass_score = pass_score;
        }

        public String getExpected_score() {
            return expected_score;
        }

        public void setExpected_score(String expected_score) {
            this.expected_score = expected_score;
        }

        public String getAccuracy_group() {
            return accuracy_group;
        }

        public void setAccuracy_group(String accuracy_group) {
            this.accuracy_group = accuracy_group;
        }
    }
}
