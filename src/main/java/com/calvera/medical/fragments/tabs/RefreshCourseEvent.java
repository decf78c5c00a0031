/*
 * Empty event class; subscribers can match it only by its type.
 */
package com.calvera.medical.fragments.tabs;

public class RefreshCourseEvent {}
