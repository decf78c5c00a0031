/*
 * Renders each year string as a row and styles at most one, the one at selectedPosition, as
 * selected: bold dark text with year_view shown, while the others get normal light text with
 * year_view gone. A tap moves the index, redraws only the old and new rows and hands the year
 * string to the optional listener, while setSelectedPosition redraws every row.
 */
package com.calvera.medical.NewCourse;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;

import java.util.List;

public class NewYearCourseAdapter extends RecyclerView.Adapter<NewYearCourseAdapter.MyHolder> {
    private Context context;
    /**
     * Held by reference, so edits the caller makes appear only after a notify call.
     */
    private List<String> YearString;
    //当前选中的位置索引，默认选中第一项
    private int selectedPosition = 0;
    //选中与未选中状态的样式常量
    private static final int SELECTED_TEXT_STYLE = Typeface.BOLD;      // 选中项：粗体
    private static final int UNSELECTED_TEXT_STYLE = Typeface.NORMAL;  // 未选中项：正常字重
    private static final int SELECTED_TEXT_COLOR = Color.parseColor("#333333");    // 选中项：深灰色
    private static final int UNSELECTED_TEXT_COLOR = Color.parseColor("#999999");  // 未选中项：浅灰色

    public NewYearCourseAdapter(Context context,List<String> year) {
        this.context = context;
        this.YearString = year;
    }


    /**
     * Stays null until setListener is called; taps still move the selection without it.
     */
    private onListener mListener;

    public void setListener(onListener listener) {
        mListener = listener;
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_year_recyclerview, parent, false);
        return new MyHolder(view);
    }

    public onListener getListener() {
        return mListener;
    }

    /**
     * 对外提供修改选中位置的方法
     * @param position 需要选中的新位置索引
     */
    public void setSelectedPosition(int position) {
        // No range check: an index outside 0..size-1 leaves every row unselected.
        this.selectedPosition = position;
        // 刷新整个列表以更新所有项的 UI 状态，确保旧选中项被重置，新选中项被高亮
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Both branches below reset every style, since a recycled holder keeps the look of the
        // last row it showed.
        String y = YearString.get(position);
        //数据绑定
        holder.year_course.setText(y);
        // 判断当前条目是否为选中状态，并相应地设置 UI 样式
        if (position == selectedPosition) {
            // 设置为选中状态的样式
            holder.year_view.setVisibility(View.VISIBLE); // 使视图可见
            holder.year_course.setTextColor(SELECTED_TEXT_COLOR); // 设置选中项的文字颜色
            holder.year_course.setTypeface(null, SELECTED_TEXT_STYLE); // 设置为粗体
        } else {
            // 设置为未选中状态的样式
            holder.year_view.setVisibility(View.GONE); // 隐藏视图
            holder.year_course.setTextColor(UNSELECTED_TEXT_COLOR); // 恢复未选中项的文字颜色
            holder.year_course.setTypeface(null, UNSELECTED_TEXT_STYLE); // 恢复为正常字重
        }

        // Rebuilt on each bind and captures that bind's position.
        holder.course_year_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回点击得  Title
                if (position != RecyclerView.NO_POSITION) {
                    // Example: with row 0 selected, tapping row 2 redraws row 0 as unselected and
                    // row 2 as selected, then passes the string at index 2.
                    int oldPosition = selectedPosition;
                    selectedPosition = position;
                    // 刷新旧的选中项，使其变为未选中状态
                    notifyItemChanged(oldPosition);
                    // 刷新新的选中项，使其变为选中状态
                    notifyItemChanged(selectedPosition);
                    // The listener gets the year text, not the index.
                    if (mListener != null) {
                        mListener.OnListener(YearString.get(position));
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows, so the default index 0 matches nothing.
        return YearString.size();
    }


    /**
     * Finds the three child views once per inflated row so that each bind reuses them.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView year_course;
        private View year_view;
        private LinearLayout course_year_linear;
        public MyHolder(View view) {
            super(view);
            year_course = view.findViewById(R.id.year_course);
            year_view = view.findViewById(R.id.year_view);
            course_year_linear = view.findViewById(R.id.course_year_linear);
        }
    }


    //接口，定义回调函数
    public interface onListener {
        /**
         * Receives the tapped row's year text.
         */
        void OnListener(String Y);
    }

}
