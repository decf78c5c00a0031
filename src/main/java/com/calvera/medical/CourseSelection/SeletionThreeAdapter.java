/*
 * Renders the leaf items of one second-level group and marks the selected leaf. The selection is
 * stored outside the adapter through MmkvUtils under SELETION_TITLE, in the form
 * "groupTitle#index". Every instance reads it on each bind, and a row is highlighted only when
 * both the group title and the row index match. A tap rewrites that value, saves the leaf's
 * details through MmkvUtils and the UserMessage SpUtils store, and broadcasts ACTION_ITEM_SELECTED
 * carrying the first-level index.
 */
package com.calvera.medical.CourseSelection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.SpUtils;

import java.util.List;

public class SeletionThreeAdapter extends RecyclerView.Adapter<SeletionThreeAdapter.MyHolder> {
    private Context context;
    private String title;
    private String cachedTitleName;
    private String[] cachedParts;
    private String cachedType;
    private int cachedSelectedIndex;
    private int titleButton;     // 所属一级列表下标
    private List<CourseSeletionBean.DataDTO.ChildDTO.ChildDTOCourse> list;
    private int selectedIndex;     // 选中的三级列表下标
    public SeletionThreeAdapter(Context context, List<CourseSeletionBean.DataDTO.ChildDTO.ChildDTOCourse> list,String title,int titleButton) {
        this.context = context;
        this.list = list;
        this.title = title;
        this.titleButton = titleButton;
        selectedIndex = -1;   //初始化无选中项
    }

    /**
     * The activity's receiver filters on this exact action string.
     */
    public static final String ACTION_ITEM_SELECTED = "com.example.ACTION_ITEM_SELECTED";
    private onListener mListener;

    public void setListener(onListener onListener){
        this.mListener = onListener;
    }
    public interface onListener{
        void OnListener(String title);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout seletion_linear;
        private TextView linear_text;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            linear_text = itemView.findViewById(R.id.linear_text);
            seletion_linear = itemView.findViewById(R.id.seletion_linear);
        }
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 调用onCreateViewHolder方法来创建视图，并返回一个ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.threeseletion_adapter, parent, false);
        return new MyHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        // 调用onBindViewHolder方法来绑定数据
        holder.linear_text.setText(list.get(position).getTitle());

        // Reading on every bind lets a selection made in another group's adapter show up here once
        // this row is redrawn.
        cachedTitleName = MmkvUtils.getInstance().getValues("SELETION_TITLE");
        if (cachedTitleName != null){
            // For example, "A#2" splits into type "A" and index 2. The stored value must contain
            // "#" followed by an integer, otherwise parts[1] or parseInt throws.
            cachedParts = cachedTitleName.split("#");
            cachedType = cachedParts[0];
            cachedSelectedIndex = Integer.parseInt(cachedParts[1]);
            Log.e("TAG_update", "缓存分割后=" + cachedType + cachedSelectedIndex);
        }else {
            // With nothing stored, the fallback highlights row 0 of the group whose title equals
            // the default type.
            cachedTitleName = "临床#0";
            cachedParts = cachedTitleName.split("#");
            cachedType = cachedParts[0];
            cachedSelectedIndex = Integer.parseInt(cachedParts[1]);
        }

        // For example, a stored "A#1" highlights row 1 in the group titled "A" and no row in any
        // other group.
        boolean item = (cachedType.equals(title)) && (cachedSelectedIndex == position);
        // 设置选中状态
        if (item){
            holder.seletion_linear.setBackgroundResource(R.drawable.or_seletion);
            holder.linear_text.setTextColor(Color.WHITE);
        }else{
            holder.seletion_linear.setBackgroundResource(R.drawable.or_seletions);
            holder.linear_text.setTextColor(Color.parseColor("#333333"));
        }

        holder.seletion_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedIndex = position;
                // Builds the same form the bind step parses: group "A", row 3 gives "A#3".
                String selection = title+"#"+position;
                //缓存三级列表值Position
                MmkvUtils.getInstance().setValues("SELETION_TITLE",selection);
                Log.e("TAGGET",holder.linear_text.getText().toString());
                String questionName = holder.linear_text.getText().toString();
                MmkvUtils.getInstance().setValues("TAG_QuestionName",questionName);

                // This redraws only the rows of this group. notifyUpdate is then given the value
                // read during the most recent bind, which was the stored selection before this
                // tap, and it redraws an adapter only if one is registered under that exact
                // string.
                notifyDataSetChanged();
                AdapterUtils.getInstance().notifyUpdate(cachedTitleName);

                if (mListener != null){
                    mListener.OnListener(list.get(position).getTitle());
                }
                SpUtils.getInstance("UserMessage").save("subjectname",list.get(position).getTitle());
                SpUtils.getInstance("UserMessage").save("keyword",list.get(position).getKeyword());
                // getExamkeyword must be a decimal integer string. Otherwise parseInt throws, and
                // the broadcast below is never sent.
                SpUtils.getInstance("UserMessage").saveint("category_id",Integer.parseInt(list.get(position).getExamkeyword()));
                Intent intent = new Intent(ACTION_ITEM_SELECTED);
                // 设置需要发送的数据，例如选中的item标题
                intent.putExtra("selected_title", list.get(position).getTitle());
                // The extra carries the first-level category index, not the leaf row. The activity
                // treats 0 as a repaint of the current right pane and any other value as a rebuild
                // for that category.
                intent.putExtra("position", titleButton);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // 返回数据集的长度
        return list.size();
    }

}
