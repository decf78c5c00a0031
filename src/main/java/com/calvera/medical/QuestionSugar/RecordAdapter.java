/*
 * Shows the question records as a list, one row per QuestionRecordSummary, with the latest
 * question, the chapter name, an "n/total" count and a circular progress bar. The list passed to
 * the constructor is used directly for every bind, count and removal, so the adapter and its owner
 * share one list. Tapping a row opens ExamPageActivity at the saved question, but only when the
 * login entry read from MyApplication is filled; otherwise a toast asks the user to log in first.
 */
package com.calvera.medical.QuestionSugar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.MyHolder> {
    private List<QuestionRecordSummary> questionRecordSummaries;
    private Context context;
    OnItemDeleteListener deleteListener;

    public RecordAdapter(List<QuestionRecordSummary> questionRecordSummaries, Context context) {
        this.questionRecordSummaries = questionRecordSummaries;
        this.context = context;
    }

    public void setOnItemDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.record_item_recycler, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint({"RecyclerView", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The click lambda below captures this summary object rather than the position, so the
        // intent is built from the record shown when the row was bound.
        QuestionRecordSummary summary = questionRecordSummaries.get(position);
        holder.tv_title3.setText(summary.getLatestQuestion());
        holder.tv_food_text.setText(summary.getChapterName());
        // The stored index is zero-based, so one is added; together with the next line this reads
        // as, for example, "5/" followed by "10".
        holder.tv_food_in.setText((summary.getLatestQuestionIndex() + 1) + "/");
        holder.tv_food_to.setText(summary.getChapterSize() + "");
        if (summary.getChapterSize() > 0) {
            // The float casts keep the division from truncating to zero: index 4 in a chapter of
            // 10 gives (5 / 10) * 100 = 50.
            int progress = (int) (((float) (summary.getLatestQuestionIndex() + 1) / (float) summary.getChapterSize()) * 100);
            holder.circleProgressBar.setMax(100);
            holder.circleProgressBar.setProgress(progress);
        } else {
            holder.circleProgressBar.setMax(100);
            holder.circleProgressBar.setProgress(0);
        }
        Log.e("RecordAdapter", "Position: " + position + ", ChapterName: " + summary.getChapterName() + ", ChapterSize: " + summary.getChapterSize() + ", Progress: " + summary.getLatestQuestionIndex() + "/" + summary.getChapterSize());

        holder.ll_liebiao3.setOnClickListener(view -> {

            String userLogin = MyApplication.userLoginFields[10];
            // Both null and empty count as not logged in.
            if (userLogin != null && !userLogin.equals("")) {
                Intent intent = new Intent(context, ExamPageActivity.class);
                intent.putExtra("question_item", summary.getChapterId() + "");
                intent.putExtra("it_Come_INDEX", summary.getLatestQuestionIndex());
                intent.putExtra("HX", summary.getChapterHx() + "");
                intent.putExtra("it_Come_From", "2");
                context.startActivity(intent);
            } else {
                ToastConfigUtils.showToast(context, "请先登录！");

            }

        });
    }

    @Override
    public int getItemCount() {
        return questionRecordSummaries.size();
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_title3;
        private LinearLayout ll_liebiao3;
        private TextView tv_food_text;
        private TextView tv_food_in;
        private TextView tv_food_to;
        private CircleProgressBar circleProgressBar;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_title3 = itemView.findViewById(R.id.tv_title3);
            ll_liebiao3 = itemView.findViewById(R.id.ll_liebiao3);
            tv_food_text = itemView.findViewById(R.id.tv_food_text);
            tv_food_in = itemView.findViewById(R.id.tv_food_in);
            tv_food_to = itemView.findViewById(R.id.tv_food_to);
            circleProgressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Positions outside the list are ignored; otherwise the row is removed from the shared list
     * and only that row's removal is animated.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < questionRecordSummaries.size()) {
            questionRecordSummaries.remove(position);
            notifyItemRemoved(position);
        }
    }
}
