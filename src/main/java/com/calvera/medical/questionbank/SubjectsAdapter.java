/*
 * Lists the QuestionThreeTypeBean entries of one category, each with a name, an expiry line, a
 * question count and a price. A tap on a row opens ZbActivity with the row's getZkzx_url value in
 * the "urll" extra. Binding follows the same rules as SearchAdapter, except that names are shown
 * without highlighting and the link comes from a different field.
 */
package com.calvera.medical.questionbank;

import android.content.Context;
import android.content.Intent;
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

public class SubjectsAdapter extends RecyclerView.Adapter<SubjectsAdapter.SubAdapter> {

    private List<QuestionThreeTypeBean> dataList;
    private Context context;

    public SubjectsAdapter(List<QuestionThreeTypeBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public SubAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View inflate = inflater.inflate(R.layout.item_ac_subjects, parent, false);
        return new SubAdapter(inflate);
    }

    @Override
    public void onBindViewHolder(SubAdapter holder, int position) {
        holder.ac_front_name.setText(dataList.get(position).getFront_name());
        // Objects.equals does not treat null as "", so a null due date takes this first branch.
        // Only an exactly empty value shows the default text.
        if (!Objects.equals(dataList.get(position).getDue_date(), "")){
            holder.ac_class_name.setText(dataList.get(position).getDue_date());
        }else {
            holder.ac_class_name.setText("开通后一年有效");
        }
        // kaitong_linear's visibility follows the text now on screen. It is hidden both for the
        // fallback and for a due_date that equals the default text.
        if ("开通后一年有效".contentEquals(holder.ac_class_name.getText())){
            holder.kaitong_linear.setVisibility(View.GONE);
        }else {
            holder.kaitong_linear.setVisibility(View.VISIBLE);
        }
        // The quantity string is joined unchanged before the suffix. For example, "80" yields a
        // label beginning "80+".
        holder.text_iac_topic.setText(dataList.get(position).getTopic_quantity()+"+道题");
        // The price is shown exactly as received after the currency sign.
        holder.iac_money.setText("￥"+dataList.get(position).getPrice());

        // The bind-time position is captured, and dataList is read again when the row is tapped.
        holder.ac_sublinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ZbActivity.class);
                intent.putExtra("urll",dataList.get(position).getZkzx_url());
                // SINGLE_TOP reuses a ZbActivity that is already on top of the task instead of
                // stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Caches the five text views and the tappable row layout of one subject item.
     */
    static class SubAdapter extends RecyclerView.ViewHolder{

        private TextView ac_class_name,ac_front_name,text_iac_topic,iac_money,kaitong_linear;
        private LinearLayout ac_sublinear;

        public SubAdapter(View itemView) {
            super(itemView);

            ac_class_name = itemView.findViewById(R.id.ac_class_name);
            ac_front_name = itemView.findViewById(R.id.ac_front_name);
            text_iac_topic = itemView.findViewById(R.id.text_iac_topic);
            iac_money = itemView.findViewById(R.id.iac_money);
            ac_sublinear = itemView.findViewById(R.id.ac_sublinear);
            kaitong_linear = itemView.findViewById(R.id.kaitong_linear);
        }
    }
}
