/*
 * Holds a search-options response whose data has two string lists, cut and type; each list stays
 * null unless the response supplies it.
 */
package com.calvera.medical.HongXiQuestion.QuestionClass.Bean;

import java.util.List;

public class QuestionSearchBean {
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
        private List<String> cut;
        private List<String> type;

        public List<String> getCut() {
            return cut;
        }

        public List<String> getType() {
            return type;
        }
    }
}
