package com.calvera.medical.NewCourse;

/**
 * One entry of PackageBean.teacherList. No caller reads its fields, so none are declared; Gson
 * skips the JSON keys it has no field for.
 */
public class TeacherBean {
}
