/*
 * Lists the title of each reference attached to an answer, one reference_layout row per entry;
 * MessageAdapter builds one of these each time it binds a completed answer row.
 */
package com.calvera.medical.Answering;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.List;

public class ReferenceAdapter extends RecyclerView.Adapter<ReferenceAdapter.MyHolder> {

    private List<AnswerBean.ResultDTO.DataDTO.ReferenceDTO> list;
    private Context context;

    /**
     * The list reference is kept, not copied, so changes the caller makes to it appear on the next
     * rebind.
     */
    public ReferenceAdapter(List<AnswerBean.ResultDTO.DataDTO.ReferenceDTO> referenceList, Context context) {
        this.list = referenceList;
        this.context = context;
    }

    // 创建ViewHolder
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.reference_layout, parent, false);
        MyHolder holder = new MyHolder(rootView);

        return holder;
    }

    //  绑定数据到控件
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        // Only the title of each reference is shown.
        holder.reference_text.setText(list.get(position).getTitle());

    }

    //  根据数据实现多少条
    @Override
    public int getItemCount() {
        // Logs the whole list each time the count is queried, which RecyclerView does during
        // layout.
        Log.e("TAG_wss", list.toString());
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView reference_text;


        public MyHolder(View itemView) {
            super(itemView);
            reference_text = itemView.findViewById(R.id.reference_text);

        }

    }
}
