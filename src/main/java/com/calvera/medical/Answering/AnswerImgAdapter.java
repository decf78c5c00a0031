/*
 * Shows a list of image URLs as Glide-loaded thumbnails. Tapping one opens ImageViewerActivity
 * with a copy of the whole URL list and the tapped index.
 */
package com.calvera.medical.Answering;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerImgAdapter extends RecyclerView.Adapter<AnswerImgAdapter.MyHolder> {

    private Context context;
    //数据源
    private List<String> imageUrls;


    public AnswerImgAdapter(Context context, List<String> imageUrls) {
        this.context = context;

        // A null list becomes an empty one, so getItemCount returns 0 and nothing is bound.
        this.imageUrls = imageUrls == null ? new ArrayList<String>() : imageUrls;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.answer_img,parent,false);
        MyHolder holder =new MyHolder(view);

        return holder;

    }



    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        Glide.with(context)

                .load(imageUrls.get(position))
                .into(holder.answer_img);

        holder.answer_img.setOnClickListener(v -> {

            // 点击图片跳转到 ImageViewerActivity，并传入图片地址列表和当前位置
            Intent intent = new Intent(context, ImageViewerActivity.class);
            // The list is copied into an ArrayList because putStringArrayListExtra needs that
            // type. The position is the tapped index, e.g. the third thumbnail sends 2.
            intent.putStringArrayListExtra("imageUrls", new ArrayList<>(imageUrls));
            intent.putExtra("position", position);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {

        // Matches the constructor's guard, which means the list is never null here.
        return imageUrls.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{

        private ImageView answer_img;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            answer_img=(ImageView) itemView.findViewById(R.id.answer_img);


        }
    }

}
