/*
 * Shows the horizontal row of subject chips for a search result, each labelled with its subject
 * name followed by its count, and reports the chosen subject through onListener. The constructor
 * puts one synthetic chip first, whose count is the total over all subjects and which starts
 * selected. positionData holds the selected index. Tapping a different chip updates it, passes
 * that subject to the listener, and rebinds every row so only the new index is highlighted.
 */
package com.calvera.medical.Free;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

public class FreeSearchOneAdapter extends RecyclerView.Adapter<FreeSearchOneAdapter.Myholder> {
    private Context context;
    /**
     * Index 0 is the synthetic chip, so each given subject sits one position later than in
     * subjectlistList.
     */
    private List<FreeSearchOneBean.DataDTO.SubjectlistDTO> list = new ArrayList<>();
    private int positionData;
    private onListener mListener;
    /**
     * Example: subjects with counts 3 and 5 give the first chip a count of 8.
     */
    private int totalCount=0;

    public FreeSearchOneAdapter(Context context, List<FreeSearchOneBean.DataDTO.SubjectlistDTO> subjectlistList) {
        this.context = context;
        FreeSearchOneBean.DataDTO.SubjectlistDTO data = new FreeSearchOneBean.DataDTO.SubjectlistDTO();
        data.setSubject("全部");
        for (FreeSearchOneBean.DataDTO.SubjectlistDTO subjectlistDTO:subjectlistList){
            totalCount+=subjectlistDTO.getCount();
        }
        data.setCount(totalCount);
        list.add(data);
        list.addAll(subjectlistList);
        positionData =0;
    }
    public void setListener(onListener listener){
        this.mListener=listener;
    }
    @NonNull
    @Override
    public Myholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout. free_search_one, parent, false);
        return  new  Myholder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull Myholder holder, int position) {
        // The row at positionData gets the highlighted colours; every other row gets the plain
        // ones.
        if(position== positionData){
            //选中状态
            holder.search_linear.setBackgroundColor(Color.parseColor("#FFDECB"));
            holder.search_text.setTextColor(Color.parseColor("#F75002"));
        }else {
            //未选中状态
            holder.search_linear.setBackgroundColor(Color.parseColor("#EFF0F4"));
            holder.search_text.setTextColor(Color.parseColor("#666666"));
        }
        // Name and count are joined with no separator, so a subject A with count 8 shows as A8.
        holder.search_text.setText(list.get(position).getSubject()+list.get(position).getCount());
        holder.search_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the chip that is already selected does nothing.
                if(positionData!=position){
                    positionData = position;
                    if (mListener != null){
                        mListener.OnListener(list.get(position).getSubject());
                    }
                    // Rebinds every row because both the old and the new selected chip change
                    // colour.
                    notifyDataSetChanged();

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Myholder extends  RecyclerView.ViewHolder{
        private TextView search_text;
        private LinearLayout search_linear;
        public Myholder(@NonNull View itemView) {
            super(itemView);
            search_text = itemView.findViewById(R.id.search_text);
            search_linear = itemView.findViewById(R.id.search_linear);
        }
    }
    public interface onListener {
        void OnListener(String title);
    }
}
