/*
 * Binds each search-history record to a text chip inflated from record_item and reports taps on
 * the chip's container to the single listener given to setListener. The list is held by reference,
 * so its owner edits it and then calls notifyDataSetChanged.
 */
package com.calvera.medical.LearningCenter.SearchLearn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.List;

public class SearchRecordAdapter extends RecyclerView.Adapter<SearchRecordAdapter.SearchRecordViewHolder> {
    private List<SearchRecord> searchRecords;
    private onListener mListener;
    /**
     * Replaces any earlier listener; it has to be set before chips can be tapped, because the
     * click handler invokes it.
     */
    public void setListener(onListener listener) {
        mListener = listener;
    }
    public interface onListener {
        void OnListener(String search);
    }

    public SearchRecordAdapter(List<SearchRecord> searchRecords) {
        this.searchRecords = searchRecords;
    }

    @NonNull
    @Override
    public SearchRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.record_item, parent, false);
        return new SearchRecordViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchRecordViewHolder holder, int position) {
        // Each bind attaches a fresh click listener, replacing the one left from the view's
        // previous record.
        SearchRecord searchRecord = searchRecords.get(position);
        holder.textView.setText(searchRecord.getRecord());
        holder.item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is looked up again at click time using the position captured at bind,
                // and its text is passed to the listener.
                String search = searchRecords.get(position).getRecord();
                mListener.OnListener(search);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchRecords.size();
    }

    public static class SearchRecordViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private LinearLayout item_linear;

        public SearchRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.item_text);
            item_linear = itemView.findViewById(R.id.item_linear);
        }
    }
}
