package com.calvera.medical.QuestionSugar;

import com.calvera.medical.QuestionSugar.LocalDataBase.QuestionRecord;

/**
 * One row of the chapter-progress list, taken from a stored QuestionRecord: the chapter (its
 * multisub id, name, size and HX flag) and the last answered question with its index.
 */
public class QuestionRecordSummary {
    private int chapterId;
    private String latestQuestion;
    private int latestQuestionIndex;
    private String chapterName;
    private int chapterSize;
    private int chapterHx;

    public QuestionRecordSummary(QuestionRecord record) {
        this.chapterId = record.getChapterId();
        this.latestQuestion = record.getLatestQuestion();
        this.latestQuestionIndex = record.getLatestQuestionIndex();
        this.chapterName = record.getChapterName();
        this.chapterSize = record.getChapterSize();
        this.chapterHx = record.getChapterHX();
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getLatestQuestion() {
        return latestQuestion;
    }

    public int getLatestQuestionIndex() {
        return latestQuestionIndex;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getChapterSize() {
        return chapterSize;
    }

    public int getChapterHx() {
        return chapterHx;
    }
}
