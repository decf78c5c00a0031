/*
 * Event carrying a batch of courses that WatchLaterFragment merges into its list.
 */
package com.calvera.medical.fragments.tabs;

import com.calvera.medical.bean.JavaCourseVipBean;

import java.util.List;

public class WatchLaterEvent {
    public final List<JavaCourseVipBean.DataDTO> data;
    public WatchLaterEvent(List<JavaCourseVipBean.DataDTO> data) { this.data = data; }
}
