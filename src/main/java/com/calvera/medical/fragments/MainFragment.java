package com.calvera.medical.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calvera.medical.CourseSelection.CourseSeletionActivity;
import com.calvera.medical.CourseSelection.CourseViewModel;
import com.calvera.medical.MainActivity;
import com.calvera.medical.R;
import com.calvera.medical.main.HistoryActivity;
import com.calvera.medical.main.OpenedOrFreeActivity;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.SpUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;

/**
 * 首页（底部第 1 个标签）。Shows the chosen subject and routes its entries: history, free courses,
 * daily practice (question bank tab), my courses (tab 4), the exam circle (ThirdFragment), the
 * live-class list, the guide list and WeChat customer service. The subject pickers
 * (leftFragment / RightFragment) call {@link #initFllist(String)} through {@link #instance}.
 */
public class MainFragment extends BaseFragment {

    /** The fragment that is showing, for the subject pickers. */
    public static MainFragment instance;

    /** Request code whose result MainActivity.onActivityResult hands to CourseViewModel. */
    private static final int REQUEST_SUBJECT = 1;

    @BindView(R.id.grid_mianfei)
    RecyclerView grid_mianfei;
    @BindView(R.id.rl_fail)
    RelativeLayout rl_fail;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    @BindView(R.id.recy_mszbk)
    RecyclerView recy_mszbk;
    @BindView(R.id.recy_qualitycourses)
    RecyclerView recy_qualitycourses;
    @BindView(R.id.tv_subjectname)
    TextView tv_subjectname;
    @BindView(R.id.rl_mszbk)
    RelativeLayout rl_mszbk;
    @BindView(R.id.rl_freecourse)
    RelativeLayout rl_freecourse;
    @BindView(R.id.lin_qualitycourses)
    LinearLayout lin_qualitycourses;
    @BindView(R.id.lin_subject)
    LinearLayout lin_subject;
    @BindView(R.id.iv_redcircle)
    ImageView iv_redcircle;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.iv_historicalrecords)
    ImageView iv_historicalrecords;
    @BindView(R.id.lin_questionbank)
    LinearLayout lin_questionbank;
    @BindView(R.id.recy_tk)
    RecyclerView recy_tk;
    @BindView(R.id.tk_all)
    TextView tk_all;
    @BindView(R.id.tv_more)
    TextView tv_more;

    /** The keyword of the chosen subject ("4" until one is chosen, as the free lists assume). */
    private String keyword;

    /** Row colouring callback of the left column of the subject picker. */
    public interface LeftItemSelectedCallBack {
        void convert(BaseViewHolder helper, int pos);
    }

    /** Row colouring callback of the middle column of the subject picker. */
    public interface MItemSelectedCallBack {
        void convert(BaseViewHolder helper, int pos);
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view) {
        instance = this;
        rl_fail.setVisibility(View.GONE);
        String subject = SpUtils.getInstance("UserMessage").getString("subjectname", "");
        if (!subject.equals("")) {
            tv_subjectname.setText(subject);
        }
        // The subject chosen in CourseSeletionActivity comes back through MainActivity.
        CourseViewModel courseViewModel = new ViewModelProvider(requireActivity()).get(CourseViewModel.class);
        courseViewModel.getData().observe(getViewLifecycleOwner(), title -> {
            if (title != null && tv_subjectname != null) {
                tv_subjectname.setText(title);
            }
        });
    }

    @Override
    protected void initData() {
        initFllist(SpUtils.getInstance("UserMessage").getString("keyword", "4"));
    }

    /**
     * Called after a subject has been chosen: keeps its keyword and shows the stored subject name.
     */
    public void initFllist(String keyword) {
        this.keyword = keyword;
        if (tv_subjectname != null) {
            String subject = SpUtils.getInstance("UserMessage").getString("subjectname", "");
            if (!subject.equals("")) {
                tv_subjectname.setText(subject);
            }
        }
    }

    @OnClick({R.id.rl_fail, R.id.iv_download, R.id.lin_subject, R.id.iv_historicalrecords, R.id.tv_mianfei,
            R.id.lin_dailypractice, R.id.lin_liveclass, R.id.lin_mycourse, R.id.rl_medicalexaminationcircle,
            R.id.tv_mszbkmore, R.id.iv_customerservice, R.id.iv_guide})
    public void onClicked(View view) {
        MainActivity main = (MainActivity) getActivity();
        if (main == null) return;
        switch (view.getId()) {
            case R.id.rl_fail:
                rl_fail.setVisibility(View.GONE);
                initData();
                break;
            case R.id.lin_subject:
                // 选择科目，结果由 MainActivity.onActivityResult 交给 CourseViewModel
                main.startActivityForResult(new Intent(main, CourseSeletionActivity.class), REQUEST_SUBJECT);
                break;
            case R.id.iv_historicalrecords:
                if (isLoggedIn()) {
                    startActivity(new Intent(main, HistoryActivity.class));
                }
                break;
            case R.id.tv_mianfei:
                main.SkipFree();
                break;
            case R.id.lin_dailypractice:
                main.xuan2();
                break;
            case R.id.lin_mycourse:
                main.xuan4("");
                break;
            case R.id.rl_medicalexaminationcircle:
                main.xuan3();
                break;
            case R.id.lin_liveclass:
            case R.id.tv_mszbkmore:
                // 名师直播课
                Intent intent = new Intent(main, ZbActivity.class);
                intent.putExtra("urll", Api.MSZBKMORE + "?keyword=" + keyword);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.iv_guide:
                if (isLoggedIn()) {
                    Intent guide = new Intent(main, OpenedOrFreeActivity.class);
                    guide.putExtra("uid", MyApplication.b[3]);
                    startActivity(guide);
                }
                break;
            case R.id.iv_customerservice:
                if (MyApplication.api != null && MyApplication.api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID"; // 企业ID
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KFID"; // 客服URL
                    MyApplication.api.sendReq(req);
                }
                break;
            case R.id.iv_download:
            default:
                break;
        }
    }

    private boolean isLoggedIn() {
        String uid = MyApplication.b[3];
        if (uid == null || uid.equals("")) {
            ToastConfigUtils.showToast(getActivity(), "该功能请先登录！");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (instance == this) instance = null;
    }
}
