/*
 * Lists the units of a paper handed over as JSON and opens the chosen unit in
 * DailyPracticeActivity. init parses the paper and finishes at once if it cannot be read.
 * Otherwise renderUnits builds one clickable row per child record in code. Each row computes a
 * display name and a question count, and openUnit forwards both with the unit id and a fixed
 * two-hour duration.
 */
package com.calvera.medical.HongXiQuestion.Share;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.HongXiQuestion.Entry.DailyPractice.DailyPracticeActivity;
import com.calvera.medical.HongXiQuestion.Share.Bean.PaperByIdBean;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.ToastConfigUtils;

import java.util.List;

public class HongXiShareUnitActivity extends BaseActivity {
    private static final String TAG = "HongXiShareUnit";

    private LinearLayout listContainer;
    private PaperByIdBean.PaperDTO paper;
    private String type;
    private String sId;

    /**
     * The return after finish matters: without it renderUnits would read a null paper.
     */
    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        findViewById(R.id.hongxi_unit_back).setOnClickListener(v -> finish());
        listContainer = findViewById(R.id.hongxi_unit_list);
        type = value(getIntent().getStringExtra("type"));
        sId = value(getIntent().getStringExtra("sId"));
        try {
            paper = new Gson().fromJson(getIntent().getStringExtra("paper_json"), PaperByIdBean.PaperDTO.class);
        } catch (Exception ignored) {
            paper = null;
        }
        Log.d(TAG, "单元页参数: type=" + type + ", sId=" + sId + ", 试卷=" + (paper == null ? "null" : paper.getExamType()));
        if (paper == null) {
            ToastConfigUtils.showToast(this, "试卷数据异常");
            finish();
            return;
        }
        TextView title = findViewById(R.id.hongxi_unit_title);
        if (title != null) {
            title.setText(value(paper.getExamType(), "全真考场"));
        }
        renderUnits();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_hongxi_share_unit;
    }

    /**
     * Clearing the container first keeps a repeated render from stacking duplicate rows. An empty
     * child list leaves the screen blank apart from a toast.
     */
    private void renderUnits() {
        listContainer.removeAllViews();
        List<PaperByIdBean.PaperDTO> units = paper.getChild();
        if (units == null || units.isEmpty()) {
            ToastConfigUtils.showToast(this, "暂无单元数据");
            return;
        }
        for (int i = 0; i < units.size(); i++) {
            addUnitRow(units.get(i), i);
        }
    }

    /**
     * Inside a horizontal row, the text column takes width 0 with weight 1, so it fills the space
     * beside the 16dp arrow. A 1dp divider follows every row.
     */
    private void addUnitRow(PaperByIdBean.PaperDTO unit, int index) {
        LinearLayout row = new LinearLayout(this);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, dpValue(10), 0, dpValue(10));

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = text(unitName(unit, index), 17, "#333333");
        titleView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        content.addView(titleView, new LinearLayout.LayoutParams(-1, dpValue(28)));
        // Uses the unit's own positive count, otherwise the paper's count floored at 0. For
        // example, unit null with paper 50 gives 50, and unit 0 with paper null gives 0.
        int count = unit.getDoneNum() == null || unit.getDoneNum() <= 0 ? Math.max(0, unitValue(paper.getDoneNum())) : unit.getDoneNum();
        // The shown duration is fixed text that matches the 7200 seconds passed in openUnit.
        content.addView(text("题数 " + count + "  答题时长 02:00:00", 13, "#999999"), new LinearLayout.LayoutParams(-1, dpValue(24)));
        row.addView(content, new LinearLayout.LayoutParams(0, dpValue(52), 1));

        ImageView arrow = new ImageView(this);
        arrow.setImageResource(R.drawable.ic_arrow_right2);
        arrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        row.addView(arrow, new LinearLayout.LayoutParams(dpValue(16), dpValue(16)));
        row.setOnClickListener(v -> openUnit(unit, index, count));
        listContainer.addView(row, new LinearLayout.LayoutParams(-1, dpValue(72)));

        View line = new View(this);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        listContainer.addView(line, new LinearLayout.LayoutParams(-1, dpValue(1)));
    }

    /**
     * The id falls back to the paper id, then to "". The count is raised to at least 1, so a count
     * of 0 is sent as 1.
     */
    private void openUnit(PaperByIdBean.PaperDTO unit, int index, int count) {
        String id = unit.getId() == null ? paper.getId() : unit.getId();
        startActivity(new Intent(this, DailyPracticeActivity.class)
                .putExtra("item_id", id == null ? "" : id)
                .putExtra("paper_type", value(paper.getTypes(), "全真考场"))
                .putExtra("paper_name", unitName(unit, index))
                .putExtra("paper_size", Math.max(1, count))
                .putExtra("exam_duration_seconds", 7200));
    }

    /**
     * A units value is used only if it is non-blank and not all digits, so "3" is skipped in
     * favour of examType. After that come fixed names for indexes 0 to 3, then a generated name
     * using index + 1; index 5 gives the sixth unit.
     */
    private String unitName(PaperByIdBean.PaperDTO unit, int index) {
        if (unit != null) {
            String units = unit.getUnits();
            if (units != null && !units.trim().isEmpty() && !isNumeric(units)) {
                return units.trim();
            }
            String examType = unit.getExamType();
            if (examType != null && !examType.trim().isEmpty()) {
                return examType.trim();
            }
        }
        String[] names = new String[]{"第一单元", "第二单元", "第三单元", "第四单元"};
        return index < names.length ? names[index] : "第" + (index + 1) + "单元";
    }

    /**
     * Blank input returns false. Character.isDigit also accepts non-ASCII Unicode digits.
     */
    private boolean isNumeric(String text) {
        String value = text.trim();
        if (value.isEmpty()) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int unitValue(Integer value) {
        return value == null ? 0 : value;
    }

    private String value(String text) {
        return text == null ? "" : text.trim();
    }

    private String value(String text, String fallback) {
        return text == null || text.trim().isEmpty() ? fallback : text.trim();
    }

    private TextView text(String text, int size, String color) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.parseColor(color));
        view.setGravity(Gravity.CENTER_VERTICAL);
        return view;
    }

    /**
     * Converts dp to pixels with half-up rounding. At density 2.75, 10dp gives 27.5 + 0.5, which
     * truncates to 28.
     */
    private int dpValue(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
