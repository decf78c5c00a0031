/*
 * Home tab of the question bank. initView binds the views, sets the click handlers and makes a
 * daily-practice list that does not scroll. Each onResume reads the stored subject and the
 * "HONGXI_THREE_PAGE" mode flag from MMKV and sets the header and title. It then relabels the lift
 * card and fires two POST requests: one for the exam countdown and one for the daily list. The
 * title text set in onResume is also the exam type that the card and both requests read. Each
 * daily item's completed state comes from a per-item MMKV flag.
 */
package com.calvera.medical.HongXiQuestion.Entry.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calvera.medical.HongXiQuestion.Entry.Bean.DailyListBean;
import com.calvera.medical.HongXiQuestion.Entry.Bean.TimeBean;
import com.calvera.medical.HongXiQuestion.Entry.DailyPractice.DailyPracticeActivity;
import com.calvera.medical.HongXiQuestion.Entry.DailyPractice.ViewAnalysisActivity;
import com.calvera.medical.HongXiQuestion.Entry.Entrance.HongxiQuestionBankActivity;
import com.calvera.medical.HongXiQuestion.StarPractice.StarPracticeActivity;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 首页 Fragment
 */
public class HomeFragment extends BaseFragment {

    private TextView subjectText;
    private TextView countdownText;

    private View relativeLayout;
    private View linearLayout;
    private TextView hongXiTitle;
    private androidx.recyclerview.widget.RecyclerView dailyRv;
    /**
     * Created once in initView. The daily-list callback checks it for null before handing it a new
     * list.
     */
    private HomeDailyAdapter dailyAdapter;
    private View liftLinear;
    private TextView liftTopText;
    private TextView liftBottomText;

    @Override
    protected void initView(View view) {
        subjectText = view.findViewById(R.id.home_subject_text);
        countdownText = view.findViewById(R.id.home_countdown);
        relativeLayout = view.findViewById(R.id.hongxi_relative);
        linearLayout = view.findViewById(R.id.hong_xi_linear);
        hongXiTitle = view.findViewById(R.id.hong_xi_title);
        dailyRv = view.findViewById(R.id.home_daily_rv);
        // 设置不可滑动的 LinearLayoutManager
        dailyRv.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false; // 禁止垂直滑动
            }
        });
        dailyAdapter = new HomeDailyAdapter(getContext());
        // Completed items open ViewAnalysisActivity and the others open DailyPracticeActivity,
        // each with the item id as "item_id". The loading dialog stays up for a 200 ms delay
        // posted to the main looper and is dismissed after startActivity returns.
        dailyAdapter.setOnItemClickListener((item, position) -> {
            com.calvera.medical.utils.LoadingDialog dialog = new com.calvera.medical.utils.LoadingDialog(
                    getActivity(), "加载中...");
            dialog.show();
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                if (item.isCompleted) {
                    startActivity(new Intent(getActivity(), ViewAnalysisActivity.class)
                            .putExtra("item_id", item.id));
                } else {
                    startActivity(new Intent(getActivity(), DailyPracticeActivity.class)
                            .putExtra("item_id", item.id));
                }
                dialog.dismiss();
            }, 200);
        });
        dailyRv.setAdapter(dailyAdapter);
        liftLinear = view.findViewById(R.id.lift_linear);
        liftTopText = view.findViewById(R.id.lift_top_text);
        liftBottomText = view.findViewById(R.id.lift_bottom_text);
        // Switches to the question tab only when the host is HmePageActivity. Under any other
        // activity the click does nothing.
        view.findViewById(R.id.right_linear).setOnClickListener(v -> {
            if (getActivity() instanceof com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity) {
                ((com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity) getActivity()).selectQuestionTab();
            }
        });
        // Opens the bank with "edit" set to true. When this fragment resumes, onResume re-reads
        // the stored subject, so the new choice shows without a manual refresh.
        view.findViewById(R.id.home_subject_selector).setOnClickListener(v -> {
            com.calvera.medical.utils.LoadingDialog dialog = new com.calvera.medical.utils.LoadingDialog(getActivity(), "加载中...");
            dialog.show();
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
                startActivity(new android.content.Intent(getActivity(), HongxiQuestionBankActivity.class)
                    .putExtra("edit", true));
                dialog.dismiss();
            }, 200);
        });
    }

    /**
     * Empty: all loading happens in onResume, so it repeats every time the fragment returns to the
     * foreground.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either value may be null. subjectText keeps its old text when the subject is null or
        // empty.
        String subject = MmkvUtils.getInstance().getValues("HONGXI_SUBJECT");
        String threePage = MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE");

        if (subject != null && !subject.isEmpty()) {
            subjectText.setText(subject);
        }

        if (relativeLayout != null) {
            // Only the exact value "1" hides the header block. Null or any other value shows it.
            relativeLayout.setVisibility("1".equals(threePage) ? View.GONE : View.VISIBLE);
        }

        // "医师" is tested before "技能", so a subject containing both gets "综合笔试" with the linear
        // block visible. Other subjects also get "综合笔试" but with the block hidden. A null subject
        // leaves the title unchanged.
        if (hongXiTitle != null && subject != null) {
            if (subject.contains("医师")) {
                hongXiTitle.setText("综合笔试");
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
            } else if (subject.contains("技能")) {
                hongXiTitle.setText("实践技能");
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.VISIBLE);
                }
            } else {
                hongXiTitle.setText("综合笔试");
                if (linearLayout != null) {
                    linearLayout.setVisibility(View.GONE);
                }
            }
        }

        // These three read hongXiTitle's text, so they must run after the title has been set
        // above.
        updateLiftLinear();
        HongXiTime();
        HongXiDaily();
    }

    /**
     * 根据当前考试类型更新lift_linear的显示和点击行为
     */
    private void updateLiftLinear() {
        // Returns early if any of the lift views was not found in the layout.
        if (liftLinear == null || liftTopText == null || liftBottomText == null) {
            return;
        }

        String threePage = MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE");
        String currentExamType = hongXiTitle != null ? hongXiTitle.getText().toString() : "";

        // Mode "1" wins over the exam type. With mode "1" and the title "实践技能", the card still
        // reads "自主组卷".
        if ("1".equals(threePage)) {
            // 自主组卷
            liftTopText.setText("自主组卷");
            liftBottomText.setText("自主筛选题目");
            // The listener is replaced on each resume so the click action always matches the
            // current labels.
            liftLinear.setOnClickListener(v -> onLiftThreeClick());
        } else if ("实践技能".equals(currentExamType)) {
            // 技能考试类型
            liftTopText.setText("技能模考");
            liftBottomText.setText("从五星到一星");
            liftLinear.setOnClickListener(v -> onLiftSkillClick());
        } else {
            // 考试类型（综合笔试等）
            liftTopText.setText("星号刷题");
            liftBottomText.setText("从五星到一星");
            liftLinear.setOnClickListener(v -> onLiftExamClick());
        }
    }

    // 自主组卷点击事件
    private void onLiftThreeClick() {
        // 跳转到考试tab
        if (getActivity() instanceof com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity) {
            com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity activity =
                (com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity) getActivity();
            // The self-assembly and skill-exam cards take the same action. Only their labels
            // differ.
            activity.selectExamTab();
        }
    }

    // 技能模考点击事件
    private void onLiftSkillClick() {
        // 跳转到考试tab
        if (getActivity() instanceof com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity) {
            com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity activity =
                (com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity) getActivity();
            activity.selectExamTab();
        }
    }

    // 星号刷题点击事件
    private void onLiftExamClick() {
        // 跳转到星号练习页面
        startActivity(new Intent(requireContext(), StarPracticeActivity.class));
    }

    /**
     * Posts the stored exam id, or an empty string if it is unset, along with the title text as
     * type. Errors are ignored, so the countdown keeps its previous text.
     */
    private void HongXiTime() {
        String examId = MmkvUtils.getInstance().getValues("HONGXI_EXAM_ID");
        String type = hongXiTitle != null ? hongXiTitle.getText().toString() : "";
        OkHttpUtils.post()
                .url(HongXiApi.HongXi_Time_exam)
                .addParams("exam", examId != null ? examId : "")
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s, int i) {
                        Gson gson = new Gson();
                        TimeBean response = gson.fromJson(s, TimeBean.class);
                        // The data value is shown only when the code is 200 and data is non-null.
                        // String.valueOf renders it as text.
                        if (response != null && response.getCode() == 200 && response.getData() != null && countdownText != null) {
                            countdownText.setText(String.valueOf(response.getData()));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }
                });
    }

    private void HongXiDaily() {
        String tagId = MmkvUtils.getInstance().getValues("HONGXI_EXAM_SUB_ID");
        boolean isThree = "1".equals(MmkvUtils.getInstance().getValues("HONGXI_THREE_PAGE"));
        // Mode "1" uses the exam-list endpoint and the stored "HONGXI_EXAM_TYPE". Otherwise the
        // daily endpoint is used with the title text as exam_type.
        String url = isThree ? HongXiApi.HongXi_DailyExam_List : HongXiApi.HongXi_Daily_List;
        String examType = isThree ? MmkvUtils.getInstance().getValues("HONGXI_EXAM_TYPE") : (hongXiTitle != null ? hongXiTitle.getText().toString() : "");
        String mobile = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        // Falls back to element 10 of userLoginFields when no phone is stored, but only if the
        // array has more than 10 entries.
        if ((mobile == null || mobile.isEmpty()) && MyApplication.userLoginFields != null && MyApplication.userLoginFields.length > 10) {
            mobile = MyApplication.userLoginFields[10];
        }
        Log.d("HongXiDaily_Params", "isThree: " + isThree);
        Log.d("HongXiDaily_Params", "url: " + url);
        Log.d("HongXiDaily_Params", "question_tag_id: " + (tagId != null ? tagId : ""));
        Log.d("HongXiDaily_Params", "exam_type: " + examType);
        Log.d("HongXiDaily_Params", "mobile: " + (mobile != null ? mobile : ""));
        Log.d("HongXiDaily_Params", "page: 1, pageSize: 15");
        // Always asks for page 1 with a page size of 15. No later pages are requested.
        OkHttpUtils.post()
                .url(url)
                .addParams("question_tag_id", tagId != null ? tagId : "")
                .addParams("exam_type", examType != null ? examType : "")
                .addParams("mobile", mobile != null ? mobile : "")
                .addParams("page", "1")
                .addParams("pageSize", "15")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e("HongXiDaily", "请求失败: " + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.d("HongXiDaily", "接口返回数据: " + response);
                        Gson gson = new Gson();
                        DailyListBean dailyBean = gson.fromJson(response, DailyListBean.class);
                        // The list is replaced only when the code is 200 and data is present.
                        // Otherwise the adapter keeps whatever it showed before.
                        if (dailyBean != null && dailyBean.getCode() == 200 && dailyBean.getData() != null && dailyAdapter != null) {
                            java.util.List<HomeDailyAdapter.DailyItem> list = new java.util.ArrayList<>();
                            java.util.Set<String> completedIds = new java.util.HashSet<>();
                            for (DailyListBean.DataDTO dto : dailyBean.getData()) {
                                String dateStr = dto.getAssignDate() != null ? dto.getAssignDate() : "";
                                String desc = "";
                                // Prefers the question's case text and falls back to its question
                                // text when the case is null or empty. desc stays empty when there
                                // is no question.
                                if (dto.getQuestion() != null) {
                                    desc = dto.getQuestion().getQuestionCase();
                                    if (desc == null || desc.isEmpty()) {
                                        desc = dto.getQuestion().getQuestion();
                                    }
                                }
                                // A doneNum of 37 gives "37人已做". A null doneNum gives "0人已做".
                                int done = dto.getDoneNum() != null ? dto.getDoneNum() : 0;
                                String statusStr = done + "人已做";
                                String id = dto.getId() != null ? dto.getId() : "";
                                HomeDailyAdapter.DailyItem item =
                                        new HomeDailyAdapter.DailyItem(id, dateStr, desc, statusStr);
                                // For id "88" the key is "DAILY_COMPLETED_88". Only the stored
                                // value "1" marks the item as completed.
                                String completedKey = "DAILY_COMPLETED_" + id;
                                if ("1".equals(MmkvUtils.getInstance().getValues(completedKey))) {
                                    completedIds.add(id);
                                    item.isCompleted = true;
                                }
                                list.add(item);
                            }
                            // Completion is passed twice: as the isCompleted flag on each item,
                            // which the click handler reads, and as the id set.
                            dailyAdapter.setData(list);
                            dailyAdapter.setCompletedIds(completedIds);
                        }
                    }
                });
    }

    @Override
    protected int setLayoutResID() {
        // frg_home must contain every view id that initView looks up.
        return R.layout.frg_home;
    }
}
