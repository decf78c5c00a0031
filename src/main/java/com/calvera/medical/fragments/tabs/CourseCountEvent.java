/*
 * Carries the number of regular courses left on the course tab.
 */
package com.calvera.medical.fragments.tabs;

public class CourseCountEvent {
    public final int count;

    public CourseCountEvent(int count) {
        this.count = count;
    }
}
