/*
 * Lists QuestionTowTypeBean items by title, inflating one item_right_class row for each entry.
 * Tapping a row starts SubjectsActivity with the tapped bean as the extra "TAG_TYPE_BEAN". The
 * list and the Context are kept exactly as the caller passed them, and that Context is the one
 * that starts the activity.
 */
package com.calvera.medical.questionbank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.List;

public class QuestionClassAdapter extends RecyclerView.Adapter<QuestionClassAdapter.myHolder> {
    private Context context;
    private List<QuestionTowTypeBean> dataList;

    public QuestionClassAdapter(List<QuestionTowTypeBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public myHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_class, parent, false);
        return new myHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull myHolder holder, int position) {
        holder.textView.setText(dataList.get(position).getTitle());

        holder.irc_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is fetched at click time using the position captured when the row was
                // bound. Passing it to putExtra requires QuestionTowTypeBean to be Serializable or
                // Parcelable.
                QuestionTowTypeBean questionTowTypeBean = dataList.get(position);
                Intent intent = new Intent(context, SubjectsActivity.class);
                intent.putExtra("TAG_TYPE_BEAN", questionTowTypeBean);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Holds the title view and the clickable row container, found once for each inflated row and
     * reused on every bind.
     */
    static class myHolder extends RecyclerView.ViewHolder {
        private final TextView textView;
        private final LinearLayout irc_linear;
        public myHolder(@NonNull View view) {
            super(view);
            textView = view.findViewById(R.id.right_name);
            irc_linear = view.findViewById(R.id.irc_linear);
        }
    }
}
