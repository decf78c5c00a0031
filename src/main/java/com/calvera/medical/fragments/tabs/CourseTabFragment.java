/*
 * Shows the user's purchased courses on a tab: it splits the server list into regular courses,
 * shown here, and watch-later courses, which are passed on through events. It also shows a
 * recommendation list and a banner that resumes the last played video. initView binds the views
 * and the banner, and initData registers on EventBus and starts the course and recommendation
 * requests; onResume then re-reads the saved playback record. The ids of courses moved to watch
 * later are kept in movedToLaterIds, which survives reloads and is sent to the server as a
 * comma-joined pids string. Changes are broadcast as CourseCountEvent, WatchLaterCountEvent,
 * WatchLaterEvent and AddToLaterEvent, while RemoveFromLaterEvent and RefreshCourseEvent come back
 * in.
 */
package com.calvera.medical.fragments.tabs;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.calvera.medical.LearningCenter.SortVipCourseAdapter;
import com.calvera.medical.R;
import com.calvera.medical.Recommendation.RecommendationBean;
import com.calvera.medical.Recommendation.Recommendation_CourseAdapter;
import com.calvera.medical.bean.JavaCourseVipBean;
import com.calvera.medical.bean.VipListBean;
import com.calvera.medical.fourth.CourseDetailsActivity;
import com.calvera.medical.fragments.FourthFragment;
import com.calvera.medical.newplayer.NewPlayerActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseTabFragment extends BaseFragment {
    private RecyclerView course_recycler, Recommendation_course;
    private TextView Recommendation_mycourse;

    private ImageView no_more;
    private RefreshLayout refreshLayout;
    private ListView lv;
    /**
     * Created with the fragment, so initView can attach it to lv before any data exists; its rows
     * are read from vipCourseList.
     */
    private SortListAdapter vipAdapter = new SortListAdapter();
    private final List<VipListBean.ReturnurlBean.CouseListBean> vipCourseList = new ArrayList<>();
    private SortVipCourseAdapter sortVipCourseAdapter;
    private Recommendation_CourseAdapter recommendationAdapter;
    private JavaCourseVipBean javaCourseVipBean;
    /**
     * The list behind sortVipCourseAdapter. It is replaced by normalList on each load that has
     * regular courses, and a course returning from watch later is put at its front. It stays null
     * until the first load or event.
     */
    private List<JavaCourseVipBean.DataDTO> courseDataList;
    /**
     * Ids of watch-later courses, stored as strings. Insertion order is kept, so the pids string
     * lists courses in the order they were added. The set is kept across reloads, so a course
     * moved locally stays out of the regular list even if the server has not flagged it.
     */
    private final java.util.Set<String> movedToLaterIds = new java.util.LinkedHashSet<>();
    private View continueWatchContainer;
    private TextView continueWatchTitle;
    private ShimmerFrameLayout continueWatchShimmer;  // 呼吸灯控件


    @Override
    protected int setLayoutResID() {
        return R.layout.tab_my_course;
    }

    @Override
    protected void initView(View view) {
        course_recycler = view.findViewById(R.id.course_recycler);
        Recommendation_course = view.findViewById(R.id.Recommendation_course);
        Recommendation_mycourse = view.findViewById(R.id.Recommendation_mycourse);
        lv = view.findViewById(R.id.lv);
        no_more = view.findViewById(R.id.no_more);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        continueWatchContainer = view.findViewById(R.id.continue_watch_container);
        continueWatchTitle = view.findViewById(R.id.continue_watch_title);
        continueWatchShimmer = view.findViewById(R.id.continue_watch_shimmer);  // 呼吸灯

        lv.setAdapter(vipAdapter);
        // Sets the banner's visibility as soon as the views exist, before the first onResume.
        bindContinueWatch();
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView; the two subscriber methods below
        // depend on it.
        EventBus.getDefault().register(this);
        setupRefresh();
        // Both requests run at once, and their callbacks fill separate views, so their order does
        // not matter.
        loadCourseData();
        loadRecommendation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the stored record each time the tab resumes, so the banner shows whatever is
        // saved now.
        bindContinueWatch();
        // 有播放记录时才启动呼吸灯
        if (continueWatchShimmer != null && continueWatchContainer != null
                && continueWatchContainer.getVisibility() == View.VISIBLE) {
            continueWatchShimmer.startShimmer();
        }
    }

    @Override
    public void onPause() {
        // 暂停时停掉 shimmer
        if (continueWatchShimmer != null) {
            continueWatchShimmer.stopShimmer();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // 停止并释放 shimmer
        if (continueWatchShimmer != null) {
            continueWatchShimmer.stopShimmer();
            // Nulled so that later null checks skip the shimmer of the destroyed view hierarchy.
            continueWatchShimmer = null;
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Asks the user to confirm moving a course to watch later. Cancel, or a touch outside, only
     * dismisses. Confirm dismisses, runs onConfirm, then points a guide overlay at the parent's
     * third tab.
     */
    private void showConfirmDialog(Runnable onConfirm) {
        Dialog dialog = new Dialog(requireActivity());
        dialog.setContentView(R.layout.dialog_confirm_later);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the layout's own background drawn.
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            // The dialog takes 80% of the screen width, e.g. 864 px on a 1080 px screen, and its
            // height wraps the content.
            int dialogWidth = (int) (screenWidth * 0.8);
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.dialog_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            onConfirm.run();

            // The guide is skipped when there is no parent or it has no tab layout; onConfirm has
            // already run by then.
            FourthFragment parent = (FourthFragment) getParentFragment();
            if (parent == null || parent.tabLayout == null) return;
            // Index 2 is the tab the guide points at; without a custom view there is nothing to
            // target, so the guide is skipped.
            TabLayout.Tab watchLater = parent.tabLayout.getTabAt(2);
            if (watchLater == null || watchLater.getCustomView() == null) return;

            ImageView imgNewGulid = new ImageView(getActivity());
            imgNewGulid.setImageResource(R.drawable.img_new_gulid);
            imgNewGulid.setAdjustViewBounds(true);
            // Caps the guide image at 200 dp converted to pixels, e.g. 600 px at density 3;
            // setAdjustViewBounds keeps its aspect ratio.
            int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
            imgNewGulid.setMaxWidth(maxWidth);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            imgNewGulid.setLayoutParams(lp);

            // Built with the tab's custom view as the target and the image as guide content,
            // placed below it with a fixed offset.
            GuideView guideView = GuideView.Builder
                    .newInstance(getActivity())
                    .setTargetView(watchLater.getCustomView())
                    .setCustomGuideView(imgNewGulid)
                    .setDirction(GuideView.Direction.BOTTOM)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickExit(true)
                    .setRadius(12)
                    .setOffset(-100, 160)
                    .build();
            guideView.show();
        });
        dialog.show();
    }

    /**
     * Handles a course coming back from watch later. It drops the course's id from movedToLaterIds
     * and, if the course is not already listed, inserts it at index 0. It then shows the list and
     * posts the new count. The event is ignored when it has no item or the fragment is detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveFromLater(RemoveFromLaterEvent event) {
        if (event.item == null || getActivity() == null) return;

        // The id is removed first, so a later reload puts the course back in the regular list even
        // if the duplicate check below returns early.
        movedToLaterIds.remove(String.valueOf(event.item.getId()));

        if (courseDataList == null) {
            courseDataList = new ArrayList<>();
        }
        // Duplicates are found by id; items with a null id never match, so they cannot block the
        // insert.
        for (JavaCourseVipBean.DataDTO it : courseDataList) {
            if (it.getId() != null && it.getId().equals(event.item.getId())) {
                return;
            }
        }
        courseDataList.add(0, event.item);

        // An existing adapter is only told to refresh. Otherwise a new one is built on
        // courseDataList with the same move-to-later handling as in loadCourseData.
        if (sortVipCourseAdapter != null) {
            sortVipCourseAdapter.notifyDataSetChanged();
        } else {
            sortVipCourseAdapter = new SortVipCourseAdapter(requireActivity(), courseDataList);
            sortVipCourseAdapter.setOnMoveToLaterListener((dataDTO, position) -> {
                showConfirmDialog(() -> {
                    // The token is checked before any change, so an expired login leaves the list
                    // and the ids untouched.
                    if (!isTokenValid()) return;

                    sortVipCourseAdapter.removeItem(position);
                    movedToLaterIds.add(String.valueOf(dataDTO.getId()));

                    // Sends every watch-later id, not just this one, joined by commas; e.g. ids 12
                    // and 37 give "12,37".
                    StringBuilder pids = new StringBuilder();
                    for (String id : movedToLaterIds) {
                        if (pids.length() > 0) pids.append(",");
                        pids.append(id);
                    }
                    loadWatchLater(pids.toString());

                    // Posted after the removal and after the id is added, so both counts show the
                    // new state.
                    EventBus.getDefault().post(new CourseCountEvent(courseDataList.size()));
                    EventBus.getDefault().post(new WatchLaterCountEvent(movedToLaterIds.size()));
                    // Posted sticky so a subscriber that registers later still receives the moved
                    // course.
                    EventBus.getDefault().postSticky(new AddToLaterEvent(dataDTO));
                });
            });
            course_recycler.setLayoutManager(new LinearLayoutManager(requireActivity()));
            course_recycler.setAdapter(sortVipCourseAdapter);
        }

        // The list now has at least one item, so it is shown and the empty-state image is hidden.
        course_recycler.setVisibility(View.VISIBLE);
        no_more.setVisibility(View.GONE);
        Recommendation_mycourse.setVisibility(View.VISIBLE);
        EventBus.getDefault().post(new CourseCountEvent(courseDataList.size()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshCourse(RefreshCourseEvent event) {
        // Reloads from the server; movedToLaterIds is kept, so local moves still take effect.
        loadCourseData();
    }

    /**
     * Pull-to-refresh reloads both lists and closes the spinner after a fixed 1.5 s, without
     * waiting for the responses.
     */
    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(refreshlayout -> {
            loadCourseData();
            loadRecommendation();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (refreshLayout != null) {
                    refreshlayout.finishRefresh();
                }
            }, 1500);
        });
    }

    /**
     * Returns the last parsed response, which is kept even when its code was not 200; it is null
     * before the first parse.
     */
    public JavaCourseVipBean getCourseData() {
        return javaCourseVipBean;
    }

    /**
     * Shows a login-expired toast and returns false when no token is stored; callers then make no
     * change.
     */
    private boolean isTokenValid() {
        String token = MmkvUtils.mInstance.getValues("tag_token");
        if (token == null || token.isEmpty()) {
            ToastConfigUtils.showToast(requireActivity(), "登录已过期，请重新登录");
            return false;
        }
        return true;
    }

    /**
     * Entry point for callers outside the fragment; it does nothing until the views are bound and
     * the fragment is attached.
     */
    public void refresh() {
        if (refreshLayout == null || getActivity() == null || !isAdded()) return;
        loadCourseData();
        loadRecommendation();
    }

    /**
     * Prefers entry 10 of userLoginFields, falling back to the stored phone when that entry is
     * missing or shorter than 11 characters. The result may be null, and then both loaders skip
     * their request.
     */
    private String getMobile() {
        String mobile = null;
        if (MyApplication.userLoginFields != null && MyApplication.userLoginFields.length > 10) {
            mobile = MyApplication.userLoginFields[10];
        }
        if (mobile == null || mobile.length() < 11) {
            mobile = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        }
        return mobile;
    }


    /**
     * Shows the resume banner only when a non-blank vid and a non-blank name are stored and the
     * saved mobile equals the current one, so a record saved under another number stays hidden.
     * Otherwise it hides the banner and stops the shimmer.
     */
    private void bindContinueWatch() {
        if (continueWatchContainer == null || continueWatchTitle == null) return;

        String vid = MmkvUtils.getInstance().getValues("continue_watch_vid");
        String savedMobile = MmkvUtils.getInstance().getValues("continue_watch_mobile");
        String currentMobile = getMobile();
        // A null current mobile never matches, because equals(null) returns false.
        boolean isValidUser = savedMobile != null && savedMobile.equals(currentMobile);
        boolean hasHistory = vid != null && !vid.trim().isEmpty() && isValidUser;

        if (!hasHistory) {
            continueWatchContainer.setVisibility(View.GONE);
            if (continueWatchShimmer != null) continueWatchShimmer.stopShimmer();
            return;
        }

        String name = MmkvUtils.getInstance().getValues("continue_watch_name");
        if (name == null || name.trim().isEmpty()) {
            continueWatchContainer.setVisibility(View.GONE);
            if (continueWatchShimmer != null) continueWatchShimmer.stopShimmer();
            return;
        }
        continueWatchTitle.setText(name);
        continueWatchContainer.setVisibility(View.VISIBLE);

        continueWatchContainer.setOnClickListener(v -> openContinueWatch());

        // 正式显示后启动呼吸灯
        if (continueWatchShimmer != null) {
            continueWatchShimmer.startShimmer();
        }
    }

    /**
     * Rebuilds the player intent from stored values. If the vid has been cleared since binding,
     * re-binding hides the banner instead of opening the player.
     */
    private void openContinueWatch() {
        String vid = MmkvUtils.getInstance().getValues("continue_watch_vid");
        if (vid == null || vid.trim().isEmpty()) {
            bindContinueWatch();
            return;
        }

        Intent intent = new Intent(requireContext(), NewPlayerActivity.class);
        // Each extra is added only when its stored value is non-empty, so the player gets missing
        // keys rather than empty strings.
        putContinueExtra(intent, "vid", "continue_watch_vid");
        putContinueExtra(intent, "videoid", "continue_watch_video_id");
        putContinueExtra(intent, "name", "continue_watch_name");
        putContinueExtra(intent, "pid", "continue_watch_pid");
        putContinueExtra(intent, "menuurl", "continue_watch_menu_url");
        putContinueExtra(intent, "types", "continue_watch_types");
        putContinueExtra(intent, "checkpic", "continue_watch_check_pic");
        putContinueExtra(intent, "uncheckpic", "continue_watch_uncheck_pic");
        putContinueExtra(intent, "ClassName", "continue_watch_class_name");
        putContinueExtra(intent, "PackageName", "continue_watch_package_name");
        putContinueExtra(intent, "GoodsPic", "continue_watch_goods_pic");
        putContinueExtra(intent, "chapter_id", "continue_watch_chapter_id");
        putContinueExtra(intent, "video_encryption_id", "continue_watch_encryption_id");

        // The episode list is stored as JSON and parsed back into VideoBean objects. It is wrapped
        // in an ArrayList, which putExtra takes as a Serializable.
        String onlineListJson = MmkvUtils.getInstance().getValues("continue_watch_online_list");
        if (onlineListJson != null && !onlineListJson.trim().isEmpty()) {
            try {
                java.lang.reflect.Type type = new TypeToken<
                        List<com.calvera.medical.NewCourse.VideoBean>>() {
                }.getType();
                List<com.calvera.medical.NewCourse.VideoBean> list = new Gson().fromJson(onlineListJson, type);
                if (list != null) {
                    intent.putExtra("onlinelist", new ArrayList<>(list));
                }
            } catch (Exception e) {
                // An unparsable list is logged, and the player still opens without it.
                android.util.Log.e("CONTINUE_WATCH", "上下集列表解析失败", e);
            }
        }

        startActivity(intent);
    }

    private void putContinueExtra(Intent intent, String key, String mmkvKey) {
        String value = MmkvUtils.getInstance().getValues(mmkvKey);
        if (value != null && !value.isEmpty()) {
            intent.putExtra(key, value);
        }
    }

    /**
     * Caches the views of one row so that a recycled row skips findViewById.
     */
    private static class ViewHolder {
        TextView tv_title;
        TextView tv_long;
        ImageView iv_zhan;
        LinearLayout ll_mycourse;
        TextView ting;
        TextView answer_ting;
    }

    /**
     * Rows come from vipCourseList; the row body and the ting view both open the details of that
     * row's package.
     */
    private class SortListAdapter extends BaseAdapter {
        @Override
        public int getCount() { return vipCourseList.size(); }
        @Override
        public Object getItem(int position) { return vipCourseList.get(position); }
        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity())
                        .inflate(R.layout.item_vipcourse, parent, false);
                holder = new ViewHolder();
                holder.tv_title = convertView.findViewById(R.id.tv_title);
                holder.tv_long = convertView.findViewById(R.id.tv_long);
                holder.iv_zhan = convertView.findViewById(R.id.iv_zhan);
                holder.ll_mycourse = convertView.findViewById(R.id.ll_mycourse);
                holder.ting = convertView.findViewById(R.id.ting);
                holder.answer_ting = convertView.findViewById(R.id.answer_ting);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            VipListBean.ReturnurlBean.CouseListBean bean = vipCourseList.get(position);
            if (getActivity() != null) {
                Glide.with(getActivity()).load(bean.getGoodsPic())
                        .apply(new RequestOptions().centerCrop().dontAnimate().placeholder(R.mipmap.load))
                        .into(holder.iv_zhan);
            }
            holder.tv_title.setText(bean.getPackageFullName());
            holder.tv_long.setText("总课时：" + bean.getCourse_num() + "章节");

            // The listener captures this position's bean, so a recycled view gets a fresh listener
            // each time it is bound.
            View.OnClickListener goDetail = v -> startActivity(new Intent(getActivity(),
                    CourseDetailsActivity.class)
                    .putExtra("id", String.valueOf(bean.getRealid()))
                    .putExtra("title", bean.getPackageFullName())
                    .putExtra("img", bean.getGoodsPic()));
            holder.ll_mycourse.setOnClickListener(goDetail);
            holder.ting.setOnClickListener(goDetail);
            return convertView;
        }
    }

    /**
     * Fetches the user's courses with a signed request, then splits them into a regular list shown
     * here and a watch-later list posted to other tabs. No request is made when no mobile is
     * known.
     */
    private void loadCourseData() {
        String mobile = getMobile();
        if (mobile == null) return;
        // Seconds since the epoch, e.g. 1234567 ms becomes 1234; the same value is sent as ts and
        // goes into the signature.
        long ts = System.currentTimeMillis() / 1000;
        // 签名：md5(手机号 + 来源 + 时间戳 + 盐)
        String sign = MyUtils.md5Hex(mobile + "app" + ts + "YOUR_SIGN_SALT");

        OkHttpUtils.post().url(Api.GETVIPCOURSELISTJAVA)
                .addParams("mobile", mobile)
                .addParams("origin", "app")
                .addParams("ts", String.valueOf(ts))
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() == null) return;
                        ToastConfigUtils.showToast(requireActivity(), "网络异常，请稍后重试");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // A null body, a detached fragment, a parse failure or a non-200 code
                        // leaves the views unchanged.
                        if (response == null || getActivity() == null) return;
                        try {
                            javaCourseVipBean = new Gson().fromJson(response, JavaCourseVipBean.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        if (javaCourseVipBean == null || javaCourseVipBean.getCode() != 200) return;

                        boolean hasData = javaCourseVipBean.getData() != null
                                && !javaCourseVipBean.getData().isEmpty();
                        // Empty data resets both tabs: zero courses, an empty sticky watch-later
                        // list, and the empty-state image.
                        if (!hasData) {
                            EventBus.getDefault().post(new CourseCountEvent(0));
                            EventBus.getDefault().postSticky(new WatchLaterEvent(new ArrayList<>()));
                            Recommendation_mycourse.setVisibility(View.GONE);
                            course_recycler.setVisibility(View.GONE);
                            no_more.setVisibility(View.VISIBLE);
                            return;
                        }

                        List<JavaCourseVipBean.DataDTO> normalList = new ArrayList<>();
                        List<JavaCourseVipBean.DataDTO> laterList = new ArrayList<>();

                        // A course goes to the watch-later list if the server flags it, or if its
                        // id is already in movedToLaterIds. Flagged ids are added to the set.
                        // Example: ids 1 (flagged), 2 and 3 with movedToLaterIds {3} give
                        // laterList [1,3] and normalList [2], and the set becomes {3,1}.
                        for (JavaCourseVipBean.DataDTO bean : javaCourseVipBean.getData()) {
                            String id_str = String.valueOf(bean.getId());
                            if (bean.isLater()) {
                                laterList.add(bean);
                                movedToLaterIds.add(id_str);
                            } else if (movedToLaterIds.contains(id_str)) {
                                laterList.add(bean);
                            } else {
                                normalList.add(bean);
                            }
                        }

                        EventBus.getDefault().post(new CourseCountEvent(normalList.size()));
                        EventBus.getDefault().post(new WatchLaterCountEvent(laterList.size()));
                        // Posted sticky so the watch-later tab gets the list even if it subscribes
                        // after this response.
                        EventBus.getDefault().postSticky(new WatchLaterEvent(laterList));

                        if (!normalList.isEmpty()) {
                            Recommendation_mycourse.setVisibility(View.VISIBLE);
                            course_recycler.setVisibility(View.VISIBLE);
                            no_more.setVisibility(View.GONE);
                            // courseDataList is the same normalList given to the new adapter, and
                            // the move handler counts its size.
                            courseDataList = normalList;
                            // A new adapter is built on every load that has regular courses,
                            // replacing any adapter that onRemoveFromLater created.
                            sortVipCourseAdapter = new SortVipCourseAdapter(requireActivity(), normalList);
                            sortVipCourseAdapter.setOnMoveToLaterListener((dataDTO, position) -> {
                                showConfirmDialog(() -> {
                                    if (!isTokenValid()) return;

                                    sortVipCourseAdapter.removeItem(position);
                                    movedToLaterIds.add(String.valueOf(dataDTO.getId()));

                                    StringBuilder pids = new StringBuilder();
                                    for (String pid : movedToLaterIds) {
                                        if (pids.length() > 0) pids.append(",");
                                        pids.append(pid);
                                    }
                                    loadWatchLater(pids.toString());

                                    EventBus.getDefault().post(new CourseCountEvent(courseDataList.size()));
                                    EventBus.getDefault().post(new WatchLaterCountEvent(movedToLaterIds.size()));
                                    EventBus.getDefault().postSticky(new AddToLaterEvent(dataDTO));
                                });
                            });
                            course_recycler.setLayoutManager(new LinearLayoutManager(requireActivity()));
                            course_recycler.setAdapter(sortVipCourseAdapter);
                        } else {
                            // Every course is in watch later, so the empty state is shown here
                            // while the counts above still report both lists.
                            Recommendation_mycourse.setVisibility(View.GONE);
                            course_recycler.setVisibility(View.GONE);
                            no_more.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Sends the full comma-joined id set with the token as the Authorization header. The reply is
     * only logged, and a failure shows a toast without undoing the local move.
     */
    private void loadWatchLater(String pids) {
        String token = MmkvUtils.mInstance.getValues("tag_token");
        if (token == null || token.isEmpty()) {
            ToastConfigUtils.showToast(requireActivity(), "登录已过期，请重新登录");
            return;
        }
        OkHttpUtils.post().url(Api.WATCHLATER)
                .addHeader("Authorization", token)
                .addParams("pids", pids)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG_sb", "loadWatchLater onError: " + (e != null ? e.getMessage() : "unknown"));
                        if (getActivity() != null) {
                            ToastConfigUtils.showToast(requireActivity(), "稍后观看同步失败，请稍后重试");
                        }
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG_sb", response != null ? response : "null response");
                    }
                });
    }

    /**
     * Loads recommended courses for the mobile and installs a new adapter for them. Network
     * errors, parse failures and non-200 replies are ignored, leaving the previous list in place.
     */
    private void loadRecommendation() {
        String mobile = getMobile();
        if (mobile == null) return;
        OkHttpUtils.post().url(Api.RECOMMENDCOURSE)
                .addParams("mobile", mobile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) { }
                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null || getActivity() == null) return;
                        RecommendationBean recommendationBean;
                        try {
                            recommendationBean = new Gson().fromJson(response, RecommendationBean.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        if (recommendationBean == null || recommendationBean.getCode() != 200
                                || recommendationBean.getData() == null) return;
                        recommendationAdapter =
                                new Recommendation_CourseAdapter(requireActivity(), recommendationBean.getData());
                        Recommendation_course.setLayoutManager(new LinearLayoutManager(requireActivity()));
                        Recommendation_course.setAdapter(recommendationAdapter);
                    }
                });
    }
}
