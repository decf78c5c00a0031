/*
 * Binds each evaluated course record to an item_evaluation row: date, course and package names,
 * cover image, overall rating with a label, per-category scores and two comment texts.
 * getScoreByMenu looks up each score by category title in the record's recoredList, and
 * getScoreText turns the overall score into a label. The rows come from setData, which keeps the
 * caller's list object rather than copying it.
 */
package com.calvera.medical.TeacherEvaluate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

import per.wsj.library.AndRatingBar;

public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.MyHolder> {

    private List<EvaluationBean.DataDTO.ExistingRecordDTO> mList = new ArrayList<>();

    //设置数据
    public void setData(List<EvaluationBean.DataDTO.ExistingRecordDTO> list) {
        // A null list is replaced with an empty one, so getItemCount and onBindViewHolder always
        // have a non-null list; notifyDataSetChanged rebinds every visible row.
        this.mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluation, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EvaluationAdapter.MyHolder holder, int position) {
        EvaluationBean.DataDTO.ExistingRecordDTO item = mList.get(position);
        // ---------------------------------------------
        // 年月日展示：取前16位并把 T 换成空格
        if (item.getCreateTime() != null && item.getCreateTime().length() >= 16) {
            String fill_time = item.getCreateTime().substring(0, 16).replace("T", " ");
            holder.tv_date.setText(fill_time);
        } else {
            holder.tv_date.setText("");
        }
        holder.tv_title.setText(item.getClassName());
        holder.tv_subtitle.setText(item.getPackageName());
        // --- 图片展示 ---
        Glide.with(holder.iv_cover.getContext())
                .load(item.getImg())
                .into(holder.iv_cover);
        // ---------------------------------------------
        // --- 解析核心数据 ---
        String reviewComment = ""; // 默认空
        // 从 evaluateList 中获取“评论内容”
        if (item.getEvaluateList() != null && !item.getEvaluateList().isEmpty()) {
            // Index 0 of evaluateList holds the written comment and index 1 the teaching feeling;
            // each falls back to an empty string when the list is too short.
            reviewComment = item.getEvaluateList().get(0).getComment();
        }
        holder.tv_comment.setText(reviewComment);
        // ===== 从 recoredList 中提取各维度分数（动态匹配）=====
        List<EvaluationBean.DataDTO.ExistingRecordDTO.RecoredListDTO> recoredList = item.getRecoredList();

        // Each score is matched by exact title, and a missing title gives 0.
        double overall = getScoreByMenu(recoredList, "整体评分");
        double speed   = getScoreByMenu(recoredList, "讲课速度");
        double skill   = getScoreByMenu(recoredList, "专业能力");
        double passion = getScoreByMenu(recoredList, "敬业程度");

        // 星级文本
        String speedText  = "讲课速度：" + (int) speed + "星 ";
        // The (int) cast truncates: a 4.6 score shows as 4 stars here, while the rating bar shows
        // 4.6.
        String skillText  = "专业能力：" + (int) skill + "星 ";
        String passionText = "敬业程度：" + (int) passion + "星";

        holder.ratingBar.setRating((float) overall);
        // Indicator mode makes the bar display-only, so touches cannot change the bound score.
        holder.ratingBar.setIsIndicator(true);
        // Example: an overall score of 4.0 is below 4.5 but at least 3.5, so the label is 满意; an
        // unmatched overall score of 0 gives 非常差.
        holder.tv_rating_text.setText(getScoreText(overall));

        // === 授课速度合并显示 ===
        holder.tv_teaching_speed.setText(speedText + skillText + passionText);

        // 讲课感受：取 evaluateList 的第二项
        String feeling = "";
        if (item.getEvaluateList() != null && item.getEvaluateList().size() > 1) {
            feeling = item.getEvaluateList().get(1).getComment();
        }
        holder.tv_comment.setText(reviewComment);
        holder.tv_teaching_feel.setText("讲课感受：" + feeling);
    }


    @Override
    public int getItemCount() {
        // 返回列表数量（关键！RecyclerView 靠这个判断显示多少条）
        return mList.size();
    }

    // =========================================================
    // 下面是工具方法
    // =========================================================

    // 获取评分
    private double getScoreByMenu(List<EvaluationBean.DataDTO.ExistingRecordDTO.RecoredListDTO> list, String menuTitle) {
        // A null list gives 0. Otherwise the first record whose title matches and whose score is
        // non-null wins; a matching record with a null score is skipped.
        if (list == null) return 0;

        for (EvaluationBean.DataDTO.ExistingRecordDTO.RecoredListDTO record : list) {
            if (menuTitle.equals(record.getMenus())) {
                if (record.getScore() != null) {
                    return record.getScore();
                }
            }
        }
        return 0;
    }

    // 根据分数返回评价文字
    private String getScoreText(double score) {
        // Thresholds are checked from the top, so each score gets the first band it reaches.
        if (score >= 4.5) return "非常满意";
        if (score >= 3.5) return "满意";
        if (score >= 2.5) return "一般";
        return "非常差";
    }

    // =========================================================
    // ViewHolder
    // =========================================================

    // 缓存布局里的控件，避免每次滚动都去 findViewById。
    // 每个 item 视图都有自己的 ViewHolder 实例，RecyclerView 会自动复用它。
    static class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_date;

        ImageView iv_cover;

        TextView tv_title, tv_subtitle,
                tv_teaching_feel,
                tv_teaching_speed,
                tv_rating_text,
                tv_comment;

        AndRatingBar ratingBar;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // 告诉系统：这些变量对应布局里的哪些控件
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            tv_teaching_feel = itemView.findViewById(R.id.tv_teaching_feel);
            tv_teaching_speed = itemView.findViewById(R.id.tv_teaching_speed);
            tv_rating_text = itemView.findViewById(R.id.tv_rating_text);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            ratingBar = itemView.findViewById(R.id.ratingBar);
        }
    }
}
