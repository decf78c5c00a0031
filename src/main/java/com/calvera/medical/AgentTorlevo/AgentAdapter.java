/*
 * Lists watched course packages as cards showing a cover image, title, open and end times, price
 * and buyer count. A non-empty isopen value is used as an image URL: the buy badge is shown and
 * loaded with Glide, and a tap opens NewCourseActivity. Otherwise the badge is hidden and a tap
 * opens AgentActivity with course_ID. After each bind, a one-shot layout listener on the title
 * pads one-line titles to two lines and moves the free-trial badge down 5dp. For longer titles it
 * resets that margin to zero.
 */
package com.calvera.medical.AgentTorlevo;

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

public class AgentAdapter  extends RecyclerView.Adapter<AgentAdapter.MyHolder> {

    private Context context;
    private List<AgentBean.DataDTO.WatchingDTO> list;
    public AgentAdapter(Context context,List<AgentBean.DataDTO.WatchingDTO> list){
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.watching_adapter, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Glide.with(context).load(list.get(position).getGoodsPic()).into(holder.iv_shape_img);

        // 获取标题文本
        String fullTitle = list.get(position).getPackageName();
        holder.find_iv_title.setText(fullTitle);

        String openTime = list.get(position).getOpentime();

        if (openTime != null && !openTime.trim().isEmpty()) {
            holder.find_iv_time.setText(openTime);
        } else {
            // Null, empty and whitespace-only open times all land here and show three spaces. The
            // end time below has no such check and is shown as is.
            holder.find_iv_time.setText("   ");
        }

        String endTime = list.get(position).getEndtime();
        holder.find_iv_toTime.setText(endTime);

        String price = list.get(position).getPrice();
        // Price and buyer count are concatenated directly, so a null getter result shows as
        // "¥null", or as "null" before the buyers label.
        holder.find_iv_money.setText("¥"+ price);

        String getMoney = list.get(position).getPayamount();
        holder.find_iv_persion.setText(getMoney+"人已购买");


        // 判断是否承接
        if (list.get(position).getIsopen()!=null&&!list.get(position).getIsopen().equals("")){
            String  openBuy = (String) list.get(position).getIsopen();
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
                            // 检查ImageView的尺寸
                            Log.d("GlideDebug", "ImageView尺寸: " + holder.free_trial_buy.getWidth() + "x" + holder.free_trial_buy.getHeight());
                            return false;
                        }
                    })
                    .into(holder.free_trial_buy);

        }else {
            // Hiding the badge here also clears a badge left visible by the row this recycled
            // holder showed before.
            holder.free_trial_buy.setVisibility(View.GONE);
        }
        // 整行进行点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).getIsopen()!=null&&!list.get(position).getIsopen().equals("")){
                    Glide.with(context).load(list.get(position).getIsopen()).into(holder.free_trial_buy);
                    Intent intent =new Intent(context, NewCourseActivity.class);
                    // The id is appended to an empty string so it arrives as a String extra; for
                    // example, id 42 arrives as "42".
                    intent.putExtra("id",list.get(position).getId()+"");
                    intent.putExtra("title",list.get(position).getPackageFullName());
                    intent.putExtra("img",list.get(position).getGoodsPic());
                    // startActivity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
                    // the adapter's context should be an Activity.
                    context.startActivity(intent);
                }else {
                    Intent intent=new Intent(context,AgentActivity.class);
                    intent.putExtra("course_ID",list.get(position).getId()+"");
                    context.startActivity(intent);
                }

            }
        });
        // Runs after the title text is set so that the next layout pass measures the new title.
        adjustBadgePosition(holder,fullTitle);
    }
    private void adjustBadgePosition(@NonNull MyHolder holder,String fullTitle) {
        // getLineCount is only reliable after layout, so the check waits for the next global
        // layout pass.
        holder.find_iv_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes it run only once. Without that, the setText
                // calls below would trigger another layout and call it again.
                holder.find_iv_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (holder.find_iv_title.getLineCount() <= 1) {
                    // 情况1: 文本只有1行
                    String newText = fullTitle + "\n"; // 强制显示为两行
                    holder.find_iv_title.setText(newText);
                    // 设置徽标向下偏移5dp
                    int offsetInDp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
                    // The cast requires the badge's layout params to extend MarginLayoutParams.
                    // Both branches set the same topMargin.
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.free_trial_badge.getLayoutParams();
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                        relativeLayoutParams.topMargin = offsetInDp;
                        holder.free_trial_badge.setLayoutParams(relativeLayoutParams);
                    } else {
                        layoutParams.topMargin = offsetInDp;
                        holder.free_trial_badge.setLayoutParams(layoutParams);
                    }
                } else {
                    // 情况2: 文本有2行或更多
                    holder.find_iv_title.setText(fullTitle);
                    // 恢复徽标到原始位置
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.free_trial_badge.getLayoutParams();
                    // Resetting the margin to zero undoes the one-line offset left by an earlier
                    // bind of this holder to a short title.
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

    public class MyHolder extends RecyclerView.ViewHolder {


        private ShapeableImageView iv_shape_img;

        /**
         * Only free_trial_badge has its top margin moved; free_trial_buy is the view whose image
         * and visibility follow isopen.
         */
        private ImageView free_trial_badge;
        private TextView find_iv_title;
        private TextView find_iv_toTime;
        private TextView find_iv_time;
        private TextView find_iv_money;
        private TextView find_iv_persion;
        private TextView Recommendation;
        private RelativeLayout recommend_relative;
        private ImageView free_trial_buy;





        public MyHolder(@NonNull View itemView) {
            super(itemView);
            iv_shape_img=itemView.findViewById(R.id.iv_shape_img);

            free_trial_badge=itemView.findViewById(R.id.free_trial_badge);

            find_iv_title = itemView.findViewById(R.id.find_iv_title);
            find_iv_toTime = itemView.findViewById(R.id.find_iv_toTime);
            find_iv_time = itemView.findViewById(R.id.find_iv_time);
            find_iv_money = itemView.findViewById(R.id.find_iv_money);
            find_iv_persion = itemView.findViewById(R.id.find_iv_persion);
            Recommendation = itemView.findViewById(R.id.Recommendation);
            recommend_relative = itemView.findViewById(R.id.recommend_relative);
            free_trial_buy=itemView.findViewById(R.id.free_trial_buy);

        }
    }
}
