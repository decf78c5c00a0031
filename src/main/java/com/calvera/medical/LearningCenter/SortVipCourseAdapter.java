/*
 * Shows VIP course packages as cards with cover, name, expiry and chapter count. Tapping the card
 * or its "ting" button opens NewCourseActivity with the package's id, title and image. A second
 * button works in one of three modes set by hideAnswerTing and continueWatchMode: hidden, continue
 * watching, or watch later. In the two visible modes it passes the item and position to the
 * matching caller-set listener. The first card can show an animated guide hand driven by the
 * shared MyApplication.guidestate flags. Tapping a card clears those flags and writes all ten of
 * them to a GuideState file.
 */
package com.calvera.medical.LearningCenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.calvera.medical.NewCourse.NewCourseActivity;
import com.calvera.medical.R;
import com.calvera.medical.bean.JavaCourseVipBean;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyUtils;

import java.util.List;

public class SortVipCourseAdapter extends RecyclerView.Adapter<SortVipCourseAdapter.MyHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so removeItem also removes entries from the caller's list.
     */
    private List<JavaCourseVipBean.DataDTO> list;
    private OnMoveToLaterListener moveToLaterListener;
    private OnContinueWatchListener continueWatchListener;
    private boolean continueWatchMode;
    /**
     * Both flags are read on every bind, and hideAnswerTing wins: when it is true,
     * continueWatchMode has no effect.
     */
    private boolean hideAnswerTing;

    public void setOnMoveToLaterListener(OnMoveToLaterListener listener) {
        this.moveToLaterListener = listener;
    }

    public void setOnContinueWatchListener(OnContinueWatchListener listener) {
        this.continueWatchListener = listener;
    }

    /**
     * Neither flag setter calls notify. Rows that are already bound keep their old button until
     * they are rebound, so set the flags before attaching the adapter or refresh afterwards.
     */
    public void setContinueWatchMode(boolean continueWatchMode) {
        this.continueWatchMode = continueWatchMode;
    }

    public void setHideAnswerTing(boolean hideAnswerTing) {
        this.hideAnswerTing = hideAnswerTing;
    }

    /**
     * Out-of-range positions such as -1 are ignored. For example, removing position 1 from 5 items
     * leaves 4. The adapter then reports the removal and refreshes positions 1 to 3, so those rows
     * rebind and their click lambdas capture the shifted positions.
     */
    public void removeItem(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, list.size() - position);
        }
    }

    public SortVipCourseAdapter(Context context, List<JavaCourseVipBean.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public SortVipCourseAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vipcourse, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SortVipCourseAdapter.MyHolder holder, int position) {
        // 引导手势动画：仅在第一项显示
        if (MyApplication.guidestate[0] != null) {
            if (MyApplication.guidestate[0].equals("true")) {
                if (MyApplication.guidestate[2].equals("true")) {
                    if (position == 0) {
                        holder.iv_classguide.setVisibility(View.VISIBLE);
                        Glide
                                .with(context)
                                .asGif()
                                .load(R.drawable.guidehand)
                                .into(holder.iv_classguide);
                    } else {
                        holder.iv_classguide.setVisibility(View.GONE);
                    }
                } else {
                    holder.iv_classguide.setVisibility(View.GONE);
                }
            } else {
                holder.iv_classguide.setVisibility(View.GONE);
            }
        }
        if (context != null) {
            Glide.with(context)
                    .load((list.get(position).getGoodsPic()))
                    .apply(RequestOptions.bitmapTransform(new CenterCrop())
                            .dontAnimate()
                            .placeholder(R.mipmap.load))
                    .into(holder.iv_zhan);
        }
        if (hideAnswerTing) {
            holder.answer_ting.setVisibility(View.GONE);
        } else if (continueWatchMode) {
            holder.answer_ting.setVisibility(View.VISIBLE);
            holder.answer_ting.setText("继续观看");
            // The lambda captures the position from bind time. It stays correct after a removal
            // because removeItem refreshes the range that follows the removed row.
            holder.answer_ting.setOnClickListener(v -> {
                if (continueWatchListener != null) continueWatchListener.onContinueWatch(list.get(position), position);
            });
        } else {
            holder.answer_ting.setVisibility(View.VISIBLE);
            holder.answer_ting.setText("稍后再看");
            holder.answer_ting.setOnClickListener(v -> {
                if (moveToLaterListener != null) moveToLaterListener.onMoveToLater(list.get(position), position);
            });
        }
        holder.tv_title.setText(list.get(position).getPackageFullName());
        for (JavaCourseVipBean.DataDTO data : list){
            Log.e("TAG_num",data.toString());
        }
        // The end time is shown exactly as the bean returns it, after the validity label, with no
        // formatting.
        holder.tv_time.setText("有效期："+list.get(position).getEndtime());
        holder.tv_long.setText("总课时："+list.get(position).getCourse_num() + "章节");
        holder.ll_mycourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting entries 0 and 2 to "false" turns the guide off for every later bind of
                // any row.
                MyApplication.guidestate[0] = "false";
                MyApplication.guidestate[2] = "false";
                // Builds one "label：value&" pair for each guidestate index from 0 to 9, so the
                // text always ends with a trailing "&".
                String guideWrite = "是否显示引导：" + MyApplication.guidestate[0] + "&"
                        + "已开通还是免费用户：" + MyApplication.guidestate[1] + "&"
                        + "已开通课程：" + MyApplication.guidestate[2] + "&"
                        + "已开通直播间：" + MyApplication.guidestate[3] + "&"
                        + "已开通题库：" + MyApplication.guidestate[4] + "&"
                        + "免费试听：" + MyApplication.guidestate[5] + "&"
                        + "免费直播间：" + MyApplication.guidestate[6] + "&"
                        + "是否打开引导列表：" + MyApplication.guidestate[7] + "&"
                        + "已开通引导过的下标：" + MyApplication.guidestate[8] + "&"
                        + "免费引导过的下标：" + MyApplication.guidestate[9] + "&";
                try {
                    // getExternalFilesDir(null) can return null when shared storage is
                    // unavailable. That failure, and any failure while writing, is caught and
                    // printed, so the navigation below still runs.
                    MyUtils.writeOcrStrtoFile(guideWrite, context.getExternalFilesDir(null).getAbsolutePath() + "/", "GuideState");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, NewCourseActivity.class);
                // The id is sent as a string, next to the "title" and "img" extras; these are the
                // same three keys that CourseVipDetailsActivity reads from its Intent.
                intent.putExtra("id", list.get(position).getId() + "");
                intent.putExtra("title", list.get(position).getPackageFullName());
                intent.putExtra("img", list.get(position).getGoodsPic());
                context.startActivity(intent);
            }
        });
        // The "ting" button repeats the card tap: it clears the guide flags, writes them to the
        // file, and opens the same course with the same extras.
        holder.ting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.guidestate[0] = "false";
                MyApplication.guidestate[2] = "false";
                String guideWrite = "是否显示引导：" + MyApplication.guidestate[0] + "&"
                        + "已开通还是免费用户：" + MyApplication.guidestate[1] + "&"
                        + "已开通课程：" + MyApplication.guidestate[2] + "&"
                        + "已开通直播间：" + MyApplication.guidestate[3] + "&"
                        + "已开通题库：" + MyApplication.guidestate[4] + "&"
                        + "免费试听：" + MyApplication.guidestate[5] + "&"
                        + "免费直播间：" + MyApplication.guidestate[6] + "&"
                        + "是否打开引导列表：" + MyApplication.guidestate[7] + "&"
                        + "已开通引导过的下标：" + MyApplication.guidestate[8] + "&"
                        + "免费引导过的下标：" + MyApplication.guidestate[9] + "&";
                try {
                    MyUtils.writeOcrStrtoFile(guideWrite, context.getExternalFilesDir(null).getAbsolutePath() + "/", "GuideState");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(context, NewCourseActivity.class);
                intent.putExtra("id", list.get(position).getId() + "");
                intent.putExtra("title", list.get(position).getPackageFullName());
                intent.putExtra("img", list.get(position).getGoodsPic());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Called with the tapped item and its bound position when the button is in watch-later mode.
     */
    public interface OnMoveToLaterListener {
        void onMoveToLater(JavaCourseVipBean.DataDTO item, int position);
    }

    /**
     * Called with the tapped item and its bound position when continueWatchMode is on and
     * hideAnswerTing is off.
     */
    public interface OnContinueWatchListener {
        void onContinueWatch(JavaCourseVipBean.DataDTO item, int position);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView tv_long;
        private TextView tv_title;
        private TextView ting;
        private TextView answer_ting;
        private LinearLayout ll_mycourse;
        private ShapeableImageView iv_zhan;
        private ImageView iv_classguide;
        private TextView tv_time;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_long = (TextView) itemView.findViewById(R.id.tv_long);
            ting = (TextView) itemView.findViewById(R.id.ting);
            answer_ting = (TextView) itemView.findViewById(R.id.answer_ting);
            ll_mycourse = (LinearLayout) itemView.findViewById(R.id.ll_mycourse);
            iv_zhan = (ShapeableImageView) itemView.findViewById(R.id.iv_zhan);
            iv_classguide = (ImageView) itemView.findViewById(R.id.iv_classguide);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
