/*
 * Adapter for the free trial grid: each cell loads the trial's second image with 12 px rounded
 * corners, shows its title with the keyword's characters in red and its num, and on tap starts
 * PlayActivity with that trial's fields and the whole trial list. The list is the one from the
 * response, not a copy, so the list passed on is the same object the adapter reads.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.calvera.medical.R;
import com.calvera.medical.main.PlayActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  免费试听
 */
public class TrialAdapter extends RecyclerView.Adapter<TrialAdapter.MyHolder> {
    private Context context;
    private List<CourseRecommendBean.DataDTO.FreeTrialListDTO> freeTrialList = new ArrayList<>();
    private String searchContext;

    public TrialAdapter(Context context, List<CourseRecommendBean.DataDTO.FreeTrialListDTO> freeTrialList, String text) {
        this.context = context;
        this.freeTrialList = freeTrialList;
        this.searchContext = text;
    }

    @Override
    public TrialAdapter.MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.trial_adapter,viewGroup,false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TrialAdapter.MyHolder myHolder, final int position) {
        RequestOptions options =new RequestOptions()
                .transform(new RoundedCorners(12));
        Glide.with(context)
                .load(freeTrialList.get(position).getImg2())
                .apply(options)
                .into(myHolder.trial_img);
        // This plain title is replaced by showText's highlighted version two lines down.
        myHolder.trial_title.setText(freeTrialList.get(position).getTitle());
        // Appending an empty string turns the number into text; setText with a bare int would be
        // taken as a string resource id.
        myHolder.trial_num.setText(freeTrialList.get(position).getNum()+"");
        showText(searchContext,freeTrialList.get(position).getTitle(),myHolder);

        myHolder.trial_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry this cell's name, image, url, id, pid and num as a string, read
                // at tap time through the position captured when the cell was bound.
                Intent intent = new Intent(ReflectionUtils.getActivity(), PlayActivity.class);
                intent.putExtra("name",freeTrialList.get(position).getTitle());
                intent.putExtra("img",freeTrialList.get(position).getImg2());
                intent.putExtra("url",freeTrialList.get(position).getUrl());
                intent.putExtra("video_id", freeTrialList.get(position).getId());
                intent.putExtra("video_pid", freeTrialList.get(position).getPid());
                intent.putExtra("vnum",freeTrialList.get(position).getNum()+"");
                // The cast compiles for any List but throws ClassCastException at runtime unless
                // the list's class is Serializable; it sends the whole list, not only the tapped
                // entry.
                intent.putExtra("TrialList", (Serializable) freeTrialList);
                context.startActivity(intent);
            }
        });

    }

    private void showText(String name, String allStr,MyHolder holder){
        SpannableString ss = new SpannableString(allStr);
        // Same per-character matching as the news titles: every character of the keyword is
        // coloured wherever it occurs, so keyword "ab" colours every a and every b.
        Pattern p = Pattern.compile("[" + Pattern.quote(name) +"]");
        Matcher m = p.matcher(allStr);
        while (m.find()){
            //搜索字符的开始位置和结束位置
            int start = m.start();
            int end = m.end();
            //为搜索到的字符标注红色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.red));
            ss.setSpan(colorSpan, start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.trial_title.setText(ss);
    }

    @Override
    public int getItemCount() {
        // The count follows the list given at construction, and no method here adds to it.
        return freeTrialList.size();
    }


    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView trial_img;
        private LinearLayout trial_linear;
        private TextView trial_title,trial_num;

        public MyHolder(View itemView) {
            super(itemView);
            trial_img = (ImageView)itemView.findViewById(R.id.trial_img);
            trial_linear = (LinearLayout)itemView.findViewById(R.id.trial_linear);
            trial_title = (TextView)itemView.findViewById(R.id.trial_title);
            trial_num = (TextView)itemView.findViewById(R.id.trial_num);
        }
    }
}
