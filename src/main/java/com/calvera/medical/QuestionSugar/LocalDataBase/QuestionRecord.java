/*
 * Stores, through Sugar ORM, one reading position per chapter. It keeps the last question and its
 * index, the chapter's name, size and hx value, and the time the record was built. The unique
 * chapter id limits the table to one row per chapter.
 */
package com.calvera.medical.QuestionSugar.LocalDataBase;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class QuestionRecord extends SugarRecord {

    /**
     * Unique column, so the table holds at most one row for each chapter.
     */
    @Unique
    private int chapterId;  // 章节 ID
    private String latestQuestion; // 最新一道做题
    private int latestQuestionIndex; // 最新做题的index
    private long timestamp; // 时间戳
    private String chapterName; // 章节名
    private int chapterHX; // 章节hx

    private int chapterSize; // 章节总题数

    /**
     * No-argument constructor used when Sugar ORM builds records from query results; fields keep
     * their defaults until loaded.
     */
    public QuestionRecord() {}

    // 带参数的构造函数
    public QuestionRecord(int chapterId, String latestQuestion, int latestQuestionIndex,
                          String chapterName, int chapterHX,int chapterSize) {
        this.chapterId = chapterId;
        this.latestQuestion = latestQuestion;
        this.latestQuestionIndex = latestQuestionIndex;
        // Set only at construction; changing other fields through setters leaves it unchanged
        // unless setTimestamp is called.
        this.timestamp = System.currentTimeMillis(); // 自动设置当前时间戳
        this.chapterName = chapterName;
        this.chapterHX = chapterHX;
        this.chapterSize = chapterSize;
    }


    public int getChapterHX() {
        return chapterHX;
    }

    public void setChapterHX(int chapterHX) {
        this.chapterHX = chapterHX;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getLatestQuestion() {
        return latestQuestion;
    }

    public void setLatestQuestion(String latestQuestion) {
        this.latestQuestion = latestQuestion;
    }

    public int getLatestQuestionIndex() {
        return latestQuestionIndex;
    }

    public void setLatestQuestionIndex(int latestQuestionIndex) {
        this.latestQuestionIndex = latestQuestionIndex;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getChapterSize() {
        return chapterSize;
    }

    public void setChapterSize(int chapterSize) {
        this.chapterSize = chapterSize;
    }
}
