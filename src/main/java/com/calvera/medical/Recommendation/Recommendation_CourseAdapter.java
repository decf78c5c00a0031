/*
 * Binds recommendation entries, each shown in one of two modes chosen by its watching sublist. An
 * entry without one becomes a single course card with cover, title, times, price, buyer count and
 * an optional badge image. Tapping that card opens NewCourseActivity or SingleActivity. An entry
 * with one shows its info text above a nested vertical list driven by Watching_Adapter. Because
 * holders are recycled across both modes, each branch resets the visibility, background and click
 * listener that the other branch changes. The isopen string is both the badge image source and the
 * switch between the two destination screens.
 */
package com.calvera.medical.Recommendation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class Recommendation_CourseAdapter extends RecyclerView.Adapter<Recommendation_CourseAdapter.MyHolder> {
    /**
     * The caller's list reference is kept as is, and getItemCount reads its size on each call.
     */
    private List<RecommendationBean.DataDTO> list;
    private Context context;

    public Recommendation_CourseAdapter(Context context, List<RecommendationBean.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recommendation_course_adapter, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        List<RecommendationBean.DataDTO.WatchingDTO> watching = list.get(position).getWatching();
        // Null and empty watching lists both fall into the single-card mode.
        if (watching == null || watching.isEmpty()) {
            // These four calls undo whatever the watching branch set on a recycled holder: header
            // hidden, card background restored, nested list hidden, card shown.
            holder.recom_linear.setVisibility(View.GONE);
            holder.more_iv_linear.setBackgroundResource(R.drawable.recomm_course_one);
            holder.find_iv_recyclerview.setVisibility(View.GONE);
            holder.recommend_relative.setVisibility(View.VISIBLE);
            Glide.with(context).load(list.get(position).getGoodsPic()).into(holder.iv_shape_img);
            holder.find_iv_title.setText(list.get(position).getPackageName());
            // The cast requires the stored value to be a String or null at runtime, otherwise it
            // throws ClassCastException.
            String opentime = (String) list.get(position).getOpentime();


            final String openBuy;
            // A non-null, non-empty isopen shows the badge and loads it as an image. Otherwise the
            // badge is set to GONE so a recycled holder does not keep the previous entry's badge
            // visible.
            if (list.get(position).getIsopen() != null && !list.get(position).getIsopen().equals("")) {
                openBuy = (String) list.get(position).getIsopen();
                holder.free_trial_buy.setVisibility(View.VISIBLE);

                // The listener only logs. Both callbacks return false, so Glide still handles the
                // drawable or the failure itself.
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
                                // The view's width and height read 0x0 if the badge has not been
                                // laid out when the image arrives.
                                Log.d("GlideDebug", "ImageView尺寸: " + holder.free_trial_buy.getWidth() + "x" + holder.free_trial_buy.getHeight());
                                return false;
                            }
                        })
                        .into(holder.free_trial_buy);
            } else {
                holder.free_trial_buy.setVisibility(View.GONE);
            }

            // The click handler repeats the isopen test at click time on the same list entry. So
            // the destination follows the data rather than the badge's visibility.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (list.get(position).getIsopen() != null && !list.get(position).getIsopen().equals("")) {
                        // id is sent as a string built by concatenation, together with the full
                        // package name and cover image.
                        Intent intent = new Intent(context, NewCourseActivity.class);
                        intent.putExtra("id", list.get(position).getId() + "");
                        intent.putExtra("title", list.get(position).getPackageFullName());
                        String goodsPic = list.get(position).getGoodsPic();
                        intent.putExtra("img", goodsPic);
                        context.startActivity(intent);
                    } else {
                        // Without isopen, only the id is passed, under the key course_ID.
                        Intent intent = new Intent(context, SingleActivity.class);
                        intent.putExtra("course_ID", list.get(position).getId() + "");
                        context.startActivity(intent);

                    }
                }
            });

            // A null or blank opentime is shown as three spaces instead of being passed to
            // setText.
            if(opentime == null || opentime.trim().isEmpty()) {
                holder.find_iv_time.setText("   ");
            } else{

                holder.find_iv_time.setText(opentime);

            }

            holder.find_iv_toTime.setText(list.get(position).getEndtime());
            // The price is concatenated after the yuan sign, so a price of 99 shows as ¥99.
            holder.find_iv_money.setText("¥" + list.get(position).getPrice());
            // A payamount of 120 shows as 120人已购买.
            holder.find_iv_persion.setText(list.get(position).getPayamount() + "人已购买");

        } else {
            holder.recom_linear.setVisibility(View.VISIBLE);
            holder.recommend_relative.setVisibility(View.GONE);
            // The card background and click listener are cleared so a holder recycled from card
            // mode does not keep them. A tap here then does nothing at the row level.
            holder.more_iv_linear.setBackground(null);
            holder.itemView.setOnClickListener(null);
            holder.Recommendation.setText(list.get(position).getInfo());
            setupWatchingRecyclerView(holder, watching);

        }
    }

    /**
     * Each bind creates a fresh LayoutManager and Watching_Adapter for the nested list. The guard
     * repeats the caller's check, so the method also works when called with an empty or null list.
     */
    private void setupWatchingRecyclerView(MyHolder holder, List<RecommendationBean.DataDTO.WatchingDTO> watching) {
        if (watching != null && !watching.isEmpty()) {
            holder.find_iv_recyclerview.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            holder.find_iv_recyclerview.setLayoutManager(layoutManager);
            Watching_Adapter watchingAdapter = new Watching_Adapter(context, watching);
            holder.find_iv_recyclerview.setAdapter(watchingAdapter);
        } else {
            holder.find_iv_recyclerview.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches every view lookup once per inflated row, so onBindViewHolder only assigns data. Some
     * fields are used in just one of the two modes.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView find_iv_play;
        private ShapeableImageView iv_shape_img;
        private TextView find_iv_title;
        private TextView find_iv_time;
        private TextView find_iv_toTime;
        private TextView find_iv_money;
        private TextView find_iv_persion;
        private LinearLayout recom_linear;
        private RelativeLayout recommend_relative;
        private TextView Recommendation;
        private RecyclerView find_iv_recyclerview;
        private LinearLayout more_iv_linear;
        private ImageView free_trial_buy;

        public MyHolder(View v) {
            super(v);
            iv_shape_img = v.findViewById(R.id.iv_shape_img);
            find_iv_play = v.findViewById(R.id.find_iv_play);
            find_iv_title = v.findViewById(R.id.find_iv_title);
            find_iv_toTime = v.findViewById(R.id.find_iv_toTime);
            find_iv_time = v.findViewById(R.id.find_iv_time);
            find_iv_money = v.findViewById(R.id.find_iv_money);
            find_iv_persion = v.findViewById(R.id.find_iv_persion);
            recom_linear = v.findViewById(R.id.recom_linear);
            recommend_relative = v.findViewById(R.id.recommend_relative);
            Recommendation = v.findViewById(R.id.Recommendation);
            find_iv_recyclerview = v.findViewById(R.id.find_iv_recyclerview);
            more_iv_linear = v.findViewById(R.id.more_iv_linear);
            free_trial_buy = v.findViewById(R.id.free_trial_buy);


        }
    }
}
