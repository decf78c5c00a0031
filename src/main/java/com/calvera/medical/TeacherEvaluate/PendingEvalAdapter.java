/*
 * Shows each pending-evaluation record as a list row with a cover image, a title and a subtitle,
 * and turns a tap on the row's evaluate button into an Intent for TeacherEvaluateActivity carrying
 * the record's names, cover and three ids. The host fills the rows through setData and may
 * register an OnEvaluateListener to receive that Intent; without one, the row starts the activity
 * itself.
 */
package com.calvera.medical.TeacherEvaluate;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 定义适配器，继承RecyclerView.Adapter，泛型为自定义的ViewHolder
 */
public class PendingEvalAdapter extends RecyclerView.Adapter<PendingEvalAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setData is called; setData stores the caller's
     * list itself, so the caller and this adapter share one list.
     */
    private List<EvaluationBean.DataDTO.ExistingRecordDTO> dataList = new ArrayList<>();

    // 定义点击回调接口
    public interface OnEvaluateListener {
        void onEvaluate(Intent intent);
    }

    /**
     * Optional; when it is null, the button starts the activity from the row's own context.
     */
    private OnEvaluateListener evaluateListener;

    public void setOnEvaluateListener(OnEvaluateListener listener) {
        this.evaluateListener = listener;
    }

    /**
     * Replaces the whole list and redraws every row; the list must not be null, since getItemCount
     * calls size on it.
     */
    public void setData(List<EvaluationBean.DataDTO.ExistingRecordDTO> data) {
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pending_evaluation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position comes from the RecyclerView and indexes the current list directly, so the
        // list must not shrink without a notify call.
        EvaluationBean.DataDTO.ExistingRecordDTO entry = dataList.get(position);

        // 绑定数据
        String title = entry.getPackageName() != null ? entry.getPackageName() : entry.getClassName();
        // The title prefers the package name and falls back to the class name, so a record with
        // only a class name shows it as both title and subtitle; null texts become empty strings.
        holder.ipTitle.setText(title == null ? "" : title);
        String subtitle = entry.getClassName() != null ? entry.getClassName() : "";
        holder.ipSubtitle.setText(subtitle);

        // 加载封面图
        Glide.with(holder.itemView).load(entry.getImg()).into(holder.ipCover);

        // 点击评价按钮时，跳转到评价页
        holder.btnEvaluate.setOnClickListener(v -> {
            // 1. 构建跳转 Intent
            Intent intent = new Intent(holder.itemView.getContext(), TeacherEvaluateActivity.class);
            // Param1: 章节名 (或课程名)
            intent.putExtra("key_param1", entry.getClassName() != null ? entry.getClassName() : "");
            // Param2: 课程包名
            intent.putExtra("key_param2", entry.getPackageName() != null ? entry.getPackageName() : "");
            // Param3: 封面图
            intent.putExtra("key_param3", entry.getImg() != null ? entry.getImg() : "");
            // Param4: 视频ID (Vid)
            intent.putExtra("key_param4", String.valueOf(entry.getVideoid()));
            // Param5: 包ID (Pid)
            intent.putExtra("key_param5", String.valueOf(entry.getPackageId()));
            // Param6: 章节ID (Cid)
            intent.putExtra("key_param6", String.valueOf(entry.getChapterId()));

            // 2. 点击回调或直接跳转
            if (evaluateListener != null) {
                // The extras are keyed key_param1 to key_param6 in the order class name, package
                // name, cover, video id, package id and chapter id. The text values default to
                // empty and the ids are sent as strings. A registered listener takes over the
                // launch, for example to start the page for a result.
                evaluateListener.onEvaluate(intent);
            } else {
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 自定义ViewHolder内部类，继承RecyclerView.ViewHolder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        // 变量定义（对应列表项控件）
        ImageView ipCover;       // 封面图片
        TextView ipTitle;        // 主标题
        TextView ipSubtitle;     // 副标题
        Button btnEvaluate;      // 评价按钮

        // ViewHolder初始化：绑定列表项中的所有控件
        ViewHolder(View itemView) {
            super(itemView);
            // Looks up the four views once per inflated row, so binding makes no findViewById
            // calls.
            ipCover = itemView.findViewById(R.id.ip_cover);
            ipTitle = itemView.findViewById(R.id.ip_title);
            ipSubtitle = itemView.findViewById(R.id.ip_subtitle);
            btnEvaluate = itemView.findViewById(R.id.btn_evaluate);
        }
    }

}
