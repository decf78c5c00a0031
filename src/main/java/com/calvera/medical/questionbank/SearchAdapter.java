/*
 * Lists search results of type SearchBean.SearchTwoBean. Each row shows the product name with the
 * query highlighted, an expiry line, a question count and a price. showText builds the coloured
 * name, and onBindViewHolder fills the rest and wires the row tap. A tap opens ZbActivity with the
 * row's url in the "urll" extra. The query is fixed at construction, so a new search needs a new
 * adapter.
 */
package com.calvera.medical.questionbank;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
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
import java.util.Objects;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearAdapter> {

    private List<SearchBean.SearchTwoBean> searchData;
    private Context context;
    private String searchContext;

    public SearchAdapter(List<SearchBean.SearchTwoBean> searchData, Context context,String searchContext) {
        this.searchData = searchData;
        this.context = context;
        this.searchContext = searchContext;
    }

    @Override
    public SearAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater =LayoutInflater.from(parent.getContext());
        View inflate = inflater.inflate(R.layout.item_sc_search, parent, false);
        return new SearAdapter(inflate);
    }

    @Override
    public void onBindViewHolder(SearAdapter holder, int position) {
        showText(searchContext,searchData.get(position).getFront_name(),holder);
        // A null due date is not equal to "", so it also takes the first branch. Only an exactly
        // empty value falls back to the fixed default text.
        if (!Objects.equals(searchData.get(position).getDue_date(), "")){
            holder.is_class_name.setText(searchData.get(position).getDue_date());
        }else {
            holder.is_class_name.setText("开通后一年有效");
        }
        // kaitong_text is hidden by comparing the text now on screen with the default, not the
        // data. A due_date that carries that exact text therefore hides it as well.
        if ("开通后一年有效".contentEquals(holder.is_class_name.getText())){
            holder.kaitong_text.setVisibility(View.GONE);
        }else {
            holder.kaitong_text.setVisibility(View.VISIBLE);
        }
        // topic_quantity is a String joined as is. For example, "120" gives a label that starts
        // with "120+".
        holder.text_is_topic.setText(searchData.get(position).getTopic_quantity()+"+道题");
        // The price string is only prefixed with the currency sign, with no parsing or rounding.
        // "39.9" shows as ￥39.9.
        holder.is_money.setText("￥"+searchData.get(position).getPrice());

        // The listener keeps the position from this bind and reads searchData at tap time, so a
        // later change to the list would be seen through that old index.
        holder.is_search_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ZbActivity.class);
                intent.putExtra("urll",searchData.get(position).getUrl());
                // With SINGLE_TOP, if ZbActivity is already at the top of the task, that instance
                // receives this intent instead of a new one being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Colours from the first occurrence of the query's first character to the first occurrence of
     * its last character, inclusive. For example, name "护理学基础" with query "理学" gives start 1, end
     * 2 and span [1, 3). The query must be non-empty. If either character does not occur in the name,
     * or end falls before start, the name is shown uncoloured.
     */
    private void showText(String searchContext, String front_name,SearAdapter holder) {
        char[] ca = front_name.toCharArray();
        //首次出现搜索内容的位置
        int start = front_name.indexOf(searchContext.charAt(0));
        //搜索内容所在的最后位置
        int end = front_name.indexOf(searchContext.charAt(searchContext.length()-1));
        SpannableString spannableString = new SpannableString(front_name);
        // The red colour resource is resolved on every bind through the adapter's Context.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
        if (start >= 0 && end >= start) {
            spannableString.setSpan(foregroundColorSpan,start,end+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.is_front_name.setText(spannableString);
    }

    @Override
    public int getItemCount() {
        return searchData.size();
    }

    /**
     * Holds the views of one result row; its name is SearAdapter even though it is a ViewHolder.
     */
    static class SearAdapter extends RecyclerView.ViewHolder{

        private TextView is_front_name,is_class_name,text_is_topic,is_money,kaitong_text;
        private LinearLayout is_search_linear;

        public SearAdapter(View itemView) {
            super(itemView);

            is_front_name = itemView.findViewById(R.id.is_front_name);
            is_class_name = itemView.findViewById(R.id.is_class_name);
            text_is_topic = itemView.findViewById(R.id.text_is_topic);
            is_money = itemView.findViewById(R.id.is_money);
            kaitong_text = itemView.findViewById(R.id.kaitong_text);
            is_search_linear = itemView.findViewById(R.id.is_search_linear);
        }
    }
}
