/*
 * Shows a selectable row of teachers with circular avatars and names. Before display, a synthetic
 * "全部" entry with id -1 is inserted at the front of the given list. The selection starts at index
 * 0, which is that entry whenever it was inserted. The selected row gets a visible indicator view
 * and orange text. Tapping a row moves the selection, reports the teacher's id through onListener
 * and redraws every row.
 */
package com.calvera.medical.LearningCenter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvera.medical.R;
import com.calvera.medical.bean.CourseVipDetailsBean;

import java.util.List;
import java.util.Objects;

public class TeacherAdapter extends RecyclerView.Adapter<TeacherAdapter.MyHolder> {
    private Context context;
    /**
     * Position of the highlighted row; it starts at 0 when the adapter is created.
     */
    private int teacherIndex = 0;
    /**
     * This is the caller's own list, and addAllTeacherItem changes it in place, so the caller also
     * sees the inserted entry.
     */
    private List<CourseVipDetailsBean.DataDTO.TeachclasslistDTO.TeacherDTO> originalList;
    private onListener mListener;

    public TeacherAdapter(Context context, List<CourseVipDetailsBean.DataDTO.TeachclasslistDTO.TeacherDTO> originalList) {
        this.context = context;
        this.originalList = originalList;
        addAllTeacherItem();
    }

    /**
     * For example, [A, B] becomes [全部(id -1), A, B], while an empty list stays empty. An existing
     * "全部" entry anywhere in the list blocks a second insert, even when it is not at index 0.
     */
    private void addAllTeacherItem() {
        // 检查列表中是否已经包含"全部"项
        boolean containsAll = false;
        for (CourseVipDetailsBean.DataDTO.TeachclasslistDTO.TeacherDTO teacher : originalList) {
            if ("全部".equals(teacher.getName())) {
                containsAll = true;
                break;
            }
        }
        // 如果列表不为空且不包含"全部"项，则在首位添加
        if (!containsAll) {
            CourseVipDetailsBean.DataDTO.TeachclasslistDTO.TeacherDTO allTeacher = new CourseVipDetailsBean.DataDTO.TeachclasslistDTO.TeacherDTO();
            allTeacher.setName("全部");
            // An id of -1 is what the listener receives when the synthetic entry is tapped.
            allTeacher.setId(-1);
            if (originalList.size() > 0) {
                originalList.add(0, allTeacher);
            }
        }
    }

    public void setListener(TeacherAdapter.onListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.teacher_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        RequestOptions options = RequestOptions.circleCropTransform();
        // Objects.equals tolerates a teacher whose name is null. The synthetic entry hides its
        // avatar because it has no picture.
        if (Objects.equals(originalList.get(position).getName(), "全部")) {
            holder.teacher_img.setVisibility(View.GONE);
        } else {
            holder.teacher_img.setVisibility(View.VISIBLE);
        }
        Glide.with(context).load(originalList.get(position).getUrl()).apply(options).into(holder.teacher_img);
        Glide.with(context).load(originalList.get(position).getUrl()).apply(options).into(holder.teacher_img);
        holder.teacher_text.setText(originalList.get(position).getName());
        // Every row sets both the selected and the unselected style, so a recycled view never
        // keeps the highlight from an earlier position.
        if (teacherIndex == position) {
            holder.teacher_view.setVisibility(View.VISIBLE);
            holder.teacher_text.setTextColor(Color.parseColor("#FF6600"));
        } else {
            holder.teacher_view.setVisibility(View.GONE);
            holder.teacher_text.setTextColor(Color.parseColor("#666666"));
        }
        holder.teacher_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expects setListener to have been called before any tap, because mListener is
                // invoked without a null check. notifyDataSetChanged is needed so the previously
                // highlighted row is redrawn unselected as well.
                teacherIndex = position;
                mListener.OnListener(originalList.get(position).getId());
                notifyDataSetChanged();
            }
        });
    }


    @Override
    public int getItemCount() {
        return originalList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView teacher_img;
        private TextView teacher_text;
        private View teacher_view;
        private LinearLayout teacher_linear;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            teacher_img = itemView.findViewById(R.id.teacher_img);
            teacher_text = itemView.findViewById(R.id.teacher_text);
            teacher_view = itemView.findViewById(R.id.teacher_view);
            teacher_linear = itemView.findViewById(R.id.teacher_linear);
        }
    }

    public interface onListener {
        void OnListener(int id);
    }
}
