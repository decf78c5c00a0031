/*
 * Adapter for the news list: each row shows the title with the search keyword's characters in red,
 * plus a secondary line built from get_$Timestamp88 with a fixed source label, and a tap opens
 * ZbActivity with the item's url. It holds the activity's newsList by reference, so addData
 * appends to the same list the activity keeps for later pages.
 */
package com.calvera.medical.CourseRecommendation;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;
import com.calvera.medical.main.ZbActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  趣聊和热点
 */
public class SeekAdapter extends RecyclerView.Adapter<SeekAdapter.MyHolder> {
    private Context context;
    private List<CourseRecommendBean.DataDTO.NewsListDTO> newsList;
    private String contextTitle;

    public SeekAdapter(Context context, List<CourseRecommendBean.DataDTO.NewsListDTO> newsList, String contextTitle) {
        this.context = context;
        this.newsList = newsList;
        this.contextTitle = contextTitle;
    }

    @Override
    public SeekAdapter.MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.seek_adapter,viewGroup,false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SeekAdapter.MyHolder myHolder, final int position) {
        String title = newsList.get(position).get_$Timestamp88();
        // Strips every ASCII letter and keeps digits, punctuation and other characters; for
        // example "10a30b" becomes "1030".
        String titleName = title.replaceAll("[a-zA-Z]", "");
        myHolder.smallSeek_title.setText(titleName+"   来源：示例网站");
        showText(contextTitle,newsList.get(position).getTitle(),myHolder);
        myHolder.linear_seek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the one captured at bind time, and the url is joined to an empty
                // string, so a null url is sent as the text "null".
                Intent intent = new Intent(context, ZbActivity.class);
                intent.putExtra("urll",""+newsList.get(position).getUrl());
                context.startActivity(intent);

            }
        });
    }

    /**
     * 标题文本关键字高亮显示
     * @param keyword 搜索的关键字
     * @param allStr 全部的字符
     * @param holder myholder
     */
    private void showText(String keyword, String allStr,MyHolder holder){
        SpannableString ss = new SpannableString(allStr);
        // The keyword goes inside a character class, so each of its characters is matched on its
        // own rather than as a whole phrase: keyword "ab" colours every a and every b in the
        // title.
        Pattern p = Pattern.compile("[" + Pattern.quote(keyword) +"]");
        Matcher m = p.matcher(allStr);
        while (m.find()){
            //搜索字符的开始位置和结束位置
            int start = m.start();
            int end = m.end();
            //为搜索到的字符标注红色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
            ss.setSpan(colorSpan, start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.seek_title.setText(ss);
    }

    public void addData(List<CourseRecommendBean.DataDTO.NewsListDTO> bean) {
        if (bean == null || bean.isEmpty()) {
            return; // 如果数据为空，则不进行任何操作
        }
        // Taken before addAll, so it is the index of the first new row: 10 existing rows plus 10
        // new ones notify positions 10 through 19. Null or empty input returns before the list is
        // touched or anything is notified.
        int startPosition = newsList.size(); // 记录新数据的起始位置
        newsList.addAll(bean); // 将新数据添加到现有列表中
        notifyItemRangeInserted(startPosition, bean.size()); // 通知适配器有新项目插入
    }


    @Override
    public int getItemCount() {
        return newsList.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder{
        private LinearLayout linear_seek;
        private TextView seek_title,smallSeek_title;
        public MyHolder(View itemView) {
            super(itemView);
            linear_seek = (LinearLayout)itemView.findViewById(R.id.linear_seek);
            seek_title = (TextView)itemView.findViewById(R.id.seek_title);
            smallSeek_title = (TextView)itemView.findViewById(R.id.smallSeek_title);
        }
    }
}
