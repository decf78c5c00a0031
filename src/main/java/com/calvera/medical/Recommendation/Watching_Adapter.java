/*
 * Binds the nested watching entries as course cards with cover, title, time range, price, buyer
 * count and an optional badge image taken from isopen. A tap opens NewCourseActivity when isopen
 * is set and SingleActivity otherwise, using the same extras as Recommendation_CourseAdapter.
 * After each bind, adjustBadgePosition waits for the next layout pass to read how many lines the
 * title used. A one-line title is padded with a newline and free_trial_badge gets a 5dp top
 * margin; a longer title has its plain text and a zero margin restored.
 */
package com.calvera.medical.Recommendation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.imageview.ShapeableImageView;
import com.calvera.medical.NewCourse.NewCourseActivity;
import com.calvera.medical.R;

import java.util.List;

public class Watching_Adapter extends RecyclerView.Adapter<Watching_Adapter.MyHolder> {
    private List<RecommendationBean.DataDTO.WatchingDTO> list;
    private Context context;

    public Watching_Adapter(Context context, List<RecommendationBean.DataDTO.WatchingDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.watching_adapter, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Glide.with(context).load(list.get(position).getGoodsPic()).into(holder.iv_shape_img);
        // packageName is kept in a local because adjustBadgePosition rewrites the title from it
        // after layout.
        String packageName = list.get(position).getPackageName();
        holder.find_iv_title.setText(packageName);

        String opentime = list.get(position).getOpentime();
        // A null or blank opentime is shown as three spaces instead of being passed to setText.
        if(opentime == null || opentime.trim().isEmpty()) {
            holder.find_iv_time.setText("   ");
        } else{

            holder.find_iv_time.setText(opentime);

        }

        holder.find_iv_toTime.setText(list.get(position).getEndtime());
        // The price is concatenated after the yuan sign, so 99 shows as ¥99.
        holder.find_iv_money.setText("¥"+list.get(position).getPrice());
        holder.find_iv_persion.setText(list.get(position).getPayamount()+"人已购买");
        final String openBuy;
        // The badge is shown and loaded only for a non-empty isopen. Otherwise it is hidden so
        // recycled rows do not keep an old badge.
        if (list.get(position).getIsopen() != null && !list.get(position).getIsopen().equals("")) {
            openBuy = (String) list.get(position).getIsopen();
            holder.free_trial_buy.setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(openBuy)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("GlideDebug", "图片加载失败: " + openBuy, e);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.d("GlideDebug", "图片加载成功: " + openBuy + ", 尺寸: " + resource.getIntrinsicWidth() + "x" + resource.getIntrinsicHeight());
                            Log.d("GlideDebug", "ImageView尺寸: " + holder.free_trial_buy.getWidth() + "x" + holder.free_trial_buy.getHeight());
                            return false;
                        }
                    })
                    .into(holder.free_trial_buy);
        } else {
            holder.free_trial_buy.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At click time the badge image is loaded again into free_trial_buy before the
                // course screen starts.
                if (list.get(position).getIsopen() != null && !list.get(position).getIsopen().equals("")){
                    Glide.with(context).load(list.get(position).getIsopen()).into(holder.free_trial_buy);

                    Intent intent = new Intent(context, NewCourseActivity.class);
                    intent.putExtra("id", list.get(position).getId()+"");
                    intent.putExtra("title", list.get(position).getPackageFullName());
                    String goodsPic = list.get(position).getGoodsPic();
                    intent.putExtra("img",goodsPic);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context,SingleActivity.class);
                    intent.putExtra("course_ID",list.get(position).getId()+"");
                    context.startActivity(intent);

                }
            }
        });
        // Runs on every bind and registers a new one-shot layout listener for this holder's title.
        adjustBadgePosition(holder, packageName);

    }

    // 标题只有一行时补一个换行，并下移角标
    private void adjustBadgePosition(MyHolder holder, String packageName) {
        holder.find_iv_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before changing anything. The setText and
                // setLayoutParams below trigger another layout pass. Without the removal, a padded
                // title would then count two lines, be reset to one line, and flip back and forth
                // on every pass.
                holder.find_iv_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Inside onGlobalLayout the title has been measured, so getLineCount reflects the
                // real wrapping.
                int lineCount = holder.find_iv_title.getLineCount();
                if (lineCount <= 1) {
                    // Appending a newline makes a one-line title such as "Course A" take two
                    // lines, so every card reserves the same title height.
                    holder.find_iv_title.setText(packageName + "\n");

                    // Five density-independent pixels are converted and truncated; at density 3.0
                    // this gives 15px, and at 2.75 it gives 13.75, stored as 13.
                    int topMarginPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        5,
                        context.getResources().getDisplayMetrics()
                    );
                    // The cast throws ClassCastException unless the badge's layout params are
                    // MarginLayoutParams.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.free_trial_badge.getLayoutParams();
                    // Both branches set the same topMargin, because RelativeLayout.LayoutParams is
                    // itself a MarginLayoutParams.
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
                        relativeParams.topMargin = topMarginPx;
                        holder.free_trial_badge.setLayoutParams(relativeParams);
                    } else {
                        layoutParams.topMargin = topMarginPx;
                        holder.free_trial_badge.setLayoutParams(layoutParams);
                    }
                } else {
                    // Titles of two or more lines keep their plain text. The margin returns to 0
                    // so a holder recycled from a one-line title loses its offset.
                    holder.find_iv_title.setText(packageName);
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.free_trial_badge.getLayoutParams();
                    layoutParams.topMargin = 0;
                    holder.free_trial_badge.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views once per inflation; free_trial_badge is only moved by
     * adjustBadgePosition, never given an image here.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private ShapeableImageView iv_shape_img;
        private ImageView free_trial_badge;
        private TextView find_iv_title;
        private TextView find_iv_toTime;
        private TextView find_iv_time;
        private TextView find_iv_money;
        private TextView find_iv_persion;
        private TextView Recommendation;
        private ImageView free_trial_buy;
        private RelativeLayout recommend_relative;
        public MyHolder(View v) {
            super(v);
            iv_shape_img = v.findViewById(R.id.iv_shape_img);
            free_trial_badge = v.findViewById(R.id.free_trial_badge);
            find_iv_title = v.findViewById(R.id.find_iv_title);
            find_iv_toTime = v.findViewById(R.id.find_iv_toTime);
            find_iv_time = v.findViewById(R.id.find_iv_time);
            find_iv_money = v.findViewById(R.id.find_iv_money);
            find_iv_persion = v.findViewById(R.id.find_iv_persion);
            Recommendation = v.findViewById(R.id.Recommendation);
            recommend_relative = v.findViewById(R.id.recommend_relative);
            free_trial_buy = v.findViewById(R.id.free_trial_buy);


        }
    }
}
