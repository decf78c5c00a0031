/*
 * Lists people as rows with a circular avatar, a display name and a phone number. The avatar URL
 * is loaded with Glide and cropped to a circle. The name falls back to the nickname when no name
 * is set.
 */
package com.calvera.medical.AdapterBean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvera.medical.R;
import com.calvera.medical.bean.WriteOffBean;

import java.util.List;

public class WriteAdapter extends RecyclerView.Adapter<WriteAdapter.MyHolder>{

    private List<WriteOffBean.DataDTO> list;

    private Context context;
    /**
     * The arguments come in the order list then context, which is the reverse of the other
     * adapters in this package.
     */
    public WriteAdapter( List<WriteOffBean.DataDTO> list,Context context){
        this.list=list;
        this.context=context;


    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.off_item_write, parent, false);
        return new MyHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        Glide.with(context).load(list.get(position).getPic()).circleCrop().into(holder.item_img);
        // Only null triggers the fallback. An empty name is shown as is, which gives a blank line
        // rather than the nickname.
        if (list.get(position).getName()==null){
            holder.item_text.setText(list.get(position).getNickname());
        }else {
            holder.item_text.setText(list.get(position).getName());
        }

        // The phone value is set as is, so a null phone leaves the TextView showing nothing.
        holder.item_twoText.setText(list.get(position).getPhone());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView item_img;
        private TextView item_text;
        private TextView item_twoText;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            item_img=itemView.findViewById(R.id.item_img);
            item_text=itemView.findViewById(R.id.item_text);
            item_twoText=itemView.findViewById(R.id.item_twoText);
        }
    }

}
