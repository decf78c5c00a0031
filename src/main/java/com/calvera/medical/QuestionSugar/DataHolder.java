package com.calvera.medical.QuestionSugar;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the wrong-question list; the wrong-record page clears it when it closes.
 */
public class DataHolder {
    private static final DataHolder INSTANCE = new DataHolder();

    private final List<ChoiceItemBean.DataDTO> wrongList = new ArrayList<>();

    private DataHolder() {
    }

    public static DataHolder getInstance() {
        return INSTANCE;
    }

    public void clearWrongList() {
        wrongList.clear();
    }
}
