/*
 * Shows FreeBannerBean video entries as cards with a cover image, title and number, and opens
 * PlayActivity when a card is tapped. The tap passes that entry's fields and the whole current
 * list as intent extras. addData appends further entries to the same list and notifies only the
 * inserted range.
 */
package com.calvera.medical.Free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.calvera.medical.R;
import com.calvera.medical.main.PlayActivity;

import java.io.Serializable;
import java.util.List;

public class FreeVideoAdapter extends RecyclerView.Adapter<FreeVideoAdapter.MyHolder> {

    /**
     * Shared with the caller and extended in place by addData.
     */
    private List<FreeBannerBean.DataDTO> list;
    private Context context;

    public FreeVideoAdapter(Context context, List<FreeBannerBean.DataDTO> videoList) {
        this.context = context;
        this.list = videoList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mianfei,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") int position) {
        //加载封面图片
        Glide.with(context).load(list.get(position).getImg2()).apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(holder.img);

        holder.title.setText(list.get(position).getTitle());
        // Concatenating with an empty string turns the number into text for display.
        holder.num.setText(list.get(position).getNum()+"");
        holder.ll_mianfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ReflectionUtils.getActivity(), PlayActivity.class);
                i.putExtra("name",list.get(position).getTitle());
                i.putExtra("img",list.get(position).getImg2());
                i.putExtra("url", list.get(position).getUrl());
                i.putExtra("video_id", list.get(position).getId());
                i.putExtra("video_pid", list.get(position).getPid());
                i.putExtra("vnum",list.get(position).getNum()+"");
                // The cast selects the Serializable overload of putExtra, so the list and its
                // entries must be serializable for the extra to be delivered.
                i.putExtra("mianfeiList",(Serializable) list);
                context.startActivity(i);
            }
        });
    }

    /**
     * Null or empty input is ignored; example: 20 rows plus 10 new ones notify an insert of 10
     * items starting at position 20.
     */
    public void addData(List<FreeBannerBean.DataDTO> newVideoList) {
        if (newVideoList != null && !newVideoList.isEmpty()) {
            int startPosition = list.size(); // 记录原列表的长度
            list.addAll(newVideoList); // 将新数据添加到原列表中
            notifyItemRangeInserted(startPosition, newVideoList.size()); // 刷新新增加的数据项
        }
    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView title, num;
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
