/*
 * Builds a list of year filter tabs from course data and shows it in a RecyclerView with one tab
 * highlighted. The constructor derives the tabs once from the class names, with "全" first. Each
 * bound row shows its label, and its marker is visible only for currentPosition. Tapping a row
 * passes its label to the registered OnYearClickListener, moves the highlight and redraws every
 * row.
 */
package com.calvera.medical.fourth;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;
import com.calvera.medical.bean.VipKeDetailsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.MyHodler> {

    /**
     * Must be set through setOnYearClickListener before any row is tapped, because the click
     * handler calls it without a null check.
     */
    public OnYearClickListener mListener;
    private List<String> dataList = new ArrayList<>(); // 年份标签
    /**
     * Index of the highlighted tab. It starts at 0, so "全" is highlighted until a row is tapped.
     */
    private int currentPosition = 0;
    private List<VipKeDetailsBean.ReturnurlBean.DataBean> allList; // 全部的数据
    private Context context;

    public CourseAdapter(
            List<VipKeDetailsBean.ReturnurlBean.DataBean> allList, Context context) {
        this.allList = allList;
        this.context = context;
        // Tabs are computed only here, so later changes to allList do not change them.
        dataList = getYearsData(allList);
        Log.e("TAG_ME","dataList:"+dataList);
    }

    // ---> 遍历数据，取出课程名前四位中的年份，"全"排在首位
    private List<String> getYearsData(List<VipKeDetailsBean.ReturnurlBean.DataBean> allList) {

        // The set removes duplicate years. Its iteration order decides the order of the years
        // after "全", so those years are not sorted.
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add("全");
        for (VipKeDetailsBean.ReturnurlBean.DataBean dataBean : allList) {
            // Class names shorter than four characters carry no year and are skipped.
            String className = dataBean.getClassName();
            if (className.length() < 4) {
                continue;
            }
            String substring = className.substring(0, 4);
            // A prefix is kept only if it is a number: digits, an optional leading minus, and
            // optionally a dot followed by more digits. "2021" passes; "1年12" does not.
            boolean b = substring.matches("^-?[0-9]+(\\.[0-9]+)?$");
            if (b){
                hashSet.add(substring);
            }
        }
        // Removing "全" and reinserting it at index 0 puts it first whatever the set order.
        // Example: class names "2021A", "2020B", "2021C" and "ab" give "全" followed by 2021 and
        // 2020 in set order; "ab" is skipped for being too short.
        List<String> dataList = new ArrayList<>(hashSet);
        dataList.remove("全");
        dataList.add(0,"全");

        return dataList;
    }

    @Override
    public MyHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_list, parent, false);

        return new MyHodler(itemView);
    }

    @Override
    public void onBindViewHolder(MyHodler holder, int position) { //设置数据
        // year is captured for the click listener so the callback receives this row's label.
        final String year = dataList.get(position);
        holder.ic_text.setText(year);
       if( currentPosition == position){
           holder.ic_view_tag.setVisibility(View.VISIBLE);
       }else{
           holder.ic_view_tag.setVisibility(View.GONE);
       }

        //点击事件回调接口
        holder.icl_linear_year.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the highlight moves. notifyDataSetChanged then rebinds
                // every row, so only the new currentPosition shows its marker.
                mListener.onYearClick(year);
                currentPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    public void setOnYearClickListener(OnYearClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Always at least one, since "全" is added even when allList is empty.
        return dataList.size();
    }

    //---> 使用监听 ：布局点击事件监听接口
    public interface OnYearClickListener {

        void onYearClick(String year);

    }

    /**
     * Holds the row container that takes clicks, the label text, and the highlight marker.
     */
    public class MyHodler extends RecyclerView.ViewHolder {

        private LinearLayout icl_linear_year;
        private TextView ic_text;
        private LinearLayout ic_view_tag;

        public MyHodler(View itemView) {
            super(itemView);
            icl_linear_year =itemView.findViewById(R.id.icl_linear_year);
            ic_text = itemView.findViewById(R.id.ic_text);
            ic_view_tag =itemView.findViewById(R.id.ic_view_tag);
        }
    }
}
