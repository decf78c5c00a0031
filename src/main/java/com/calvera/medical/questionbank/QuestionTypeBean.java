package com.calvera.medical.questionbank;

import java.util.List;

/**
 * First level of the question-bank category tree: a title and its QuestionTowTypeBean children.
 */
public class QuestionTypeBean {

    private String title;
    private List<QuestionTowTypeBean> child;

    public QuestionTypeBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<QuestionTowTypeBean> getChild() {
        return child;
    }

    public void setChild(List<QuestionTowTypeBean> child) {
        this.child = child;
    }
}
