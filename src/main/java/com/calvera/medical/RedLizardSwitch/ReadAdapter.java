/*
 * Shows a selectable list of entries, each with a logo loaded by Glide and a single-line name, and
 * highlights one selected entry. All items share one size template, picked from the list size:
 * fewer than three items keep the layout's own sizes, three or more shrink everything to 80%.
 * Sizes are captured once from the first bound holder and then reused on every bind, so that
 * recycled holders can be scaled or restored. A click moves the highlight, rebinds the old and new
 * items and reports the new position to an optional listener.
 */
package com.calvera.medical.RedLizardSwitch;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvera.medical.R;

import java.util.ArrayList;
import java.util.List;

public class ReadAdapter extends RecyclerView.Adapter<ReadAdapter.MyHolder> {
    private Context context;
    private List<ReadLizardBean.DataDTO.ExamListDTO> list;
    /**
     * Starting at 0 means the first item is highlighted, and getSelectedPosition returns 0, before
     * any click. It is never adjusted when the list changes size.
     */
    private int selectedPosition = 0; // 默认选中第一条
    private OnItemClickListener onItemClickListener;
    /**
     * True for a null list or one with 0 to 2 items, false for 3 or more.
     */
    private boolean isLargeSize = true; // 是否是大尺寸模板
    /**
     * These sizes are taken from the first holder bound while the flag below is false. Layout
     * widths and heights are pixels or the negative MATCH_PARENT or WRAP_CONTENT constants, and
     * the text size is in pixels.
     */
    private int originalImageWidth = 0;
    private int originalImageHeight = 0;
    private float originalTextSize = 0;
    private int originalLayoutWidth = 0;
    private boolean isOriginalSizeSaved = false;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ReadLizardBean.DataDTO.ExamListDTO item);
    }

    public ReadAdapter(Context context, List<ReadLizardBean.DataDTO.ExamListDTO> list) {
        this.context = context;
        this.list = list;
        checkDataSize();
    }

    /**
     * For example, 2 items select the large template and 5 items select the small one.
     */
    private void checkDataSize() {
        if (list != null && list.size() >= 3) {
            isLargeSize = false;
        } else {
            isLargeSize = true;
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.linear_read_adapter,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // 设置文本
        String name = list.get(position).getName();
        setupTextView(holder.login_text, name);

        // 使用Glide加载图片
        Glide.with(context)
                .load(list.get(position).getLogo())
                .placeholder(R.drawable.no_wifi)
                .error(R.drawable.no_wifi)
                .into(holder.image_read);

        // 保存原始尺寸（第一次绑定时）- 只保存一次
        if (!isOriginalSizeSaved) {
            // This has to run before adjustItemSize, which reads these fields. Capturing from a
            // holder that is already scaled would store shrunken values as the originals.
            saveOriginalSizes(holder);
            isOriginalSizeSaved = true;
        }

        // 调整布局大小
        adjustItemSize(holder);

        // 根据选中状态设置不同的背景
        if (position == selectedPosition) {
            // 选中状态 - 使用橙色drawable
            holder.linear_zhang.setBackgroundResource(R.drawable.drawable_lizard_orange);
        } else {
            // 未选中状态 - 使用灰色drawable
            holder.linear_zhang.setBackgroundResource(R.drawable.drawable_lizard_gray);
        }

        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更新选中位置
                int previousSelected = selectedPosition;
                // The position is read at click time, because the position passed to this bind can
                // be stale if items shift without a rebind.
                selectedPosition = holder.getAdapterPosition();

                // 刷新之前选中和当前选中的item
                notifyItemChanged(previousSelected);
                // Both items are rebound, so the old one turns gray and the new one turns orange.
                notifyItemChanged(selectedPosition);

                // 回调点击事件
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(selectedPosition, list.get(selectedPosition));
                }
            }
        });
    }

    // 设置TextView属性
    private void setupTextView(TextView textView, String text) {
        // A layout without login_text is tolerated.
        if (textView == null) return;

        textView.setText(text);
        // Single line with an end ellipsis, so a long name is cut off with an ellipsis instead of
        // growing the item's height.
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);
        textView.setTextColor(context.getResources().getColor(android.R.color.black));
    }

    // 保存原始尺寸
    private void saveOriginalSizes(MyHolder holder) {
        // 保存图片原始尺寸
        ViewGroup.LayoutParams imgParams = holder.image_read.getLayoutParams();
        // These are whatever the item layout declares, which can include negative constants rather
        // than pixel counts.
        originalImageWidth = imgParams.width;
        originalImageHeight = imgParams.height;

        // 保存文字原始大小
        originalTextSize = holder.login_text.getTextSize();

        // 保存整个item的原始宽度
        originalLayoutWidth = holder.linear_zhang.getLayoutParams().width;
    }

    // 根据模板大小调整item尺寸
    private void adjustItemSize(MyHolder holder) {
        // Example: container 200px becomes 160px, image 100x100 becomes 80x80, and text 40px
        // becomes 32px.
        if (!isLargeSize) {
            // 小尺寸模板 - 缩小所有元素
            float scaleSmall = 0.8f; // 缩小到80%

            // 调整linear_zhang布局的宽度（容器宽度）
            ViewGroup.LayoutParams zhangParams = holder.linear_zhang.getLayoutParams();
            // This keeps a negative MATCH_PARENT or WRAP_CONTENT width from being multiplied into
            // a different constant.
            if (originalLayoutWidth > 0) {
                zhangParams.width = (int) (originalLayoutWidth * scaleSmall);
            }
            // Reassigning the params is what requests a new layout with the changed width.
            holder.linear_zhang.setLayoutParams(zhangParams);

            // 调整图片尺寸
            ViewGroup.LayoutParams imgParams = holder.image_read.getLayoutParams();
            imgParams.width = (int) (originalImageWidth * scaleSmall);
            imgParams.height = (int) (originalImageHeight * scaleSmall);
            holder.image_read.setLayoutParams(imgParams);

            // 调整文字大小
            holder.login_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize * scaleSmall);

            // 重新设置文本确保正确显示
            setupTextView(holder.login_text, holder.login_text.getText().toString());
        } else {
            // 大尺寸模板 - 恢复原始尺寸
            ViewGroup.LayoutParams zhangParams = holder.linear_zhang.getLayoutParams();
            // Holders are recycled, so one shrunk under the small template must get every saved
            // value back here.
            zhangParams.width = originalLayoutWidth;
            holder.linear_zhang.setLayoutParams(zhangParams);

            ViewGroup.LayoutParams imgParams = holder.image_read.getLayoutParams();
            imgParams.width = originalImageWidth;
            imgParams.height = originalImageHeight;
            holder.image_read.setLayoutParams(imgParams);

            // getTextSize returned pixels, so the size is restored in pixel units. Using sp would
            // apply the font scale a second time.
            holder.login_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);

            // 重新设置文本
            setupTextView(holder.login_text, holder.login_text.getText().toString());
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return list != null ? list.size() : 0;
    }

    /**
     * A null list is ignored. An update is also skipped for the same reference or for equal name
     * and logo content. Otherwise the list is copied, sizes are captured again on the next bind
     * when the previous template was large, and the template is rechecked. selectedPosition is
     * kept and is not range-checked against the
     * new size.
     */
    public void updateData(List<ReadLizardBean.DataDTO.ExamListDTO> newList) {
        if (newList == null) {
            android.util.Log.w("ReadAdapter", "updateData: newList is null");
            return;
        }

        // 检查新旧数据是否完全相同
        if (this.list == newList) {
            android.util.Log.d("ReadAdapter", "updateData: same list reference, skip update");
            return;
        }

        // 检查数据内容是否相同
        if (isDataEquals(this.list, newList)) {
            android.util.Log.d("ReadAdapter", "updateData: data content is the same, skip update");
            return;
        }

        android.util.Log.d("ReadAdapter", "updateData: updating with new data, size: " + newList.size());

        // 完全替换数据源
        this.list = new ArrayList<>(newList);
        // Under the small template, existing holders carry 80% sizes. Recapturing from them would
        // turn a 100px original into 80, and later into 64. So sizes are captured again only when
        // holders still hold their original sizes.
        if (isLargeSize) isOriginalSizeSaved = false; // 重置尺寸保存标志（仅当现有holder为原始尺寸时）
        checkDataSize(); // 重新检查尺寸
        // A full refresh is used because a change of template can resize every item.
        notifyDataSetChanged();
    }

    public void clearData() {
        android.util.Log.d("ReadAdapter", "clearData: clearing all data");

        // 记录原始大小用于调试
        int oldSize = list != null ? list.size() : 0;

        // 清空列表
        if (this.list != null) {
            // The list is cleared in place. If it is still the list passed to the constructor,
            // that caller's list is emptied too. The template is not rechecked here.
            this.list.clear();
        } else {
            this.list = new ArrayList<>();
        }

        notifyDataSetChanged();

        android.util.Log.d("ReadAdapter", "clearData: cleared " + oldSize + " items, current size: " + getItemCount());
    }

    // 辅助方法：比较两个列表内容是否相同
    private boolean isDataEquals(List<ReadLizardBean.DataDTO.ExamListDTO> oldList,
                                 List<ReadLizardBean.DataDTO.ExamListDTO> newList) {
        // Only name and logo are compared. Two lists that differ only in another field, such as
        // url, count as equal, and updateData skips them.
        if (oldList == newList) return true;
        if (oldList == null || newList == null) return false;
        if (oldList.size() != newList.size()) return false;

        // 逐个比较每个元素
        for (int i = 0; i < oldList.size(); i++) {
            ReadLizardBean.DataDTO.ExamListDTO oldItem = oldList.get(i);
            ReadLizardBean.DataDTO.ExamListDTO newItem = newList.get(i);

            // 比较关键字段
            if (oldItem == null && newItem != null) return false;
            if (oldItem != null && newItem == null) return false;
            if (oldItem != null && newItem != null) {
                if (!TextUtils.equals(oldItem.getName(), newItem.getName()) ||
                        !TextUtils.equals(oldItem.getLogo(), newItem.getLogo())) {
                    return false;
                }
            }
        }
        return true;
    }

    // 设置选中的位置
    public void setSelectedPosition(int position) {
        // Unlike a click, this does not call the listener, and the position is not checked against
        // the list size.
        int previousSelected = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previousSelected);
        notifyItemChanged(selectedPosition);
    }

    // 获取当前选中的位置
    public int getSelectedPosition() {
        return selectedPosition;
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        private LinearLayout linear_zhang;
        private ImageView image_read;
        private TextView login_text;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding does not search the view tree
            // each time.
            linear_zhang = itemView.findViewById(R.id.linear_zhang);
            image_read = itemView.findViewById(R.id.image_read);
            login_text = itemView.findViewById(R.id.login_text);
        }
    }
}
