/*
 * Holds one string in LiveData so observers receive the latest value; setData uses setValue, which
 * has to be called on the main thread.
 */
package com.calvera.medical.express;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MyExpressModel extends ViewModel {
    private MutableLiveData<String> dataLiveData = new MutableLiveData<>();

    public LiveData<String> getData() {
        return dataLiveData;
    }

    public void setData(String newData) {
        dataLiveData.setValue(newData);
    }
}
