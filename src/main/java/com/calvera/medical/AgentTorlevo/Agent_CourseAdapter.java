/*
 * Binds a list of course entries (AgentBean.DataDTO) into rows of one shared layout and picks one
 * of two presentations for each row. An entry with a non-empty watching list shows its info text
 * above a nested vertical list, which setupWatchingRecyclerView fills through an AgentAdapter. Any
 * other entry fills the course card: cover image, title, open and end times, price and buyer
 * count, plus an optional badge image loaded from the isopen value. Tapping a card opens
 * NewCourseActivity when isopen is non-empty and AgentActivity otherwise, passing the entry id as
 * a string. The list is held by reference and is read again on every bind and every click.
 */
package com.calvera.medical.AgentTorlevo;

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

public class Agent_CourseAdapter  extends RecyclerView.Adapter<Agent_CourseAdapter.MyHolder> {

    /**
     * Used for Glide requests, for the nested AgentAdapter and for starting activities from card
     * clicks.
     */
    private Context context;
    //数据源
    private List<AgentBean.DataDTO> list;

    /**
     * The list is stored as given, with no null check, so getItemCount needs it to be non-null.
     */
    public Agent_CourseAdapter(Context context, List<AgentBean.DataDTO> mDatas) {
        this.context = context;
        this.list = mDatas;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recommendation_course_adapter,parent,false);

        MyHolder holder =new MyHolder(view);

        return holder;

    }



    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // Whether this list is non-empty decides which of the two row presentations is bound.
        List<AgentBean.DataDTO.WatchingDTO> watching = list.get(position).getWatching();

        if(watching!=null &&!watching.isEmpty()){

            // This branch sets only recom_linear, the Recommendation text and the nested list; the
            // card views keep the visibility set by any earlier bind of this holder.
            holder.recom_linear.setVisibility(View.VISIBLE);
            holder.Recommendation.setText(list.get(position).getInfo());
            setupWatchingRecyclerView(holder, watching);


        }else {

            //显示不同布局
            holder.recom_linear.setVisibility(View.GONE);
            // Card branch: hide the recommendation header and the nested list, swap the background
            // and show the card container.
            holder.more_iv_linear.setBackgroundResource(R.drawable.recomm_course_one);
            holder.find_iv_recyclerview.setVisibility(View.GONE);
            holder.recommend_relative.setVisibility(View.VISIBLE);

            Glide.with(context)

                    .load(list.get(position).getGoodsPic())
                    .into(holder.iv_shape_img);
            //课程标题
            holder.find_iv_title.setText(list.get(position).getPackageName());

            // The value is cast to String, so a non-String value throws ClassCastException during
            // bind; null passes the cast and is handled below.
            String opentime = (String) list.get(position).getOpentime();


            // A non-null, non-empty isopen is treated as the badge image source; the same test
            // chooses the click target further down.
            if(list.get(position).getIsopen()!=null && !list.get(position).getIsopen().equals("")){

                final String openBuy = (String) list.get(position).getIsopen();
                holder.free_trial_buy.setVisibility(View.VISIBLE);

                // The listener only logs, and returning false from both callbacks lets Glide carry
                // on with its default handling of the target.
                Glide.with(context)
                        .load(openBuy)
                        .addListener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Log.e("GlideDebug", "图片加载失败: " + openBuy, e);
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Log.d("GlideDebug", "图片加载成功: " + openBuy + ", 尺寸: " + resource.getIntrinsicWidth() + "x" + resource.getIntrinsicHeight());
                                // Reports the view's size at load time, which reads 0x0 if the
                                // view has not been laid out yet.
                                Log.d("GlideDebug", "ImageView尺寸: " + holder.free_trial_buy.getWidth() + "x" + holder.free_trial_buy.getHeight());
                                return false;
                            }
                        })
                        .into(holder.free_trial_buy);


            }else {

                holder.free_trial_buy.setVisibility(View.GONE);

            }


            // The click handler captures the bind-time position and reads the list at that index
            // only when tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(list.get(position).getIsopen()!=null && !list.get(position).getIsopen().equals("")){
                        Intent intent = new Intent(context, NewCourseActivity.class);
                        // The id is concatenated with "" so the extra is always a String, whatever
                        // type getId returns.
                        intent.putExtra("id", ""+list.get(position).getId());
                        intent.putExtra("title",list.get(position).getPackageFullName());
                        intent.putExtra("img",list.get(position).getGoodsPic());
                        context.startActivity(intent);

                    }else {

                        // Cards without an isopen value go to AgentActivity, with the id under the
                        // key course_ID instead of id.
                        Intent intent = new Intent(context, AgentActivity.class);
                        intent.putExtra("course_ID",""+list.get(position).getId());
                        context.startActivity(intent);
                    }

                 }
            });


            // Null, empty or whitespace-only open times show three spaces instead of the raw
            // value.
            if (opentime != null && !opentime.trim().isEmpty()) {

                holder.find_iv_time.setText(opentime);

            } else {

                holder.find_iv_time.setText("   ");
            }


            //结束时间
            holder.find_iv_toTime.setText(list.get(position).getEndtime());

            //价格
            holder.find_iv_money.setText("¥" + list.get(position).getPrice());

            //多少人购买
            holder.find_iv_persion.setText(list.get(position).getPayamount() + "人已购买");

        }
    }


    /**
     * A new LinearLayoutManager and AgentAdapter are built on every bind. The guard lets the
     * method hide the list on its own when given a null or empty list.
     */
    private void setupWatchingRecyclerView(MyHolder holder, List<AgentBean.DataDTO.WatchingDTO> watching) {
        if (watching == null || watching.isEmpty()) {
            holder.find_iv_recyclerview.setVisibility(View.GONE);
            return;
        }


        holder.find_iv_recyclerview.setVisibility(View.VISIBLE);
        // 设置 RecyclerView 的布局管理器
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                context,
                LinearLayoutManager.VERTICAL,
                false
        );
        holder.find_iv_recyclerview.setLayoutManager(layoutManager);

     AgentAdapter  agentAdapter=new AgentAdapter(context,watching);
        holder.find_iv_recyclerview.setAdapter(agentAdapter);
    }

    @Override
    public int getItemCount() {
        // Reads the stored list directly, so a null list throws here.
        return list.size();
    }

    /**
     * Looks up each view of recommendation_course_adapter once per inflated row, so binding needs
     * no findViewById calls.
     */
    public class MyHolder extends RecyclerView.ViewHolder{

        private ShapeableImageView iv_shape_img;
        private ImageView find_iv_play;
        private TextView find_iv_title;
        private TextView find_iv_toTime;
        private TextView find_iv_time;
        private TextView find_iv_money;
        private TextView find_iv_persion;
        private LinearLayout recom_linear;
        private RelativeLayout recommend_relative;
        private TextView Recommendation;
        private RecyclerView find_iv_recyclerview;
        private LinearLayout more_iv_linear;
        private ImageView  free_trial_buy;


        public MyHolder(@NonNull View itemView) {
            super(itemView);

            iv_shape_img=(ShapeableImageView) itemView.findViewById(R.id.iv_shape_img);
            find_iv_play=(ImageView) itemView.findViewById(R.id.find_iv_play);
            find_iv_title=(TextView) itemView.findViewById(R.id.find_iv_title);
            find_iv_toTime=(TextView) itemView.findViewById(R.id.find_iv_toTime);
            find_iv_time=(TextView) itemView.findViewById(R.id.find_iv_time);
            find_iv_money=(TextView) itemView.findViewById(R.id.find_iv_money);
            find_iv_persion=(TextView) itemView.findViewById(R.id.find_iv_persion);
            recom_linear=(LinearLayout) itemView.findViewById(R.id.recom_linear);
            recommend_relative=(RelativeLayout) itemView.findViewById(R.id.recommend_relative);
            Recommendation=(TextView) itemView.findViewById(R.id.Recommendation);
            find_iv_recyclerview=(RecyclerView) itemView.findViewById(R.id.find_iv_recyclerview);
            more_iv_linear=(LinearLayout) itemView.findViewById(R.id.more_iv_linear);
            free_trial_buy=itemView.findViewById(R.id.free_trial_buy);


        }
    }

}
