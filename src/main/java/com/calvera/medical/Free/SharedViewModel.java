package com.calvera.medical.Free;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped channel from the pager pages (Fragment1/Fragment2) to FreeListsActivity: the
 * sub-category title picked in a page. setData must be called on the main thread.
 */
public class SharedViewModel extends ViewModel {
    private final MutableLiveData<String> dataLiveData = new MutableLiveData<>();

    public LiveData<String> getData() {
        return dataLiveData;
    }

    public void setData(String newData) {
        dataLiveData.setValue(newData);
    }
}
