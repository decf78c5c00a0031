/*
 * Response wrapper with a status code, a message and a list of question items typed by
 * QuestionListBean's nested class; there are no setters, so fields are filled directly.
 */
package com.calvera.medical.HongXiQuestion.WrongQuestion.Bean;

import com.calvera.medical.HongXiQuestion.QuestionClass.Bean.QuestionListBean;

import java.util.List;

public class WrongQuestionHandBean {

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
