/*
 * Stores a question as a Sugar ORM row. The whole question object is kept as a JSON string,
 * converted with Gson on each write and each read, next to its question id, chapter id and
 * creation time. The question id column is unique, so the table holds at most one row per
 * question.
 */
package com.calvera.medical.QuestionSugar.LocalDataBase;

import com.google.gson.Gson;
import com.calvera.medical.QuestionSugar.ChoiceItemBean;
import com.orm.SugarRecord;
import com.orm.dsl.Column;

public class WrongQuestion extends SugarRecord {
    
    @Column(name = "question_data")
    private String questionDataJson; // 序列化后的题目数据
    
    @Column(name = "question_id", unique = true)
    private int questionId; // 题目ID
    
    @Column(name = "chapter_id")
    private int chapterId; // 章节ID
    
    @Column(name = "timestamp")
    private long timestamp; // 时间戳
    
    public WrongQuestion() {
        // SugarORM 需要空的构造函数
    }
    
    /**
     * Sets the timestamp to the current time and serializes questionData; a null questionData
     * leaves the JSON column null.
     */
    public WrongQuestion(int questionId, int chapterId, ChoiceItemBean.DataDTO questionData) {
        this.questionId = questionId;
        this.chapterId = chapterId;
        this.timestamp = System.currentTimeMillis();
        setQuestionData(questionData);
    }
    
    // 设置题目数据
    public void setQuestionData(ChoiceItemBean.DataDTO questionData) {
        // A null argument is ignored, so it never clears data that is already stored.
        if (questionData != null) {
            Gson gson = new Gson();
            this.questionDataJson = gson.toJson(questionData);
        }
    }
    
    // 获取题目数据
    public ChoiceItemBean.DataDTO getQuestionData() {
        // Each call parses the stored JSON into a new object, so changes to the returned item are
        // lost unless it is passed back to setQuestionData and the record is saved.
        if (questionDataJson == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(questionDataJson, ChoiceItemBean.DataDTO.class);
    }
    
    public int getQuestionId() {
        return questionId;
    }
    
    public int getChapterId() {
        return chapterId;
    }
    
    public long getTimestamp() {
        return timestamp;
    }
    
    // setter方法
    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
    
    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }
    
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    
    // 便于调试
    @Override
    public String toString() {
        // Includes the full JSON, so the result can be long.
        return "WrongQuestion{" +
                "questionId=" + questionId +
                ", chapterId=" + chapterId +
                ", timestamp=" + timestamp +
                ", questionDataJson='" + questionDataJson + '\'' +
                '}';
    }
}
