/*
 * The mock-exam tab. On every resume it reloads VIP status, filter options, saved papers and exam
 * records through one shared post helper. Subject and year chips toggle entries in two ordered
 * sets. Each toggle re-asks how many questions match, and a sequence counter keeps only the newest
 * answer. The stored count gates paper creation, and a successful creation reloads the paper list.
 * Most endpoints come in two variants chosen by HongXiPages.threePage(), and examId() switches the
 * same way between the stored sub id and exam id.
 */
package com.calvera.medical.HongXiQuestion.Entry.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calvera.medical.HongXiQuestion.AutoPaper.AutoPaperReportActivity;
import com.calvera.medical.HongXiQuestion.AutoPaper.Bean.AutoPaperListBean;
import com.calvera.medical.HongXiQuestion.AutoPaper.Bean.AutoPaperQueryBean;
import com.calvera.medical.HongXiQuestion.AutoPaper.Bean.CreateAutoPaperBean;
import com.calvera.medical.HongXiQuestion.AutoPaper.Bean.PaperRecordListBean;
import com.calvera.medical.HongXiQuestion.Entry.DailyPractice.DailyPracticeActivity;
import com.calvera.medical.HongXiQuestion.HongXiPages;
import com.calvera.medical.HongXiQuestion.RealPaper.RealPaperActivity;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.HongXiApi;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import okhttp3.Call;

/**
 * 模拟考试（题库第 3 个 tab）：VIP 状态、历年真题入口、自主组卷（按学科/年份筛选，查可组题数，
 * 生成试卷）、我的试卷（进入组卷练习）、考试记录（进入报告）。
 */
public class ExamFragment extends BaseFragment {

    /**
     * Paper sizes offered as chips. The first is the default.
     */
    private static final int[] SIZES = {10, 20, 50};

    private TextView vipText;
    private LinearLayout subjectChips;
    private LinearLayout yearChips;
    private LinearLayout sizeChips;
    private TextView countText;
    private LinearLayout paperList;
    private LinearLayout recordList;
    /**
     * Sets keep values unique, which toggling relies on. LinkedHashSet keeps tap order, so the
     * joined ids follow the order of selection.
     */
    private final Set<String> selectedTags = new LinkedHashSet<>();
    private final Set<String> selectedYears = new LinkedHashSet<>();
    private int selectedSize = SIZES[0];
    /**
     * The count from the last accepted count reply. createPaper refuses while it is 0 or less.
     */
    private int available;
    /**
     * Incremented for each count request, so late replies can be recognized.
     */
    private int countSeq;

    @Override
    protected int setLayoutResID() {
        return R.layout.frg_exam;
    }

    @Override
    protected void initView(View view) {
        vipText = view.findViewById(R.id.exam_vip_text);
        subjectChips = view.findViewById(R.id.exam_subject_chips);
        yearChips = view.findViewById(R.id.exam_year_chips);
        sizeChips = view.findViewById(R.id.exam_size_chips);
        countText = view.findViewById(R.id.exam_count_text);
        paperList = view.findViewById(R.id.exam_paper_list);
        recordList = view.findViewById(R.id.exam_record_list);
        view.findViewById(R.id.exam_real_entry).setOnClickListener(v ->
                startActivity(new Intent(getActivity(), RealPaperActivity.class)));
        view.findViewById(R.id.exam_create_button).setOnClickListener(v -> createPaper());
        // Size chips are built locally; they need no network data.
        renderSizes();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        // All four loads run on each resume, so papers and records created in practice or report
        // screens appear on return.
        super.onResume();
        loadVip();
        loadQuery();
        loadPapers();
        loadRecords();
    }

    private String examId() {
        return HongXiPages.threePage() ? HongXiPages.value("HONGXI_EXAM_SUB_ID") : HongXiPages.value("HONGXI_EXAM_ID");
    }

    private void post(String url, String[] params, Done done) {
        com.zhy.http.okhttp.builder.PostFormBuilder b = OkHttpUtils.post().url(url).tag(this);
        // params holds flat key/value pairs. The i + 1 bound drops an unpaired trailing key, e.g.
        // {"a","1","b"} adds only a=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            b.addParams(params[i], params[i + 1]);
        }
        b.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Callbacks arriving after the fragment is detached are ignored, since there is no
                // activity for toasts or views.
                if (isAdded()) {
                    ToastConfigUtils.showToast(getActivity(), "网络异常，请稍后重试");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (isAdded()) {
                    try {
                        done.on(response);
                    } catch (JsonParseException e) {
                        onError(null, e, id);
                    }
                }
            }
        });
    }

    private interface Done {
        void on(String response);
    }

    /** VIP：与题目页年份解锁相同的规则（当前考试的 VIP 或体验未过期）。 */
    private void loadVip() {
        post(HongXiApi.HongXi_VIP, new String[]{"mobile", HongXiPages.mobile()}, response -> {
            String until = null;
            try {
                JSONObject data = new JSONObject(response).optJSONObject("data");
                JSONArray vip = data == null ? null : data.optJSONArray("vipinfo");
                // Looks for VIP entries whose qtId equals either the stored sub id or the exam id.
                for (int i = 0; vip != null && i < vip.length(); i++) {
                    JSONObject o = vip.getJSONObject(i);
                    String qt = o.optString("qtId");
                    if (qt.equals(HongXiPages.value("HONGXI_EXAM_SUB_ID")) || qt.equals(HongXiPages.value("HONGXI_EXAM_ID"))) {
                        // Replaces a 'T' separator with a space so an ISO-style timestamp fits the
                        // yyyy-MM-dd HH:mm:ss pattern.
                        String end = o.optString("vipendtime").replace('T', ' ');
                        Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(end);
                        // Only an end time in the future counts. If several entries match, the
                        // last future one wins.
                        if (d != null && d.after(new Date())) {
                            until = end;
                        }
                    }
                }
            } catch (Exception ignored) {
            }
            vipText.setText(until != null ? "VIP 有效期至 " + until : "未开通本题库 VIP，年份真题单元需开通后练习");
        });
    }

    private void loadQuery() {
        post(HongXiApi.HongXi_Get_Auto_Paper_Query, new String[]{"id", examId(), "mobile", HongXiPages.mobile()}, response -> {
            AutoPaperQueryBean bean = new Gson().fromJson(response, AutoPaperQueryBean.class);
            // On failure the existing chips stay as they were.
            if (bean == null || bean.getCode() == null || bean.getCode() != 200 || bean.getData() == null) {
                return;
            }
            subjectChips.removeAllViews();
            AutoPaperQueryBean.QuestionTagDTO root = bean.getData().getQuestionTag();
            // Only the root tag's children become chips; the root itself is not shown.
            List<AutoPaperQueryBean.QuestionTagDTO> subjects = root == null || root.getChild() == null
                    ? new ArrayList<>() : root.getChild();
            for (AutoPaperQueryBean.QuestionTagDTO s : subjects) {
                // The chip shows the tag's text, but its id is what goes into selectedTags and the
                // tagIds parameter.
                subjectChips.addView(chip(s.getTagvalue(), selectedTags, s.getId()));
            }
            yearChips.removeAllViews();
            if (bean.getData().getYears() != null) {
                for (String y : bean.getData().getYears()) {
                    yearChips.addView(chip(y, selectedYears, y));
                }
            }
            // Selections survive a reload, so chips for values already in the sets are drawn
            // selected before the count is refreshed.
            loadCount();
        });
    }

    private TextView chip(String label, Set<String> selected, String value) {
        TextView chip = HongXiPages.text(getActivity(), label, 13, "#333333");
        int pad = HongXiPages.dp(getActivity(), 8);
        chip.setPadding(pad * 2, pad, pad * 2, pad);
        styleChip(chip, selected.contains(value));
        chip.setOnClickListener(v -> {
            // remove() returns false when the value was absent, in which case it is added. One tap
            // therefore flips the value.
            if (!selected.remove(value)) {
                selected.add(value);
            }
            styleChip(chip, selected.contains(value));
            loadCount();
        });
        return chip;
    }

    private void styleChip(TextView chip, boolean on) {
        chip.setSelected(on);
        chip.setBackgroundResource(on ? R.drawable.bg_question_filter_selected : R.drawable.bg_question_filter_normal);
        chip.setTextColor(on ? Color.WHITE : Color.parseColor("#333333"));
    }

    private void renderSizes() {
        // Rebuilds all three chips so only the tapped size is drawn selected.
        sizeChips.removeAllViews();
        for (int size : SIZES) {
            TextView chip = HongXiPages.text(getActivity(), size + "题", 13, "#333333");
            int pad = HongXiPages.dp(getActivity(), 8);
            chip.setPadding(pad * 2, pad, pad * 2, pad);
            styleChip(chip, size == selectedSize);
            chip.setOnClickListener(v -> {
                selectedSize = size;
                renderSizes();
            });
            sizeChips.addView(chip);
        }
    }

    private void loadCount() {
        String url = HongXiPages.threePage() ? HongXiApi.HongXi_Get_Auto_PaperCount2 : HongXiApi.HongXi_Get_Auto_PaperCount;
        // Each request captures its own number. If requests 5 and 6 are in flight and 5 answers
        // last, seq 5 ≠ countSeq 6 and the reply is dropped.
        int seq = ++countSeq;
        post(url, new String[]{"id", examId(), "tagIds", String.join(",", selectedTags),
                "years", String.join(",", selectedYears), "packages", HongXiPages.packages(),
                "exam_type", HongXiPages.examType()}, response -> {
            if (seq != countSeq) {
                return;
            }
            CreateAutoPaperBean bean = new Gson().fromJson(response, CreateAutoPaperBean.class);
            // A missing bean or data counts as 0, which makes createPaper refuse.
            available = bean != null && bean.getData() != null ? bean.getData() : 0;
            countText.setText("符合条件的题目 " + available + " 道");
        });
    }

    private void createPaper() {
        // Uses the last count instead of asking the server again.
        if (available <= 0) {
            ToastConfigUtils.showToast(getActivity(), "没有符合条件的题目");
            return;
        }
        String url = HongXiPages.threePage() ? HongXiApi.HongXi_Create_Auto_Paper2 : HongXiApi.HongXi_Create_Auto_Paper;
        post(url, new String[]{"id", examId(), "mobile", HongXiPages.mobile(), "tagIds", String.join(",", selectedTags),
                "years", String.join(",", selectedYears), "size", String.valueOf(selectedSize),
                "packages", HongXiPages.packages(), "exam_type", HongXiPages.examType()}, response -> {
            CreateAutoPaperBean bean = new Gson().fromJson(response, CreateAutoPaperBean.class);
            if (bean == null || bean.getCode() == null || bean.getCode() != 200 || bean.getData() == null) {
                ToastConfigUtils.showToast(getActivity(), bean == null ? "组卷失败" : bean.getMsg());
                return;
            }
            ToastConfigUtils.showToast(getActivity(), "组卷成功");
            // Reloads the list so the new paper shows up without leaving the tab.
            loadPapers();
        });
    }

    private void loadPapers() {
        String url = HongXiPages.threePage() ? HongXiApi.HongXi_Get_Paper_List2 : HongXiApi.HongXi_Get_Paper_List;
        post(url, new String[]{"mobile", HongXiPages.mobile(), "packages", HongXiPages.packages(),
                "exam_type", HongXiPages.examType()}, response -> {
            AutoPaperListBean bean = new Gson().fromJson(response, AutoPaperListBean.class);
            paperList.removeAllViews();
            if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                paperList.addView(HongXiPages.text(getActivity(), "还没有试卷，先生成一套吧", 13, "#999999"));
                return;
            }
            for (AutoPaperListBean.PaperDTO p : bean.getData()) {
                // The question count is the number of comma-separated ids in tids. "12,34,56"
                // gives 3; null or empty gives 0.
                int size = p.getTids() == null || p.getTids().isEmpty() ? 0 : p.getTids().split(",").length;
                String name = p.getUnits() != null ? p.getUnits() : "自主组卷";
                LinearLayout row = HongXiPages.row(getActivity(), name,
                        size + "题 · " + (Boolean.TRUE.equals(p.getFinish()) ? "已完成" : "未完成") + " · " + p.getCreateTime());
                row.setOnClickListener(v -> startActivity(new Intent(getActivity(), DailyPracticeActivity.class)
                        .putExtra("item_id", String.valueOf(p.getId()))
                        .putExtra("paper_type", "自主组卷")
                        .putExtra("paper_name", name)
                        .putExtra("auto_paper", true)
                        .putExtra("paper_size", Math.max(1, size))));
                paperList.addView(row);
            }
        });
    }

    private void loadRecords() {
        String url = HongXiPages.threePage() ? HongXiApi.HongXi_Get_Paper_Record_List2 : HongXiApi.HongXi_Get_Paper_Record_List;
        post(url, new String[]{"mobile", HongXiPages.mobile(), "packages", HongXiPages.packages(),
                "exam_type", HongXiPages.examType()}, response -> {
            PaperRecordListBean bean = new Gson().fromJson(response, PaperRecordListBean.class);
            recordList.removeAllViews();
            if (bean == null || bean.getData() == null || bean.getData().isEmpty()) {
                recordList.addView(HongXiPages.text(getActivity(), "暂无考试记录", 13, "#999999"));
                return;
            }
            for (PaperRecordListBean.RecordDTO r : bean.getData()) {
                // Accuracy is shown with one decimal, e.g. 87.46 → "87.5"; null shows "0".
                String accuracy = r.getAccuracy() == null ? "0" : String.format(Locale.CHINA, "%.1f", r.getAccuracy());
                LinearLayout row = HongXiPages.row(getActivity(), r.getType() + " · " + r.getCreate_time(),
                        "共" + r.getNum() + "题 正确率" + accuracy + "%");
                row.setOnClickListener(v -> startActivity(new Intent(getActivity(), AutoPaperReportActivity.class)
                        .putExtra("paper_id", r.getExam_paper_id())
                        .putExtra("paper_name", r.getType())
                        .putExtra("question_record_id", r.getId())));
                recordList.addView(row);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Requests tagged with this fragment are cancelled with its view, because the callbacks
        // write into these views.
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroyView();
    }
}
