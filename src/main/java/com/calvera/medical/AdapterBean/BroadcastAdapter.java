/*
 * Shows live rooms as cards. Each row loads the thumbnail with Glide, shows the room name and a
 * validity label built from the live time. Tapping the row's course area opens ZbActivity with the
 * room's custom URL under the extra "urll". The list and context are kept as the references passed
 * in, so later list changes appear only after the caller notifies the adapter.
 */
package com.calvera.medical.AdapterBean;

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

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.calvera.medical.R;
import com.calvera.medical.bean.Recommend_Bean;
import com.calvera.medical.main.ZbActivity;

import java.util.List;

public class BroadcastAdapter extends RecyclerView.Adapter<BroadcastAdapter.MyBroadHolder>{
    private final List<Recommend_Bean.livelist> live_list;
    private final Context context;

    /**
     * The list must be non-null because getItemCount calls size on it. The context is used both
     * for Glide loads and for building the launch intent.
     */
    public BroadcastAdapter( Context context,List<Recommend_Bean.livelist> livelist) {
        this.context = context;
        this.live_list = livelist;
    }

    @NonNull
    @Override
    public MyBroadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_list, parent, false);
        return new MyBroadHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyBroadHolder holder, int position) {
        Glide.with(context).load(live_list.get(position).getThumbnail()).into(holder.ir_photo);
        holder.ir_title.setText(live_list.get(position).getRoomName());
        holder.ir_long.setText("有效期: " + live_list.get(position).getLivetime());
        // A new listener is set on every bind and replaces the one from the row this holder showed
        // before. It looks up the row by the position passed to this bind.
        holder.ir_mycourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZbActivity.class);
                intent.putExtra("urll", live_list.get(position).getCustomurl());
                // FLAG_ACTIVITY_SINGLE_TOP replaces any default flags. If ZbActivity is already on
                // top, that instance is reused and gets the intent in onNewIntent instead of a
                // second copy being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return live_list.size();
    }

    public class MyBroadHolder extends RecyclerView.ViewHolder {
        private final ImageView ir_photo;
        private final TextView ir_title;
        private final TextView ir_long;
        private final LinearLayout ir_mycourse;
        public MyBroadHolder(@NonNull View itemView) {
            super(itemView);
            ir_photo = itemView.findViewById(R.id.ir_photo);
            ir_title = itemView.findViewById(R.id.ir_title);
            ir_long = itemView.findViewById(R.id.ir_long);
            ir_mycourse = itemView.findViewById(R.id.ir_mycourse);

        }
    }
}
