/*
 * Binds each order entry to a row of order_item_layout: a cover image with rounded corners, the
 * order id, a status label and its colour, the package name, the formatted update time and the
 * price paid. The adapter keeps the list it is given; MyOrderActivity fills that list and calls
 * updateData, which stores the reference and redraws every row.
 */
package com.calvera.medical.MyorderPackage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.calvera.medical.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyHolder> {
    private Context context;
    /**
     * The same instance that the activity fills; getItemCount reads its size directly, so changes
     * appear after a notify.
     */
    private List<OrderBean.DataDTO> list;

    public MyOrderAdapter(Context context, List<OrderBean.DataDTO> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_layout, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint({"SetTextI18n", "ResourceType"})
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // RoundedCorners takes its radius in pixels, so the corner looks smaller on denser
        // screens.
        Glide.with(context)
                .load(list.get(position).getCourse().getGoodsPic())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
                .into(holder.order_img);

        holder.tvOrderNumber.setText("订单编号：" + list.get(position).getId());

        // Status 1 and 3 both show as cancelled in grey, and 2 shows in orange. Any other value
        // clears the text but sets no colour.
        switch (list.get(position).getOrderStatus()) {
            case 1:
                holder.tvOrderStatus.setText("已取消");
                holder.tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                holder.tvOrderStatus.setText("已完成");
                holder.tvOrderStatus.setTextColor(Color.parseColor("#FF6600"));
                break;
            case 3:
                holder.tvOrderStatus.setText("已取消");
                holder.tvOrderStatus.setTextColor(Color.parseColor("#999999"));
                break;
            default:
                holder.tvOrderStatus.setText("");
        }

        holder.order_title.setText(list.get(position).getCourse().getPackageName());
        String updatetime = list.get(position).getCourse().getUpdatetime();

        try {
            // 判断是ISO格式还是时间戳
            if (updatetime.contains("T")) {
                // ISO格式
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                Date date = inputFormat.parse(updatetime);
                SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String formatted = outputFormat.format(date);
                holder.order_time.setText(formatted);
            } else {
                // 时间戳格式
                long timestamp = Long.parseLong(updatetime);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String formatted = sdf.format(new Date(timestamp));
                holder.order_time.setText(formatted);
            }
        } catch (Exception e) {
            // Any parse failure, such as a non-numeric string with no "T", shows the raw value
            // instead.
            holder.order_time.setText(updatetime);
        }

        // The price is shown exactly as the field holds it, with no formatting.
        holder.order_buy.setText("实付：" + list.get(position).getPrices());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 添加更新数据的方法
    public void updateData(List<OrderBean.DataDTO> newList) {
        // A null list becomes an empty one, so getItemCount never reads from null.
        this.list = newList != null ? newList : new ArrayList<>();
        // Redraws every row, because no change ranges are computed.
        notifyDataSetChanged();
    }



    /**
     * Looks up each row's views once when the row is inflated, so binding does not call
     * findViewById again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private ImageView order_img;
        private TextView tvOrderNumber, tvOrderStatus, order_title, order_time, order_buy;
        private LinearLayout order_linear;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            order_img = itemView.findViewById(R.id.order_img);
            tvOrderNumber = itemView.findViewById(R.id.tvOrderNumber);
            tvOrderStatus = itemView.findViewById(R.id.tvOrderStatus);
            order_title = itemView.findViewById(R.id.order_title);
            order_time = itemView.findViewById(R.id.order_time);
            order_buy = itemView.findViewById(R.id.order_buy);
            order_linear = itemView.findViewById(R.id.order_linear);
        }
    }
}
