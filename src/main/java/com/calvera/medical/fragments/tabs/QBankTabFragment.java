/*
 * Shows two lists, the user's question banks and recommended question banks, filled by a chain of
 * two requests: a signed POST for the user's VIP courses, then a GET whose course_names parameter
 * is the courses' package names. The initial load, pull-to-refresh and refresh() all start the
 * same chain at loadCourseDataThenQBank. Responses that arrive after the fragment has lost its
 * activity are dropped. One recommendation response fills both lists and hides each section whose
 * list is empty. Tapping a row in the user's list opens it in one of three ways, chosen by the
 * item's jump flag.
 */
package com.calvera.medical.fragments.tabs;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvera.medical.AdapterBean.TrialQuestionAdapter;
import com.calvera.medical.LearningCenter.JavaRecommendBean;
import com.calvera.medical.NewAppData.GsonHolder;
import com.calvera.medical.NewAppData.MoreDataBean;
import com.calvera.medical.R;
import com.calvera.medical.bean.JavaCourseVipBean;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.questionbank.NewQuestionBankActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pridenor.doctor.pages.home.HomeActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 题库 Tab
 * 两个区域：1. 我的题库  2. 推荐题库
 *
 * 同步逻辑：
 * - 加载时：先拿 mobile → 拿 VIP 课程列表 → 拿推荐题库（含 examList + productsSubjectList）
 * - 下拉刷新：同上重走全流程
 * - refresh()：重走全流程
 */
public class QBankTabFragment extends BaseFragment {

    private static final String TAG = "QBankTabFragment";

    private RecyclerView recy_myquestionbank;
    private RecyclerView ff_Recommended_questionBank;
    private LinearLayout lin_myquestionbank;
    private LinearLayout all_questions;
    private LinearLayout item_more;         // 我的试题「更多」按钮，跳新题库

    private RefreshLayout refreshLayout;
    // ★ 根据包名查推荐题库时用
    private JavaCourseVipBean cachedCourseBean;
    // 保存数据Bean
    private final List<JavaRecommendBean.DataDTO.ExamListDTO> examList = new ArrayList<>();
    private MyQBankAdapter myQBankAdapter;
    private TrialQuestionAdapter trialQuestionAdapter;

    @Override
    protected int setLayoutResID() {
        return R.layout.tab_my_qbank;
    }

    @Override
    protected void initView(View rootView) {
        recy_myquestionbank = rootView.findViewById(R.id.recy_myquestionbank);
        ff_Recommended_questionBank = rootView.findViewById(R.id.ff_Recommended_questionBank);
        lin_myquestionbank = rootView.findViewById(R.id.lin_myquestionbank);
        all_questions = rootView.findViewById(R.id.all_questions);
        item_more = rootView.findViewById(R.id.item_more);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);

        // Opens NewQuestionBankActivity without reading any loaded data, so it works before the
        // lists arrive.
        item_more.setOnClickListener(v ->
                startActivity(new Intent(requireActivity(), NewQuestionBankActivity.class)));
    }

    @Override
    protected void initData() {
        setupRefresh();
        loadCourseDataThenQBank();
    }

    private void setupRefresh() {
        // The lambda parameter shadows the field of the same name, so the delayed call below
        // closes the view passed to the listener.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            loadCourseDataThenQBank();
            // The spinner closes after a fixed 1500 ms whether the requests succeed, fail or are
            // still running, because neither callback finishes it.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (QBankTabFragment.this.refreshLayout != null)
                    refreshLayout.finishRefresh();
            }, 1500);
        });
    }

    public void refresh() {
        // Ignores calls made before initView or after detach, when views are null or
        // requireActivity would throw.
        if (refreshLayout == null || getActivity() == null || !isAdded()) return;
        loadCourseDataThenQBank();
    }

    /**
     * Prefers index 10 of the login field array when it has at least 11 characters, as an 11-digit
     * mobile does; otherwise it falls back to the MMKV phone, which may be null.
     */
    private String getMobile() {
        // 优先用登录缓存
        String m = MyApplication.userLoginFields[10];
        if (m != null && m.length() >= 11) return m;
        return MmkvUtils.getInstance().getValues("MMKV_PHONE");
    }

    private void loadCourseDataThenQBank() {
        String mobile = getMobile();
        // An empty string passes this check; loadQBankData stops it later.
        if (mobile == null) return;  // 未登录不请求

        // ts is in seconds, and the sign is the MD5 hex of mobile, "app", ts and a fixed suffix
        // joined in that order. It must match the mobile, origin and ts params sent with it.
        long ts = System.currentTimeMillis() / 1000;
        String sign = MyUtils.md5Hex(mobile + "app" + ts + "YOUR_SIGN_SALT");

        OkHttpUtils.post()
                .url(Api.GETVIPCOURSELISTJAVA)
                .addParams("mobile", mobile)
                .addParams("origin", "app")
                .addParams("ts", String.valueOf(ts))
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {}

                    @Override
                    public void onResponse(String json, int id) {
                        if (json == null || getActivity() == null) return;
                        // ★ 缓存课程列表，给推荐题库按包名查询用
                        cachedCourseBean = new Gson().fromJson(json, JavaCourseVipBean.class);
                        if (cachedCourseBean == null || cachedCourseBean.getCode() != 200) return;
                        // The chain continues only after a code of 200, so the recommendation
                        // request always follows a fresh course list.
                        String names = joinPackageNames(cachedCourseBean.getData());
                        loadQBankData(names, mobile);
                    }
                });
    }

    /**
     * Joins package names with commas, e.g. courses "A" and "B" give "A,B". A null or empty list
     * gives "", and a null name is appended as "null".
     */
    private String joinPackageNames(List<JavaCourseVipBean.DataDTO> list) {
        if (list == null) return "";
        StringBuilder sb = new StringBuilder();
        for (JavaCourseVipBean.DataDTO d : list) {
            if (sb.length() > 0) sb.append(",");
            sb.append(d.getPackageName());
        }
        return sb.toString();
    }

    private void loadQBankData(String courseNames, String mobile) {
        // Also drops an empty mobile, which getMobile can return from MMKV.
        if (mobile == null || mobile.isEmpty()) return;
        OkHttpUtils.get()
                .url(Api.RECOMMENDJAVA)
                .addParams("course_names", courseNames)
                .addParams("mobile", mobile)
                .addParams("origin", "app")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {}

                    @Override
                    public void onResponse(String json, int id) {
                        if (json == null || getActivity() == null) return;
                        JavaRecommendBean bean = new Gson().fromJson(json, JavaRecommendBean.class);
                        if (bean == null || bean.getCode() != 200 || bean.getData() == null) return;

                        // Each section is handled on its own: a null list leaves that section
                        // untouched, while an empty list hides it.
                        if (bean.getData().getProductsSubjectList() != null) {
                            // A new adapter and layout manager are set on every response rather
                            // than updating the old adapter.
                            trialQuestionAdapter = new TrialQuestionAdapter(getActivity(), bean.getData().getProductsSubjectList());
                            ff_Recommended_questionBank.setLayoutManager(new LinearLayoutManager(getActivity()));
                            ff_Recommended_questionBank.setAdapter(trialQuestionAdapter);
                            all_questions.setVisibility(bean.getData().getProductsSubjectList().isEmpty() ? View.GONE : View.VISIBLE);
                        }

                        if (bean.getData().getExamList() != null) {
                            // Refilling the same list keeps one list owned by the fragment.
                            // Clearing first stops rows from piling up across refreshes.
                            examList.clear();
                            examList.addAll(bean.getData().getExamList());
                            recy_myquestionbank.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            // requireActivity cannot throw here, because getActivity was checked
                            // non-null at the top of this callback.
                            myQBankAdapter = new MyQBankAdapter(examList, requireActivity());
                            recy_myquestionbank.setAdapter(myQBankAdapter);
                            lin_myquestionbank.setVisibility(examList.isEmpty() ? View.GONE : View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Binds exam rows. As an inner class it uses the fragment's startActivity and requireActivity,
     * so taps only work while the fragment is attached.
     */
    private class MyQBankAdapter extends RecyclerView.Adapter<MyQBankAdapter.Holder> {

        private List<JavaRecommendBean.DataDTO.ExamListDTO> list;
        private Context ctx;

        MyQBankAdapter(List<JavaRecommendBean.DataDTO.ExamListDTO> list, Context ctx){
            this.list = list; this.ctx = ctx;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup p, int t) {
            return new Holder(LayoutInflater.from(p.getContext())
                    .inflate(R.layout.item_myquestionbanklist, p, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder h, int i) {
            JavaRecommendBean.DataDTO.ExamListDTO bean = list.get(i);
            Glide.with(requireActivity()).load(bean.getImg()).into(h.iv_img);
            h.tv_name.setText(bean.getFrontName());
            h.tv_classname.setText(bean.getClassification());
            // The end time is shown as the raw String.valueOf of getEndtime, with no date
            // formatting.
            h.end_time.setText(String.valueOf(bean.getEndtime()));
            h.question_bank.setOnClickListener(v -> {
                // Flag 0 opens ZbActivity with the item url, 1 launches a WeChat mini program, and
                // 2 logs in through SHENGYUNLOGIN. Any other value makes the tap do nothing.
                int w = bean.getIsjumpWeChat();
                if (w == 0) {
                    startActivity(new Intent(getActivity(), ZbActivity.class)
                            .putExtra("urll", bean.getUrl()));
                } else if (w == 1) {
                    IWXAPI api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_APP_ID");
                    // Checks that WeChat is installed before building the request; without it the
                    // user only sees a toast.
                    if (!api.isWXAppInstalled()) {
                        ToastConfigUtils.showToast(requireActivity(), "您未安装微信");
                        return;
                    }
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    // The mini program id in userName is read from getTopic_quantity, and the page
                    // path from getUrl.
                    req.userName = bean.getTopic_quantity();
                    req.path = bean.getUrl();
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    api.sendReq(req);
                } else if (w == 2) {
                    // Reads only the login cache, not the MMKV fallback that getMobile uses, so a
                    // phone saved only in MMKV still shows the login toast.
                    String phone = MyApplication.userLoginFields[10];
                    if (phone != null && !phone.isEmpty()) {
                        requestShengYunLogin(phone);
                    } else {
                        ToastConfigUtils.showToast(requireActivity(), "请登录后使用！");
                    }
                }
            });
        }

        /**
         * Posts the mobile to SHENGYUNLOGIN, parses the reply with the shared Gson, and starts
         * HomeActivity with getData as the "phoneNumber" extra.
         */
        private void requestShengYunLogin(String phoneNumber) {
            OkHttpUtils.post()
                    .url(Api.SHENGYUNLOGIN)
                    .addParams("mobile", phoneNumber)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(TAG, "盛云登录失败", e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            if (!TextUtils.isEmpty(response) && getActivity() != null) {
                                // The catch also covers a null bean from fromJson, so bad replies
                                // are logged instead of crashing.
                                try {
                                    Gson gson = com.calvera.medical.NewAppData.GsonHolder.get();
                                    MoreDataBean moreDataBean = gson.fromJson(response, MoreDataBean.class);
                                    startActivity(new Intent(getActivity(), HomeActivity.class)
                                            .putExtra("phoneNumber", moreDataBean.getData()));
                                } catch (Exception e) {
                                    Log.e(TAG, "盛云解析失败", e);
                                }
                            }
                        }
                    });
        }

        @Override public int getItemCount() { return list.size(); }

        /**
         * Looks up row views once per holder, so onBindViewHolder does not repeat findViewById.
         */
        class Holder extends RecyclerView.ViewHolder {
            ImageView iv_img, iv_classguide;
            TextView tv_name, tv_classname, end_time, item_red, ting;
            LinearLayout question_bank;
            Holder(View v) {
                super(v);
                iv_img = v.findViewById(R.id.iv_img);
                tv_name = v.findViewById(R.id.tv_name);
                tv_classname = v.findViewById(R.id.tv_classname);
                end_time = v.findViewById(R.id.end_time);
                item_red = v.findViewById(R.id.item_red);
                iv_classguide = v.findViewById(R.id.iv_classguide);
                ting = v.findViewById(R.id.ting);
                question_bank = v.findViewById(R.id.question_bank);
            }
        }
    }
}
