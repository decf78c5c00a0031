/*
 * Event carrying one course; WatchLaterFragment posts it after removing that course.
 */
package com.calvera.medical.fragments.tabs;

import com.calvera.medical.bean.JavaCourseVipBean;

public class RemoveFromLaterEvent {
    public final JavaCourseVipBean.DataDTO item;
    public RemoveFromLaterEvent(JavaCourseVipBean.DataDTO item) { this.item = item; }
}
