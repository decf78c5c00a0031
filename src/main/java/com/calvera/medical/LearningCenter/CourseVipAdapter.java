/*
 * Turns a list of classes into year tabs: the labels come from the first four characters of the
 * class names, with "全" always first. The selected tab shows a marker, and a tap reports the label
 * through OnYearClickListener. The listener must be set before any tap, because the click handler
 * calls it without a null check.
 */
package com.calvera.medical.LearningCenter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;
import com.calvera.medical.bean.CourseVipDetailsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CourseVipAdapter extends RecyclerView.Adapter<CourseVipAdapter.MyHolder> {
    private List<CourseVipDetailsBean.DataDTO.TeachclasslistDTO> allList;
    private Context context;
    private List<String> dataList = new ArrayList<>();
    /**
     * The index of the tab with the marker. It starts at 0, which is always "全".
     */
    private int currentPosition = 0;
    public CourseVipAdapter.OnYearClickListener mListener;

    public CourseVipAdapter(List<CourseVipDetailsBean.DataDTO.TeachclasslistDTO> list, Context context) {
        this.allList = list;
        this.context = context;
        dataList = getYearsData(list);
        Log.e("TAG_ME","dataList:" + dataList);
    }

    // collects the distinct numeric four-character prefixes of the class names, with "全" first
    private List<String> getYearsData(List<CourseVipDetailsBean.DataDTO.TeachclasslistDTO> list) {
        Set<String> set = new HashSet<>();
        set.add("全");
        for (CourseVipDetailsBean.DataDTO.TeachclasslistDTO teachclasslistDTO:list){
            String className = teachclasslistDTO.getClassName();
            if (className != null && className.length()>=4){
                String cut = className.substring(0, 4);
                // Keeps the prefix only if it reads as a number. For example, "2023A" gives
                // "2023", "ab12" is dropped, and "1.50" also passes.
                if (cut.matches("^-?[0-9]+(\\.[0-9]+)?$")) {
                    set.add(cut);
                }
            }
        }
        // A HashSet keeps no order, so the years after "全" come in no sorted order. Removing "全"
        // and inserting it at index 0 pins it first.
        List<String> years = new ArrayList<>(set);
        years.remove("全");
        years.add(0,"全");
        return years;
    }

    @Override
    public CourseVipAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list,parent,false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CourseVipAdapter.MyHolder holder, int position) {
        String year = dataList.get(position);
        holder.ic_text.setText(year);
        if (currentPosition == position) {
            holder.ic_view_tag.setVisibility(View.VISIBLE);
        } else {
            holder.ic_view_tag.setVisibility(View.GONE);
        }

        holder.icl_linear_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The year is reported first; the full refresh then moves the marker to the tapped
                // tab.
                mListener.onYearClick(year);
                currentPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    public void setOnYearClickListener(CourseVipAdapter.OnYearClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout icl_linear_year;
        private TextView ic_text;
        private LinearLayout ic_view_tag;

        public MyHolder(View itemView) {
            super(itemView);
            icl_linear_year = itemView.findViewById(R.id.icl_linear_year);
            ic_text = itemView.findViewById(R.id.ic_text);
            ic_view_tag = itemView.findViewById(R.id.ic_view_tag);
        }
    }

    public interface OnYearClickListener {
        void onYearClick(String str);
    }

}
