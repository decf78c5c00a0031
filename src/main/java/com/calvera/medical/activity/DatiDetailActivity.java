/*
 * Runs an answer session over exams kept in a local data source. onCreate builds the views and
 * starts FirstLoadTask, which reads the stored exams off the main thread, records each saved
 * answer in answerMap and shows the exam at initIndex. When the store is empty, it asks the task
 * manager for exam details instead. onUpdate then stores and caches a successful result, or reads
 * the cache on failure. The next button saves the current selection, advances initIndex and
 * reloads, while the two result texts switch between the panels.
 */
package com.calvera.medical.activity;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calvera.medical.R;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.ExamOptionAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.Exam;
import com.calvera.medical.data.entity.result.ExamDetailResult;
import com.calvera.medical.utils.ArrayUtils;
import com.calvera.medical.utils.L;
import com.calvera.medical.utils.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 答题页
 *
 */
public class DatiDetailActivity extends SchoolActivity implements
		View.OnClickListener {

	private TextView title, next_btn, suc_txt, fail_txt;
	private ListView examlist;
	private View detail_view, success_view, fail_view;
	private ExamOptionAdapter mAdapter;
	private List<Exam> mExams;// 当前题单
	private Exam mCurrExam;

	private FirstLoadTask mFirstLoadTask;

	/**
	 * Maps an exam id to the options picked; the adapter gets this same map in initView, so its
	 * selections reach saveAnswer.
	 */
	private HashMap<Long, Set<String>> answerSet = new HashMap<Long, Set<String>>();
	/**
	 * Keeps the last saved answer per exam id, with "" for an unanswered exam.
	 */
	private HashMap<Long, String> answerMap = new HashMap<Long, String>();

	private String mExamId;
	/**
	 * Position currently shown; refreshByIndex overwrites it even when the position is out of
	 * range.
	 */
	private int initIndex;

	private boolean isLoadFirst = true;
	private String mUserName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dati_detail);
		setTitle("答题");
		initView();
		firstLoad();
		detail_view.setVisibility(View.VISIBLE);
		success_view.setVisibility(View.GONE);
		fail_view.setVisibility(View.GONE);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		next_btn = (TextView) findViewById(R.id.next_btn);
		suc_txt = (TextView) findViewById(R.id.suc_txt);
		fail_txt = (TextView) findViewById(R.id.fail_txt);
		detail_view = findViewById(R.id.detail_view);
		success_view = findViewById(R.id.success_view);
		fail_view = findViewById(R.id.fail_view);
		examlist = (ListView) findViewById(R.id.examlist);

		mAdapter = new ExamOptionAdapter(this);
		examlist.setAdapter(mAdapter);
		mAdapter.setAnswerSet(answerSet);
		next_btn.setOnClickListener(this);
		suc_txt.setOnClickListener(this);
		fail_txt.setOnClickListener(this);
	}

	private void firstLoad() {
		// An unfinished earlier task is cancelled, and onPostExecute checks isCancelled, so only
		// the newest load updates the screen.
		if (mFirstLoadTask != null
				&& mFirstLoadTask.getStatus() != AsyncTask.Status.FINISHED) {
			mFirstLoadTask.cancel(true);
		}
		mFirstLoadTask = new FirstLoadTask();
		mFirstLoadTask.execute(0L);
	}

	private class FirstLoadTask extends AsyncTask<Long, Void, List<Exam>> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected List<Exam> doInBackground(Long... params) {
			return getDataSource().getExamBankAll("", params[0]);
		}

		@Override
		protected void onPostExecute(List<Exam> result) {
			if (!this.isCancelled()) {
				mExams = result;
				if (result == null || result.size() == 0) {
					// With nothing stored, the task asks for exam details and returns without
					// refreshing the screen.
					getTaskManager().getExamDetail("", "");
					return;
				}
				for (Exam exam : result) {
					long eid = exam.getId();
					if (!TextUtils.isEmpty(exam.getAccout_answer())) {
						answerMap.put(eid, exam.getAccout_answer());
					} else {
						answerMap.put(eid, "");
					}
				}

				// mExamId is turned into a position only on the first load; later reloads keep the
				// initIndex advanced by the next button.
				if (isLoadFirst && !TextUtils.isEmpty(mExamId)) {
					initIndex = getIndexByExamId(mExams, mExamId);
					isLoadFirst = false;
				}

				refreshByIndex(initIndex);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_btn:
			// saveAnswer runs before firstLoad, while mCurrExam still points at the exam just
			// shown, so that exam's answer is written before the reload starts.
			initIndex = initIndex + 1;
			saveAnswer();
			firstLoad();
			detail_view.setVisibility(View.GONE);
			success_view.setVisibility(View.VISIBLE);
			fail_view.setVisibility(View.GONE);
			break;
		case R.id.suc_txt:
			detail_view.setVisibility(View.GONE);
			success_view.setVisibility(View.GONE);
			fail_view.setVisibility(View.VISIBLE);
			break;
		case R.id.fail_txt:
			detail_view.setVisibility(View.VISIBLE);
			success_view.setVisibility(View.GONE);
			fail_view.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onUpdate(int what, BaseData data, boolean successed) {
		super.onUpdate(what, data, successed);
		if (4 == what) {
			//网络如果错误的话获取缓存文件的数据
			if (successed) {
				ExamDetailResult result = (ExamDetailResult) data;
				mExams = result.getExams();
				// On success the exams are stored in the data source, the one matching mExamId is
				// shown, and the list is cached to "mExamslist" for the failure path below.
				getDataSource().insertExamBank(mUserName, mExams, "",
						0L);
				initIndex = getIndexByExamId(mExams, mExamId);
				refreshByIndex(initIndex);
				Utils.outputStream(DatiDetailActivity.this, mExams,
						"mExamslist", true);
				System.out
						.println("写入数据++++++++++++++++++++++++++++++++++++++++++++"
								+ mExams);
			} else {
				// The cached list replaces mExams and refreshes the screen, and
				// onRequestFail still runs.
				mExams = (List<Exam>) Utils.inputStream(this, "mExamslist",
						true);
				//判断对象是否为空
	            if(mExams != null && mExams.size()>0){  
	                Log.d("TAG","取出来的值^^^^^" + mExams);
	                refreshByIndex(getIndexByExamId(mExams, mExamId));
	            }else{
	    			Toast.makeText(this, "当前网络错误，请稍后重试",
	    					Toast.LENGTH_SHORT).show();
	            }
				onRequestFail(data);
			}
		}
	}

	private void saveAnswer() {
		if (mCurrExam != null) {
			long examId = mCurrExam.getId();
			if (!answerSet.isEmpty() && answerSet.containsKey(examId)
					&& !answerSet.get(examId).isEmpty()) {
				String accoutAns = ArrayUtils.getSetStr(answerSet.get(examId));
				L.i(DatiDetailActivity.class, accoutAns);
				updateAnswer(mUserName, String.valueOf(examId), accoutAns);
				answerMap.put(examId, accoutAns);
			} else {
				updateAnswer(mUserName, String.valueOf(examId), "");
				answerMap.put(examId, "");
			}
		}
	}

	private void refreshByIndex(int index) {
		initIndex = index;
		// Out-of-range positions leave the screen unchanged; with three exams, index 2 shows the
		// last one with the submit label and index 3 returns here.
		if (mExams == null || mExams.size() <= 0 || index >= mExams.size()) {
			return;
		}
		Exam exam = mExams.get(index);
		mCurrExam = exam;
		title.setText("");
		mAdapter.clearAnswer();
		mAdapter.setExam(exam);
		if (index == mExams.size() - 1) {
			next_btn.setText("提交");
		} else {
			next_btn.setText("下一题");
		}
	}

	/**
	 * Falls back to 0 for an empty, "null" or unmatched id; with ids 5, 9 and 12, "9" gives 1 and
	 * "7" gives 0.
	 */
	private int getIndexByExamId(List<Exam> exams, String examId) {
		int index = 0;
		if (TextUtils.isEmpty(examId) || "null".equalsIgnoreCase(examId)
				|| exams == null || exams.size() == 0) {
			return index; // 默认第一题
		}

		for (int i = 0; i < exams.size(); i++) {
			Exam exam = exams.get(i);
			String id = String.valueOf(exam.getId());
			if (examId.equals(id)) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Sets accout_iscorrect by exact string equality with the correct answer: with correct "AB",
	 * the answer "AB" gives 2 and "A" gives 1. An empty answer gives -1 with complete_time 0,
	 * while an answered exam gets the current time in milliseconds.
	 */
	private void updateAnswer(String accountName, String examId,
			String accoutAns) {
		String correctAns = mCurrExam.getCorrectAnswer();
		ContentValues cv = new ContentValues();
		cv.put("accout_answer", accoutAns);
		if (TextUtils.isEmpty(accoutAns)) {
			cv.put("accout_iscorrect", -1);
			cv.put("complete_time", 0);
		} else {
			cv.put("accout_iscorrect",
					correctAns.equals(accoutAns) ? 2 : 1);
			Date dt = new Date();
			Long time = dt.getTime();
			cv.put("complete_time", time);
		}
		getDataSource().updateAccountAnswer(accountName, examId, cv);
	}

}
