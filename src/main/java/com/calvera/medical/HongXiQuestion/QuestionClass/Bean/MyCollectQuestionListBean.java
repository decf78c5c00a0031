/*
 * Holds a response with a status code, message and a list of question entries reusing
 * QuestionListBean's question type.
 */
package com.calvera.medical.HongXiQuestion.QuestionClass.Bean;

import java.util.List;

public class MyCollectQuestionListBean {
    private Integer code;
    private String msg;
    private List<QuestionListBean.QuestionDTO> data;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<QuestionListBean.QuestionDTO> getData() {
        return data;
    }

}
