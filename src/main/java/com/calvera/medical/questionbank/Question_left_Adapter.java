/*
 * Shows the QuestionTypeBean titles as a single-choice list in which one row is highlighted. The
 * highlighted row shows its iql_list_linear indicator and an orange title; every other row hides
 * it and uses black. A tap on a row stores its index, reports it through OnLeftClickListener and
 * rebinds every row so the highlight moves. setLeftClickListener has to be called before the first
 * tap, because the click handler calls the listener directly.
 */
package com.calvera.medical.questionbank;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.List;

public class Question_left_Adapter extends RecyclerView.Adapter<Question_left_Adapter.My_Left_Holder> {

    private List<QuestionTypeBean> dataList;
    /**
     * Index of the highlighted row. Starting at 0 highlights the first title before any tap.
     */
    private int currentPosition = 0;
    private OnLeftClickListener mListener;

    public Question_left_Adapter(List<QuestionTypeBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public My_Left_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_questionleft_list,parent,false);
        return new My_Left_Holder(view);
    }

    @Override
    public void onBindViewHolder(My_Left_Holder holder, final int position) {
        holder.question_text_left.setText(dataList.get(position).getTitle());
        // Both branches set visibility and colour because recycled holders keep the previous row's
        // state. For example, with currentPosition 2, row 2 is shown orange with its indicator and
        // rows 0, 1 and 3 are black without it.
        if (currentPosition == position){
            holder.iql_list_linear.setVisibility(View.VISIBLE);
            holder.question_text_left.setTextColor(Color.parseColor("#FD6A30"));
        }else {
            holder.iql_list_linear.setVisibility(View.GONE);
            holder.question_text_left.setTextColor(Color.parseColor("#000000"));
        }
        // The position captured here is the one from this bind. notifyDataSetChanged rebinds every
        // row after each tap, so every listener is re-created with the current index.
        holder.iql_list_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = position;
                mListener.OnClick(currentPosition);
                // A full refresh redraws both the old and the new highlighted row in one call.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class My_Left_Holder extends RecyclerView.ViewHolder{
        private  TextView question_text_left;
        private LinearLayout iql_list_all;
        private LinearLayout iql_list_linear;
        public My_Left_Holder(View itemView) {
            super(itemView);
            question_text_left = itemView.findViewById(R.id.question_text_left);
            iql_list_all = itemView.findViewById(R.id.iql_list_all);
            iql_list_linear = itemView.findViewById(R.id.iql_list_linear);
        }
    }

    /**
     * Receives the index of the tapped row, the same value just stored as currentPosition.
     */
    public interface OnLeftClickListener{
        public void OnClick(int position);
    }

    public void setLeftClickListener(OnLeftClickListener listener) {
        this.mListener = listener;
    }

}
