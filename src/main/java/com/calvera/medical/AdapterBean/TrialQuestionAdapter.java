/*
 * Shows subject products as cards. Each row loads the product image with Glide and fills in the
 * front name, the classification and a question-count label from the topic quantity. Tapping a
 * row's course area opens ZbActivity with the product URL under the extra "urll", using the same
 * single-top flag as BroadcastAdapter.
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
import com.calvera.medical.LearningCenter.JavaRecommendBean;
import com.calvera.medical.R;
import com.calvera.medical.main.ZbActivity;

import java.util.List;

public class TrialQuestionAdapter extends RecyclerView.Adapter<TrialQuestionAdapter.TrialHolder> {
    private List<JavaRecommendBean.DataDTO.ProductsSubjectListDTO> productsSubjectLists;
    private Context context;

    /**
     * The list is stored by reference and must not be null, because getItemCount reads its size.
     */
    public TrialQuestionAdapter(Context context, List<JavaRecommendBean.DataDTO.ProductsSubjectListDTO> productsSubjectLists) {
        this.context = context;
        this.productsSubjectLists = productsSubjectLists;
    }

    @NonNull
    @Override
    public TrialHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_postion, parent, false);
        return new TrialHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull TrialHolder holder, int position) {
        Glide.with(context).load(productsSubjectLists.get(position).getImg()).into(holder.irp_photo);
        holder.irp_title.setText(productsSubjectLists.get(position).getFrontName());
        holder.ir_long.setText(productsSubjectLists.get(position).getClassification());
        // The label prefix already makes this a string concatenation. A quantity of 120 shows as
        // the label followed by "120"; if the getter returns null, the text ends in "null".
        holder.item_reds.setText("题量" + productsSubjectLists.get(position).getTopicQuantity() + "");

        // A fresh listener is attached on each bind, so a recycled holder opens the URL for the
        // position it was last bound to, not its earlier row.
        holder.irp_mycourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZbActivity.class);
                intent.putExtra("urll", productsSubjectLists.get(position).getUrl());
                // Single-top reuses a ZbActivity already at the top of the task instead of
                // stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                ActivityUtils.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return productsSubjectLists.size();
    }

    /**
     * Looks up the five child views once per holder so that binds do not repeat findViewById.
     */
    public class TrialHolder extends RecyclerView.ViewHolder {
        private LinearLayout irp_mycourse;
        private ImageView irp_photo;
        private TextView irp_title;
        private TextView ir_long;
        private TextView item_reds;

        public TrialHolder(@NonNull View itemView) {
            super(itemView);
            irp_mycourse = itemView.findViewById(R.id.irp_mycourse);
            irp_photo = itemView.findViewById(R.id.irp_photo);
            irp_title = itemView.findViewById(R.id.irp_title);
            ir_long = itemView.findViewById(R.id.ir_long);
            item_reds = itemView.findViewById(R.id.item_reds);
        }

    }
}
