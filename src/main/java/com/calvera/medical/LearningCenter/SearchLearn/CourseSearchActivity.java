/*
 * Runs a course search screen that keeps up to ten past queries in shared preferences, shows them
 * as a wrapping grid of tappable chips, and filters an in-memory course list by a fuzzy in-order
 * match on package name. The history is one ArrayList shared by reference with the chip adapter
 * and the grid layout manager, so any change to it must be followed by notifyDataSetChanged for
 * chips and span sizes to refresh. Pressing the keyboard's search key or tapping a chip both end
 * in getSearchData, which installs a fresh results adapter on each search.
 */
package com.calvera.medical.LearningCenter.SearchLearn;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.DensityUtil;
import com.githang.statusbar.StatusBarCompat;
import com.calvera.medical.LearningCenter.SortVipCourseAdapter;
import com.calvera.medical.R;
import com.calvera.medical.bean.JavaCourseVipBean;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.ToastConfigUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class CourseSearchActivity extends AppCompatActivity {

    /**
     * The preferences file and key hold the whole history as one ';'-joined string, and
     * MAX_RECORD_COUNT caps the list by dropping the oldest entry first.
     */
    private static final String PREF_NAME = "SearchRecordsPref";
    private static final String KEY_SEARCH_RECORDS = "search_records";
    private static final int MAX_RECORD_COUNT = 10;

    private EditText search_main;
    private RecyclerView search_recycler;
    private SearchRecordAdapter adapter;
    private TextView finish_text;
    private List<SearchRecord> searchRecords;
    private RecyclerView my_course_list;
    /**
     * Search source read once in init from a static field on the bean class; every search filters
     * this same list.
     */
    private List<JavaCourseVipBean.DataDTO> javaCourseVipBean;
    private SortVipCourseAdapter sortVipCourseAdapter;
    /**
     * search_badge (the history block) and more_linear are switched opposite each other by
     * loadSearchRecords, and a successful search hides both.
     */
    private LinearLayout search_badge, more_linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.course_search_activity);
        init();
    }

    /**
     * Order matters: initView must bind the views before loadSearchRecords changes their
     * visibility, and searchRecords must be loaded before the adapter and layout manager receive
     * the list.
     */
    protected void init() {
        initView();
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);

        finish_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        javaCourseVipBean = JavaCourseVipBean.sCourseSearchData;
        Log.e("TAG_COURSE", javaCourseVipBean.toString());
        loadSearchRecords();
        adapter = new SearchRecordAdapter(searchRecords);
        // 4 is the grid's span count; the layout manager keeps the same list so it can size each
        // chip by its text width.
        DynamicGridLayoutManager layoutManager = new DynamicGridLayoutManager(this, 4, searchRecords);
        int spacing = DensityUtil.dp2px(CourseSearchActivity.this, 8f);
        // The decoration gets the layout manager's own lookup so its offsets use the same span
        // sizes as the layout.
        search_recycler.addItemDecoration(new DynamicSpacingItemDecoration(spacing, layoutManager.getSpanSizeLookup()));
        search_recycler.setLayoutManager(layoutManager);
        search_recycler.setAdapter(adapter);
        adapter.setListener(new SearchRecordAdapter.onListener() {
            @Override
            public void OnListener(String str) {
                getSearchData(str);
            }
        });
        //监听软键盘搜索键的点击事件
        search_main.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //  IME_ACTION_DONE：表示键盘上的"确定"按钮，IME_ACTION_SEARCH：表示键盘上的"搜索"按钮
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String record = v.getText().toString().trim();

                    if (!record.isEmpty()) {
                        boolean isDuplicate = false;
                        // Exact, case-sensitive comparison against the trimmed query; a repeated
                        // query is searched again but is neither re-added nor moved.
                        for (SearchRecord searchRecord : searchRecords) {
                            if (searchRecord.getRecord().equals(record)) {
                                isDuplicate = true;
                                break;
                            }
                        }
                        // The history is stored ';'-joined, so a query containing ';' is searched
                        // but not saved.
                        if (!isDuplicate && !record.contains(";")) {
                            // At the cap, index 0 is removed because new entries are appended at
                            // the end, so with 10 saved a new query still leaves 10, the oldest
                            // one gone.
                            if (searchRecords.size() >= MAX_RECORD_COUNT) {
                                searchRecords.remove(0);
                            }
                            SearchRecord newSearchRecord = new SearchRecord(record);
                            searchRecords.add(newSearchRecord);
                            adapter.notifyDataSetChanged();
                            saveSearchRecords();
                        }
                        // The field is cleared before the search runs; the query carries on as the
                        // local string.
                        v.setText("");
                        getSearchData(record);
                        MyUtils.colseKeyBroad(CourseSearchActivity.this);
                        return true;
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initView() {
        search_main = findViewById(R.id.search_main);
        search_recycler = findViewById(R.id.search_recycler);
        finish_text = findViewById(R.id.finish_text);
        my_course_list = findViewById(R.id.my_course_list);
        search_badge = findViewById(R.id.search_badge);
        more_linear = findViewById(R.id.more_linear);
    }

    /**
     * Always builds a new searchRecords list; an empty stored string yields an empty list, and
     * split drops trailing empty pieces.
     */
    private void loadSearchRecords() {
        SharedPreferences preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String recordsString = preferences.getString(KEY_SEARCH_RECORDS, "");
        searchRecords = new ArrayList<>();
        if (!recordsString.isEmpty()) {
            String[] records = recordsString.split(Pattern.quote(";"));
            for (String record : records) {
                searchRecords.add(new SearchRecord(record));
            }
        }
        // With no history the history block is hidden and more_linear shown; otherwise the
        // reverse.
        if (searchRecords.size() == 0) {
            search_badge.setVisibility(View.GONE);
            more_linear.setVisibility(View.VISIBLE);
        } else {
            search_badge.setVisibility(View.VISIBLE);
            more_linear.setVisibility(View.GONE);
        }
    }

    /**
     * Joins records with ';' and no trailing separator, so [a, b] becomes "a;b", then writes it
     * asynchronously with apply.
     */
    private void saveSearchRecords() {
        StringBuilder recordsStringBuilder = new StringBuilder();
        for (int i = 0; i < searchRecords.size(); i++) {
            SearchRecord searchRecord = searchRecords.get(i);
            recordsStringBuilder.append(searchRecord.getRecord());
            if (i < searchRecords.size() - 1) {
                recordsStringBuilder.append(";");
            }
        }
        String recordsString = recordsStringBuilder.toString();
        SharedPreferences preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_SEARCH_RECORDS, recordsString);
        editor.apply();
    }


    /**
     * Filters the course list and either shows the matches in my_course_list with a new adapter,
     * or shows a toast and brings back the history block when nothing matches.
     */
    private void getSearchData(String keyword) {
        List<JavaCourseVipBean.DataDTO> list = new ArrayList<>();
        // 移除所有空白字符并转换为小写
        String cleanedKeyword = keyword.replaceAll("\\s+", "").toLowerCase(Locale.getDefault());
        if (cleanedKeyword.isEmpty()) {
            ToastConfigUtils.showToast(CourseSearchActivity.this, "请输入有效搜索内容");
            return;
        }
        // 构建模糊搜索的正则表达式，使用 Pattern.quote 处理特殊字符
        StringBuilder regexBuilder = new StringBuilder();
        regexBuilder.append(".*"); // 添加前缀匹配通配符
        for (char c : cleanedKeyword.toCharArray()) {
            // 使用 Pattern.quote 对每个字符进行转义，避免与正则表达式语法冲突
            regexBuilder.append(Pattern.quote(String.valueOf(c)));
            regexBuilder.append(".*"); // 添加通配符以允许任意字符
        }
        String regex = regexBuilder.toString();
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        // 过滤数据
        for (JavaCourseVipBean.DataDTO course : javaCourseVipBean) {
            // Courses whose package name is null are skipped rather than matched.
            if (course.getPackageName() != null) {
                String normalizedContent = course.getPackageName().toLowerCase(Locale.getDefault());
                // matches() must cover the whole name, which the leading and trailing .* make
                // possible.
                if (pattern.matcher(normalizedContent).matches()) {
                    list.add(course);
                }
            }
        }
        // more_linear is hidden only on a hit; on a miss it keeps whatever visibility it had.
        if (list.size() > 0) {
            my_course_list.setVisibility(View.VISIBLE);
            search_badge.setVisibility(View.GONE);
            more_linear.setVisibility(View.GONE);
            // 加载适配器来显示数据
            sortVipCourseAdapter = new SortVipCourseAdapter(CourseSearchActivity.this, list);
            sortVipCourseAdapter.setHideAnswerTing(true);
            my_course_list.setLayoutManager(new LinearLayoutManager(CourseSearchActivity.this));
            my_course_list.setAdapter(sortVipCourseAdapter);
        } else {
            ToastConfigUtils.showToast(CourseSearchActivity.this, "暂无搜索内容，请重新搜索");
            my_course_list.setVisibility(View.GONE);
            search_badge.setVisibility(View.VISIBLE);
        }
        // 打印关键词和匹配结果
        Log.d("SEARCH", "搜索关键词: " + keyword);
        Log.d("SEARCH", "匹配到 " + list.size() + " 条结果");
        for (JavaCourseVipBean.DataDTO item : list) {
            Log.d("SEARCH", "匹配项: " + item.getPackageName());
        }
    }


}
