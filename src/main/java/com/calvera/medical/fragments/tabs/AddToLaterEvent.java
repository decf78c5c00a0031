/*
 * Carries one course through EventBus when the user moves it into watch later.
 */
package com.calvera.medical.fragments.tabs;

import com.calvera.medical.bean.JavaCourseVipBean;

public class AddToLaterEvent {
    public final JavaCourseVipBean.DataDTO item;
    public AddToLaterEvent(JavaCourseVipBean.DataDTO item) {
        this.item = item;
    }
}
