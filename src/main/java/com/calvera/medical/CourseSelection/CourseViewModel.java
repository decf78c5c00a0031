package com.calvera.medical.CourseSelection;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the course (exam subject) title picked in CourseSeletionActivity, as LiveData for the
 * screens of MainActivity. setData must be called on the main thread.
 */
public class CourseViewModel extends ViewModel {
    private MutableLiveData<String> dataLiveData = new MutableLiveData<>();

    public LiveData<String> getData() {
        return dataLiveData;
    }

    public void setData(String newData) {
        dataLiveData.setValue(newData);
    }
}
