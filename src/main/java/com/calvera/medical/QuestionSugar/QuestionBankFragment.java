/*
 * initData fetches the category list and then reads the local chapter records. onResume and
 * showing the hidden tab reread the records, so returning from a question page refreshes the list.
 * The chosen category lives in currentId and in the UserMessage preferences. The popup and the
 * response handler both go through selectCategory, so the saved id, currentId and title change
 * together. Chapter exercises and daily practice refuse to open until a category response has set
 * currentId. The other entries differ only in the mode extra and a few mode-specific extras passed
 * to ExamPageActivity.
 */
package com.calvera.medical.QuestionSugar;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calvera.medical.QuestionSugar.LocalDataBase.QuestionRecord;
import com.calvera.medical.R;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.SpUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @Description: 题库 (MainActivity tab 2)
 * Picks a question category (SortRecyclerAdapter, which also stores the category's HX flag), and
 * opens its chapter exercises, the daily practice, wrong questions, notes and favourites on
 * ExamPageActivity. Below them, the chapters answered so far (Sugar QuestionRecord rows) resume
 * where the user stopped.
 */
public class QuestionBankFragment extends BaseFragment {

    private LinearLayout ll_leixing;
    private TextView tv_title;
    private ImageView iv_upordown;
    private RecyclerView recy_record;
    private TextView tv_norecord;
    private PopupWindow window;
    private SortRecyclerAdapter sortRecyclerAdapter;
    /**
     * Shared by reference with SortRecyclerAdapter, so it is cleared and refilled in place, never
     * replaced.
     */
    private final List<QuestionSortListBean.DataDTO> categoryList = new ArrayList<>();
    /**
     * Shared with RecordAdapter the same way; loadRecords refills it.
     */
    private final List<QuestionRecordSummary> recordList = new ArrayList<>();
    private RecordAdapter recordAdapter;
    /**
     * The chosen category; 0 until the category response has arrived. Saved as "category_id" in
     * the UserMessage preferences, which is also what the category request asks with.
     */
    private int currentId = 0;

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_question_bank;
    }

    @Override
    protected void initView(View view) {
        ll_leixing = view.findViewById(R.id.ll_leixing);
        tv_title = view.findViewById(R.id.tv_title);
        iv_upordown = view.findViewById(R.id.iv_upordown);
        recy_record = view.findViewById(R.id.recy_record);
        tv_norecord = view.findViewById(R.id.tv_norecord);

        recordAdapter = new RecordAdapter(recordList, getActivity());
        recy_record.setLayoutManager(new LinearLayoutManager(getActivity()));
        recy_record.setAdapter(recordAdapter);

        initSortPop();
        // Turns the arrow up while the popup is open; the popup's dismiss listener turns it back
        // however the popup closes.
        ll_leixing.setOnClickListener(v -> {
            iv_upordown.setImageResource(R.mipmap.shang);
            window.showAsDropDown(ll_leixing, 0, 0);
        });
        view.findViewById(R.id.ll_zuoti).setOnClickListener(v -> openChapters());
        view.findViewById(R.id.ll_daily).setOnClickListener(v -> openExamPage("5"));
        view.findViewById(R.id.ll_cuoti).setOnClickListener(v -> openExamPage("3"));
        view.findViewById(R.id.ll_biji).setOnClickListener(v -> openExamPage("4"));
        view.findViewById(R.id.ll_save).setOnClickListener(v -> openExamPage("6"));
    }

    @Override
    protected void initData() {
        initSort();
        loadRecords();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from a question page: its answers may have moved a chapter's progress.
        loadRecords();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Switching tabs by hide and show does not call onResume, so the records are reread here
        // when this tab becomes visible again.
        if (!hidden) {
            loadRecords();
        }
    }

    private void initSortPop() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_question_sort, null);
        RecyclerView rv_sort = contentView.findViewById(R.id.rv_sort);
        rv_sort.setLayoutManager(new LinearLayoutManager(getActivity()));
        sortRecyclerAdapter = new SortRecyclerAdapter(categoryList, getActivity());
        // The adapter has already stored the category's HX when this is called.
        sortRecyclerAdapter.setListener((categoryName, categoryId) -> {
            selectCategory(categoryName, categoryId);
            window.dismiss();
        });
        rv_sort.setAdapter(sortRecyclerAdapter);
        // The last argument makes the popup focusable, so the back key and outside touches close
        // it.
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> iv_upordown.setImageResource(R.mipmap.xia));
    }

    /** Loads the categories and selects the saved one, or the first. */
    private void initSort() {
        // The saved id, or 781 when none is saved, is sent with the request and then matched
        // against the reply to pick the category.
        int savedId = SpUtils.getInstance("UserMessage").getInt("category_id", 781);
        OkHttpUtils.get().url(Api.QUESTIONSORT)
                .addParams("category_id", "" + savedId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback can run after the fragment is detached; getActivity is then null,
                // so no toast is shown.
                if (getActivity() != null) {
                    ToastConfigUtils.showToast(getActivity(), "请检查网络");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                QuestionSortListBean bean;
                // Malformed JSON is handled like a failed response.
                try {
                    bean = new Gson().fromJson(response, QuestionSortListBean.class);
                } catch (JsonParseException e) {
                    bean = null;
                }
                // A non-200 code or an empty list leaves the previous categories, selection and
                // currentId as they were.
                if (bean == null || bean.getCode() != 200 || bean.getData() == null || bean.getData().isEmpty()) {
                    if (getActivity() != null) {
                        ToastConfigUtils.showToast(getActivity(), "请求失败");
                    }
                    return;
                }
                categoryList.clear();
                categoryList.addAll(bean.getData());
                sortRecyclerAdapter.notifyDataSetChanged();
                // Falls back to the first category when the saved id is not in the reply. Example:
                // saved id 5 and reply ids 12 and 15, so 12 is chosen.
                QuestionSortListBean.DataDTO chosen = categoryList.get(0);
                for (QuestionSortListBean.DataDTO item : categoryList) {
                    if (item.getCategoryId() == savedId) {
                        chosen = item;
                        break;
                    }
                }
                // Same value the adapter stores when the user picks a category.
                MmkvUtils.getInstance().setValues("HX", chosen.getIs_hongxi() + "");
                selectCategory(chosen.getCategoryName(), chosen.getCategoryId());
            }
        });
    }

    private void selectCategory(String categoryName, int categoryId) {
        // The id is stored unconditionally; the saved name and the title change only when a name
        // is given.
        currentId = categoryId;
        SpUtils.getInstance("UserMessage").saveint("category_id", categoryId);
        if (categoryName != null) {
            SpUtils.getInstance("UserMessage").save("questionbanktypename", categoryName);
            if (tv_title != null) {
                tv_title.setText(categoryName);
            }
        }
    }

    /** 章节练习: the category's chapters; a chapter then opens the question page (mode "1"). */
    private void openChapters() {
        // 0 means no category response has been handled yet, which also holds after a failed
        // request.
        if (currentId == 0) {
            ToastConfigUtils.showToast(getActivity(), "请先选择题库分类");
            return;
        }
        Intent intent = new Intent(getActivity(), ChoiceExercisesActivity.class);
        // The category goes into the url as a query parameter; this intent passes
        // ChoiceExercisesActivity nothing else.
        intent.putExtra("url", Api.CHAPTEREXERCISES + "?category_id=" + currentId);
        startActivity(intent);
    }

    /**
     * Opens the question page in the given mode: "3" wrong questions, "4" notes, "5" daily
     * practice of the chosen category, "6" favourites. The page itself checks the login.
     */
    private void openExamPage(String mode) {
        Intent intent = new Intent(getActivity(), ExamPageActivity.class);
        intent.putExtra("it_Come_From", mode);
        switch (mode) {
            case "4":
                // Notes and favourites both pass element 10 of MyApplication.userLoginFields;
                // it_Come_type separates them, with "1" for notes and "2" for favourites.
                intent.putExtra("it_Come_Mobile", MyApplication.userLoginFields[10]);
                intent.putExtra("it_Come_type", "1");
                break;
            case "5":
                // Returns before startActivity, so daily practice never opens without a category;
                // the other modes don't check it.
                if (currentId == 0) {
                    ToastConfigUtils.showToast(getActivity(), "请先选择题库分类");
                    return;
                }
                intent.putExtra("question_category", "" + currentId);
                break;
            case "6":
                intent.putExtra("it_Come_Mobile", MyApplication.userLoginFields[10]);
                intent.putExtra("it_Come_type", "2");
                break;
            // Mode "3" sends only the mode.
            default:
                break;
        }
        startActivity(intent);
    }

    /** The chapters answered so far, most recent first. */
    private void loadRecords() {
        // If the adapter has not been built yet, the call does nothing.
        if (recordAdapter == null) {
            return;
        }
        // Cleared before reading, so a failed read shows an empty list and the empty hint.
        recordList.clear();
        try {
            // Sugar listAll with "timestamp DESC" as the order clause. Each row is copied into a
            // QuestionRecordSummary, so the adapter holds plain summaries and not the stored
            // records.
            for (QuestionRecord record : QuestionRecord.listAll(QuestionRecord.class, "timestamp DESC")) {
                recordList.add(new QuestionRecordSummary(record));
            }
        } catch (Exception e) {
            Log.e("QuestionBankFragment", "读取做题记录失败", e);
        }
        recordAdapter.notifyDataSetChanged();
        // The hint shows only when no record was read.
        tv_norecord.setVisibility(recordList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
