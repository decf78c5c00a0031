/*
 * Renders each QuestionTypeBean as a section: a title above a nested vertical RecyclerView that
 * lists the bean's children through QuestionClassAdapter. The Context given at construction builds
 * the nested adapter and its layout manager, so it must stay valid while the list is shown.
 */
package com.calvera.medical.questionbank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.List;

public class Question_right_Adapter extends RecyclerView.Adapter<Question_right_Adapter.My_Right_Holder> {

    private List<QuestionTypeBean> dataList;
    private int currentPosition = 0;
    private Context context;

    public Question_right_Adapter(List<QuestionTypeBean> dataList,Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public My_Right_Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_questionleft_right, parent, false);
        return new My_Right_Holder(view);
    }

    @Override
    public void onBindViewHolder(My_Right_Holder holder, int position) {
        holder.qra_class_right.setText(dataList.get(position).getTitle());
        // A new nested adapter and layout manager are made on every bind. A recycled holder's
        // inner list is therefore fully replaced with the children of the bean now at this
        // position.
        QuestionClassAdapter adapter = new QuestionClassAdapter(dataList.get(position).getChild(),context);
        holder.qra_class_list.setLayoutManager(new LinearLayoutManager(context));
        holder.qra_class_list.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the header text, the nested list and the view_xian layout of one section row.
     */
    static class My_Right_Holder extends RecyclerView.ViewHolder{

        private TextView qra_class_right;
        private RecyclerView qra_class_list;
        private final LinearLayout view_xian;

        public My_Right_Holder(View itemView) {
            super(itemView);

            qra_class_right = itemView.findViewById(R.id.qra_class_right);
            qra_class_list = itemView.findViewById(R.id.qra_class_list);
            view_xian = itemView.findViewById(R.id.view_xian);
        }
    }
}
