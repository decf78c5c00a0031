/*
 * Runs a swipeable exam screen: a ViewPager of QuestionFragment pages built from a ChoiceItemBean
 * that is loaded over HTTP and handed to QuestionViewModel. The 'it_Come_From' intent extra picks
 * the loader: a question set, a paged wrong-answer record, notes, daily practice or the
 * collection. Each loader calls restoreAnswerStates to reapply saved option flags, then passes the
 * bean to the ViewModel and rebuilds one fragment per question. Page changes keep currentPosition,
 * questionId and isHong in step with the visible question, and the note, collect and correction
 * actions read those fields. Option flags are written to MMKV as JSON on a background thread in
 * onStop and onDestroy, and the reading position and font index also live in MMKV. EventBus is
 * registered in init and unregistered in onDestroy, and carries the submit and note-saved events.
 */
package com.calvera.medical.QuestionSugar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.githang.statusbar.StatusBarCompat;
import com.google.android.material.slider.Slider;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calvera.medical.QuestionSugar.FragmentPager.ExamPagerAdapter;
import com.calvera.medical.QuestionSugar.FragmentPager.QuestionFragment;
import com.calvera.medical.QuestionSugar.FragmentPager.QuestionViewModel;
import com.calvera.medical.R;
import com.calvera.medical.pageAnswerSheet.AnswerSheetDialog;
import com.calvera.medical.second.CorrectionActivity;
import com.calvera.medical.second.NoteActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamPageActivity extends BaseActivity {
    // 控件声明
    private ImageView page_back,page_answer_sheet;
    private ViewPager page_viewpager;
    private TextView page_next;
    private ImageView page_subject;
    private RelativeLayout page_share;
    private RelativeLayout page_note;
    private RelativeLayout page_error;
    private RelativeLayout page_answer_relat;
    private RelativeLayout page_collect;
    /**
     * Created once in setupViewPager and afterwards refreshed through updateFragments or
     * notifyDataSetChanged; the loaders create a new one only if it is missing.
     */
    private ExamPagerAdapter adapter;
    private ImageView page_collectImg,page_setting;
    private TextView page_collectText;
    private TextView page_text;
    private OnFontSizeSelectedListener listener;
    /**
     * Obtained with the activity as owner, so fragments that ask the activity's provider get this
     * same instance; it holds the loaded bean and the font size index.
     */
    private QuestionViewModel viewModel;
    /**
     * Holds one fragment per entry of choiceItemBean.getData(), in the same order, so a pager
     * position is also an index into the data list.
     */
    private List<Fragment> fragmentList=new ArrayList<>();
    /**
     * questionId and isHong follow the visible question through updateCurrentQuestionId and are
     * the parameters of the collect request; they start empty, so handleCollectAction refuses
     * until a question has been selected.
     */
    private String questionId = "",noteMobile="",cateGoryId="",chapterName="";
    /**
     * Set by page changes and after each load; the note, correction and collect actions use it as
     * the index into choiceItemBean.getData().
     */
    private int currentPosition = 0;
    private String typeIndex="",isHong="";
    //判断从哪个界面跳转进来的标识
    private String ItComeFrom,itemUrl,Hxitem;
    //跳转位置与分页参数
    private int ItIndex,lastPage=0,pageSize=10,currentPage=1;
    //错题分页加载状态
    private boolean isLoading=false,hasMore=true;
    //选择字体大小的PopupWindow
    private PopupWindow fontSizeWindow;
    /**
     * Dim overlay added to the decor view while the font popup is open and removed again when it
     * is dismissed.
     */
    private View fontSizeBgView;
    /**
     * Current question data; each loader replaces it, and wrong-record mode merges later pages
     * into it.
     */
    private ChoiceItemBean choiceItemBean;
    /**
     * Read from the 'question_item' extra, like itemUrl, and used to build the 'page_' MMKV key
     * for the reading position.
     */
    private String currentSubjectId;

    @Override
    protected int setLayoutResID() {
        return R.layout.exam_page_activity;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ffffff"));
        //注册EventBus
        EventBus.getDefault().register(this);
        // The ViewModel is created before initView so that the font index stored under MMKV key
        // 'small' is set before any page is built.
        viewModel = new ViewModelProvider(this).get(QuestionViewModel.class);
        int Position = MmkvUtils.getInstance().getInt("small", 0);
        viewModel.setFontSizeIndex(Position);
        //初始化控件
        initView();
        //设置adapter
        setupViewPager();
        //获取传递过来的试题item
        currentSubjectId = getIntent().getStringExtra("question_item");
        // currentSubjectId and itemUrl come from the same extra; itemUrl is sent as mque_id by the
        // question request in modes 1 and 2.
        itemUrl = getIntent().getStringExtra("question_item");
        ItComeFrom = getIntent().getStringExtra("it_Come_From");
        ItIndex = getIntent().getIntExtra("it_Come_INDEX", 0);
        // 只用 page_${currentSubjectId} 作为唯一标识
        String pageKey = "page_" + currentSubjectId;
        // Last viewed page for this item, 0 by default; only entry mode 1 uses it to restore the
        // position.
        lastPage = MmkvUtils.getInstance().getInt(pageKey, 0);
        noteMobile = getIntent().getStringExtra("it_Come_Mobile");
        Hxitem = getIntent().getStringExtra("HX");
        cateGoryId = getIntent().getStringExtra("question_category");
        typeIndex = getIntent().getStringExtra("it_Come_type");
        chapterName = getIntent().getStringExtra("name");
        // The entry mode chooses both the loader and the title; a missing or unknown mode loads
        // nothing and leaves the pager empty.
        if (Objects.equals(ItComeFrom, "1")){
            //详情进来的
            initData(itemUrl);
            page_text.setText("答题");
        } else if (Objects.equals(ItComeFrom, "2")){
            //模考进来的
            initData(itemUrl);
            page_text.setText("答题");
        }else if (Objects.equals(ItComeFrom, "3")){
            //错题记录进来的
            WrongRecord();
            page_text.setText("错题记录");
        }else if (Objects.equals(ItComeFrom, "4")){
            //笔记进来的
            initNote(noteMobile, typeIndex);
            page_text.setText("笔记");
        }else if (Objects.equals(ItComeFrom, "5")){
            //每日一练进来的
            initDay(cateGoryId);
            page_text.setText("每日一练");
        }else if (Objects.equals(ItComeFrom, "6")){
            //收藏进来的
            initNote(noteMobile, typeIndex);
            // Mode 6 reuses the note request with the same extras as mode 4; only this title
            // differs.
            page_text.setText("收藏");
        }
    }
    /**
     * Binds the views and wires each button to its handler; the page listener registered here
     * keeps the position-dependent state current in every mode.
     */
    private void initView() {
        page_back=findViewById(R.id.page_back);
        page_viewpager=findViewById(R.id.page_viewpager);
        page_next=findViewById(R.id.page_next);
        page_subject=findViewById(R.id.page_subject);
        page_share=findViewById(R.id.page_share);
        page_note=findViewById(R.id.page_note);
        page_error=findViewById(R.id.page_error);
        page_collect=findViewById(R.id.page_collect);
        page_text=findViewById(R.id.page_text);
        page_collectImg=findViewById(R.id.page_collectImg);
        page_collectText=findViewById(R.id.page_collectText);
        page_setting = findViewById(R.id.page_setting);
        page_answer_relat = findViewById(R.id.page_answer_relat);
        page_answer_sheet=findViewById(R.id.page_answer_sheet);

        // 初始化时默认显示未收藏状态
        page_collectImg.setImageResource(R.drawable.answer_star1);
        // Starts in the not-collected look; updateCollectUI replaces it once a question is
        // selected.
        page_collectText.setText("未收藏");

        //下一题
        page_next.setOnClickListener(view->{
            navigateToNextQuestion();
        });

        // 提交按钮逻辑
        page_subject.setOnClickListener(view->{
            submitCurrentQuestion();
        });

        //返回
        page_back.setOnClickListener(view->{
            finish();
        });

        // 笔记按钮的点击事件
        page_note.setOnClickListener(view->{
            openNoteActivity();
        });

        // 收藏按钮的点击事件
        page_collect.setOnClickListener(view->{
            handleCollectAction();
        });

        // page_share 点击打开纠错页面
        page_share.setOnClickListener(view->{
            openCorrectionActivity();
        });
        //  答题卡
        page_answer_relat.setOnClickListener(view -> showAnswerSheet());
        //字体大小
        page_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSettings();
            }
        });

        // 设置ViewPager监听
        page_viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPosition must be set before updateCollectUI, which reads it;
                // updateCurrentQuestionId takes the position argument directly.
                currentPosition = position;
                updateSubmitButtonVisibility(position);
                updateCollectUI();
                updateCurrentQuestionId(position);
                
                // 错题记录模式：滑到最后一页时检查是否需要加载更多
                if (Objects.equals(ItComeFrom, "3")) {
                    // Wrong-record mode fetches the next page on arriving at the last loaded page,
                    // e.g. with 10 items loaded, reaching position 9 requests currentPage;
                    // isLoading prevents a second request while one is pending.
                    if (position == fragmentList.size() - 1 && hasMore && !isLoading) {
                        loadWrongRecordPage(currentPage);
                    }
                }
                
                // 保存当前页码到MMKV，key为当前页面唯一标识
                String pageKey = "page_" + currentSubjectId;
                // Written on every page change, so the next visit to the same item in mode 1
                // reopens at this page.
                MmkvUtils.getInstance().setInt(pageKey, position);
            }
        });

    }

    private void initSettings(){
        showFontSizePop();
    }
    /*设置字体大小设置逻辑*/
    private void applyFontSize(int progress) {
        // 保存进度到ViewModel
        viewModel.setFontSizeIndex(progress);
        // 获取所有需要更新的TextView
        List<View> textViews = findAllViews(findViewById(android.R.id.content),
                view -> view instanceof TextView);
        // Progress 0, 1 and 2 give 12, 18 and 25 sp; moving the slider to 2, for example, sets 25
        // sp on every TextView attached under the content view at that moment.
        float textSize = getSpFromIndex(progress);
        for (View view : textViews) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }
    // 通用查找工具方法
    private List<View> findAllViews(View root, Predicate<View> condition) {
        List<View> results = new ArrayList<>();
        findViews(root, condition, results);
        return results;
    }

    /**
     * Depth-first walk: the view itself is tested first, then each child of a ViewGroup
     * recursively, so results come in parent-before-child order.
     */
    private void findViews(View view, Predicate<View> condition, List<View> results) {
        if (condition.test(view)) {
            results.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findViews(group.getChildAt(i), condition, results);
            }
        }
    }
    public interface OnFontSizeSelectedListener {
        void onFontSizeSelected(int size);
    }

    /**
     * Shows the font slider as a full-width popup below the 'pages_lin' view, with a dimming
     * overlay and a slide-in; the overlay sits on the decor view, so the dismiss listener has to
     * remove it.
     */
    private void showFontSizePop() {
        // 1. 加载布局
        final View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_font_size_slider, null);
        // 2. 初始化控件
        initFontSizeViews(contentView);
        // 3. 计算高度（用于动画）
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        // Measuring at the exact screen width with unspecified height gives the content's natural
        // height; if that comes out as 0 or less, 30% of the screen height is used, e.g. 2000 px
        // gives 600 px.
        int popHeight = contentView.getMeasuredHeight();
        if (popHeight <= 0) popHeight = (int)(getResources().getDisplayMetrics().heightPixels * 0.3);
        // 4. 创建PopupWindow，宽度为屏幕宽，高度为内容高
        fontSizeWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                popHeight,
                true);
        fontSizeWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        fontSizeWindow.setFocusable(true);
        fontSizeWindow.setOutsideTouchable(false);
        fontSizeWindow.setTouchable(true);
        // 5. 添加遮罩
        fontSizeBgView = new View(this);
        fontSizeBgView.setBackgroundColor(0x80000000);
        fontSizeBgView.setVisibility(View.VISIBLE);
        final ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        rootView.addView(fontSizeBgView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 6. 设置遮罩Y坐标为Popup顶部
        View anchorView = findViewById(R.id.pages_lin);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorTop = location[1];
        int anchorHeight = anchorView.getHeight();
        // The overlay starts at the bottom edge of the anchor, where the popup opens, so the area
        // above stays undimmed; e.g. an anchor top of 100 px and height of 150 px put the overlay
        // at y=250.
        int bgTranslationY = anchorTop + anchorHeight; // Popup顶部
        fontSizeBgView.setTranslationY(bgTranslationY);
        // 7. 设置PopupWindow弹出在锚点下方
        fontSizeWindow.showAsDropDown(anchorView, 0, 0);
        // 8. 入场动画：从上往下滑入
        TranslateAnimation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0f);
        // The animation runs from -1.0 to 0 of the content's own height on Y, so the content
        // starts one full height higher and slides down into place over 500 ms.
        anim.setDuration(500);
        contentView.startAnimation(anim);
        // 9. dismiss时动画并隐藏遮罩
        fontSizeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                TranslateAnimation outAnim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -1.0f);
                outAnim.setDuration(500);
                contentView.startAnimation(outAnim);
                fontSizeBgView.setVisibility(View.GONE);
                // This undoes the addView made when the popup opened; without it the dim layer
                // would stay over the screen.
                rootView.removeView(fontSizeBgView);
                // Clearing the reference lets the next showFontSizePop create a new window.
                fontSizeWindow = null;
            }
        });
    }

    /**
     * The slider starts at the index stored under MMKV key 'small'; the labels are passed in
     * standard, large, extra-large order so that the index selects the matching label.
     */
    private void initFontSizeViews(View contentView) {
        Slider slider = contentView.findViewById(R.id.font_size_slider);
        TextView tvStandard = contentView.findViewById(R.id.tv_standard);
        TextView tvLarge = contentView.findViewById(R.id.tv_large);
        TextView tvExtraLarge = contentView.findViewById(R.id.tv_extra_large);
        int Position = MmkvUtils.getInstance().getInt("small", 0);
        slider.setValue(Position);
        // 更新标签颜色
        updateLabelColors(slider.getValue(), tvStandard, tvLarge, tvExtraLarge);
        slider.setCustomThumbDrawable(R.drawable.circle_indicator);
        slider.addOnChangeListener(new Slider.OnChangeListener() {
            @Override
            public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
                // fromUser filters out changes not made by the user, so setting the value in code
                // does not rewrite MMKV or resize the text.
                if (fromUser) {
                    int progress = (int) value;
                    // Stored under 'small', the same key init reads into the ViewModel the next
                    // time this screen opens.
                    MmkvUtils.getInstance().setInt("small", progress);
                    updateLabelColors(value, tvStandard, tvLarge, tvExtraLarge);
                    applyFontSize(progress);
                }
            }
        });
    }
    /**
     * All labels turn grey first, then only the label at the value's index turns orange; e.g. 1.0
     * with three labels highlights the second, and a value outside 0 to length-1 leaves every
     * label grey.
     */
    private void updateLabelColors(float value, TextView... labels) {
        // 设置默认颜色
        for (TextView label : labels) {
            label.setTextColor(0xFF999999);
        }
        // 设置选中项颜色
        int index = (int) value;
        if (index >= 0 && index < labels.length) {
            labels[index].setTextColor(0xFFFF6600);
        }
    }
    /**
     * Any index other than 1 or 2, negative values included, falls back to 12 sp.
     */
    private float getSpFromIndex(int progress) {
        switch (progress) {
            case 1: return 18f;
            case 2: return 25f;
            default: return 12f;
        }
    }
    /**
     * Moves one page forward. On the last page only wrong-record mode acts, by requesting the next
     * page; in the other modes the tap does nothing.
     */
    private void navigateToNextQuestion() {
        int current = page_viewpager.getCurrentItem();
        if (current < fragmentList.size() - 1) {
            page_viewpager.setCurrentItem(current + 1);
        } else if (Objects.equals(ItComeFrom, "3") && hasMore && !isLoading) {
            loadWrongRecordPage(currentPage); // 加载下一页
        }
    }
    /**
     * Posts a SubmitEvent with the pager's current item to EventBus subscribers, so a subscriber
     * can tell which page the submit is for.
     */
    private void submitCurrentQuestion() {
        int currentPosition = page_viewpager.getCurrentItem();
        // 发送自定义事件，通知所有相关Fragment提交答案
        EventBus.getDefault().post(new SubmitEvent(currentPosition));
    }
    private void openNoteActivity() {
        // 读取登录手机号
        String mobile = MyApplication.userLoginFields[10];
        if (mobile == null || mobile.isEmpty()) {
            ToastConfigUtils.showToast(ExamPageActivity.this, "请先登录！");
            return;
        }
        
        // 集合非空校验
        if (choiceItemBean == null || choiceItemBean.getData() == null || choiceItemBean.getData().isEmpty()) {
            ToastConfigUtils.showToast(ExamPageActivity.this, "题目数据未加载");
            return;
        }
        // currentPosition is checked against the loaded data because it can come from the pager
        // before all data is present.
        if (currentPosition < 0 || currentPosition >= choiceItemBean.getData().size()) {
            ToastConfigUtils.showToast(ExamPageActivity.this, "当前位置无效");
            return;
        }
        
        // 获取笔记内容
        ChoiceItemBean.DataDTO currentQuestion = choiceItemBean.getData().get(currentPosition);
        if (currentQuestion == null) {
            ToastConfigUtils.showToast(ExamPageActivity.this, "题目数据异常");
            return;
        }
        
        String noteContent = "";
        if (currentQuestion.getExamNotes() != null && currentQuestion.getExamNotes().getNames() != null) {
            noteContent = currentQuestion.getExamNotes().getNames();
        }
        
        // 笔记长度校验，超长时截断
        if (noteContent != null && noteContent.length() > 10000) {
            // Notes longer than 10000 characters are cut and marked, e.g. 12000 characters become
            // the first 10000 plus '...', 10003 in total.
            noteContent = noteContent.substring(0, 10000) + "...";
        }
        
        // 题目ID校验
        String noteId = "";
        if (questionId != null && !questionId.isEmpty()) {
            noteId = questionId;
        }
        // The question's own id overrides the questionId field; the field is used only when that
        // id is null.
        if (currentQuestion.getId() != null) {
            noteId = String.valueOf(currentQuestion.getId());
        }
        
        // 打开笔记Activity
        Intent intent = new Intent(this, NoteActivity.class);
        intent.putExtra("NOTE_ID", noteId);
        intent.putExtra("NOTE_CONTENT", noteContent != null ? noteContent : "");
        startActivity(intent);
    }
    /**
     * questionId and isHong are filled only by updateCurrentQuestionId, so the collect request is
     * refused until a question has been selected.
     */
    private void handleCollectAction() {
        // 读取登录手机号
        String mobile = MyApplication.userLoginFields[10];
        if (mobile == null || mobile.isEmpty()) {
            ToastConfigUtils.showToast(ExamPageActivity.this, "请先登录！");
            return;
        }
        // 1. 参数校验
        if (questionId == null || questionId.isEmpty() || isHong == null || isHong.isEmpty()) {
            ToastConfigUtils.showToast(ExamPageActivity.this, "题目信息未加载");
            return;
        }
        // 2. 发起收藏请求
        initCollect(mobile, questionId, isHong);
    }
    private void shareContent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "示例学堂医考分享链接");
        startActivity(Intent.createChooser(shareIntent, "分享到"));
    }
    /**
     * Opens the correction screen for the visible question with the same bounds checks as the note
     * action, and passes its id as 'topicid'.
     */
    private void openCorrectionActivity() {
        // 集合非空校验
        if (choiceItemBean == null || choiceItemBean.getData() == null || choiceItemBean.getData().isEmpty()) {
            ToastConfigUtils.showToast(ExamPageActivity.this, "题目数据未加载");
            return;
        }
        if (currentPosition < 0 || currentPosition >= choiceItemBean.getData().size()) {
            ToastConfigUtils.showToast(ExamPageActivity.this, "当前位置无效");
            return;
        }
        ChoiceItemBean.DataDTO currentQuestion = choiceItemBean.getData().get(currentPosition);
        if (currentQuestion == null) {
            ToastConfigUtils.showToast(ExamPageActivity.this, "题目数据异常");
            return;
        }
        Intent intent = new Intent(this, CorrectionActivity.class);
        intent.putExtra("topicid", String.valueOf(currentQuestion.getId()));
        // 传递题目分类ID，优先使用multisubId，其次questionsId
        String categoryId = "";
        // The category sent is multisubId when present, otherwise questionsId, otherwise an empty
        // string.
        if (currentQuestion.getMultisubId() != null) {
            categoryId = String.valueOf(currentQuestion.getMultisubId());
        } else if (currentQuestion.getQuestionsId() != null) {
            categoryId = String.valueOf(currentQuestion.getQuestionsId());
        }
        intent.putExtra("categoryId", categoryId);
        startActivity(intent);
    }
    
    // 显示答题卡弹窗（优先使用ViewModel数据，其次使用全局数据）
    private void showAnswerSheet() {
        List<ChoiceItemBean.DataDTO> data = null;
        int totalCount = 0;
        
        // 优先从ViewModel的LiveData获取数据
        ChoiceItemBean fromVm = viewModel.getChoiceItemLiveData().getValue();
        if (fromVm != null && fromVm.getData() != null && !fromVm.getData().isEmpty()) {
            data = fromVm.getData();
            // A count above 0 takes precedence over the list size, e.g. counts 120 with 37 loaded
            // items gives 120; a null or 0 count falls back to 37.
            totalCount = (fromVm.getCounts() != null && fromVm.getCounts() > 0) 
                ? fromVm.getCounts() 
                : data.size();
        } 
        // 降级到全局choiceItemBean
        else if (choiceItemBean != null && choiceItemBean.getData() != null && !choiceItemBean.getData().isEmpty()) {
            data = choiceItemBean.getData();
            totalCount = (choiceItemBean.getCounts() != null && choiceItemBean.getCounts() > 0) 
                ? choiceItemBean.getCounts() 
                : data.size();
        }
        
        if (data == null || data.isEmpty()) {
            ToastConfigUtils.showToast(ExamPageActivity.this, "暂无题目数据");
            return;
        }
        
        // 日志：输出答题卡显示信息
        android.util.Log.d("AnswerSheet", "data.size=" + data.size() + 
            " totalCount=" + totalCount + 
            " fragmentList.size=" + fragmentList.size());
        
        AnswerSheetDialog dialog = new AnswerSheetDialog(this, data, totalCount);
        dialog.setOnQuestionClickListener(position -> {
            // Clicks are limited to pages that exist in fragmentList, so an entry beyond the
            // loaded fragments is ignored.
            if (position >= 0 && position < fragmentList.size()) {
                page_viewpager.setCurrentItem(position); // 滚动到指定题目
            }
        });
        dialog.show();
    }
    // 笔记提交后更新对应题目的笔记
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteSubmitted(NoteSubmittedEvent event) {
        // 更新数据
        if (choiceItemBean != null && choiceItemBean.getData() != null && event.getQuestionId() != null) {
            // Questions are matched by comparing the string form of each id with the event's id;
            // only the first match is updated, and its fragment is refreshed only if that question
            // is on screen.
            for (int i = 0; i < choiceItemBean.getData().size(); i++) {
                ChoiceItemBean.DataDTO question = choiceItemBean.getData().get(i);
                if (String.valueOf(question.getId()).equals(event.getQuestionId())) {
                    // 更新题目的笔记内容
                    if (question.getExamNotes() == null) {
                        // A missing notes object is created so the new text has somewhere to be
                        // stored.
                        question.setExamNotes(new ChoiceItemBean.DataDTO.examNotesArrDTO());
                    }
                    question.getExamNotes().setNames(event.getNoteContent());
                    
                    // 更新当前显示的Fragment UI
                    if (currentPosition == i) {
                        Fragment fragment = adapter.getItem(currentPosition);
                        if (fragment instanceof QuestionFragment) {
                            ((QuestionFragment) fragment).updateNoteUI(event.getNoteContent());
                        }
                    }
                    break;
                }
            }
        }
    }
    // 提交事件处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSubmitEvent(SubmitEvent event) {
    }
    // 更新当前题目ID的方法
    private void updateCurrentQuestionId(int position) {
        // Reads the position argument, not currentPosition; a position at or past the data size
        // leaves questionId and isHong unchanged.
        if (choiceItemBean != null && choiceItemBean.getData() != null) {
            if (position < choiceItemBean.getData().size()) {
                ChoiceItemBean.DataDTO currentQuestion = choiceItemBean.getData().get(position);
                questionId = String.valueOf(currentQuestion.getId());
                // 同时更新isHong
                isHong = String.valueOf(currentQuestion.getIsHongxi());
                Log.d("CurrentQuestionID", "当前题目ID: " + questionId);
            }
        }
    }
    // 根据收藏状态更新UI的方法
    private void updateCollectUI() {
        // isCollect 1 shows the empty star and 2 the filled one; any other value leaves the icon
        // and text as they are.
        if (choiceItemBean != null && choiceItemBean.getData() != null && currentPosition < choiceItemBean.getData().size()) {
            ChoiceItemBean.DataDTO currentQuestion = choiceItemBean.getData().get(currentPosition);
            if (currentQuestion.getIsCollect() == 1) {
                // 未收藏状态
                page_collectImg.setImageResource(R.drawable.answer_star1);
                page_collectText.setText("未收藏");
            } else if (currentQuestion.getIsCollect() == 2) {
                // 已收藏状态
                page_collectImg.setImageResource(R.drawable.answer_star);
                page_collectText.setText("已收藏");
            }
        }
    }
    /**
     * Loads a question set for entry modes 1 and 2 and rebuilds the pager from it.
     */
    private void initData(String item) {
        // 先判断HX的来源，再根据id请求网络
        if (Objects.equals(ItComeFrom, "1")) {
            Hxitem = MmkvUtils.getInstance().getValues("HX");
        }
        // 如果是模考入口，从intent获取HX参数
        else if (Objects.equals(ItComeFrom, "2")) {
            Hxitem = getIntent().getStringExtra("HX");
        }
        // Falls back to '1' when neither source supplies a value, so is_hongxi is never sent as
        // null.
        if (Hxitem == null) {
            Hxitem = "1";
        }
        
        // 读取登录手机号
        String mobile = MyApplication.userLoginFields[10];
        // As in initNote, a missing login closes the screen here, whereas initDay and WrongRecord
        // only return.
        if (mobile == null || mobile.isEmpty()) {
            ToastConfigUtils.showToast(this, "请先登录");
            finish();
            return;
        }
        // Only page 1 is requested, with rowCount 500; no later page is fetched in these modes.
        OkHttpUtils
                .post()
                .url(Api.QUESTIONDOINGPAGE)
                .addParams("mque_id", item)
                .addParams("paging", "1")
                .addParams("rowCount", "500")
                .addParams("order", "id")
                .addParams("is_hongxi", Hxitem)
                .addParams("mobile", mobile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("ExamPageActivity", "网络请求失败", e);
                        ToastConfigUtils.showToast(ExamPageActivity.this, "加载题目失败，请检查网络");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null || response.isEmpty()) {
                            ToastConfigUtils.showToast(ExamPageActivity.this, "获取数据失败");
                            return;
                        }
                        try {
                            choiceItemBean = new Gson().fromJson(response, ChoiceItemBean.class);
                            if (choiceItemBean == null || choiceItemBean.getData() == null) {
                                ToastConfigUtils.showToast(ExamPageActivity.this, "题目数据解析失败");
                                return;
                            }
                            
                            // 恢复已保存的答题状态
                            restoreAnswerStates();
                            // 设置数据到ViewModel
                            viewModel.setChoiceItem(choiceItemBean);
                            // 初始化Fragment列表
                            fragmentList.clear(); // 清空原有Fragment
                            // Saved flags have already been reapplied at this point; each fragment
                            // is created with its index i, which matches the position of its
                            // question in getData().
                            for (int i = 0; i < choiceItemBean.getData().size(); i++) {
                                fragmentList.add(QuestionFragment.newInstance(i,ItComeFrom,chapterName));
                            }
                            // 通知Adapter数据变化
                            if (adapter != null) {
                                // Reuses the adapter from setupViewPager; the else branch runs
                                // only if no adapter exists.
                                adapter.updateFragments(fragmentList);
                            } else {
                                adapter = new ExamPagerAdapter(getSupportFragmentManager(), fragmentList);
                                page_viewpager.setAdapter(adapter);
                            }
                            // 恢复阅读进度
                            int targetPosition = 0;
                            // ItComeFrom is '1' or '2' here because init calls this only for those
                            // modes. Mode 1 reopens the saved page and mode 2 the 'it_Come_INDEX'
                            // extra; a value too large becomes 0, e.g. lastPage 12 with 10
                            // questions opens page 0.
                            if (ItComeFrom.equals("1")){
                                targetPosition = (lastPage < fragmentList.size()) ? lastPage : 0;
                            } else {
                                targetPosition = (ItIndex < fragmentList.size()) ? ItIndex : 0;
                            }
                            final int finalTarget = targetPosition;
                            // 添加延迟确保UI渲染完成
                            new Handler().postDelayed(() -> {
                                // Runs after 200 ms so the adapter change settles first. The
                                // fields are also set here because selecting the page that is
                                // already current, often 0, does not fire onPageSelected.
                                page_viewpager.setCurrentItem(finalTarget);
                                currentPosition = finalTarget;
                                updateCollectUI();
                                updateCurrentQuestionId(finalTarget);
                            }, 200);
                        } catch (Exception e) {
                            Log.e("ExamPageActivity", "数据解析错误", e);
                            ToastConfigUtils.showToast(ExamPageActivity.this, "题目数据解析失败");
                        }
                    }
                });
    }
    /*笔记网络请求*/
    private void initNote(String mobile, String index) {
        if (mobile == null || mobile.isEmpty()){
            ToastConfigUtils.showToast(this, "请先登录");
            finish();
            return;
        }
        OkHttpUtils
                .post()
                .url(Api.POSTNOTE)
                .addParams("mobile", mobile)
                .addParams("type", index)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("ExamPageActivity", "笔记请求失败", e);
                        ToastConfigUtils.showToast(ExamPageActivity.this, "加载笔记失败");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null || response.isEmpty()) {
                            ToastConfigUtils.showToast(ExamPageActivity.this, "获取笔记失败");
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            choiceItemBean = gson.fromJson(response, ChoiceItemBean.class);
                            if (choiceItemBean == null || choiceItemBean.getData() == null) {
                                ToastConfigUtils.showToast(ExamPageActivity.this, "笔记数据解析失败");
                                return;
                            }
                            // 恢复已保存的答题状态
                            restoreAnswerStates();
                            // 设置数据到ViewModel
                            viewModel.setChoiceItem(choiceItemBean);
                            // 初始化Fragment列表
                            fragmentList.clear(); // 清空原有Fragment
                            for (int i = 0; i < choiceItemBean.getData().size(); i++) {
                                fragmentList.add(QuestionFragment.newInstance(i, "4", "1"));
                            }
                            // 通知Adapter数据变化
                            if (adapter != null) {
                                adapter.updateFragments(fragmentList);
                            }else {
                                adapter = new ExamPagerAdapter(getSupportFragmentManager(), fragmentList);
                                page_viewpager.setAdapter(adapter);
                            }
                            // 添加延迟确保UI渲染完成
                            new Handler().postDelayed(() -> {
                                page_viewpager.setCurrentItem(0);
                                currentPosition = 0;
                                updateCollectUI();
                                updateCurrentQuestionId(0); // 初始化当前题目ID
                            }, 200);
                        } catch (Exception e) {
                            Log.e("ExamPageActivity", "笔记数据解析错误", e);
                            ToastConfigUtils.showToast(ExamPageActivity.this, "笔记数据解析失败");
                        }
                    }
                });
    }
    /*收藏的方法*/
    private void initCollect(String mobile, String questionId, String isHong) {
        if (mobile == null || mobile.isEmpty() || questionId == null || questionId.isEmpty() || isHong == null || isHong.isEmpty()) {
            ToastConfigUtils.showToast(ExamPageActivity.this, "参数错误");
            return;
        }
        OkHttpUtils
                .post()
                .url(Api.QUESTIONCOLLECT)
                .addParams("mobile", mobile)
                .addParams("subquestion_id", questionId)
                .addParams("is_hongxi", isHong)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("ExamPageActivity", "收藏请求失败", e);
                        ToastConfigUtils.showToast(ExamPageActivity.this, "收藏操作失败");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null || response.isEmpty()) {
                            ToastConfigUtils.showToast(ExamPageActivity.this, "收藏操作失败");
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            NoteBean noteBean = gson.fromJson(response, NoteBean.class);
                            if (noteBean != null && noteBean.getCode() == 200) {
                                // 更新当前题目的收藏状态
                                boolean isCollected = noteBean.getMsg().equals("收藏成功");
                                updateCollectionStatusInModel(isCollected);
                                ToastConfigUtils.showToast(ExamPageActivity.this, noteBean.getMsg());
                                // 更新UI
                                updateCollectUI();
                            } else {
                                ToastConfigUtils.showToast(ExamPageActivity.this, "收藏操作失败");
                            }
                        } catch (Exception e) {
                            Log.e("ExamPageActivity", "收藏结果解析错误", e);
                            ToastConfigUtils.showToast(ExamPageActivity.this, "收藏操作失败");
                        }
                    }
                });
    }
    /*根据当前位置刷新收藏状态*/
    private void updateCollectionStatusInModel(boolean isCollected) {
        // 更新本地模型数据
        if (choiceItemBean != null && choiceItemBean.getData() != null && currentPosition < choiceItemBean.getData().size()) {
            ChoiceItemBean.DataDTO currentQuestion = choiceItemBean.getData().get(currentPosition);
            // true maps to 2 and false to 1, the codes updateCollectUI reads; the bean is then
            // handed to the ViewModel again.
            currentQuestion.setIsCollect(isCollected ? 2 : 1);
            // 重新设置数据，更新ViewModel
            viewModel.setChoiceItem(choiceItemBean);
        }
    }
    /*每日一练请求*/
    private void initDay(String cateId) {
        // 获取用户手机号码
        String mobile = MyApplication.userLoginFields[10];
        // Without a login this returns without closing the screen, which leaves the pager empty.
        if (mobile == null || mobile.isEmpty()) {
            ToastConfigUtils.showToast(this, "请先登录");
            return;
        }
        // A GET request with the category id; fragments are created with mode '5' and the pager
        // opens at 0, as in initNote.
        OkHttpUtils.get()
                .url(Api.POSTDAY)
                .addParams("category_id", cateId)
                .addParams("mobile", mobile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("ExamPageActivity", "每日一练请求失败", e);
                        ToastConfigUtils.showToast(ExamPageActivity.this, "加载每日一练失败");
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if (response == null || response.isEmpty()) {
                            ToastConfigUtils.showToast(ExamPageActivity.this, "获取每日一练失败");
                            return;
                        }
                        try {
                            Gson gson = new Gson();
                            choiceItemBean = gson.fromJson(response, ChoiceItemBean.class);
                            if (choiceItemBean == null || choiceItemBean.getData() == null) {
                                ToastConfigUtils.showToast(ExamPageActivity.this, "每日一练数据解析失败");
                                return;
                            }
                            
                            // 恢复已保存的答题状态
                            restoreAnswerStates();
                            // 设置数据到ViewModel
                            viewModel.setChoiceItem(choiceItemBean);
                            // 初始化Fragment列表
                            fragmentList.clear(); // 清空原有Fragment
                            for (int i = 0; i < choiceItemBean.getData().size(); i++) {
                                fragmentList.add(QuestionFragment.newInstance(i, "5", "1"));
                            }
                            // 通知Adapter数据变化
                            if (adapter != null) {
                                adapter.updateFragments(fragmentList);
                            } else {
                                adapter = new ExamPagerAdapter(getSupportFragmentManager(), fragmentList);
                                page_viewpager.setAdapter(adapter);
                            }
                            // 添加延迟确保UI渲染完成
                            new Handler().postDelayed(() -> {
                                page_viewpager.setCurrentItem(0);
                                currentPosition = 0;
                                updateCollectUI();
                                updateCurrentQuestionId(0); // 初始化当前题目ID
                            }, 200);
                        } catch (Exception e) {
                            Log.e("ExamPageActivity", "每日一练数据解析错误", e);
                            ToastConfigUtils.showToast(ExamPageActivity.this, "每日一练数据解析失败");
                        }
                    }
                });
    }
    /*错题记录*/
    public void WrongRecord() {
        // 读取当前登录用户信息
        String mobile = MyApplication.userLoginFields[10];
        if (mobile == null || mobile.equals("")) {
            ToastConfigUtils.showToast(this, "请先登录！");
            return;
        }

        // 重置分页相关状态
        currentPage = 1;
        // Going back to page 1 also makes updateGlobalChoiceItem replace the bean instead of
        // merging into it.
        hasMore = true;
        isLoading = false;

        // 清空原有数据
        fragmentList.clear();
        // The adapter is told the list is empty before the first page arrives.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // 重置题目数据
        choiceItemBean = new ChoiceItemBean();
        // A bean with an empty list keeps getData() non-null while page 1 loads.
        choiceItemBean.setData(new ArrayList<>());

        // 加载第一页
        loadWrongRecordPage(currentPage);
    }

    /**
     * Fetches one page of wrong questions; the guard makes it do nothing while a request is
     * pending, after the last page, or outside mode 3.
     */
    private void loadWrongRecordPage(int page) {
        if (!isLoading && hasMore && Objects.equals(ItComeFrom, "3")) {
            // Set before the request and cleared in both callbacks, so page swipes and next-button
            // taps cannot start overlapping loads.
            isLoading = true;
            String mobile = MyApplication.userLoginFields[10];
            OkHttpUtils.post()
                    .url(Api.WRONGQUESTION)
                    .addParams("mobile", mobile)
                    .addParams("page", String.valueOf(page))
                    .addParams("page_size", String.valueOf(pageSize))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            isLoading = false;
                            ToastConfigUtils.showToast(ExamPageActivity.this, "加载失败，请重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            isLoading = false;
                            if (response != null) {
                                Gson gson = new Gson();
                                ChoiceItemBean bean;
                                try {
                                    bean = gson.fromJson(response, ChoiceItemBean.class);
                                } catch (JsonParseException e) {
                                    bean = null;
                                }
                                // Only code 200 is handled; for other codes or unparsable text the
                                // server message or a generic one is shown and hasMore stays
                                // unchanged, so the same page can be tried again.
                                if (bean != null && bean.getCode() == 200) {
                                    // 更新全局数据
                                    updateGlobalChoiceItem(bean);
                                    List<ChoiceItemBean.DataDTO> newItems = bean.getData();
                                    if (newItems != null && !newItems.isEmpty()) {
                                        // 处理新数据
                                        handleNewWrongItems(newItems);
                                        // 恢复答题状态
                                        restoreAnswerStates();
                                        // 更新ViewModel
                                        viewModel.setChoiceItem(choiceItemBean);
                                        // On the first page the id and collect UI are set for
                                        // position 0 directly, because the pager starts there
                                        // without a page-change event.
                                        if (page == 1) {
                                            updateCurrentQuestionId(0); // 初始化当前题目ID
                                            updateCollectUI();
                                        }
                                        // A short page ends paging: with pageSize 10, a page of 7
                                        // items sets hasMore to false, while a full page of 10
                                        // advances currentPage to 2 for the next request.
                                        if (newItems.size() < pageSize) {
                                            hasMore = false; // 最后一页
                                        } else {
                                            currentPage++;
                                        }
                                    } else {
                                        // An empty page also ends paging; it is reported as having
                                        // no records only when it is page 1.
                                        hasMore = false;
                                        if (page == 1) {
                                            ToastConfigUtils.showToast(ExamPageActivity.this, "暂无错题记录");
                                        }
                                    }
                                } else {
                                    ToastConfigUtils.showToast(ExamPageActivity.this, bean != null ? bean.getMsg() : "加载失败");
                                }
                            }
                        }
                    });
        }
    }
    // 处理新加载的错题数据
    private void handleNewWrongItems(List<ChoiceItemBean.DataDTO> newItems) {
        if (!Objects.equals(ItComeFrom, "3")) return;
        // New fragments continue the existing numbering: with 10 fragments present, 10 new items
        // get indices 10 to 19, which matches their place in the merged data list.
        int startIndex = fragmentList.size();
        // 遍历新数据，创建对应的QuestionFragment
        for (int i = 0; i < newItems.size(); i++) {
            ChoiceItemBean.DataDTO item = newItems.get(i);
            // 清除选项状态
            if (item.getAnswerArr() != null) {
                for (ChoiceItemBean.DataDTO.AnswerArrDTO ans : item.getAnswerArr()) {
                    // Flags from the server copy are cleared here; restoreAnswerStates, called
                    // right after this method, puts the saved flags back.
                    ans.setSetCorrect(false);
                    ans.setSelected(false);
                }
            }
            // 创建Fragment并添加到列表
            QuestionFragment fragment = QuestionFragment.newInstance(startIndex + i, "3", "1");
            fragmentList.add(fragment);
        }
        // 更新适配器
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ExamPagerAdapter(getSupportFragmentManager(), fragmentList);
            page_viewpager.setAdapter(adapter);
        }
        // 添加页面滚动监听，用于无限滚动
        page_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateSubmitButtonVisibility(position);
                updateCollectUI();
                updateCurrentQuestionId(position); // 更新当前题目ID
                // 检查是否需要加载更多
                if (Objects.equals(ItComeFrom, "3")) {
                    if (position == fragmentList.size() - 1 && hasMore && !isLoading) {
                        loadWrongRecordPage(currentPage);
                    }
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }
    /**
     * currentPage decides between replace and merge; it still holds the requested page when the
     * response arrives, because it is advanced only after this call.
     */
    private void updateGlobalChoiceItem(ChoiceItemBean newBean) {
        if (newBean == null) return;
        if (currentPage == 1) {
            choiceItemBean = newBean;
        } else {
            // Later pages go into the existing bean instead of replacing it.
            choiceItemBean.mergeFrom(newBean);
        }
    }
    /*根据当前位置动态显示提交按钮*/
    private void updateSubmitButtonVisibility(int position) {
        // 确定当前题目类型
        if (choiceItemBean != null && choiceItemBean.getData() != null && position < choiceItemBean.getData().size()) {
            // Only a type of '单选' after trimming hides the submit button; a null type or any other
            // value shows it, and an out-of-range position changes nothing.
            ChoiceItemBean.DataDTO currentQuestion = choiceItemBean.getData().get(position);
            if (currentQuestion != null) {
                // 获取题目类型
                String type = currentQuestion.getType();
                // 单选题不显示提交按钮
                if (type != null && type.trim().equals("单选")) {
                    page_subject.setVisibility(View.GONE); // 隐藏提交按钮
                } else {
                    page_subject.setVisibility(View.VISIBLE); // 显示提交按钮
                }
            }
        }
    }
    /**
     * Attaches an adapter over the still-empty list at startup, so the loaders normally only
     * refresh it.
     */
    private void setupViewPager() {
        adapter = new ExamPagerAdapter(getSupportFragmentManager(), fragmentList);
        page_viewpager.setAdapter(adapter);
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Answer flags are saved each time the screen stops, not only when it is destroyed.
        asyncSave();
    }

    @Override
    protected void onDestroy() {
        // A second save runs on destroy; both saves go through asyncSave, which keeps the JSON
        // build and the MMKV write off the main thread.
        asyncSave();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(Objects.equals(ItComeFrom,"3")){
            DataHolder.getInstance().clearWrongList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Objects.equals(ItComeFrom, "3")) {
            // In wrong-record mode the pager is refreshed when the screen returns to the
            // foreground, for example after the note or correction screen.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Saves on a named thread; both failure paths are only logged, and nothing is shown to the
     * user.
     */
    private void asyncSave() {
        // 在后台线程保存答题状态
        try {
            new Thread(() -> {
                try {
                    saveAnswerStates();
                } catch (Exception ex) {
                    Log.e("AnswerState", "后台保存失败", ex);
                }
            }, "save-answer-state").start();
        } catch (Exception e) {
            Log.e("AnswerState", "启动保存线程失败", e);
        }
    }

    /**
     * 获取答题状态MMKV key（按传入的试题item区分）
     */
    private String getAnswerStateKey() {
        // Keyed by the 'question_item' extra, so each question set keeps its own saved flags.
        String questionId = getIntent().getStringExtra("question_item");
        return "answer_state_" + (questionId == null ? "" : questionId);
    }

    /**
     * 保存所有题目的答题状态到MMKV（使用JSON序列化）
     */
    private void saveAnswerStates() {
        // The ViewModel's value is preferred; choiceItemBean is used only when the LiveData holds
        // nothing.
        ChoiceItemBean bean = viewModel.getChoiceItemLiveData().getValue();
        if (bean == null) bean = choiceItemBean;
        if (bean == null || bean.getData() == null) return;

        JSONObject root = new JSONObject();
        // The stored shape is {questionId: {option: {sel, cor}}}, e.g. question 42 with option B
        // selected and marked correct gives {"42":{"B":{"sel":true,"cor":true}}}; options with
        // both flags false and questions with no flagged option are left out.
        for (ChoiceItemBean.DataDTO question : bean.getData()) {
            if (question.getAnswerArr() == null) continue;

            JSONObject questionData = new JSONObject();
            for (ChoiceItemBean.DataDTO.AnswerArrDTO ans : question.getAnswerArr()) {
                if (!ans.isSelected() && !ans.isSetCorrect()) continue;
                JSONObject optState = new JSONObject();
                optState.put("sel", ans.isSelected());
                optState.put("cor", ans.isSetCorrect());
                questionData.put(ans.getOp(), optState);
            }
            if (!questionData.isEmpty()) {
                root.put(String.valueOf(question.getId()), questionData);
            }
        }
        String jsonStr = root.toJSONString();
        // The whole map overwrites the previous value for this key, so questions missing from the
        // current data lose their saved state.
        MmkvUtils.getInstance().setValues(getAnswerStateKey(), jsonStr);
        Log.d("AnswerState", "保存答题状态: " + root.size() + " 题, dataSize=" + bean.getData().size()
                + " key=" + getAnswerStateKey());
    }

    /**
     * 从MMKV恢复所有题目的答题状态（使用JSON反序列化）
     */
    private void restoreAnswerStates() {
        // Must run after choiceItemBean is set and before it goes to the ViewModel; each loader
        // calls it in that order.
        if (choiceItemBean == null || choiceItemBean.getData() == null) return;
        String key = getAnswerStateKey();
        String jsonStr = MmkvUtils.getInstance().getValues(key);
        if (jsonStr == null || jsonStr.isEmpty()) {
            Log.d("AnswerState", "无已保存的答题状态, key=" + key);
            return;
        }
        try {
            JSONObject root = JSON.parseObject(jsonStr);
            if (root == null || root.isEmpty()) return;

            int restored = 0;
            Iterator<ChoiceItemBean.DataDTO> iterator = choiceItemBean.getData().iterator();
            while (iterator.hasNext()) {
                ChoiceItemBean.DataDTO question = iterator.next();
                // Questions are matched by the string form of their id and options by their op
                // label; an option missing from the saved data keeps the flags it already has.
                JSONObject qData = root.getJSONObject(String.valueOf(question.getId()));
                if (qData == null || question.getAnswerArr() == null) continue;

                for (ChoiceItemBean.DataDTO.AnswerArrDTO ans : question.getAnswerArr()) {
                    JSONObject optState = qData.getJSONObject(ans.getOp());
                    if (optState == null) continue;
                    // fastjson's getBooleanValue returns false for an absent key, so an entry that
                    // lacks one flag clears that flag.
                    ans.setSelected(optState.getBooleanValue("sel"));
                    ans.setSetCorrect(optState.getBooleanValue("cor"));
                    // The count is of options, not questions, e.g. two flagged options on one
                    // question add 2.
                    restored++;
                }
            }
            Log.d("AnswerState", "恢复答题状态: " + restored + " 个选项, key=" + key);
        } catch (Exception e) {
            // An unreadable stored string is logged and skipped, and options already processed
            // keep their restored values.
            Log.e("AnswerState", "恢复答题状态失败", e);
        }
    }
}
