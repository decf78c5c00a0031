/*
 * Shows one course package as an expandable tree of classes, with a horizontal year filter above
 * it. onCreate reads the course id, title and cover from the launching intent, shows a cached
 * cover, and finds a mobile number in MMKV or the login fields. It then starts the tree request
 * and the agreement-status check. The tree response fills treeData and builds a newest-first year
 * list; the year listener filters treeData, assigns index-path keys and levels, and copies the
 * result into visibleNodes, the list the tree adapter also holds. Expand state lives in the
 * adapter's nodeExpandState map, keyed by those unique keys, and the expand-all button reads and
 * rewrites it. Teacher save and switch requests post to the server and then reload the whole tree.
 */
package com.calvera.medical.NewCourse;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.calvera.medical.DIalog.FirstDialog;
import com.calvera.medical.R;
import com.calvera.medical.bean.ReadAgreementBean;
import com.calvera.medical.bean.editTeacherSelectBean;
import com.calvera.medical.bean.saveTeacherSelectBean;
import com.calvera.medical.newplayer.NewPlayerTreeAdapter;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.LoadingDialog;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * Public methods (getters, refreshAdapter, setShouldScrollToBottom, saveTeacherSelect,
 * editTeacherSelect, initTree, saveAgreement) are the entry points for code outside this class;
 * everything else runs from onCreate or network callbacks on this activity.
 */
public class NewCourseActivity extends AppCompatActivity {

    //树形
    private RecyclerView recyclerView;
    /**
     * Built in onCreate with visibleNodes, this activity and recyclerView; its nodeExpandState map
     * is the expand state that every method here reads and clears.
     */
    private NewPlayerTreeAdapter adapter;
    /**
     * Full top-level class list from the last successful tree response, null before that; year
     * filtering always starts from this list, never from visibleNodes.
     */
    private List<TeachClassBean> treeData;
    /**
     * The same list object is handed to the adapter, so the code only clears and refills it and
     * never reassigns it; a reassignment would leave the adapter showing the old list.
     */
    private List<TeachClassBean> visibleNodes= new ArrayList<>();
     Map<String, Boolean> nodeExpandState = new HashMap<>();
    List<String> treeStringName= new ArrayList<>();
    private ImageView newCourseNext,newTreeImg;
    private TextView newTreeText;
    private NestedScrollView new_course_ScrollView;

    //年份
    private RecyclerView course_year_recyclerview;
    NewYearCourseAdapter newYearCourseAdapter;
    /**
     * titleId is sent as courseId in every teacher request and as the tree id, and it forms the
     * MMKV key for the cached cover URL.
     */
    private String title,titleId;
    private String titleImg;//课程封面
    private TextView courseExpandText;
    private ImageView courseExpandIcon;
    /**
     * Created on the first show and reused afterwards, so save and switch requests share one
     * dialog.
     */
    private LoadingDialog teacherSwitchLoadingDialog;

    /**
     * Returns an empty string when the intent carried no title, so callers never receive null.
     */
    public String getCourseTitle() {
        return title != null ? title : "";
    }

    /**
     * Same null-to-empty rule as getCourseTitle, for the cover URL taken from the intent.
     */
    public String getCourseImage() {
        return titleImg != null ? titleImg : "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_course);
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        recyclerView = findViewById(R.id.recyclerView); // 获取RecyclerView实例
        newCourseNext=findViewById(R.id.newCourseNext);
        newTreeImg=findViewById(R.id.newTreeImg);
        newTreeText=findViewById(R.id.newTreeText);
        newCourseNext=findViewById(R.id.newCourseNext);
        course_year_recyclerview=findViewById(R.id.course_year_recyclerview);
        new_course_ScrollView=findViewById(R.id.new_course_ScrollView);
        courseExpandIcon=findViewById(R.id.course_expand_icon);
        courseExpandText=findViewById(R.id.course_expand_text);
        recyclerView.setLayoutManager(new LinearLayoutManager(this)); // 设置 LayoutManager
        adapter = new NewPlayerTreeAdapter(visibleNodes, this, recyclerView);
        // Clears whatever Glide had on the header image before the cached cover URL is loaded
        // further down.
        Glide.with(this).clear(newTreeImg); // 清除 treeImg 的图片

        // The callback only sets a flag; the scroll runs later in refreshAdapter, after the
        // refreshed rows are laid out, so the page scrolls to its new bottom rather than the old
        // one.
        adapter.setOnScrollToBottomListener(() -> {
            // 标记下次刷新后滚动到底部
            setShouldScrollToBottom(true);
        });

        recyclerView.setAdapter(adapter); // 设置适配器
        // 禁用RecyclerView的默认动画
        recyclerView.setItemAnimator(null); // 禁用item动画
        // With nested scrolling off, the outer NestedScrollView scrolls the whole page, which is
        // why scrollToBottom moves that view and not the RecyclerView.
        recyclerView.setNestedScrollingEnabled(false); // 禁用嵌套滚动
        recyclerView.setLayerType(View.LAYER_TYPE_HARDWARE, null); // 使用硬件加速
        recyclerView.setItemViewCacheSize(30); // 增加缓存大小
        recyclerView.setDrawingCacheEnabled(true); // 启用绘制缓存
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH); // 设置高质量缓存
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        course_year_recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        newCourseNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        // The icon and the text share one listener, so a tap on either toggles every node.
        View.OnClickListener expandListener = v -> toggleAllNodes();
        courseExpandIcon.setOnClickListener(expandListener);
        courseExpandText.setOnClickListener(expandListener);
        //获取传过来的值
        title = getIntent().getStringExtra("title");
        titleImg = getIntent().getStringExtra("img");
        titleId = getIntent().getStringExtra("id");
        // Without an id no request can be built; returning right after finish() keeps the MMKV
        // writes and the network calls below from running.
        if (titleId == null || titleId.trim().isEmpty()) {
            ToastConfigUtils.showToast(this, "课程参数异常，请重新进入课程");
            finish();
            return;
        }

        // Stores the current course id in MMKV under "Class_id" before any request starts.
        MmkvUtils.getInstance().setValues("Class_id", titleId);

        // 从 MMKV 读取对应 titleId 的图片 URL
        String savedImgUrl = MmkvUtils.getInstance().getValues("TREE_IMG_URL_" + titleId);
        if (savedImgUrl != null && !savedImgUrl.isEmpty()) {
            Glide.with(this)
                    .load(savedImgUrl)
                    .into(newTreeImg);
        }

        // Lookup order: MMKV "MMKV_PHONE" first, then index 10 of MyApplication.userLoginFields,
        // but only when that array exists and has more than 10 entries.
        String mobile = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        if (mobile == null || mobile.isEmpty()) {
            mobile = MyApplication.userLoginFields != null && MyApplication.userLoginFields.length > 10
                    ? MyApplication.userLoginFields[10]
                    : null;
        }
        // Without a mobile number neither the tree nor the agreement request is sent; the page
        // stays empty apart from the toast.
        if (mobile == null || mobile.isEmpty()) {
            ToastConfigUtils.showToast(this, "登录异常！请重新登录您的账号！");
        } else {
            // The two requests run independently and their responses may arrive in either order.
            initTree(titleId, mobile);
            isReadAgreement(mobile,titleId);
        }
    }

    /**
     * Set through setShouldScrollToBottom, read and reset inside refreshAdapter's posted runnable.
     */
    private boolean shouldScrollToBottom = false;
    private int scrollToPosition = -1;

    public void setShouldScrollToBottom(boolean shouldScrollToBottom) {
        this.shouldScrollToBottom = shouldScrollToBottom;
    }

    /**
     * Refreshes the button label first so it matches the current expand state, then notifies the
     * adapter. The flag check is posted to the RecyclerView queue so it runs after the layout pass
     * that the notify triggers. Resetting the flag after the scroll means one request gives
     * exactly one scroll.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            Log.d("ScrollDebug", "刷新适配器");
            updateExpandAllButtonState();
            adapter.notifyDataSetChanged();
            recyclerView.post(() -> {
                Log.d("ScrollDebug", "检查滚动标志: " + shouldScrollToBottom);
                if (shouldScrollToBottom) {
                    scrollToBottom();
                    shouldScrollToBottom = false; // 重置标志位
                }
            });
        }
    }

    /**
     * Sends the same request as saveTeacherSelect, but shows no loading dialog and, on success,
     * toasts the server message (or a default) before reloading the tree.
     */
    private void saveTeacherSelectLegacy(TeachClassBean node) {
        if (node == null) {
            return;
        }

        String token = MmkvUtils.getInstance().getValues("tag_token");
        // Sends courseId, chapterId (the node id) and grouped, with a null grouped sent as an
        // empty string, plus the stored token as the Authorization header.
        OkHttpUtils.post()
                .url(Api.saveTeacherSelect)
                .addHeader("Authorization", token)
                .addParams("courseId", titleId)
                .addParams("chapterId", String.valueOf(node.getId()))
                .addParams("grouped", node.getGrouped() == null ? "" : node.getGrouped())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TEACHER_SELECT", "保存授课讲师失败", e);
                        ToastConfigUtils.showToast(NewCourseActivity.this, "保存失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            saveTeacherSelectBean result = new Gson().fromJson(response, saveTeacherSelectBean.class);
                            Integer code = result == null ? null : result.getCode();
                            // Codes 0 and 200 count as success; any other code, or a missing code
                            // when Gson returns null for an empty body, takes the failure branch
                            // with the server message or a default.
                            if (code != null && (code == 0 || code == 200)) {
                                String msg = result.getMsg();
                                if (msg == null || msg.trim().isEmpty()) {
                                    msg = "授课讲师选择成功";
                                }
                                ToastConfigUtils.showToast(NewCourseActivity.this, msg);
                                reloadCourseTree();
                            } else {
                                String msg = result == null ? null : result.getMsg();
                                if (msg == null || msg.trim().isEmpty()) {
                                    msg = "保存失败，请稍后重试";
                                }
                                ToastConfigUtils.showToast(NewCourseActivity.this, msg);
                            }
                        } catch (Exception e) {
                            Log.e("TEACHER_SELECT", "保存授课讲师响应解析失败，response=" + response, e);
                            ToastConfigUtils.showToast(NewCourseActivity.this, "保存结果解析失败");
                        }
                    }
                });
    }

    /**
     * Same mobile lookup and reload as reloadCourseTree.
     */
    private void reloadCourseTreeLegacy() {
        String mobile = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        if (mobile == null || mobile.isEmpty()) {
            mobile = MyApplication.userLoginFields.length > 10 ? MyApplication.userLoginFields[10] : null;
        }

        if (mobile == null || mobile.isEmpty()) {
            ToastConfigUtils.showToast(this, "登录异常，请重新登录您的账号");
        } else {
            initTree(titleId, mobile);
        }
    }

    /**
     * Each callback path dismisses the loading dialog first, so it closes on network error,
     * success, server failure and parse failure alike. On success the tree is reloaded with no
     * toast.
     */
    public void saveTeacherSelect(TeachClassBean node) {
        if (node == null) {
            return;
        }

        showTeacherSwitchLoading();
        String token = MmkvUtils.getInstance().getValues("tag_token");
        OkHttpUtils.post()
                .url(Api.saveTeacherSelect)
                .addHeader("Authorization", token)
                .addParams("courseId", titleId)
                .addParams("chapterId", String.valueOf(node.getId()))
                .addParams("grouped", node.getGrouped() == null ? "" : node.getGrouped())
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissTeacherSwitchLoading();
                        Log.e("TEACHER_SELECT", "保存授课讲师失败", e);
                        ToastConfigUtils.showToast(NewCourseActivity.this, "保存失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissTeacherSwitchLoading();
                        try {
                            saveTeacherSelectBean result = new Gson().fromJson(response, saveTeacherSelectBean.class);
                            Integer code = result == null ? null : result.getCode();
                            // Same success rule as the other teacher requests: only code 0 or 200
                            // triggers the reload.
                            if (code != null && (code == 0 || code == 200)) {
                                reloadCourseTree();
                            } else {
                                String msg = result == null ? null : result.getMsg();
                                if (msg == null || msg.trim().isEmpty()) {
                                    msg = "保存失败，请稍后重试";
                                }
                                ToastConfigUtils.showToast(NewCourseActivity.this, msg);
                            }
                        } catch (Exception e) {
                            Log.e("TEACHER_SELECT", "保存授课讲师响应解析失败，response=" + response, e);
                            ToastConfigUtils.showToast(NewCourseActivity.this, "保存结果解析失败");
                        }
                    }
                });
    }

    /**
     * Resolves the mobile number again instead of keeping the one from onCreate. The reload
     * rebuilds the year list and fires "全部", so after a teacher change the filter returns to all
     * years and every node is collapsed.
     */
    private void reloadCourseTree() {
        String mobile = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        if (mobile == null || mobile.isEmpty()) {
            mobile = MyApplication.userLoginFields.length > 10 ? MyApplication.userLoginFields[10] : null;
        }

        if (mobile == null || mobile.isEmpty()) {
            ToastConfigUtils.showToast(this, "登录异常，请重新登录您的账号");
        } else {
            initTree(titleId, mobile);
        }
    }

    /**
     * Like saveTeacherSelect, but it posts to the edit endpoint and adds oldChapterId, the chapter
     * whose teacher is being replaced; a failure shows switch-specific messages.
     */
    public void editTeacherSelect(TeachClassBean node, int oldChapterId) {
        if (node == null) {
            return;
        }

        showTeacherSwitchLoading();
        String token = MmkvUtils.getInstance().getValues("tag_token");
        OkHttpUtils.post()
                .url(Api.editTeacherSelect)
                .addHeader("Authorization", token)
                .addParams("courseId", titleId)
                .addParams("chapterId", String.valueOf(node.getId()))
                .addParams("grouped", node.getGrouped() == null ? "" : node.getGrouped())
                .addParams("oldChapterId", String.valueOf(oldChapterId))
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissTeacherSwitchLoading();
                        Log.e("TEACHER_SWITCH", "切换授课讲师失败", e);
                        ToastConfigUtils.showToast(NewCourseActivity.this, "切换失败，请稍后重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissTeacherSwitchLoading();
                        try {
                            editTeacherSelectBean result = new Gson().fromJson(response, editTeacherSelectBean.class);
                            Integer code = result == null ? null : result.getCode();
                            if (code != null && (code == 0 || code == 200)) {
                                reloadCourseTree();
                            } else {
                                String msg = result == null ? null : result.getMsg();
                                if (msg == null || msg.trim().isEmpty()) {
                                    msg = "切换失败，请稍后重试";
                                }
                                ToastConfigUtils.showToast(NewCourseActivity.this, msg);
                            }
                        } catch (Exception e) {
                            Log.e("TEACHER_SWITCH", "切换授课讲师响应解析失败，response=" + response, e);
                            ToastConfigUtils.showToast(NewCourseActivity.this, "切换结果解析失败");
                        }
                    }
                });
    }

    /**
     * Does not show the dialog once the activity is finishing or destroyed, because a dialog needs
     * a live window. The isShowing check keeps back-to-back requests from showing it twice.
     */
    private void showTeacherSwitchLoading() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (teacherSwitchLoadingDialog == null) {
            teacherSwitchLoadingDialog = new LoadingDialog(this, "");
        }
        if (!teacherSwitchLoadingDialog.isShowing()) {
            teacherSwitchLoadingDialog.show();
        }
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so every callback and
     * onDestroy can call it without checks.
     */
    private void dismissTeacherSwitchLoading() {
        if (teacherSwitchLoadingDialog != null && teacherSwitchLoadingDialog.isShowing()) {
            teacherSwitchLoadingDialog.dismiss();
        }
    }

    // 滚动到底部方法
    private void scrollToBottom() {
        if (new_course_ScrollView != null) {
            new_course_ScrollView.post(new Runnable() {
                @Override
                public void run() {
                    new_course_ScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                }
            });
        }
    }
    //初始化 系列课
    public void initTree(String packageId,String mobile){
        // Blank arguments stop here with no request, so the page keeps whatever it showed before.
        if (packageId == null || packageId.trim().isEmpty() || mobile == null || mobile.trim().isEmpty()) {
            Log.e("TREE_ERROR", "课程树请求参数为空 titleId=" + packageId + ", mobile=" + mobile);
            return;
        }
        String randomStr = MyUtils.md5Hex("YOUR_SIGN_SALT"+packageId+mobile+System.currentTimeMillis());
        String token = MmkvUtils.getInstance().getValues("tag_token");
        // Sends only the package id with the Authorization token; the tag ties the call to this
        // activity so onDestroy can cancel it.
        OkHttpUtils.post().url(Api.TreeList).addHeader("Authorization",token)
                .addParams("id",packageId)
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TREE_ERROR", "请求失败", e);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            Log.d("TREE_API", "titleId=" + packageId + ", mobile=" + mobile + ", response=" + response);
                            TreeBean treeBean;
                            try {
                                // The body is first parsed as a generic tree so the type of "data"
                                // can be checked before Gson binds it; a string or null data would
                                // not fit TreeBean.
                                JsonElement rootElement = new JsonParser().parse(response);
                                if (!rootElement.isJsonObject()) {
                                    Log.e("TREE_ERROR", "接口根节点不是对象，response=" + response);
                                    ToastConfigUtils.showToast(NewCourseActivity.this, "课程数据加载失败");
                                    return;
                                }

                                JsonObject responseObject = rootElement.getAsJsonObject();
                                JsonElement dataElement = responseObject.get("data");
                                // Message precedence: a non-blank string data beats msg, and msg
                                // beats the default. For example {"msg":"A","data":"B"} toasts
                                // "B", {"msg":"A","data":null} toasts "A", and a body with neither
                                // toasts "课程数据加载失败".
                                if (dataElement == null || dataElement.isJsonNull() || !dataElement.isJsonObject()) {
                                    String message = "";
                                    if (responseObject.has("msg") && !responseObject.get("msg").isJsonNull()) {
                                        message = responseObject.get("msg").getAsString();
                                    }

                                    if (dataElement != null && dataElement.isJsonPrimitive() && dataElement.getAsJsonPrimitive().isString()) {
                                        String dataMessage = dataElement.getAsString();
                                        if (dataMessage != null && !dataMessage.trim().isEmpty()) {
                                            message = dataMessage;
                                        }
                                    }

                                    if (message == null || message.trim().isEmpty()) {
                                        message = "课程数据加载失败";
                                    }

                                    Log.e("TREE_ERROR", "接口data不是对象，message=" + message + ", response=" + response);
                                    ToastConfigUtils.showToast(NewCourseActivity.this, message);
                                    return;
                                }

                                // Binds from the already parsed JsonObject instead of parsing the
                                // response string a second time.
                                treeBean = new Gson().fromJson(responseObject, TreeBean.class);
                            } catch (Exception e) {
                                Log.e("TREE_ERROR", "课程树数据解析失败，response=" + response, e);
                                ToastConfigUtils.showToast(NewCourseActivity.this, "课程数据解析失败");
                                return;
                            }

                            // A missing data or packageBean is only logged; the title, image,
                            // years and list keep their previous contents.
                            if (treeBean == null
                                    || treeBean.getData() == null
                                    || treeBean.getData().getPackageBean() == null) {
                                Log.e("TREE_ERROR", "接口返回数据不完整 titleId=" + packageId + " mobile=" + mobile);
                                return;
                            }

                            String goodsUrl = treeBean.getData().getPackageBean().getGoodsPic();
                            // The cover URL is cached before the null check below, so the next
                            // onCreate for this id loads whatever this response held.
                            MmkvUtils.getInstance().setValues("TREE_IMG_URL_" + packageId, goodsUrl);

                            // 保存树数据
                            treeData = treeBean.getData().getTeachclasslist();

                            // 更新标题文本
                            newTreeText.setText(treeBean.getData().getPackageBean().getPackageName());

                            // 检查 Activity 状态并加载图片
                            if (!isFinishing() && !isDestroyed() && treeBean.getData().getPackageBean().getGoodsPic() != null) {
                                Glide.with(NewCourseActivity.this)
                                        .load(treeBean.getData().getPackageBean().getGoodsPic())
                                        .into(newTreeImg);
                            }

                             // A null class list leaves the year row and tree as they were, while
                             // the title and cover above are already updated.
                             if(treeData != null){
                                 // 1. 从课程名称中提取年份，并添加到年份列表中
                                 Set<String> yearSet = new HashSet<>();
                                 for (TeachClassBean node : treeData) {
                                     // Only top-level class names count, and only their first four
                                     // characters. "2023年春季班" gives "2023", which passes
                                     // isValidYear; "春季2023班" gives "春季20", which is dropped. The
                                     // set removes duplicates.
                                     if (node != null && node.getClassName() != null && node.getClassName().length() >= 4) {
                                         String yearStr = node.getClassName().substring(0, 4);
                                         // 验证是否为有效的年份（4位数字）
                                         if (isValidYear(yearStr)) {
                                             yearSet.add(yearStr); // 添加 4 位数字年份
                                         }
                                     }
                                 }
                                 
                                 // 2. 将年份转换为列表并排序（从最新到最旧）
                                 List<String> year_List = new ArrayList<>(yearSet);
                                 // Reverse string order sorts four-digit years newest first, so
                                 // {"2021","2023","2022"} becomes ["2023","2022","2021"], and "全部"
                                 // is then put at index 0.
                                 Collections.sort(year_List, Collections.reverseOrder());
                                 year_List.add(0, "全部");

                                 //年份课程列表
                                 newYearCourseAdapter=new NewYearCourseAdapter(NewCourseActivity.this,year_List);
                                 course_year_recyclerview.setLayoutManager(new LinearLayoutManager(NewCourseActivity.this,LinearLayoutManager.HORIZONTAL,false));

                                 // 设置点击监听器，点击时根据选择的年份重新加载列表内容
                                 newYearCourseAdapter.setListener(year -> {
                                     // 根据选择的年份过滤树数据
                                     List<TeachClassBean> filteredTree = filterNodesByYear(treeData, year);
                                     // 初始化唯一key和层级
                                     setNodeUniqueKeys(filteredTree, "", 0);
                                     // 更新可见节点列表
                                     visibleNodes.clear();
                                     visibleNodes.addAll(filteredTree);
                                     // 重置讲师选择状态
                                     adapter.resetTeacherSelectionState();
                                     // 重置展开状态
                                     adapter.nodeExpandState.clear();
                                     // Recomputed before notify; with the map just cleared, the
                                     // button reads "全部展开" whenever the list has an expandable
                                     // node.
                                     updateExpandAllButtonState();
                                     // 刷新适配器
                                     adapter.notifyDataSetChanged();
                                 });
                                 
                                 // 3. 设置适配器
                                 course_year_recyclerview.setAdapter(newYearCourseAdapter);
                                 
                                 // 4. 如果有年份数据，选中第一个并更新列表
                                 if(!year_List.isEmpty()){
                                     // Index 0 is "全部", and the listener is called directly with
                                     // that value so the first screen shows the whole tree without
                                     // a tap.
                                     newYearCourseAdapter.setSelectedPosition(0); // 选中第一个
                                     // 触发点击事件，更新列表内容
                                     newYearCourseAdapter.getListener().OnListener("全部");
                                 }
                             }
                        }
                    }
                });
    }
   //验证是否是年份
   private boolean isValidYear(String yearStr) {
       // "2023" returns true; "1899" and "2101" fail the range check; "20a3" throws
       // NumberFormatException and returns false; "+202" parses to 202 and fails the range.
       if (yearStr == null || yearStr.length() != 4) {
           return false;
       }
       try {
           int year = Integer.parseInt(yearStr);
           // 验证年份范围（课程年份在 1900-2100 之间）
           return year >= 1900 && year <= 2100;
       } catch (NumberFormatException e) {
           return false;
       }
   }
   
   // 根据年份过滤节点
   private List<TeachClassBean> filterNodesByYear(List<TeachClassBean> nodes, String selectedYear) {
       // Always returns a new list, so the later clear() of visibleNodes never empties treeData;
       // the node objects themselves are shared, so the keys and levels set afterwards also change
       // the nodes in treeData.
       List<TeachClassBean> filtered = new ArrayList<>();
       if (nodes == null) {
           return filtered;
       }
       
       // 如果选择的是"全部"，返回所有节点
       if ("全部".equals(selectedYear)) {
           filtered.addAll(nodes);
           return filtered;
       }
       
       // 处理年份参数，去掉"年"
       String yearToMatch = selectedYear.replace("年", "");
       
       // 根据选择的年份过滤节点
       for (TeachClassBean node : nodes) {
           // A matching node is kept whole, with all its children, even when only one descendant
           // mentions the year; children are not pruned.
           if (containsYear(node, yearToMatch)) {
               filtered.add(node);
           }
       }
       return filtered;
   }
   
   // 检查节点或其子节点是否包含指定年份
   private boolean containsYear(TeachClassBean node, String year) {
       // Matches the year anywhere in a class name, not only at its start, so both "2023春季" and
       // "春季2023" match "2023". The search is depth-first and stops at the first hit.
       if (node == null || year == null) {
           return false;
       }
       
       // 检查节点自身的课程名称是否包含指定年份
       if (node.getClassName() != null && node.getClassName().contains(year)) {
           return true;
       }
       
       // 递归检查子节点
       if (node.getChildren() != null) {
           for (TeachClassBean child : node.getChildren()) {
               if (containsYear(child, year)) {
                   return true;
               }
           }
       }
       return false;
   }

    // 设置节点唯一标识和层级
    private void setNodeUniqueKeys(List<TeachClassBean> nodes, String parentKey, int level) {
        // Keys are index paths: top-level nodes get "0", "1" and so on; the third child of "1"
        // gets "1:2"; its first child gets "1:2:0". Top-level nodes get level 0, and each level
        // down adds 1.
        if (nodes == null) {
            return;
        }

        for (int i = 0; i < nodes.size(); i++) {
            TeachClassBean node = nodes.get(i);
            // A null entry is skipped but still uses up its index, so its siblings keep keys that
            // match their list positions.
            if (node == null) {
                continue;
            }
            String uniqueKey = parentKey.isEmpty() ? String.valueOf(i) : parentKey + ":" + i;
            node.setUniqueKey(uniqueKey);
            node.setLevel(level);

            if (node.getChildren() != null && !node.getChildren().isEmpty()) {
                setNodeUniqueKeys(node.getChildren(), uniqueKey, level + 1);
            }
        }
    }

    // 展平树结构
    private List<TeachClassBean> flattenTree(List<TeachClassBean> nodes) {
        // Pre-order flattening: each node is followed by all of its descendants before the next
        // sibling, so [A(children B, C), D] becomes [A, B, C, D].
        List<TeachClassBean> flattenedList = new ArrayList<>();
        if (nodes == null) {
            return flattenedList;
        }

        for (TeachClassBean node : nodes) {
            flattenedList.add(node);
            if (node.getChildren() != null && !node.getChildren().isEmpty()) {
                flattenedList.addAll(flattenTree(node.getChildren()));
            }
        }
        return flattenedList;
    }

    private void toggleAllNodes() {
        // An empty list does nothing, so a tap before the tree loads changes nothing.
        if (adapter == null || visibleNodes == null || visibleNodes.isEmpty()) {
            return;
        }
        // If every expandable node is open, clearing the map collapses all of them; otherwise
        // every expandable node is set open, including the ones already open.
        if (areAllExpandableNodesExpanded(visibleNodes)) {
            adapter.nodeExpandState.clear();
        } else {
            setAllNodesExpanded(visibleNodes);
        }
        updateExpandAllButtonState();
        adapter.notifyDataSetChanged();
    }

    /**
     * Recurses into the children of every node, leaf or not, and only marks nodes that have a
     * unique key; a null child list ends that branch through the guard.
     */
    private void setAllNodesExpanded(List<TeachClassBean> nodes) {
        if (nodes == null) {
            return;
        }
        for (TeachClassBean node : nodes) {
            if (isExpandableNode(node) && node.getUniqueKey() != null) {
                adapter.nodeExpandState.put(node.getUniqueKey(), true);
            }
            setAllNodesExpanded(node.getChildren());
        }
    }

    /**
     * Returns true only if at least one expandable node exists and every expandable node at every
     * depth is mapped to TRUE. A list with no expandable node returns false, so the button then
     * offers "全部展开". For parent P with children [A (has videos), B (leaf)], both P and A must be
     * TRUE.
     */
    private boolean areAllExpandableNodesExpanded(List<TeachClassBean> nodes) {
        if (nodes == null || nodes.isEmpty()) {
            return false;
        }

        boolean hasExpandableNode = false;
        for (TeachClassBean node : nodes) {
            if (isExpandableNode(node)) {
                hasExpandableNode = true;
                if (!Boolean.TRUE.equals(adapter.nodeExpandState.get(node.getUniqueKey()))) {
                    return false;
                }
            }

            List<TeachClassBean> children = node.getChildren();
            if (children == null || children.isEmpty()) {
                continue;
            }

            // This check comes before recursing because a child list of only leaves would return
            // false from the recursive call and wrongly fail every parent whose children are all
            // leaves.
            boolean childrenContainExpandableNode = containsExpandableNode(children);
            if (childrenContainExpandableNode) {
                hasExpandableNode = true;
                if (!areAllExpandableNodesExpanded(children)) {
                    return false;
                }
            }
        }

        return hasExpandableNode;
    }

    private boolean containsExpandableNode(List<TeachClassBean> nodes) {
        if (nodes == null) {
            return false;
        }

        for (TeachClassBean node : nodes) {
            if (isExpandableNode(node) || containsExpandableNode(node.getChildren())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A node counts as expandable if it has children or a non-empty video list, so a class holding
     * only videos is also opened and closed by the expand-all button.
     */
    private boolean isExpandableNode(TeachClassBean node) {
        return node != null
                && ((node.getChildren() != null && !node.getChildren().isEmpty())
                || (node.getVideoList() != null && !node.getVideoList().isEmpty()));
    }

    /**
     * Called before each notify so the label and the arrow (rotated 180 degrees when all nodes are
     * open) match the map the adapter is about to draw from.
     */
    private void updateExpandAllButtonState() {
        if (courseExpandText == null || courseExpandIcon == null || adapter == null) {
            return;
        }

        boolean allExpanded = areAllExpandableNodesExpanded(visibleNodes);
        courseExpandText.setText(allExpanded ? "全部收起" : "全部展开");
        courseExpandIcon.setRotation(allExpanded ? 180f : 0f);
    }






    /**
     * Kept in a field so its listener can be attached after show().
     */
    private FirstDialog firstDialog;
    private void isReadAgreement(String mobile,String hq_package_id){
        // Sends index 3 of userLoginFields as the uid header and the mobile number as a header. A
        // dialog appears only when the code is 200 and read equals 2; a failed request, any other
        // code or any other read value leaves the page open with no dialog.
        OkHttpUtils.post().url(Api.READORNOT).addHeader("uid", MyApplication.userLoginFields[3])
                .addHeader("mobile",mobile).addParams("hq_package_id",hq_package_id).tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response!=null){
                            ReadAgreementBean readAgreementBean;
                            try {
                                readAgreementBean = new Gson().fromJson(response, ReadAgreementBean.class);
                            } catch (Exception e) {
                                Log.e("AGREEMENT", "协议状态解析失败，response=" + response, e);
                                return;
                            }
                            if(readAgreementBean!=null && readAgreementBean.getCode()==200){
                                if(readAgreementBean.getData()!=null && readAgreementBean.getData().getRead()==2){
                                    // The response may arrive after the user has left; a dialog
                                    // cannot be shown on a finishing or destroyed activity.
                                    if (isFinishing() || isDestroyed()) {
                                        return;
                                    }
                                    firstDialog = new FirstDialog(NewCourseActivity.this, R.layout.first_run_item,hq_package_id);
                                    // With cancel off, neither the back key nor an outside tap
                                    // closes the dialog, so the user must answer. Declining
                                    // finishes the activity; agreeing posts the choice through
                                    // saveAgreement.
                                    firstDialog.setCancelable(false);
                                    firstDialog.show();
                                    firstDialog.setListener(new FirstDialog.onListener() {
                                        @Override
                                        public void OnListener(boolean isAgreeNot) {
                                            if(isAgreeNot==false){
                                                finish();
                                            }else {
                                                saveAgreement(mobile,hq_package_id);
                                            }
                                        }
                                    });
                                }

                            }

                        }
                    }
                });

    }
    /**
     * 提交用户隐私弹框操作结果
     */
    public void saveAgreement(String mobile,String hq_package_id){
        // Posts the package id with uid, mobile and osType "Android" headers. The response is
        // parsed but nothing on the page changes because of it, and errors are ignored.
        OkHttpUtils.post().url(Api.GETREADDEAL).addHeader("uid", MyApplication.userLoginFields[3])
                .addHeader("mobile", mobile)
                .addHeader("osType", "Android")
                .addParams("hq_package_id",hq_package_id)
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if(response!=null){
                            ReadAgreementBean agreementBean = new Gson().fromJson(response, ReadAgreementBean.class);

                        }

                    }
                });

    }

 
 
 
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog while the window still exists, since a teacher request that
        // is still running can leave it open.
        dismissTeacherSwitchLoading();
        // Cancels only requests built with .tag(this), which are the tree, teacher and agreement
        // check requests. The agreement save request carries no tag.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
