/*
 * Builds the home tab: initView binds four lists (free videos in a two-column grid, live classes,
 * courses and question banks) to adapters over fixed backing lists, and initData loads the home
 * data for the stored subject keyword, the picker's subject tree and the circle badge count.
 * initFllist is the one method that refreshes the lists. Each successful reply refills all four
 * lists through fill, which also hides any section left empty. Clicks go to other screens or to
 * MainActivity methods, and entries that need a login check the uid through isLoggedIn first.
 */
package com.calvera.medical.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.calvera.medical.CourseSelection.CourseSeletionActivity;
import com.calvera.medical.CourseSelection.CourseViewModel;
import com.calvera.medical.MainActivity;
import com.calvera.medical.R;
import com.calvera.medical.bean.ClassificationBean;
import com.calvera.medical.bean.HomeBean;
import com.calvera.medical.bean.NewNewsBean;
import com.calvera.medical.bean.SelmajorBean;
import com.calvera.medical.download.DownloadActivity;
import com.calvera.medical.main.HistoryActivity;
import com.calvera.medical.main.OpenedOrFreeActivity;
import com.calvera.medical.main.PlayActivity;
import com.calvera.medical.main.QuestionBankTypeMoreActivity;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.SpUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.bottomdialog.BottomDialog;
import okhttp3.Call;

/**
 * 首页（底部第 1 个标签）。Shows the chosen subject and routes its entries: history, free courses,
 * daily practice (question bank tab), my courses (tab 4), the exam circle (ThirdFragment), the
 * live-class list, the guide list and WeChat customer service. The subject pickers
 * (leftFragment / RightFragment) call {@link #initFllist(String)} through {@link #instance}.
 */
public class MainFragment extends BaseFragment {

    /** The fragment that is showing, for the subject pickers. */
    public static MainFragment instance;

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
    /** The subject tree of the picker (Api.SELMAJOR), loaded with the home lists. */
    private final List<SelmajorBean.FaceverifyBean> majors = new ArrayList<>();
    /**
     * Each backing list is handed to its adapter once in initView and afterwards only cleared and
     * refilled by fill, so the field and its adapter always share one list object.
     */
    private final List<ClassificationBean.VideoBean> freeList = new ArrayList<>();
    private final List<HomeBean.ItemBean> liveList = new ArrayList<>();
    private final List<HomeBean.ItemBean> courseList = new ArrayList<>();
    private final List<HomeBean.ItemBean> bankList = new ArrayList<>();
    private FreeAdapter freeAdapter;
    /**
     * Created in initView, so they must exist before any HOMEPAGE reply reaches fill.
     */
    private RowAdapter liveAdapter, courseAdapter, bankAdapter;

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
        // Registered before anything else so a picker opened later finds this fragment;
        // onDestroyView clears it.
        instance = this;
        // The failure panel and badge start hidden; the HOMEPAGE and NEWMESSAGE replies decide
        // whether they show.
        rl_fail.setVisibility(View.GONE);
        iv_redcircle.setVisibility(View.GONE);
        // An empty stored name leaves whatever text the layout gives tv_subjectname.
        String subject = SpUtils.getInstance("UserMessage").getString("subjectname", "");
        if (!subject.equals("")) {
            tv_subjectname.setText(subject);
        }
        grid_mianfei.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        freeAdapter = new FreeAdapter(R.layout.item_mianfei, freeList);
        // The position indexes freeList directly, because the adapter shows that same list.
        freeAdapter.setOnItemClickListener((adapter, v, position) -> play(position));
        grid_mianfei.setAdapter(freeAdapter);
        // All three row lists use RowAdapter, and each opens ZbActivity with the tapped row's URL.
        liveAdapter = rows(recy_mszbk, liveList);
        courseAdapter = rows(recy_qualitycourses, courseList);
        bankAdapter = rows(recy_tk, bankList);
        // 题库“全部”与“更多”：题库分类
        View.OnClickListener more = v -> startActivity(new Intent(getActivity(), QuestionBankTypeMoreActivity.class));
        tk_all.setOnClickListener(more);
        tv_more.setOnClickListener(more);
        // The subject chosen in CourseSeletionActivity comes back through MainActivity; that
        // screen has stored its keyword under "keyword" as the picker below does.
        CourseViewModel courseViewModel = new ViewModelProvider(requireActivity()).get(CourseViewModel.class);
        // The observer is tied to the view lifecycle; the null check on tv_subjectname covers a
        // value that arrives without bound views. The keyword is read back from storage, falling
        // back to "4", rather than taken from the title.
        courseViewModel.getData().observe(getViewLifecycleOwner(), title -> {
            if (title != null && tv_subjectname != null) {
                tv_subjectname.setText(title);
                initFllist(SpUtils.getInstance("UserMessage").getString("keyword", "4"));
            }
        });
        // The three-level picker, for MainActivity's onActivityResult(REQUEST_CODE = 1, "result_key").
        tv_subjectname.setOnClickListener(v -> requireActivity().startActivityForResult(new Intent(getActivity(), CourseSeletionActivity.class), 1));
    }

    @Override
    protected void initData() {
        // The three requests run independently, so their replies may arrive in any order.
        initFllist(SpUtils.getInstance("UserMessage").getString("keyword", "4"));
        initMajors();
        initBadge();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the badge each time the fragment is shown again after hide/show switching, so
        // the count follows new messages without recreating the fragment.
        if (!hidden) initBadge();
    }

    /** The circle entry's badge: the new circle messages (Api.NEWMESSAGE) counted as the circle's banner counts them. */
    private void initBadge() {
        // Index 3 of userLoginFields holds the uid here; with no uid no request is made and the
        // badge stays as it is.
        String uid = MyApplication.userLoginFields[3];
        if (uid == null || uid.equals("")) return;
        // Keeps the first 10 digits of the millisecond clock, which is whole seconds for any
        // 13-digit value: 1234567890123 becomes 1234567890.
        String nowtime = (System.currentTimeMillis() + "").substring(0, 10);
        // The sign is an MD5 hex digest over a prefix, the uid and this same nowtime, so the
        // parameters must be sent exactly as they were hashed.
        OkHttpUtils.get().url(Api.NEWMESSAGE).addParams("userid", uid).addParams("nowtime", nowtime)
                .addParams("sign", MyUtils.md5Hex("SIGN_SECRET_PLACEHOLDER" + uid + nowtime)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                // A null tv_num means the bound views are gone, so the reply is dropped.
                if (tv_num == null) return;
                int num = 0;
                // A reply containing "success":400 counts as zero new messages and hides the
                // badge; any other reply is parsed.
                if (!response.contains("\"success\":400")) {
                    for (NewNewsBean.ReturnurlBean r : new Gson().fromJson(response, NewNewsBean.class).getReturnurl()) {
                        // Each message counts its comments plus one if it has any likes, and never
                        // less than one: 2 comments and 3 likes give 3, and none of either gives
                        // 1.
                        num += Math.max(1, r.getComment().size() + (r.getLikes().isEmpty() ? 0 : 1));
                    }
                }
                // The red dot and the number show together, and only for a positive total.
                iv_redcircle.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                tv_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
                tv_num.setText(num + "");
            }
        });
    }

    /**
     * Called after a subject has been chosen: keeps its keyword, shows the stored subject name and
     * loads that subject's lists.
     */
    public void initFllist(String keyword) {
        // Stored before the request, so the live-class "more" link uses the new keyword even if
        // this load fails.
        this.keyword = keyword;
        if (tv_subjectname != null) {
            // The name is read from storage rather than passed in, so callers must save
            // "subjectname" before calling.
            String subject = SpUtils.getInstance("UserMessage").getString("subjectname", "");
            if (!subject.equals("")) {
                tv_subjectname.setText(subject);
            }
        }
        OkHttpUtils.get().url(Api.HOMEPAGE).addParams("keyword", keyword).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure only shows the panel; the lists keep their previous contents.
                if (rl_fail != null) {
                    rl_fail.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // A null rl_fail means the views are unbound, so nothing is updated.
                if (rl_fail == null) {
                    return;
                }
                HomeBean bean = new Gson().fromJson(response, HomeBean.class);
                // Anything other than code 200 with a data object counts as a failure.
                if (bean == null || bean.getCode() != 200 || bean.getData() == null) {
                    rl_fail.setVisibility(View.VISIBLE);
                    return;
                }
                rl_fail.setVisibility(View.GONE);
                // Each section is hidden when its list comes back null or empty: free
                // (rl_freecourse), live (rl_mszbk), courses and banks.
                fill(freeList, bean.getData().getFree(), freeAdapter, rl_freecourse);
                fill(liveList, bean.getData().getLive(), liveAdapter, rl_mszbk);
                fill(courseList, bean.getData().getCourse(), courseAdapter, lin_qualitycourses);
                fill(bankList, bean.getData().getBank(), bankAdapter, lin_questionbank);
            }
        });
    }

    /** Loads the subject tree of the picker. */
    private void initMajors() {
        // Errors are ignored; showSubjectDialog starts another load while majors is still empty.
        OkHttpUtils.get().url(Api.SELMAJOR).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                SelmajorBean bean = new Gson().fromJson(response, SelmajorBean.class);
                if (bean != null && bean.getCode() == 200 && bean.getFaceverify() != null) {
                    // The tree is replaced only on a good reply, so a failed reload keeps the
                    // previous one.
                    majors.clear();
                    majors.addAll(bean.getFaceverify());
                }
            }
        });
    }

    /**
     * Refills the list in place from data, treating null as empty, then refreshes the adapter and
     * shows the section only when the list has items.
     */
    private static <T> void fill(List<T> list, List<T> data, RecyclerView.Adapter<?> adapter, View section) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        adapter.notifyDataSetChanged();
        section.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private RowAdapter rows(RecyclerView recy, List<HomeBean.ItemBean> list) {
        recy.setLayoutManager(new LinearLayoutManager(getActivity()));
        RowAdapter adapter = new RowAdapter(R.layout.item_home_row, list);
        // The lambda captures this row list, so each of the three adapters opens the URL of its
        // own items.
        adapter.setOnItemClickListener((a, v, position) -> {
            Intent intent = new Intent(getActivity(), ZbActivity.class);
            intent.putExtra("urll", list.get(position).getUrl());
            // With SINGLE_TOP, a ZbActivity already on top receives the intent instead of another
            // instance being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
        recy.setAdapter(adapter);
        return adapter;
    }

    /** Plays a free video, with the subject's other free videos as its list. */
    private void play(int position) {
        ClassificationBean.VideoBean video = freeList.get(position);
        Intent i = new Intent(getActivity(), PlayActivity.class);
        i.putExtra("name", video.getTitle());
        i.putExtra("img", video.getImg2());
        i.putExtra("url", video.getUrl());
        i.putExtra("video_id", video.getId());
        i.putExtra("video_pid", video.getPid());
        i.putExtra("vnum", video.getNum() + "");
        // A copy of the current list is passed, so later refills here do not change what the
        // player received; the extra needs the list and its items to be Serializable.
        i.putExtra("mainmianfeiList", (Serializable) new ArrayList<>(freeList));
        startActivity(i);
    }

    /** The subject picker: majors and subjects (leftFragment), then sub-subjects (RightFragment). */
    private void showSubjectDialog() {
        // With no tree loaded yet, it starts another load and asks the user to retry instead of
        // opening an empty picker.
        if (majors.isEmpty()) {
            initMajors();
            ToastConfigUtils.showToast(getActivity(), "科目加载中，请稍后再试");
            return;
        }
        // The dialog is a child fragment and the pager's adapter is bound to it, so the pages live
        // and die with the dialog.
        BottomDialog dialog = BottomDialog.create(getChildFragmentManager());
        dialog.setLayoutRes(R.layout.dialog_subject).setViewListener(v -> {
            ViewPager2 vp = v.findViewById(R.id.viewpager);
            // Swiping is off, so pages change only from code.
            vp.setUserInputEnabled(false);
            vp.setAdapter(new FragmentStateAdapter(dialog) {
                @NonNull
                @Override
                public Fragment createFragment(int position) {
                    // Page 0 receives the major tree, the dialog's root view, the dialog and this
                    // fragment; page 1 receives the same without the tree.
                    return position == 0 ? new leftFragment(majors, v, dialog, MainFragment.this)
                            : new RightFragment(v, MainFragment.this, dialog);
                }

                @Override
                public int getItemCount() {
                    return 2;
                }
            });
        }).show();
    }

    @OnClick({R.id.rl_fail, R.id.iv_download, R.id.lin_subject, R.id.iv_historicalrecords, R.id.tv_mianfei,
            R.id.lin_dailypractice, R.id.lin_liveclass, R.id.lin_mycourse, R.id.rl_medicalexaminationcircle,
            R.id.tv_mszbkmore, R.id.iv_customerservice, R.id.iv_guide})
    public void onClicked(View view) {
        // Several branches need MainActivity, so a detached fragment ignores the tap.
        MainActivity main = (MainActivity) getActivity();
        if (main == null) return;
        switch (view.getId()) {
            case R.id.rl_fail:
                // Retry reruns initData, which reloads the lists, the subject tree and the badge.
                rl_fail.setVisibility(View.GONE);
                initData();
                break;
            case R.id.lin_subject:
                showSubjectDialog();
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
                // keyword is the last value passed to initFllist, and the list opens as a web
                // page.
                intent.putExtra("urll", Api.MSZBKMORE + "?keyword=" + keyword);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.iv_guide:
                if (isLoggedIn()) {
                    Intent guide = new Intent(main, OpenedOrFreeActivity.class);
                    guide.putExtra("uid", MyApplication.userLoginFields[3]);
                    startActivity(guide);
                }
                break;
            case R.id.iv_customerservice:
                // Opens the WeChat customer-service chat only when the API object exists and
                // reports at least this support level; otherwise the tap does nothing.
                if (MyApplication.api != null && MyApplication.api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID"; // 企业ID
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KFID"; // 客服URL
                    MyApplication.api.sendReq(req);
                }
                break;
            case R.id.iv_download:
                if (isLoggedIn()) {
                    startActivity(new Intent(main, DownloadActivity.class));
                }
                break;
            default:
                break;
        }
    }

    private static void image(ImageView img, String url) {
        if (url != null && !url.equals("")) {
            // Relative paths get Api.BASE in front, and anything starting with "http" (https
            // included) loads as it is. A null or empty URL leaves the ImageView unchanged.
            Glide.with(img).load(url.startsWith("http") ? url : Api.BASE + url).into(img);
        }
    }

    /** Free video cells: picture, title and play count. */
    private static class FreeAdapter extends BaseQuickAdapter<ClassificationBean.VideoBean, BaseViewHolder> {
        FreeAdapter(int layoutResId, List<ClassificationBean.VideoBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassificationBean.VideoBean item) {
            ((TextView) helper.itemView.findViewById(R.id.title)).setText(item.getTitle());
            ((TextView) helper.itemView.findViewById(R.id.num)).setText(item.getNum() + "人学习");
            // The cell layout has a guide icon, and free cells hide it.
            helper.itemView.findViewById(R.id.iv_guide).setVisibility(View.GONE);
            image(helper.itemView.findViewById(R.id.img), item.getImg2());
        }
    }

    /** Live class, course and bank rows: picture, name and its time or price. */
    private static class RowAdapter extends BaseQuickAdapter<HomeBean.ItemBean, BaseViewHolder> {
        RowAdapter(int layoutResId, List<HomeBean.ItemBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeBean.ItemBean item) {
            ((TextView) helper.itemView.findViewById(R.id.title)).setText(item.getTitle() != null ? item.getTitle() : item.getFront_name());
            // Time takes precedence over price: a null time and a price of 99 give "¥99", and
            // neither gives empty text.
            String text = item.getTime() != null ? item.getTime() : item.getPrice() != null ? "¥" + item.getPrice() : "";
            ((TextView) helper.itemView.findViewById(R.id.text)).setText(text);
            image(helper.itemView.findViewById(R.id.img), item.getImg());
        }
    }

    private boolean isLoggedIn() {
        String uid = MyApplication.userLoginFields[3];
        if (uid == null || uid.equals("")) {
            ToastConfigUtils.showToast(getActivity(), "该功能请先登录！");
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static only while it still points here, so a newer MainFragment that already
        // registered keeps its entry.
        if (instance == this) instance = null;
    }
}
