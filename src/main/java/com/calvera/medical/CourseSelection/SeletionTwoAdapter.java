/*
 * Renders the second-level groups of one category. Each row shows a group title above a nested
 * vertical list of leaves, driven by its own SeletionThreeAdapter. Leaf titles reach the activity
 * because each nested adapter's callback is relayed to this adapter's listener. The category index
 * is passed down so that leaf taps can report it in their broadcast.
 */
package com.calvera.medical.CourseSelection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

public class SeletionTwoAdapter extends RecyclerView.Adapter<SeletionTwoAdapter.MyHolder> {
    private Context context;
    private List<CourseSeletionBean.DataDTO.ChildDTO> list;

    /**
     * Refers only to the adapter created at the most recent bind. Each row's own nested adapter
     * stays attached to that row's RecyclerView.
     */
    private SeletionThreeAdapter seletionThreeAdapter;

    public SeletionTwoAdapter(Context context,List<CourseSeletionBean.DataDTO.ChildDTO> list,int titleButton) {
        this.context = context;
        this.list = list;
        this.rightTitlePosition = titleButton;
    }

    /**
     * This is the first-level index of the category these groups belong to, and it is handed to
     * every nested adapter.
     */
    private int rightTitlePosition;
    private onListener mListener;

    public void setListener(onListener onListener){
        this.mListener = onListener;
    }

    public interface onListener{
        void OnListener(String title);
    }
    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView seletion_text;
        private RecyclerView recycler_view;
        private LinearLayout Linear_out;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            seletion_text = itemView.findViewById(R.id.seletion_text);
            recycler_view = itemView.findViewById(R.id.recycler_view);
            Linear_out = itemView.findViewById(R.id.Linear_out);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 调用onCreateViewHolder方法来创建视图，并返回一个ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.twoseletion_adapter, parent, false);
        return new MyHolder(view);
    }

    private  List<SeletionThreeAdapter> adapterList = new ArrayList<>();
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder,  int position) {
            if (list!= null){
                holder.seletion_text.setText(list.get(position).getTitle());
                // A new nested adapter is built on every bind. Any rebind of a row therefore
                // re-reads the stored selection and redraws that row's leaves.
                seletionThreeAdapter = new SeletionThreeAdapter(context,list.get(position).getChild(),list.get(position).getTitle(),rightTitlePosition);
                holder.recycler_view.setLayoutManager(new LinearLayoutManager(context));
                holder.recycler_view.setAdapter(seletionThreeAdapter);
                seletionThreeAdapter.setListener(new SeletionThreeAdapter.onListener() {
                    @Override
                    public void OnListener(String title) {
                        // mListener must be set before a leaf is tapped. The activity sets it
                        // right after creating this adapter.
                        mListener.OnListener(title);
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
