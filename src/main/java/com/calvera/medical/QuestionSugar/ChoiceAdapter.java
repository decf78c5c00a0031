/*
 * Feeds question sets into a RecyclerView. Each row shows a set's name and its total question
 * count, and a tap opens ExamPageActivity for that set. The tap works only when
 * MyApplication.userLoginFields holds a non-empty entry at index 10; otherwise a login toast
 * appears instead. The adapter reads the list it was given at construction, so changes to that
 * list show only after a notify call.
 */
package com.calvera.medical.QuestionSugar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvera.medical.R;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;

import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.MyHolder> {

    private Context context;
    /**
     * Held as passed in, not copied. It must be non-null, because getItemCount calls size on it.
     */
    private List<ChoiceBean.EntityDTO> list;

    public ChoiceAdapter(Context context, List<ChoiceBean.EntityDTO> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 创建布局
     * return 布局
     */
    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_choice_item, parent, false);
        return new MyHolder(layoutView);
    }

    /**
     * 绑定
     */
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.item_title.setText(list.get(position).getName());
        holder.item_totalNum.setText("总题数:" + list.get(position).getNum());
        // The listener captures the position given at bind time and reads that row from the list
        // when the row is tapped.
        holder.item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String free = MyApplication.userLoginFields[10];
                // A null string and an empty string at index 10 both count as not logged in; any
                // other value, even whitespace, lets the exam open.
                if (!(free == null) && !free.equals("")) {

                    Intent intent = new Intent(context, ExamPageActivity.class);
                    intent.putExtra("question_item", list.get(position).getId());
                    intent.putExtra("question_NUM", list.get(position).getNum());
                    intent.putExtra("name", list.get(position).getName());
                    // Launches from this list always set it_Come_From to "1".
                    intent.putExtra("it_Come_From", "1");
                    context.startActivity(intent);


                } else {
                    ToastConfigUtils.showToast(context, "请先登录！");
                }

            }
        });

    }

    /**
     * 个数
     */
    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_linear;
        private TextView item_title, item_totalNum;


        public MyHolder(View itemView) {
            super(itemView);

            item_linear = (LinearLayout) itemView.findViewById(R.id.item_linear);
            item_title = (TextView) itemView.findViewById(R.id.item_title);
            item_totalNum = (TextView) itemView.findViewById(R.id.item_totalNum);
        }
    }

}
