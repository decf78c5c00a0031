/*
 * Wraps a list of CheckThreeBean entries together with a formal-course flag, a tips string and a
 * download count, as one plain holder with no logic.
 */
package com.calvera.medical.bean;

import java.util.List;

public class CheckTwoBean {
    private List<CheckThreeBean> course_list;
    /**
     * Primitive boolean, so it reads false when never set; it cannot be null.
     */
    private boolean is_formal_course;
    private String tips;
    /**
     * Boxed Integer, so it can be null; assigning it to an int in that case throws
     * NullPointerException.
     */
    private Integer download_num;

    public List<CheckThreeBean> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<CheckThreeBean> course_list) {
        this.course_list = course_list;
    }

    public boolean isIs_formal_course() {
        return is_formal_course;
    }

    public void setIs_formal_course(boolean is_formal_course) {
        this.is_formal_course = is_formal_course;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public Integer getDownload_num() {
        return download_num;
    }

    public void setDownload_num(Integer download_num) {
        this.download_num = download_num;
    }
}
