/*
 * Renders a questionnaire. Every question except the last shows its slash-separated options as
 * tappable chips in rows of three. The last question shows a single target that opens
 * RegionPickerDialog. The parallel lists answered and selectedOptions hold each position's state.
 * They are sized only by setData, and taps and the dialog callback update them. After each change
 * to answered, checkComplete tells the listener whether every question has an answer.
 * getAnswersJson turns the stored selections into a JSON array of id and options pairs.
 */
package com.calvera.medical.HongXiQuestion.Entry.Entrance;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.HongXiQuestion.Entry.Bean.EntryBean;
import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HongxiProblemAdapter extends RecyclerView.Adapter<HongxiProblemAdapter.Holder> {

    public interface OnCompleteListener {
        void onCompleteChanged(boolean allCompleted);
    }

    private final Context context;
    /**
     * list, answered and selectedOptions are indexed by adapter position and always have equal
     * length after setData.
     */
    private final List<EntryBean.DataDTO.ProblemDTO> list = new ArrayList<>();
    private final List<Boolean> answered = new ArrayList<>();

    /**
     * Holds the chip texts joined by commas, for example "A,C", or the region "p c d" for the last
     * question; "" means no answer.
     */
    private final List<String> selectedOptions = new ArrayList<>();
    private OnCompleteListener completeListener;

    public HongxiProblemAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list leaves all three lists empty, and checkComplete then makes no callback.
     */
    public void setData(List<EntryBean.DataDTO.ProblemDTO> data) {
        list.clear();
        answered.clear();
        selectedOptions.clear();
        if (data != null) {
            list.addAll(data);
            for (int i = 0; i < list.size(); i++) {
                answered.add(false);
                selectedOptions.add("");
            }
        }
        notifyDataSetChanged();
        checkComplete();
    }

    /**
     * Setting the listener does not trigger a check, so it must be set before setData to receive
     * the initial report.
     */
    public void setOnCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * For ids 7 and 8 with selections "A,C" and "", the result is
     * [{"id":7,"options":"A,C"},{"id":8,"options":""}]; the id is appended unquoted.
     */
    public String getAnswersJson() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < list.size() && i < selectedOptions.size(); i++) {
            if (i > 0) sb.append(",");
            String opt = selectedOptions.get(i);
            if (opt == null) opt = "";
            // Backslashes are escaped before quotes so that the backslashes added for quotes are
            // not doubled again.
            opt = opt.replace("\\", "\\\\").replace("\"", "\\\"");
            sb.append("{\"id\":").append(list.get(i).getId())
                    .append(",\"options\":\"").append(opt).append("\"}");
        }
        sb.append("]");
        return sb.toString();
    }

    private void checkComplete() {
        if (completeListener == null || list.isEmpty()) return;
        int count = list.size();
        int done = 0;
        // Counts positions whose flag is exactly Boolean.TRUE; done can reach count only when
        // every question is answered.
        for (int i = 0; i < count && i < answered.size(); i++) {
            if (Boolean.TRUE.equals(answered.get(i))) done++;
        }
        completeListener.onCompleteChanged(done >= count && count > 0);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hongxi_problem, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EntryBean.DataDTO.ProblemDTO item = list.get(position);
        // The last question asks for the exam region through a picker dialog
        boolean isRegionQuestion = (position == list.size() - 1);
        holder.title.setText((position + 1) + ". " + item.getProblem());
        // Holders are recycled, so the views of a previously bound question are removed before new
        // ones are added.
        holder.optionsContainer.removeAllViews();

        if (isRegionQuestion) {
            TextView tvRegion = new TextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dp2px(44));
            tvRegion.setLayoutParams(lp);
            tvRegion.setGravity(android.view.Gravity.CENTER);
            tvRegion.setText("点击选择考试地点");
            tvRegion.setTextColor(Color.parseColor("#D71B1B"));
            tvRegion.setTextSize(14);
            tvRegion.setBackgroundResource(R.drawable.hongxi_option_bg);
            tvRegion.setOnClickListener(v -> {
                RegionPickerDialog dialog = new RegionPickerDialog(context, (p, c, d) -> {
                    // The three picker values are joined with single spaces, and this string is
                    // both shown and stored as the answer.
                    String region = p + " " + c + " " + d;
                    tvRegion.setText(region);
                    // The position captured at bind time is checked against the state lists before
                    // anything is written.
                    if (position < answered.size()) {
                        answered.set(position, true);
                        checkComplete();
                    }
                    if (position < selectedOptions.size()) {
                        selectedOptions.set(position, region);
                    }
                });
                dialog.show();
            });
            holder.optionsContainer.addView(tvRegion);
        } else {
            String optionsStr = item.getOptions();
            // A question without options gets no chips, so this adapter never marks it as
            // answered.
            if (optionsStr == null || optionsStr.isEmpty()) return;

            String[] options = optionsStr.split("/");
            int perRow = 3;
            // Rounds the row count up: 7 options give (7+2)/3 = 3 rows holding 3, 3 and 1 chips.
            int rowCount = (options.length + perRow - 1) / perRow;
            int index = 0;

            for (int row = 0; row < rowCount; row++) {
                LinearLayout rowLayout = new LinearLayout(context);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                rowLayout.setLayoutParams(rowLp);

                // index runs on across rows, so each option is placed exactly once.
                for (int col = 0; col < perRow && index < options.length; col++, index++) {
                    TextView tv = (TextView) LayoutInflater.from(context)
                            .inflate(R.layout.item_hongxi_option, rowLayout, false);
                    tv.setText(options[index]);
                    // Restore the stored selection when the holder is bound again.
                    if (position < selectedOptions.size() && !selectedOptions.get(position).isEmpty()
                            && Arrays.asList(selectedOptions.get(position).split(",")).contains(options[index])) {
                        tv.setSelected(true);
                        tv.setBackgroundResource(R.drawable.hongxi_option_bg_sel);
                        tv.setTextColor(Color.parseColor("#D71B1B"));
                    }
                    tv.setOnClickListener(v -> {
                        // Read on every tap; only the exact value 是 makes a question multi-select.
                        boolean isMultiple = "是".equals(item.getIsmultiple());
                        boolean wasSelected = tv.isSelected();

                        // Single-choice questions clear every other selected option
                        if (!isMultiple) {
                            // The casts rely on the container holding only the LinearLayout rows
                            // built in this bind.
                            for (int r = 0; r < holder.optionsContainer.getChildCount(); r++) {
                                LinearLayout rl = (LinearLayout) holder.optionsContainer.getChildAt(r);
                                for (int c = 0; c < rl.getChildCount(); c++) {
                                    View child = rl.getChildAt(c);
                                    if (child != tv && child.isSelected()) {
                                        child.setSelected(false);
                                        child.setBackgroundResource(R.drawable.hongxi_option_bg);
                                        ((TextView) child).setTextColor(Color.parseColor("#333333"));
                                    }
                                }
                            }
                        }

                        // Tapping a selected chip clears it, so in a single-choice question this
                        // can leave no chip selected.
                        tv.setSelected(!wasSelected);
                        tv.setBackgroundResource(!tv.isSelected()
                                ? R.drawable.hongxi_option_bg : R.drawable.hongxi_option_bg_sel);
                        tv.setTextColor(tv.isSelected()
                                ? Color.parseColor("#D71B1B") : Color.parseColor("#333333"));

                        if (tv.isSelected()) {
                            if (position < answered.size()) {
                                answered.set(position, true);
                                checkComplete();
                            }
                        } else {
                            // After a deselection, the question becomes unanswered only if no chip
                            // in any row remains selected.
                            boolean anySelected = false;
                            for (int r = 0; r < holder.optionsContainer.getChildCount(); r++) {
                                LinearLayout rl = (LinearLayout) holder.optionsContainer.getChildAt(r);
                                for (int c = 0; c < rl.getChildCount(); c++) {
                                    if (rl.getChildAt(c).isSelected()) {
                                        anySelected = true;
                                        break;
                                    }
                                }
                                if (anySelected) break;
                            }
                            if (!anySelected && position < answered.size()) {
                                answered.set(position, false);
                                checkComplete();
                            }
                        }

                        // The answer is rebuilt from the chips' view state in layout order, so
                        // tapping C and then A stores "A,C".
                        StringBuilder selected = new StringBuilder();
                        for (int r = 0; r < holder.optionsContainer.getChildCount(); r++) {
                            LinearLayout rl = (LinearLayout) holder.optionsContainer.getChildAt(r);
                            for (int c = 0; c < rl.getChildCount(); c++) {
                                View child = rl.getChildAt(c);
                                if (child.isSelected()) {
                                    if (selected.length() > 0) selected.append(",");
                                    selected.append(((TextView) child).getText());
                                }
                            }
                        }
                        if (position < selectedOptions.size()) {
                            selectedOptions.set(position, selected.toString());
                        }
                    });

                    rowLayout.addView(tv);
                }

                holder.optionsContainer.addView(rowLayout);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private int dp2px(int dp) {
        // The cast truncates: 44 dp at density 2.75 gives 121 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Caches the title view and the container that receives the generated option rows.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout optionsContainer;

        Holder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_problem_title);
            optionsContainer = itemView.findViewById(R.id.item_problem_options);
        }
    }
}
