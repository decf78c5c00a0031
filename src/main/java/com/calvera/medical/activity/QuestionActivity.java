/*
 * Runs a timed exam: it loads one paper's questions for the current user, shows them one at a
 * time, collects the picks and sends them all for scoring. onCreate requests the paper, and
 * onUpdate (code 38) shows the first question and starts the countdown. Radio and pull-down
 * pickers write into the shared answers set as "qid_subid_letter" strings through removeDul. The
 * bottom button checks the current question is fully answered and calls nextPaper. After the last
 * question it submits the comma-joined answers, and onUpdate (code 39) opens the result screen.
 */
package com.calvera.medical.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.SchoolApp;
import com.calvera.medical.activity.base.SchoolActivity;
import com.calvera.medical.adapter.IGetView;
import com.calvera.medical.adapter.ListDataAdapter;
import com.calvera.medical.data.common.BaseData;
import com.calvera.medical.data.entity.MyCourse;
import com.calvera.medical.data.entity.Option;
import com.calvera.medical.data.entity.PaperContent;
import com.calvera.medical.data.entity.PaperInfo;
import com.calvera.medical.data.entity.Score;
import com.calvera.medical.data.entity.SmallPaper;
import com.calvera.medical.data.entity.User;
import com.calvera.medical.data.entity.result.GetCourseBankResult;
import com.calvera.medical.data.entity.result.GetScoreResult;
import com.calvera.medical.utils.MoblieUtils;
import com.calvera.medical.utils.UIUtilities;
import com.calvera.medical.utils.LoadingDialog;
import com.calvera.medical.widget.ListPopupWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class QuestionActivity extends SchoolActivity {
    /**
     * Paper metadata; only its time limit in minutes is used, to start the countdown.
     */
    private PaperInfo paperInfo;
    private List<PaperContent> paperContents;
    /**
     * The question on screen; every picker listener reads its qid to prefix the answers it
     * records.
     */
    private PaperContent mcurPaper;
    private LinearLayout container;
    private TextView next_ok;
    private LoadingDialog mLoading;
    private TimeCount time;
    /**
     * Position of mcurPaper in paperContents; nextPaper advances it and steps it back when there
     * is no next question.
     */
    private int index;
    private MyCourse course;
    private String paperId;

    private TextView mTxtTotalTime;
    private TextView mTxtUsedTime;
    private String starttime;

    private ListDataAdapter<String> mAdapter;
    private ListPopupWindow mPopWindow;
    /**
     * One entry per answered (question, subquestion) pair, e.g. "12_5_C"; removeDul keeps at most
     * one entry per "qid_subid" prefix.
     */
    private Set<String> answers = new HashSet<String>();
    /**
     * The latest pick, built up from "letter" to "subid_letter" to "qid_subid_letter"; the submit
     * click treats an empty value as no answer.
     */
    private String answer = "";
    /**
     * Maps 1..7 to A..G; the radio button ids and the popup list positions plus one both resolve
     * to option letters through it.
     */
    private Map<Integer, String> optionMap = new HashMap<Integer, String>();

    /**
     * Packs the course under "course", the key onCreate reads it back from.
     */
    public static Intent getIntent(Context context, MyCourse course) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("course", course);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_activity);
        setTitle("答题");

        // Without a course, paperId stays null and is still passed to the bank request.
        course = (MyCourse) getIntent().getSerializableExtra("course");
        if (course != null) {
            paperId = course.getPaperid();
        }

        initView();
        initMap();

        mLoading = new LoadingDialog(this);
        mLoading.show();

        User user = SchoolApp.getInstance().getUser_2();
        getTaskManager().getCourseBank(paperId, user.getIdu());
        // Recorded when the request is sent, and later passed unchanged with the submitted
        // answers.
        starttime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private void initMap() {
        optionMap.put(1, "A");
        optionMap.put(2, "B");
        optionMap.put(3, "C");
        optionMap.put(4, "D");
        optionMap.put(5, "E");
        optionMap.put(6, "F");
        optionMap.put(7, "G");
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick no longer writes to the views of a destroyed activity.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onUpdate(int what, BaseData data, boolean successed) {
        super.onUpdate(what, data, successed);
        // Dismissed on every update, including ones whose code this screen ignores.
        mLoading.dismiss();
        // Code 38 carries the paper content requested in onCreate.
        if (38 == what) {
            if (successed) {
                GetCourseBankResult resultData = (GetCourseBankResult) data;
                if (resultData != null) {
                    paperInfo = resultData.getPaperInfo();
                    paperContents = resultData.getPaperContents();
                    if (paperContents != null && paperContents.size() > 0) {
                        mcurPaper = paperContents.get(0);
                        index = 0;
                        if (mcurPaper != null) {
                            // Base type 2 is a single question with paper-level options, type 6 is
                            // a list of radio subquestions, and any other type is a list of
                            // pull-down subquestions.
                            if (mcurPaper.getBase_type() == 2) {
                                container.addView(getSingleView());
                            } else if (mcurPaper.getBase_type() == 6) {
                                container.addView(getCommonQuView());
                            } else {
                                container.addView(getCommonDaView());
                            }
                        }
                        if (paperInfo != null) {
                            // Minutes to milliseconds with one tick per second, e.g. a 30-minute
                            // paper counts down 1,800,000 ms.
                            time = new TimeCount(paperInfo.getTime() * 60 * 1000, 1000);
                            time.start();
                            mTxtTotalTime.setText(new StringBuilder().append(paperInfo.getTime()).append("分钟")
                                    .toString());
                        }
                    }
                }
            }
        } else if (39 == what) {
            if (successed) {
                GetScoreResult scoreResult = (GetScoreResult) data;
                Score score = scoreResult.getScore();
                startActivity(ResultDetailActivity.getIntent(QuestionActivity.this, score.getState(), score.getScore()));
                finish();
            }

        }
    }

    /**
     * Moves to the next question if there is one, relabels the button to submit when that question
     * is the last, and returns false while leaving index unchanged when the paper is finished.
     */
    private boolean nextPaper() {
        boolean hasnext;
        index++;
        if (paperContents != null && paperContents.size() > 0 && index < paperContents.size()) {
            hasnext = true;

            if (index == paperContents.size() - 1) {
                next_ok.setText("提交");
            }
            mcurPaper = paperContents.get(index);
        } else {
            hasnext = false;
            // Undoes the increment so index keeps pointing at the last shown question.
            index--;
        }
        return hasnext;
    }

    private void initView() {
        mTxtTotalTime = (TextView) findViewById(R.id.txt_total_time);
        mTxtUsedTime = (TextView) findViewById(R.id.txt_used_time);
        next_ok = (TextView) findViewById(R.id.next_ok);
        container = (LinearLayout) findViewById(R.id.container);
        next_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(answer)) {
                    UIUtilities.showToast(QuestionActivity.this, "答案不能为空！");
                } else {
                    if (mcurPaper != null) {
                        // A two-part value has not yet been prefixed with the qid; the listeners
                        // normally prefix it themselves, so this only catches a pick made while
                        // mcurPaper was null.
                        if (!TextUtils.isEmpty(answer) && answer.split("_").length == 2) {
                            answer = mcurPaper.getQid() + "_" + answer;
                            removeDul();
                        }
                        // Cleared so the next question must get a fresh pick before the empty
                        // check passes.
                        answer = "";
                        int childsize = mcurPaper.getXiaoti().size();
                        long qId = mcurPaper.getQid();
                        // Single-choice questions have no subquestion list, so only the other
                        // types are checked for completeness.
                        if (mcurPaper.getBase_type() != 2) {
                            int count = 0;
                            for (String ans : answers) {
                                // answers are stored as "qid_subid_option"
                                if (ans.startsWith(qId + "_")) {
                                    count += 1;
                                }
                            }
                            // Every subquestion needs an entry, e.g. three subquestions with two
                            // answers stops here with the toast.
                            if (childsize != count) {
                                UIUtilities.showToast(QuestionActivity.this, "答案不能为空！");
                                return;
                            }

                        }
                    }

                    // No next question means the paper is finished and the answers are submitted;
                    // otherwise the next question replaces the current view.
                    boolean nextPaper = nextPaper();
                    if (!nextPaper) {
                        boolean isFirst = true;
                        StringBuffer sb = new StringBuffer();
                        // Joins every entry with commas, in the set's iteration order, e.g.
                        // "12_0_B,13_5_A".
                        for (String obj : answers) {
                            if (!isFirst) {
                                sb.append(",");
                            }
                            sb.append(obj);
                            isFirst = false;
                        }

                        User user = SchoolApp.getInstance().getUser_2();
                        System.out.println("answers##" + sb.toString());
                        mLoading.show();
                        // The response returns through onUpdate with code 39.
                        getTaskManager().saveCourseBank(paperId, starttime, user.getIdu(),
                                sb.toString());
                    } else {
                        if (mcurPaper != null) {
                            container.removeAllViews();
                            if (mcurPaper.getBase_type() == 2) {
                                container.addView(getSingleView());
                            } else if (mcurPaper.getBase_type() == 6) {
                                container.addView(getCommonQuView());
                            } else {
                                container.addView(getCommonDaView());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces any earlier answer for the same question and subquestion with answer, which must
     * already be "qid_subid_letter": the prefix is everything before the last underscore, e.g.
     * "12_5" for "12_5_C".
     */
    private void removeDul() {
        String prefixO = answer.substring(0, answer.lastIndexOf("_"));
        Iterator<String> it = answers.iterator();
        while (it.hasNext()) {
            String str = it.next();
            String prefix = str.substring(0, str.lastIndexOf("_"));
            if (prefixO.equals(prefix)) {
                it.remove();
            }
        }
        answers.add(answer);
    }

    /**
     * Opens a dropdown of the subquestion's option texts below the tapped field; the field's tag
     * holds the SmallPaper that getPullView attached.
     */
    private void loadAnswerView(final TextView textView) {
        SmallPaper sp = (SmallPaper) textView.getTag();

        if (sp != null) {
            mAdapter = ListDataAdapter.createAdapter(sp.getSmall_option(), mGetView);
            mPopWindow = new ListPopupWindow(this);
            mPopWindow.setAnchorView(textView);
            mPopWindow.setAdapter(mAdapter);
            mPopWindow.setModal(true);
            mPopWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SmallPaper sp = (SmallPaper) textView.getTag();
                    // The chosen row maps to a letter by position, so the first row records A and
                    // the third C.
                    answer = sp.getId() + "_" + optionMap.get(position + 1);
                    if (mcurPaper != null) {
                        answer = mcurPaper.getQid() + "_" + answer;
                        removeDul();
                    }
                    // Shows the chosen option text in the field.
                    textView.setText((String) mAdapter.getItem(position));
                    mPopWindow.dismiss();
                }
            });
            if (!mPopWindow.isShowing()) {
                // The field's background switches to btn_up while the list is open and back to
                // btn_down in the dismiss listener.
                textView.setBackgroundResource(R.drawable.btn_up);
                mPopWindow.show();
            } else {
                mPopWindow.dismiss();
            }
            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    textView.setBackgroundResource(R.drawable.btn_down);
                }
            });

        }
    }

    /**
     * Fills each dropdown row from the account_item layout, reusing convertView when given, with
     * the option text at that position.
     */
    private IGetView mGetView = new IGetView() {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(QuestionActivity.this).inflate(R.layout.account_item, parent, false);
            }
            String answer = (String) mAdapter.getItem(position);

            TextView nameView = (TextView) convertView.findViewById(R.id.account_name);
            nameView.setText(answer);
            return convertView;
        }
    };

    /**
     * Countdown for the paper's time limit; each tick shows the remaining time.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Whole minutes left, rounded down, e.g. 1,259,000 ms left shows 20.
            mTxtUsedTime.setText(new StringBuilder().append(millisUntilFinished / 60000).append("分钟").toString());
        }
    }

    /**
     * Builds the separator placed after each subquestion: the xian image, full width and 20 dp
     * tall.
     */
    private View getLineView() {
        ImageView view = new ImageView(QuestionActivity.this);
        view.setImageResource(R.drawable.xian);
        view.setScaleType(ImageView.ScaleType.CENTER);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                MoblieUtils.dp2px(QuestionActivity.this, 20.0F));
        view.setLayoutParams(lp);
        return view;
    }

    private RadioButton getRadioButton() {
        return (RadioButton) getLayoutInflater().inflate(R.layout.radio_btn, null);
    }

    /**
     * Builds one numbered radio subquestion, e.g. index 0 is titled "1." plus its question text.
     */
    private LinearLayout getAnswerView(SmallPaper sp, int index) {
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.question_common, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(new StringBuilder().append(index + 1).append(".").append(sp.getQuestion()).toString());
        RadioGroup answerGroup = (RadioGroup) view.findViewById(R.id.answer_g);
        getRadioGroup(answerGroup, mcurPaper, sp);
        return view;

    }

    /**
     * Builds one numbered pull-down subquestion whose answer field opens loadAnswerView when
     * tapped.
     */
    private LinearLayout getPullView(SmallPaper sp, int index) {
        LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.question_pull, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(new StringBuilder().append(index + 1).append(".").append(sp.getQuestion()).toString());
        TextView answerTxt = (TextView) view.findViewById(R.id.answer);
        answerTxt.setTag(sp);
        answerTxt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadAnswerView((TextView) v);
            }
        });
        // Every pull-down subquestion starts at A and is recorded straight away, so it already
        // counts as answered in the submit check before the user picks anything.
        answerTxt.setText("A");
        answer = sp.getId() + "_A";
        if (mcurPaper != null && !TextUtils.isEmpty(answer) && answer.split("_").length == 2) {
            answer = mcurPaper.getQid() + "_" + answer;
            // Added without removeDul; a later pick for this subquestion replaces the entry
            // through removeDul.
            answers.add(answer);
        }
        return view;

    }

    /**
     * Adds a radio button for each non-empty option A to G and records the checked one; with sp
     * null it uses the paper-level options and leaves the group untagged.
     */
    private RadioGroup getRadioGroup(RadioGroup answerGroup, PaperContent curPaper, SmallPaper sp) {
        Option option;
        if (sp == null) {
            option = curPaper.getOptions();
        } else {
            option = sp.getContent();
            // The tag tells the check listener which subquestion id to record.
            answerGroup.setTag(sp);
        }
        if (option != null) {
            if (!TextUtils.isEmpty(option.getA())) {
                RadioButton button = getRadioButton();
                button.setText("A." + option.getA());
                // Ids are fixed per letter, not per position, so a missing option leaves the later
                // letters' ids unchanged and optionMap still resolves them.
                button.setId(1);
                answerGroup.addView(button);
            }
            if (!TextUtils.isEmpty(option.getB())) {
                RadioButton button = getRadioButton();
                button.setText("B." + option.getB());
                button.setId(2);
                answerGroup.addView(button);
            }
            if (!TextUtils.isEmpty(option.getC())) {
                RadioButton button = getRadioButton();
                button.setText("C." + option.getC());
                button.setId(3);
                answerGroup.addView(button);
            }
            if (!TextUtils.isEmpty(option.getD())) {
                RadioButton button = getRadioButton();
                button.setText("D." + option.getD());
                button.setId(4);
                answerGroup.addView(button);
            }
            if (!TextUtils.isEmpty(option.getE())) {
                RadioButton button = getRadioButton();
                button.setText("E." + option.getE());
                button.setId(5);
                answerGroup.addView(button);
            }

            if (!TextUtils.isEmpty(option.getF())) {
                RadioButton button = getRadioButton();
                button.setText("F." + option.getF());
                button.setId(6);
                answerGroup.addView(button);
            }

            if (!TextUtils.isEmpty(option.getG())) {
                RadioButton button = getRadioButton();
                button.setText("G." + option.getG());
                button.setId(7);
                answerGroup.addView(button);
            }
        }

        answerGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                answer = optionMap.get(checkedId);
                if (group.getTag() instanceof SmallPaper) {
                    SmallPaper sp = (SmallPaper) group.getTag();
                    answer = sp.getId() + "_" + answer;
                } else {
                    // An untagged group belongs to a single-choice question, recorded under sub id
                    // 0, e.g. "12_0_B".
                    answer = "0_" + answer;
                }

                if (mcurPaper != null && !TextUtils.isEmpty(answer) && answer.split("_").length == 2) {
                    answer = mcurPaper.getQid() + "_" + answer;
                    removeDul();
                }
            }
        });
        return answerGroup;
    }

    /**
     * View for base type 2: the question title and one radio group of the paper's own options.
     */
    private View getSingleView() {
        View view = getLayoutInflater().inflate(R.layout.question_danx, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(mcurPaper.getQuestion());
        RadioGroup answerGroup = (RadioGroup) view.findViewById(R.id.answer_g);
        getRadioGroup(answerGroup, mcurPaper, null);
        return view;

    }

    /**
     * View for base type 6: the question title followed by one radio subquestion and a separator
     * per entry in xiaoti.
     */
    private View getCommonQuView() {
        View view = getLayoutInflater().inflate(R.layout.question_gongt, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(mcurPaper.getQuestion());
        LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
        List<SmallPaper> xiaoti = mcurPaper.getXiaoti();
        for (int i = 0; i < xiaoti.size(); i++) {
            SmallPaper sp = xiaoti.get(i);
            container.addView(getAnswerView(sp, i));
            container.addView(getLineView());
        }
        return view;

    }

    /**
     * View for every other base type: the question title followed by one pull-down subquestion and
     * a separator per entry in xiaoti, each starting with answer A recorded.
     */
    private View getCommonDaView() {
        View view = getLayoutInflater().inflate(R.layout.question_gongd, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(mcurPaper.getQuestion());
        LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
        List<SmallPaper> xiaoti = mcurPaper.getXiaoti();
        for (int i = 0; i < xiaoti.size(); i++) {
            SmallPaper sp = xiaoti.get(i);
            container.addView(getPullView(sp, i));
            container.addView(getLineView());
        }
        return view;

    }
}
