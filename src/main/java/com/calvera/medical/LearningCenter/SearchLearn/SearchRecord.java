package com.calvera.medical.LearningCenter.SearchLearn;

/**
 * One entry of the course search history.
 */
public class SearchRecord {
    private String record;

    public SearchRecord(String record) {
        this.record = record;
    }

    public String getRecord() {
        return record;
    }
}
