/*
 * Lets the user pick an exam, then one of its subjects, then a resource package when that subject
 * has children, and answer the exam's questionnaire if it has one; it then stores the choice and
 * leaves. Four adapters form a cascade. An exam click refills the subject grid and the
 * questionnaire, a subject click fills or hides the package grid, and every change calls
 * updateConfirm to enable or disable the button. The exam list is fetched once. Confirm either
 * calls enter() at once or first posts the answers and calls enter() only on code 200. Requests
 * are tagged with the activity so onDestroy can cancel them.
 */
package com.calvera.medical.HongXiQuestion.Entry.Entrance;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.HongXiQuestion.Entry.Bean.EntryBean;
import com.calvera.medical.HongXiQuestion.Entry.HomePage.HmePageActivity;
import com.calvera.medical.HongXiQuestion.HongXiPages;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * 红蜥题库入口：选考试、科目（三层题库再选资源包），首次进入先填备考问卷（最后一题为考试地点），
 * 保存选择到 MMKV（HONGXI_*）后进入题库首页。extra "edit"=true 时为修改选择：保存后回到首页。
 */
public class HongxiQuestionBankActivity extends BaseActivity {
    /**
     * Log tag, used when the exam list fails to load.
     */
    private static final String TAG = "HongxiQuestionBank";

    private HongxiEntryAdapter entryAdapter;
    private HongxiSubRightAdapter subAdapter;
    /**
     * A second instance of the subject adapter class serves the third level. It is filled only
     * when the selected subject has children.
     */
    private HongxiSubRightAdapter packageAdapter;
    private HongxiProblemAdapter problemAdapter;
    private TextView confirm;
    /**
     * Set when opened to change an existing choice. It skips the auto-forward in init and the
     * home-page launch in enter.
     */
    private boolean edit;
    /**
     * True while the selected exam has a non-empty problem list. When set, confirm needs
     * questionnaireDone and posts the answers before entering.
     */
    private boolean questionnaire;
    /**
     * Set by the questionnaire adapter's completion callback. showProblems resets it to false, so
     * switching exams forces the questionnaire to be answered again.
     */
    private boolean questionnaireDone;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_hongxi_question_bank;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        edit = getIntent().getBooleanExtra("edit", false);
        // Any non-empty stored HONGXI_EXAM_SUB_ID counts as a finished setup. The return after
        // finish() keeps views and requests from being set up for a closing activity.
        if (!edit && !HongXiPages.value("HONGXI_EXAM_SUB_ID").isEmpty()) {
            // 已选过题库：直接进入首页
            startActivity(new Intent(this, HmePageActivity.class));
            finish();
            return;
        }
        findViewById(R.id.hongxi_bank_back).setOnClickListener(v -> finish());
        confirm = findViewById(R.id.hongxi_bank_confirm);
        confirm.setOnClickListener(v -> onConfirm());

        RecyclerView entryRv = findViewById(R.id.hongxi_entry_rv);
        // Exams are laid out in two columns; subjects and packages use three.
        entryRv.setLayoutManager(new GridLayoutManager(this, 2));
        entryAdapter = new HongxiEntryAdapter(this);
        entryRv.setAdapter(entryAdapter);

        RecyclerView subRv = findViewById(R.id.hongxi_sub_rv);
        subRv.setLayoutManager(new GridLayoutManager(this, 3));
        subAdapter = new HongxiSubRightAdapter(this);
        subRv.setAdapter(subAdapter);

        RecyclerView packageRv = findViewById(R.id.hongxi_package_rv);
        packageRv.setLayoutManager(new GridLayoutManager(this, 3));
        packageAdapter = new HongxiSubRightAdapter(this);
        packageRv.setAdapter(packageAdapter);

        RecyclerView problemRv = findViewById(R.id.hongxi_problem_rv);
        problemRv.setLayoutManager(new LinearLayoutManager(this));
        problemAdapter = new HongxiProblemAdapter(this);
        problemAdapter.setOnCompleteListener(done -> {
            questionnaireDone = done;
            updateConfirm();
        });
        problemRv.setAdapter(problemAdapter);

        // When the exam adapter reports no selection, both dependent lists are cleared so no stale
        // subjects or questions remain and confirm turns off.
        entryAdapter.setOnSelectionChangeListener(has -> {
            if (!has) {
                showSubs(null);
                showProblems(null);
            }
        });
        // showSubs also empties the package grid, so a package picked under a previous exam never
        // carries over.
        entryAdapter.setOnItemClickListener((item, position) -> {
            showSubs(item.getChild());
            showProblems(item.getProblem());
        });
        // A subject with children makes the bank three-level and shows its packages. For a subject
        // without children, null clears the grid and hides its title.
        subAdapter.setOnItemClickListener((item, position) -> {
            List<EntryBean.DataDTO> packages = item.getChild();
            boolean three = packages != null && !packages.isEmpty();
            findViewById(R.id.hongxi_package_title).setVisibility(three ? View.VISIBLE : View.GONE);
            packageAdapter.setData(three ? packages : null);
            updateConfirm();
        });
        packageAdapter.setOnItemClickListener((item, position) -> updateConfirm());
        // The load starts last, after every listener is attached, so the arriving data lands in
        // adapters that already react to clicks.
        loadEntries();
    }

    private void showSubs(List<EntryBean.DataDTO> subs) {
        // A null or empty list hides the subject title. The package level is always cleared
        // because its parent subject is gone.
        findViewById(R.id.hongxi_sub_title).setVisibility(subs == null || subs.isEmpty() ? View.GONE : View.VISIBLE);
        subAdapter.setData(subs);
        packageAdapter.setData(null);
        findViewById(R.id.hongxi_package_title).setVisibility(View.GONE);
        updateConfirm();
    }

    private void showProblems(List<EntryBean.DataDTO.ProblemDTO> problems) {
        // Only a non-empty problem list turns the questionnaire on; null and empty both hide it.
        questionnaire = problems != null && !problems.isEmpty();
        questionnaireDone = false;
        findViewById(R.id.hongxi_problem_title).setVisibility(questionnaire ? View.VISIBLE : View.GONE);
        problemAdapter.setData(questionnaire ? problems : null);
        updateConfirm();
    }

    /**
     * Uses the same test as the subject click handler, so a package is required exactly when the
     * package grid is shown.
     */
    private boolean needsPackage() {
        EntryBean.DataDTO sub = subAdapter.getSelectedItem();
        return sub != null && sub.getChild() != null && !sub.getChild().isEmpty();
    }

    private void updateConfirm() {
        // Example: exam and subject picked, the subject has three packages, none chosen, no
        // questionnaire → ready is false, so the button is disabled and drawn at alpha 0.5.
        boolean ready = entryAdapter.getSelectedItem() != null && subAdapter.getSelectedItem() != null
                && (!needsPackage() || packageAdapter.getSelectedItem() != null)
                && (!questionnaire || questionnaireDone);
        confirm.setEnabled(ready);
        confirm.setAlpha(ready ? 1f : 0.5f);
    }

    private void loadEntries() {
        OkHttpUtils.post().url(HongXiApi.HongXi_entry)
                .addParams("mobile", HongXiPages.mobile())
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "题库列表加载失败", e);
                        ToastConfigUtils.showToast(HongxiQuestionBankActivity.this, "题库列表加载失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Gson returns null for an empty body. That case, and any code other than
                        // 200, shows a toast and leaves the exam grid unfilled.
                        EntryBean bean = new Gson().fromJson(response, EntryBean.class);
                        // getCode() is boxed, so null is checked before the comparison unboxes it.
                        if (bean == null || bean.getCode() == null || bean.getCode() != 200) {
                            ToastConfigUtils.showToast(HongxiQuestionBankActivity.this,
                                    bean == null ? "题库列表加载失败" : bean.getMsg());
                            return;
                        }
                        entryAdapter.setData(bean.getData());
                    }
                });
    }

    private void onConfirm() {
        EntryBean.DataDTO exam = entryAdapter.getSelectedItem();
        // Returns quietly if the button is tapped without an exam or subject.
        if (exam == null || subAdapter.getSelectedItem() == null) {
            return;
        }
        if (!questionnaire) {
            enter();
            return;
        }
        // Sends the exam id with the serialized answers. Only a 200 reply proceeds, so a failed
        // save keeps the user here to retry.
        OkHttpUtils.post().url(HongXiApi.HongXi_User_Save)
                .addParams("mobile", HongXiPages.mobile())
                .addParams("exam", exam.getId())
                .addParams("answers", problemAdapter.getAnswersJson())
                .tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastConfigUtils.showToast(HongxiQuestionBankActivity.this, "保存失败，请重试");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The save reply is parsed as EntryBean only to read its code.
                        EntryBean bean = new Gson().fromJson(response, EntryBean.class);
                        if (bean == null || bean.getCode() == null || bean.getCode() != 200) {
                            ToastConfigUtils.showToast(HongxiQuestionBankActivity.this, "保存失败，请重试");
                            return;
                        }
                        enter();
                    }
                });
    }

    /** 保存所选题库（各页面读取的六个键）并进入题库首页。 */
    private void enter() {
        EntryBean.DataDTO exam = entryAdapter.getSelectedItem();
        EntryBean.DataDTO sub = subAdapter.getSelectedItem();
        // pkg stays null for two-level subjects, which decides the package fallback and the
        // three-level flag below.
        EntryBean.DataDTO pkg = needsPackage() ? packageAdapter.getSelectedItem() : null;
        MmkvUtils m = MmkvUtils.getInstance();
        m.setValues("HONGXI_EXAM_ID", exam.getId());
        m.setValues("HONGXI_EXAM_SUB_ID", sub.getId());
        m.setValues("HONGXI_SUBJECT", sub.getTagvalue());
        // If the server gives no exam type, a subject tag containing "技能" maps to "实践技能" and
        // anything else to "综合笔试". For example, a null tag value gives "综合笔试".
        m.setValues("HONGXI_EXAM_TYPE", sub.getExamType() != null ? sub.getExamType()
                : (sub.getTagvalue() != null && sub.getTagvalue().contains("技能") ? "实践技能" : "综合笔试"));
        // Two-level banks store the subject's tag value as the package, so HONGXI_PACKAGE is
        // filled either way.
        m.setValues("HONGXI_PACKAGE", pkg != null ? pkg.getTagvalue() : sub.getTagvalue());
        m.setValues("HONGXI_THREE_PAGE", pkg != null ? "1" : "0");
        // In edit mode the activity only finishes, returning to whatever screen opened it.
        if (!edit) {
            startActivity(new Intent(this, HmePageActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pending requests tagged with this activity are cancelled before teardown, so their
        // callbacks do not touch a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
