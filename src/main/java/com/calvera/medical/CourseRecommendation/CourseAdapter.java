/*
 * Shows course packages in a RecyclerView, one row per package, each with a rounded cover image, a
 * title whose search characters are tinted red, and a price. Tapping a row's buy area opens
 * SingleActivity and passes the package id. The adapter keeps the list it was given by reference.
 * updateData either adopts a copy of the new list on the first fill or refills the current list
 * and lets CourseDiffCallback work out which rows changed. searchContext is fixed at construction
 * and is applied to every row.
 */
package com.calvera.medical.CourseRecommendation;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calvera.medical.R;
import com.calvera.medical.Recommendation.SingleActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.MyHolder> {
    private Context context;
    /**
     * When passed in through the constructor this is the caller's own list object, so clear and
     * addAll in updateData also change the caller's list.
     */
    private List<CourseRecommendBean.DataDTO.PackageListDTO> courseList;
    private String searchContext;

    public CourseAdapter(Context context, List<CourseRecommendBean.DataDTO.PackageListDTO> courseList, String searchContext) {
        this.context = context;
        this.courseList = courseList;
        this.searchContext = searchContext;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the layout params from the XML take effect.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_adapter, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Built again on every bind; Glide takes the radius of 12 in pixels.
        RoundedCorners roundedCorners = new RoundedCorners(12);
        RequestOptions options = new RequestOptions().transform(roundedCorners);
        // The "!700" suffix is appended to the goodspic URL unchanged before loading.
        Glide.with(context).load(courseList.get(position).getGoodspic() + "!700").apply(options).into(holder.course_img);
        showText(searchContext, courseList.get(position).getInfo(), holder);
        // Java prints a Float with its decimal part, so a price of 99 shows as "￥ 99.0" and 12.5
        // as "￥ 12.5".
        holder.small_title.setText("￥ " + courseList.get(position).getPrice());
        // Holders are reused, so the listener is replaced on every bind; the list lookup runs at
        // click time with the position captured here.
        holder.linear_Buy.setOnClickListener(view -> {
            Intent intent = new Intent(context, SingleActivity.class);
            // The concatenation turns the Integer id into a String, so the receiver has to read
            // "course_ID" as a string extra.
            intent.putExtra("course_ID", "" + courseList.get(position).getId());
            Log.e("TAG_course", "" + courseList.get(position).getId());
            context.startActivity(intent);
        });
    }

    // Highlights in red every character of the search text that occurs in the title
    private void showText(String keyword, String title, MyHolder holder) {
        SpannableString spannableString = new SpannableString(title);
        // Pattern.quote makes every character of keyword a literal inside one character class, so
        // each match is a single character. With keyword "血压" and title "高血压课程", indices 1 and 2 turn
        // red.
        String charClass = "[" + Pattern.quote(keyword) + "]";
        Pattern pattern = Pattern.compile(charClass);
        Matcher matcher = pattern.matcher(title);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // When no character matches, no span is set and the title shows in its normal color.
        holder.course_titleName.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        return courseList.size();
    }

    public void updateData(List<CourseRecommendBean.DataDTO.PackageListDTO> newList) {
        if (courseList == null) {
            // 第一输入数据时，直接赋值并刷新界面即可
            courseList = new ArrayList<>(newList);
            notifyDataSetChanged();
        } else {
            // 调用DiffUtil的calculateDiff方法计算数据差异并返回计算结果
            DiffUtil.DiffResult diffResult = DiffUtil
                    .calculateDiff(new CourseDiffCallback(courseList, newList));
            courseList.clear();
            courseList.addAll(newList);
            // 使用DiffUtil将差异更新到界面上
            diffResult.dispatchUpdatesTo(this);
        }

    }

    /**
     * Looks up each row's four views once when the row is inflated, so binding does not have to
     * search the view tree again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView course_img;
        private TextView course_titleName, small_title;
        private LinearLayout linear_Buy;

        public MyHolder(View itemView) {
            super(itemView);
            course_img = itemView.findViewById(R.id.course_img);
            course_titleName = itemView.findViewById(R.id.course_titleName);
            small_title = itemView.findViewById(R.id.small_title);
            linear_Buy = itemView.findViewById(R.id.linear_Buy);
        }
    }
}
