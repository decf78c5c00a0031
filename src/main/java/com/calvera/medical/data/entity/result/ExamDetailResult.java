/*
 * Builds a list of Exam questions from a response whose "entity" array holds one object per
 * question. The static fromJsonObject is the only entry point. It copies each object's fields into
 * a new Exam and stores the list, which getExams then returns. A missing or non-array "entity"
 * gives an empty list rather than an error.
 */
package com.calvera.medical.data.entity.result;

import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.Exam;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 试题详细
 */
public class ExamDetailResult extends BaseData {
    private static final long serialVersionUID = -1827653944828166267L;

    private List<Exam> exams;

    public static ExamDetailResult fromJsonObject(JSONObject jsonObject) throws JSONException {
        ExamDetailResult result = new ExamDetailResult();

        // optJSONArray returns null when "entity" is absent or not an array, and the length of 0
        // chosen for that case skips the loop entirely.
        JSONArray array = jsonObject.optJSONArray("entity");
        final int length = array == null ? 0 : array.length();
        List<Exam> categorys = new ArrayList<Exam>();

        for (int i = 0; i<length; i++) {
            Exam exam = new Exam();
            // Precondition: every entry must be a JSON object, because optJSONObject returns null
            // for anything else and the next line reads from the result.
            JSONObject obj = array.optJSONObject(i);
            // Missing numeric keys become 0 and missing string keys become empty strings through
            // the opt accessors, so absent fields inside an entry never throw here.
            exam.setId(obj.optLong("id"));
            exam.setRecordId(obj.optLong("recordId"));
            exam.setQuestionName(obj.optString("questionName"));
            exam.setQuestionCover(obj.optString("questionCover"));
            exam.setOption1Content(obj.optString("option1Content"));//答案
            exam.setOption2Content(obj.optString("option2Content"));//答案
            exam.setOption3Content(obj.optString("option3Content"));//答案
            exam.setOption4Content(obj.optString("option4Content"));//答案
            exam.setOption1ContentPic(obj.optString("option1ContentPic"));//答案
            exam.setOption2ContentPic(obj.optString("option2ContentPic"));//答案
            exam.setOption3ContentPic(obj.optString("option3ContentPic"));//答案
            exam.setOption4ContentPic(obj.optString("option4ContentPic"));//答案
            exam.setCorrectAnswer(obj.optString("correctAnswer"));
            exam.setQuestionAnalysis(obj.optString("questionAnalysis"));
            exam.setQuestionBelong(obj.optInt("questionBelong"));
            exam.setQuestionType(obj.optInt("questionType"));
            exam.setIsCollect(obj.optString("isCollect"));
            categorys.add(exam);
        }
        result.exams = categorys;
        return result;
    }

    public List<Exam> getExams() {
        return exams;
    }

    public void setExams(List<Exam> exams) {
        this.exams = exams;
    }
}
