/*
 * Shows FreeBean child entries as grid cells with a circular image and a title stripped of digits,
 * bolds the selected cell, and reports taps through onListener. The Age flag picks how much data
 * is shown: 0 keeps at most the first five entries, 1 keeps all of them. subscript holds the
 * selected index and starts at 0, so the first cell is bold until another is tapped.
 */
package com.calvera.medical.Free;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.calvera.medical.R;

import java.util.List;

public class GridOneAdapter extends RecyclerView.Adapter<GridOneAdapter.ViewHolder> {
    private Context context;
    private List<FreeBean.DataDTO.ChildDTO> dataList;
    /**
     * Defaults to 0, so the first cell starts selected.
     */
    private  int subscript;

    private int Age;
    private onListener mListener;
    public void setListener(onListener listener){
        this.mListener=listener;
    }
    public GridOneAdapter(Context context, List<FreeBean.DataDTO.ChildDTO> dataList, int Age) {
        this.context = context;
        this.dataList = dataList;
        this.Age=Age;
        // Example: with 8 entries and Age 0 only positions 0 to 4 are shown; subList is a view
        // backed by the caller's list. Any other Age keeps the full list assigned above.
        if (Age==0){
            if(dataList.size()>5){
                 this.dataList = dataList.subList(0, 5);
            }else {
                this.dataList = dataList;
            }
        } else if (Age==1) {
            this.dataList = dataList;
        }
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_oneitem, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull GridOneAdapter.ViewHolder holder, int position) {
        String itemText =dataList.get(position).getTitle();
        // Removes every digit, so Item12 is shown as Item; the listener still receives the
        // unfiltered title.
        String filteredText = itemText.replaceAll("\\d", "");
        holder.textView.setText(filteredText);
        Glide.with(context).load(dataList.get(position).getImg()).transform(new CircleCrop()).into(holder.grid_item_img);
        if (subscript==position){
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            holder.textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        holder.grid_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subscript = position;
                // Rebinds every cell so the previously bold cell returns to normal before the
                // listener runs.
                notifyDataSetChanged();
                if(mListener!=null){
                    mListener.OnListener(dataList.get(position).getTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView grid_item_img;
        private LinearLayout grid_item_linear;
        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.grid_item_text);
            grid_item_img = view.findViewById(R.id.grid_item_img);
            grid_item_linear = view.findViewById(R.id.grid_item_linear);
        }
    }
    public interface onListener {
        void OnListener(String title);
    }

}
