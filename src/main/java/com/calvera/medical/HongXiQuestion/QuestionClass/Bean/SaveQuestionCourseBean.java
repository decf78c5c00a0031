/*
 * Holds a response carrying four answer counters and a map from string keys to counts.
 */
package com.calvera.medical.HongXiQuestion.QuestionClass.Bean;

import java.util.Map;

public class SaveQuestionCourseBean {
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
     * The counts are boxed Integers and may be null, so a ratio such as myAllSuccessNumber over
     * myAllNumber needs null and zero checks; for example, 3 over 4 gives 75 percent.
     */
    public static class DataDTO {
        private Integer myAllSuccessNumber;
        private Integer allSuccessNum;
        private Integer myAllNumber;
        private Integer allNum;
        private Map<String, Integer> optionStatistics;

        public Integer getMyAllSuccessNumber() {
            return myAllSuccessNumber;
        }

        public Integer getMyAllNumber() {
            return myAllNumber;
        }

        public Map<String, Integer> getOptionStatistics() {
            return optionStatistics;
        }

        public Integer getAllSuccessNum() {
            return allSuccessNum;
        }

        public Integer getAllNum() {
            return allNum;
        }

    }
}
