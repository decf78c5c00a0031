/*
 * Holds a status code, a message and one set of day counts: successes, a ranking, an accuracy and
 * a total. Every value is boxed and stays null when the response omits it, so callers must check
 * before unboxing.
 */
package com.calvera.medical.HongXiQuestion.Entry.Bean;

public class DayStatisticsBean {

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

        private Integer successNum;
        private Integer rankingNum;
        private Double accuracy;
        private Integer allNum;

        public Integer getSuccessNum() {
            return successNum;
        }


        public Double getAccuracy() {
            return accuracy;
        }


        public Integer getRankingNum() {
            return rankingNum;
        }


        public Integer getAllNum() {
            return allNum;
        }

    }
}
