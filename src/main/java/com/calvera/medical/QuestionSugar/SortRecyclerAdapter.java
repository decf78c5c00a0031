/*
 * Shows question categories as a list and reports a tapped category to the registered onListener.
 * Before calling the listener, a click saves the category's getIs_hongxi value as text under the
 * MMKV key "HX". Later code can read that key without being passed the value. setListener must be
 * called before any row is tapped, because the click handler calls mListener without checking it
 * for null.
 */
package com.calvera.medical.QuestionSugar;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;
import com.calvera.medical.utils.MmkvUtils;

import java.util.ArrayList;
import java.util.List;

public class SortRecyclerAdapter extends RecyclerView.Adapter<SortRecyclerAdapter.MyHolder> {
    private List<QuestionSortListBean.DataDTO> list = new ArrayList<>();
    private Context context;
    private onListener mListener;

    public SortRecyclerAdapter(List<QuestionSortListBean.DataDTO> list, Context context) {
        // The empty list made at the field declaration is replaced by the caller's list, so later
        // changes to that list show up after a notify call.
        this.list = list;
        this.context = context;
    }

    public void setListener(onListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.tv_title.setText(list.get(position).getCategoryName());
        // The click handler reads the list at the position captured at bind time, not the holder's
        // current adapter position.
        holder.ll_sort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        Log.e("TAG", list.get(position).toString());
                String categoryName = list.get(position).getCategoryName();
                int categoryId = list.get(position).getCategoryId();
                String hx = list.get(position).getIs_hongxi()+"";
                // Saved before the callback so that anything the listener opens can already read
                // the new value.
                MmkvUtils.getInstance().setValues("HX", hx);

                mListener.OnListener(categoryName,categoryId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private LinearLayout ll_sort;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            ll_sort = itemView.findViewById(R.id.ll_sort);
        }
    }

    public interface onListener{
        void OnListener(String categoryName,int categoryId );
    }
}
