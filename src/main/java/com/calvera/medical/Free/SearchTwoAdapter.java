/*
 * Shows search results as a RecyclerView list. Glide loads each cover, every title character that
 * also appears in the search text is coloured red, and tapping a row opens PlayActivity with the
 * item's details. The list passed to the constructor is kept by reference, so addData appends to
 * the caller's own list and then reports only the inserted range.
 */
package com.calvera.medical.Free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.calvera.medical.R;
import com.calvera.medical.main.PlayActivity;

import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchTwoAdapter extends RecyclerView.Adapter<SearchTwoAdapter.MyHolder> {
    private Context context;
    private List<FreeSearchOneBean.DataDTO.ListDTO> list;
    private String searchContext;
    /**
     * The search text is fixed for the adapter's life, so a different search needs a new adapter.
     */
    public SearchTwoAdapter(Context context,List<FreeSearchOneBean.DataDTO.ListDTO> list,String searchContext) {
        this.context=context;
        this.list = list;
        this.searchContext = searchContext;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mianfei, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
        Glide.with(context)
                .load(list.get(position).getImg2())
                .apply(RequestOptions.bitmapTransform(new CenterCrop())
                        .dontAnimate()
                        .placeholder(R.mipmap.load))
                .into(holder.img);
        //将关键字标红
        showText(searchContext,list.get(position).getTitle(),holder);
        // String concatenation turns getNum into text, so setText always receives a String and
        // never reads it as a resource id.
        holder.num.setText(list.get(position).getNum()+"");

        //点击跳转到播放详情界面
        holder.ll_mianfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads list at the position captured during binding. Every numeric
                // field is sent as a string, and the whole result list goes along as a
                // Serializable extra, which the cast requires the runtime list to implement.
                Intent intent=new Intent(context,PlayActivity.class);
                intent.putExtra("name",list.get(position).getTitle());//视频标题
                intent.putExtra("img", list.get(position).getImg2());//视频封面
                intent.putExtra("url", list.get(position).getUrl());//视频播放Url
                intent.putExtra("video_id", list.get(position).getId()+"");//视频id
                intent.putExtra("video_pid", list.get(position).getPid()+"");//视频父级id
                intent.putExtra("vnum",list.get(position).getNum()+"");//视频播放量
                intent.putExtra("mianfeiListFree",(Serializable)list);//相关视频列表
                context.startActivity(intent);
            }
        });
    }

    //加载更多数据
    public void addData(List<FreeSearchOneBean.DataDTO.ListDTO> newData) {
        // Null or empty input does nothing. Example: with 10 rows and 5 new ones, rows 10 to 14
        // are announced as inserted, so existing rows are not rebound.
        if (newData != null && !newData.isEmpty()) {
            // 保存当前数据长度
            int currentLength = list.size();

            // 添加新数据到数据列表中
            list.addAll(newData);

            // 通知适配器数据改变
            notifyItemRangeInserted(currentLength, newData.size());
        }
    }

    //关键字标红
    private void showText(String mContext, String title, MyHolder holder) {
        SpannableString ss = new SpannableString(title);
        // Pattern.quote placed inside square brackets gives a character class made of the search
        // text's characters, so each match is a single character. Searching "ab" in "cab" colours
        // the "a" and the "b" separately rather than a whole word.
        String pattern = "["+Pattern.quote(mContext)+"]"; // 构建正则表达式
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(title);
        while (m.find()) { // 如果找到匹配项
            int start = m.start(); // 匹配项开始位置
            int end = m.end(); // 匹配项结束位置
            // 设置字体颜色为红色
            ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.title.setText(ss);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private TextView num,title;
        private ImageView img;
        private LinearLayout ll_mianfei;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
            num = itemView.findViewById(R.id.num);
            ll_mianfei = itemView.findViewById(R.id.ll_mianfei);
        }
    }
}
