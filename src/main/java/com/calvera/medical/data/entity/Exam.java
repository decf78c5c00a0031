/*
 * Holds one exam question with its text, its cover, four text options and four picture options,
 * the correct answer and analysis, the user's answer and whether it was right, its position in the
 * paper, and the question bank and provider it came from. fromCursorHelper fills these fields from
 * one row already wrapped in a CursorHelper, and the rest of the class is getters and setters for
 * the same fields. Because it is Serializable, the whole question, user answer included, can be
 * passed along as one object.
 */
package com.calvera.medical.data.entity;

import com.calvera.medical.utils.CursorHelper;

import java.io.Serializable;

public class Exam implements Serializable {

	private static final long serialVersionUID = -511368461087726551L;

	/**
	 * 题目id
	 */
	private long id;
	/**
	 * 章节id
	 */
	private long recordId;// 章节id
	/**
	 * 题目所属类型
	 */
	private int questionBelong;
	/**
	 * 题目类型
	 */
	private int questionType;
	/**
	 * 题目名字
	 */
	private String questionName;
	/**
	 * 题目封面
	 */
	private String questionCover;
	/**
	 * 选项1
	 */
	private String option1Content;
	/**
	 * 选项2
	 */
	private String option2Content;
	/**
	 * 选项3
	 */
	private String option3Content;
	/**
	 * 选项4
	 */
	private String option4Content;
	/**
	 * 有图的题，选项1图片
	 */
	private String option1ContentPic;
	/**
	 * 有图的题，选项2图片
	 */
	private String option2ContentPic;
	/**
	 * 有图的题，选项3图片
	 */
	private String option3ContentPic;
	/**
	 * 有图的题，选项4图片
	 */
	private String option4ContentPic;
	/**
	 * 正确答案
	 */
	private String correctAnswer;
	/**
	 * 题目解析
	 */
	private String questionAnalysis;
	/**
	 * 用户答案
	 */
	private String accout_answer;
	/**
	 * 用户答案是否正确
	 */
	private int accout_iscorrect;
	/**
	 * 在本张试题的索引
	 */
	private int index;
	/**
	 * 题库id
	 */
	private long bank_id;
	/**
	 * 题库名字
	 */
	private String bank_name;
	/**
	 * 题库类别
	 */
	private int bank_type;
	/**
	 * 提供商名字
	 */
	private String provider_name;
	
	/**
	 * Kept as a String rather than a flag; fromCursorHelper copies it unchanged from the isCollect
	 * column, so callers compare against whatever values that column stores.
	 */
	private String isCollect;

	/**
	 * Builds an Exam from the row the helper currently points at, calling each setter once with a
	 * value looked up by column name. Most column names are the field names in snake_case, but
	 * three differ: id comes from exam_id, index from exam_index, and isCollect keeps its
	 * camel-case name.
	 */
	public static Exam fromCursorHelper(CursorHelper h) {
		Exam e = new Exam();
		// The question id is stored under exam_id, not id.
		e.setId(h.getLong("exam_id"));
		e.setRecordId(h.getLong("record_id"));
		e.setQuestionBelong(h.getInt("question_belong"));
		e.setQuestionType(h.getInt("question_type"));
		e.setQuestionName(h.getString("question_name"));
		e.setQuestionCover(h.getString("question_cover"));
		// Text options and picture options are read from separate columns, so each of the four
		// options can carry text, a picture, or both.
		e.setOption1Content(h.getString("option1_content"));
		e.setOption2Content(h.getString("option2_content"));
		e.setOption3Content(h.getString("option3_content"));
		e.setOption4Content(h.getString("option4_content"));
		e.setOption1ContentPic(h.getString("option1_content_pic"));
		e.setOption2ContentPic(h.getString("option2_content_pic"));
		e.setOption3ContentPic(h.getString("option3_content_pic"));
		e.setOption4ContentPic(h.getString("option4_content_pic"));
		// correct_answer and accout_answer are both read as Strings, so comparing them is left to
		// callers; accout_iscorrect is read as an int stored beside them.
		e.setCorrectAnswer(h.getString("correct_answer"));
		e.setQuestionAnalysis(h.getString("question_analysis"));
		// The user's answer and its correctness are read back with the rest of the row, so a
		// question reloaded from the database keeps the answer already recorded.
		e.setAccout_answer(h.getString("accout_answer"));
		e.setAccout_iscorrect(h.getInt("accout_iscorrect"));

		// The position within the paper comes from exam_index rather than a column named index.
		e.setIndex(h.getInt("exam_index"));
		// Bank id, name, type and provider name are copied onto every question, so each Exam
		// carries its own copy of its bank's details.
		e.setBank_id(h.getLong("bank_id"));
		e.setBank_name(h.getString("bank_name"));
		e.setBank_type(h.getInt("bank_type"));
		e.setProvider_name(h.getString("provider_name"));
		e.setIsCollect(h.getString("isCollect"));
		return e;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getRecordId() {
		return recordId;
	}

	public void setRecordId(long recordId) {
		this.recordId = recordId;
	}

	public String getQuestionName() {
		return questionName;
	}

	public void setQuestionName(String questionName) {
		this.questionName = questionName;
	}

	public String getQuestionCover() {
		return questionCover;
	}

	public void setQuestionCover(String questionCover) {
		this.questionCover = questionCover;
	}

	public String getOption1Content() {
		return option1Content;
	}

	public void setOption1Content(String option1Content) {
		this.option1Content = option1Content;
	}

	public String getOption2Content() {
		return option2Content;
	}

	public void setOption2Content(String option2Content) {
		this.option2Content = option2Content;
	}

	public String getOption3Content() {
		return option3Content;
	}

	public void setOption3Content(String option3Content) {
		this.option3Content = option3Content;
	}

	public String getOption4Content() {
		return option4Content;
	}

	public void setOption4Content(String option4Content) {
		this.option4Content = option4Content;
	}

	public String getOption1ContentPic() {
		return option1ContentPic;
	}

	public void setOption1ContentPic(String option1ContentPic) {
		this.option1ContentPic = option1ContentPic;
	}

	public String getOption2ContentPic() {
		return option2ContentPic;
	}

	public void setOption2ContentPic(String option2ContentPic) {
		this.option2ContentPic = option2ContentPic;
	}

	public String getOption3ContentPic() {
		return option3ContentPic;
	}

	public void setOption3ContentPic(String option3ContentPic) {
		this.option3ContentPic = option3ContentPic;
	}

	public String getOption4ContentPic() {
		return option4ContentPic;
	}

	public void setOption4ContentPic(String option4ContentPic) {
		this.option4ContentPic = option4ContentPic;
	}

	public String getCorrectAnswer() {
		return correctAnswer;
	}

	public void setCorrectAnswer(String correctAnswer) {
		this.correctAnswer = correctAnswer;
	}

	public String getQuestionAnalysis() {
		return questionAnalysis;
	}

	public void setQuestionAnalysis(String questionAnalysis) {
		this.questionAnalysis = questionAnalysis;
	}

	public int getQuestionBelong() {
		return questionBelong;
	}

	public void setQuestionBelong(int questionBelong) {
		this.questionBelong = questionBelong;
	}

	public int getQuestionType() {
		return questionType;
	}

	public void setQuestionType(int questionType) {
		this.questionType = questionType;
	}

	public String getAccout_answer() {
		return accout_answer;
	}

	public void setAccout_answer(String accout_answer) {
		this.accout_answer = accout_answer;
	}

	public int getAccout_iscorrect() {
		return accout_iscorrect;
	}

	public void setAccout_iscorrect(int accout_iscorrect) {
		this.accout_iscorrect = accout_iscorrect;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}

	public long getBank_id() {
		return bank_id;
	}

	public void setBank_id(long bank_id) {
		this.bank_id = bank_id;
	}

	public int getBank_type() {
		return bank_type;
	}

	public void setBank_type(int bank_type) {
		this.bank_type = bank_type;
	}

	public String getProvider_name() {
		return provider_name;
	}

	public void setProvider_name(String provider_name) {
		this.provider_name = provider_name;
	}

	public String getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

}
