/*
 * Renders the left category list, one row per DataDTO title, and keeps a single highlighted row
 * index. A tap moves the highlight to that row, reports the index to the activity through
 * onListener and redraws every row. Redrawing all rows lets the previous row lose its highlight in
 * the same pass.
 */
package com.calvera.medical.CourseSelection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.List;

public class SeletionOneAdapter extends RecyclerView.Adapter<SeletionOneAdapter.MyHolder> {
    private Context context;
    private List<CourseSeletionBean.DataDTO> list;
    public SeletionOneAdapter(Context context, List<CourseSeletionBean.DataDTO> list) {
        this.context = context;
        this.list = list;
    }
    /**
     * The click handler calls this listener without a null check, so it must be set before any row
     * can be tapped.
     */
    private onListener mListener;

    public void setListener(onListener onListener){
        this.mListener = onListener;
    }

    public interface onListener{
        void OnListener(int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private RelativeLayout relativeLayout;
        private ImageView one_img;
        private TextView one_text;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.relative_Course);
            one_img = itemView.findViewById(R.id.one_img);
            one_text = itemView.findViewById(R.id.one_text);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 调用onCreateViewHolder方法来创建视图，并返回一个ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oneseletion_adapter, parent, false);
        return new MyHolder(view);
    }

    /**
     * The index lives on the adapter, not on a holder, so it survives view recycling and
     * rebinding.
     */
    private int currentPosition = 0; // 初始状态下选中第一项

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
        // 调用onBindViewHolder方法来绑定数据
        if (list != null){
            holder.one_text.setText(list.get(position).getTitle());
            // The selected row shows the icon, bold orange text and a white background. Every
            // other row hides the icon and uses grey normal text on a light grey background.
            if (currentPosition == position){
                holder.one_img.setVisibility(View.VISIBLE);
                holder.one_text.setTextColor(Color.parseColor("#FF6600"));
                holder.one_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.relativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            }else{
                holder.one_img.setVisibility(View.GONE);
                holder.one_text.setTextColor(Color.parseColor("#666666"));
                holder.one_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.relativeLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }
            // The click handler captures position at bind time. It stores the index before calling
            // the listener, so the activity sees currentPosition already updated.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The highlight changes only here, so the activity's later
                    // notifyDataSetChanged simply repaints the same state.
                    currentPosition = position;
                    mListener.OnListener(position);
                    notifyDataSetChanged();
                }
            });


        }
    }


    @Override
    public int getItemCount() {
        // 返回数据集的长度
        return list.size();
    }
}
