/*
 * Shows the articles of the selected help tab, each with a rounded Glide cover, a title and a row
 * of keyword tags built at bind time, and opens PlayActivity with the article's data when tapped.
 * The adapter keeps its own copy of the list, so changes made by the caller appear only after
 * updateData. Keywords may arrive as a parsed list or as a JSON string, and safeParseKeywords
 * reduces both to a list of strings.
 */
package com.calvera.medical.HelpCenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvera.medical.R;
import com.calvera.medical.main.PlayActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HelpVerticalAdapter extends RecyclerView.Adapter<HelpVerticalAdapter.MyHolder> {
    private Context context;
    private List<HelpBean.DataDTO.ChildDTO.ChildDTOS> list;
    /**
     * Corner radius passed to Glide's RoundedCorners, which treats it as pixels.
     */
    int radius = 16;

    public HelpVerticalAdapter(Context context, List<HelpBean.DataDTO.ChildDTO.ChildDTOS> list) {
        this.context = context;
        // Copying keeps the displayed rows apart from later edits to the caller's list; a null
        // list gives an empty adapter.
        this.list = new ArrayList<>();
        if (list != null) {
            this.list.addAll(list);
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.help_vertical_item_question, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
        HelpBean.DataDTO.ChildDTO.ChildDTOS currentItem = list.get(position);
        holder.tvTitle.setText(currentItem.getTitle());
        // Returning true consumes every touch on the keyword strip, so users cannot scroll it by
        // hand.
        holder.horizontalScrollView_tva.setOnTouchListener((v, event) -> true);

        // Glide 加载圆角图像
        Glide.with(context)
                .load(currentItem.getImg2())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))
                        .dontAnimate()
                        .placeholder(R.mipmap.load))
                .into(holder.ivImage);

        // --- 動態添加關鍵詞標籤 ---
        holder.llKeywords.removeAllViews();

        // The line above removed the tags of the item previously bound to this recycled holder;
        // without that, tags would pile up across rebinds.
        List<String> keywords = safeParseKeywords(currentItem.getKeywords());

        if (!keywords.isEmpty()) {
            // 4 dp is converted once per bind; at a display density of 2.0 this is 8 px.
            int marginPx = (int) dpToPx(4, context);

            for (int i = 0; i < keywords.size(); i++) {
                String displayText = keywords.get(i);

                TextView tagView = (TextView) LayoutInflater.from(context)
                        .inflate(R.layout.view_keyword_tag, holder.llKeywords, false);

                tagView.setText(displayText);


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                // Only tags after the first get a left margin, so the row starts flush. Three tags
                // get two 4 dp gaps between them and none before the first.
                if (i > 0) {
                    params.leftMargin = marginPx;
                }

                tagView.setLayoutParams(params);
                holder.llKeywords.addView(tagView);
            }
        }

        // 點擊事件
        holder.help_vertical_linear.setOnClickListener(view -> {
            Log.d("PlayJump", "========== 跳转播放页传值信息 ==========");
            Log.d("PlayJump", "position  : " + holder.getAdapterPosition());
            Log.d("PlayJump", "name      : " + currentItem.getTitle());
            Log.d("PlayJump", "img       : " + currentItem.getImg2());
            Log.d("PlayJump", "url       : " + currentItem.getUrl());
            Log.d("PlayJump", "help_url  : " + currentItem.getAnalysisUrl());
            Log.d("PlayJump", "vnum      : " + currentItem.getNum());
            Log.d("PlayJump", "video_id  : " + currentItem.getId());
            Log.d("PlayJump", "video_pid : " + currentItem.getPid());
            Log.d("PlayJump", "help_Center: " + "114");
            Log.d("PlayJump", "==========================================");

            // The click uses currentItem captured at bind time. help_Center is always sent as the
            // fixed string "114", which the log lines above echo.
            Intent intent = new Intent(context, PlayActivity.class);
            intent.putExtra("name", currentItem.getTitle());
            intent.putExtra("img", currentItem.getImg2());
            intent.putExtra("url", currentItem.getUrl());
            intent.putExtra("help_url",currentItem.getAnalysisUrl());
            intent.putExtra("vnum", currentItem.getNum());
            intent.putExtra("video_id", currentItem.getId());
            intent.putExtra("video_pid", currentItem.getPid());
            intent.putExtra("help_Center", "114");
            context.startActivity(intent);
        });

    }


    // 提供一个方法来更新数据并刷新列表->更新文章列表
    public void updateData(List<HelpBean.DataDTO.ChildDTO.ChildDTOS> newList) {
        // A null list is ignored and the current rows stay. Otherwise the copy's contents are
        // replaced wholesale and the whole list is redrawn.
        if (newList != null) {
            list.clear();
            list.addAll(newList);
            Log.d("PlayJump", "list  : " + list.toString());
            notifyDataSetChanged();
        }
    }

    //将keywords转换为完整的List<String>
    private List<String> safeParseKeywords(Object keywords) {
        // Null gives an empty list. A List, which Gson produces when it reads a JSON array into an
        // Object field, is returned as is without checking its elements.
        if (keywords == null) {
            return new ArrayList<>();
        }

        // 如果本身就是 List<String>（Gson 直接解析出来）
        if (keywords instanceof List) {
            @SuppressWarnings("unchecked")
            List<String> list = (List<String>) keywords;
            return list == null ? new ArrayList<>() : list;
        }

        // 如果是 String，可能是有问题的序列化结果，尝试再次解析
        if (keywords instanceof String) {
            // A string is trimmed and parsed again as a JSON array, so "[\"a\",\"b\"]" becomes [a,
            // b]. Blank text gives an empty list, and so does anything Gson rejects, such as plain
            // a,b, which also logs a warning.
            String str = ((String) keywords).trim();
            if (str.isEmpty()) {
                return new ArrayList<>();
            }

            // 尝试用 Gson 再解析一次
            try {
                Type listType = new TypeToken<List<String>>(){}.getType();
                List<String> parsed = new Gson().fromJson(str, listType);
                return parsed == null ? new ArrayList<>() : parsed;
            } catch (Exception e) {
                Log.w("HelpVerticalAdapter", "Failed to parse keywords string: " + str, e);
                // 解析失败，返回空列表
                return new ArrayList<>();
            }
        }

        // 其他类型，返回空集合
        return new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    private float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ShapeableImageView ivImage;
        TextView tvTitle;
        LinearLayout llKeywords;
        HorizontalScrollView horizontalScrollView_tva;
        LinearLayout  help_vertical_linear;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvTitle = itemView.findViewById(R.id.tv_title);
            llKeywords = itemView.findViewById(R.id.ll_keywords);
            horizontalScrollView_tva = itemView.findViewById(R.id.horizontalScrollView_tva);
            help_vertical_linear = itemView.findViewById(R.id.help_vertical_linear);
        }
    }
}
