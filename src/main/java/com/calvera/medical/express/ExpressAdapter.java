/*
 * Turns the parcel records of one lookup into list rows showing entry time, tracking number, book
 * number and read state. addData extends the same list that was passed to the constructor, so
 * ExpressActivity appends later pages into that list. Tapping a row opens ExpressTrailActivity
 * with the record's tracking number, courier name and id, but only for records flagged as within
 * three months.
 */
package com.calvera.medical.express;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;
import com.calvera.medical.utils.ToastConfigUtils;

import java.util.List;
import java.util.Objects;

public class ExpressAdapter extends RecyclerView.Adapter<ExpressAdapter.MyViewHolder>{
    private Context context;
    private GetInterfaceBean getInterfaceBean;
    private List<GetInterfaceBean.DataDTO> list;

    /**
     * Keeps the given list itself, so addData writes into the caller's list.
     */
    public ExpressAdapter(Context context, GetInterfaceBean getInterfaceBean, List<GetInterfaceBean.DataDTO> data) {
        this.context = context;
        this.getInterfaceBean = getInterfaceBean;
        this.list = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expresslist, parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.textView.setText(list.get(position).getInputtime());
        holder.TextView4.setText(""+list.get(position).getExpressCard());
        holder.TextView3.setText(list.get(position).getBookNum());
        // Read rows get rectangle1 and all others get rectangle0, while the text shows the raw
        // state in both cases; Objects.equals lets a null state fall to the unread look.
        if (Objects.equals(list.get(position).getIsread(), "已读")){
            holder.my_imgView.setBackgroundResource(R.drawable.rectangle1);
            holder.textView2.setText(list.get(position).getIsread());
        }else {
            holder.my_imgView.setBackgroundResource(R.drawable.rectangle0);
            holder.textView2.setText(list.get(position).getIsread());
        }
        // Both branches set a listener, so a recycled holder never keeps the click action of the
        // row it showed before.
        if (list.get(position).isThreeMonth()){
            holder.my_surfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("TAG_ODD",""+list.get(position).getIsread());

                    Intent intent = new Intent(context, ExpressTrailActivity.class);
                    intent.putExtra("oddnumbers",list.get(position).getExpressCard());
                    intent.putExtra("expressname",list.get(position).getExpress());

                    // The id is sent as a string because ExpressTrailActivity reads it with
                    // getStringExtra.
                    intent.putExtra("Course_Id",""+list.get(position).getId());
                    context.startActivity(intent);
                }
            });

        }else {
            holder.my_surfaceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastConfigUtils.showToast(context,"不支持查看3个月之前的快递信息!");

                }
            });
        }

    }
    public void addData(List<GetInterfaceBean.DataDTO> newData) {
        // Null or empty pages are ignored. E.g. 10 rows plus 10 new ones give an insert notice for
        // 10 items starting at position 10.
        if (newData != null && !newData.isEmpty()) {
            int startPosition = list.size();
            list.addAll(newData);
            notifyItemRangeInserted(startPosition, newData.size());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView textView,textView2,TextView4,TextView3;
        private RelativeLayout my_surfaceView;
        private LinearLayout my_imgView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.express_text);
            textView2 = itemView.findViewById(R.id.express_text2);
            TextView4 = itemView.findViewById(R.id.my_odd);
            TextView3 = itemView.findViewById(R.id.express_text3);
            my_surfaceView = itemView.findViewById(R.id.my_surfaceView);
            my_imgView = itemView.findViewById(R.id.my_imgView);

        }

    }
}
