/*
 * Shows the top-level categories as rows and keeps one selected index, currentPosition, that
 * decides which row is styled as selected. A tap goes through updateCurrentPosition, which stores
 * the index, rebinds all rows and scrolls the attached RecyclerView, and only then passes the
 * tapped category's children, title and index to the onListener. Callers changing the selection
 * from elsewhere use updateCurrentPosition directly, which restyles and scrolls but fires no
 * callback.
 */
package com.calvera.medical.Free;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.List;

/**
 * Horizontal strip of the top-level free categories. The selected one is bold and orange; a tap
 * selects it, scrolls it into view and passes its children and title to the listener.
 */
public class FreeBigClassAdapter extends RecyclerView.Adapter<FreeBigClassAdapter.MyHolder> {
    private Context context;
    private List<FreeBean.DataDTO> list;
    /**
     * May start out of range, in which case no row matches it and none is styled as selected.
     */
    private int currentPosition;
    /**
     * Used only for scrolling; if null, the selection still changes but nothing scrolls.
     */
    private RecyclerView recyclerView;
    private onListener mListener;

    public FreeBigClassAdapter(Context context, List<FreeBean.DataDTO> list, int currentPosition, RecyclerView recyclerView) {
        this.context = context;
        this.list = list;
        this.currentPosition = currentPosition;
        this.recyclerView = recyclerView;
    }

    public void setListener(onListener listener) {
        this.mListener = listener;
    }

    /** Marks {@code position} selected (e.g. after a pick in the "more" popup) without a callback. */
    public void updateCurrentPosition(int position) {
        // Out-of-range indexes, and any index when the list is null or empty, are ignored and the
        // old selection stays.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        currentPosition = position;
        // A full refresh is used because both the old and the new selected row must be rebound to
        // swap styles.
        notifyDataSetChanged();
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(position);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.free_small, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.free_small_text.setText(list.get(position).getTitle());
        if (position == currentPosition) {
            holder.free_small_text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.free_small_text.setTextColor(Color.parseColor("#F75002"));
        } else {
            holder.free_small_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.free_small_text.setTextColor(Color.parseColor("#333333"));
        }
        holder.free_small_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than taken from the bind position, since rows can
                // shift after binding; NO_POSITION means the row is no longer tied to adapter
                // data.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                updateCurrentPosition(pos);
                if (mListener != null) {
                    mListener.OnListener(list.get(pos).getChild(), list.get(pos).getTitle(), pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout free_small_linear;
        private TextView free_small_text;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            free_small_linear = itemView.findViewById(R.id.free_small_linear);
            free_small_text = itemView.findViewById(R.id.free_small_text);
        }
    }

    public interface onListener {
        void OnListener(List<FreeBean.DataDTO.ChildDTO> child, String name, int currentPosition);
    }
}
