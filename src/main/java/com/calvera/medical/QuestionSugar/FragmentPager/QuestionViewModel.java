/*
 * Holds the state shared by all question pages of one activity: the font level, which starts at 0,
 * and the loaded question list, which starts with no value. Both setters use setValue, so they
 * must be called on the main thread.
 */
package com.calvera.medical.QuestionSugar.FragmentPager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calvera.medical.QuestionSugar.ChoiceItemBean;

public class QuestionViewModel extends ViewModel {
    private MutableLiveData<Integer> fontSizeIndex = new MutableLiveData<>(0); // 0: 小，1: 中，2: 大
    private MutableLiveData<ChoiceItemBean> choiceItemLiveData = new MutableLiveData<>();

    public LiveData<Integer> getFontSizeIndex() {
        return fontSizeIndex;
    }

    public void setFontSizeIndex(int index) {
        fontSizeIndex.setValue(index);
    }

    public LiveData<ChoiceItemBean> getChoiceItemLiveData() {
        return choiceItemLiveData;
    }

    public void setChoiceItem(ChoiceItemBean item) {
        choiceItemLiveData.setValue(item);
    }
}
