/*
 * Backs a chat list of user questions and AI answers: rows live in OldList, which getItemCount,
 * getItemViewType, getItemId and onBindViewHolder all read, and each change is announced with
 * explicit notify calls. updateMessage routes user batches to appendMessages and AI batches to
 * processAiMessages, which marks them left-side and, when the last row is already an AI answer,
 * treats the batch as a streamed update of that row. onStreamEnd then flags the last row complete,
 * and binding reveals references, images and the copy button only for complete AI rows. Answer
 * text passes through processThinkTags, which dims think blocks and renders the rest as Markdown.
 */
package com.calvera.medical.Answering;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calvera.medical.R;
import com.calvera.medical.utils.ToastConfigUtils;

import io.noties.markwon.Markwon;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageAdapter extends ListAdapter<AnswerBean.ResultDTO.DataDTO, MessageAdapter.MessageViewHolder> {

    private Context context;

    private List<AnswerBean.ResultDTO.DataDTO> nonImageMessages = new ArrayList<>();
    List<AnswerBean.ResultDTO.DataDTO> imageMessages = new ArrayList<>();

    /**
     * Backing list of rows in display order; an index here is the adapter position.
     */
    private List<AnswerBean.ResultDTO.DataDTO> OldList;

    private Markwon markwon;

    /**
     * Leaves context, markwon and OldList unset; only the Context constructor prepares the state
     * the other methods use.
     */
    public MessageAdapter() {
        super(DIFF_CALLBACK);
    }

    public MessageAdapter(Context context) {
        super(DIFF_CALLBACK);
        OldList = new ArrayList<>();
        this.context = context;
        this.markwon = Markwon.create(context);
    }


    /**
     * Appends rows as they are, without setting lift, and redraws the whole list; an empty list
     * changes nothing.
     */
    public void addData(List<AnswerBean.ResultDTO.DataDTO> list) {
        if (!list.isEmpty()) {
            OldList.addAll(list);
            notifyDataSetChanged();
        }
    }

    // 统一处理消息更新的入口方法
    public void updateMessage(boolean isAi, List<AnswerBean.ResultDTO.DataDTO> newList) {
        // Null or empty batches return at once, before any routing.
        if (newList == null || newList.isEmpty()) return;

        if (!isAi) {
            appendMessages(newList);
            return;
        }
        processAiMessages(newList);
    }

    // 处理AI消息的核心方法
    private void processAiMessages(List<AnswerBean.ResultDTO.DataDTO> newList) {
        // 标记所有新消息为AI消息（左侧布局）
        for (AnswerBean.ResultDTO.DataDTO item : newList) {
            // Mutates the caller's items: lift true selects the left layout (view type 0) and the
            // AI branch of onBindViewHolder.
            item.setLift(true);
        }

        if (OldList.isEmpty()) {
            // 第一条消息直接插入
            OldList.addAll(newList);
            notifyItemRangeInserted(0, newList.size());
        } else if (!OldList.get(OldList.size() - 1).getLift()) {
            // 上一条不是AI消息，直接插入新消息
            int start = OldList.size();
            OldList.addAll(newList);
            // start is the old size, so 4 existing rows plus 2 new ones are announced at positions
            // 4 and 5.
            notifyItemRangeInserted(start, newList.size());
        } else {
            // 处理消息流优化逻辑
            handleAiMessageSequence(newList);
        }
    }

    /**
     * Only the last row is flagged, so this has to run when a stream finishes and before another
     * row is appended; rebinding it shows the references, images and copy button.
     */
    public void onStreamEnd() {
        if (!OldList.isEmpty()) {
            // 标记当前正在流式传输的消息结束
            AnswerBean.ResultDTO.DataDTO lastItem = OldList.get(OldList.size() - 1);
            lastItem.setStreamComplete(true);
            notifyItemChanged(OldList.size() - 1);
        }
    }

    // 处理消息流优化逻辑
    private void handleAiMessageSequence(List<AnswerBean.ResultDTO.DataDTO> newList) {

        // 用第一条新消息替换最后一条消息
        AnswerBean.ResultDTO.DataDTO firstItem = newList.get(0);
        // The last row is replaced by the batch's first item, not merged with it, so from now on
        // the row shows only that item's answer and references.
        OldList.set(OldList.size() - 1, firstItem);
        notifyItemChanged(OldList.size() - 1);

        // 处理剩余消息（跳过第一条已处理的）
        if (newList.size() > 1) {
            // Example: a batch [A, IMG1, T, IMG2] replaces the last row with A, sets A's images to
            // the answers of IMG1 and IMG2, and appends T as a new row.
            List<AnswerBean.ResultDTO.DataDTO> remainingItems = newList.subList(1, newList.size());

            // 分离图片和非图片消息
            List<String> images = new ArrayList<>();
            List<AnswerBean.ResultDTO.DataDTO> nonImageItems = new ArrayList<>();

            for (AnswerBean.ResultDTO.DataDTO item : remainingItems) {
                if ("IMAGE".equals(item.getType())) {
                    images.add(item.getAnswer());
                } else {
                    nonImageItems.add(item);
                }
            }
            // Set even when no IMAGE items came, so after a batch of two or more items getImages()
            // is non-null, possibly empty; a one-item batch leaves A's own images untouched.
            firstItem.setImages(images);

            // 插入新增的非图片消息
            if (!nonImageItems.isEmpty()) {
                // firstItem is no longer the last row, so onStreamEnd will not reach it.
                firstItem.setStreamComplete(true);
                int insertStart = OldList.size();
                OldList.addAll(nonImageItems);
                // New text rows go after the replaced row, starting at the old size.
                notifyItemRangeInserted(insertStart, nonImageItems.size());
            }

        }
    }

    /**
     * User-side path: rows keep whatever lift they carry, and getItemViewType puts them on the
     * right only when lift is explicitly false; a null lift falls back to the left layout.
     */
    private void appendMessages(List<AnswerBean.ResultDTO.DataDTO> newList) {

        if (newList == null || newList.isEmpty()) {
            Log.w("TAG_wss", "appendMessages: 输入消息为空");
            return;
        }

        // 清空图片缓存
        imageMessages.clear();

        // 直接插入所有消息
        int insertStart = OldList.size();
        OldList.addAll(newList);
        notifyItemRangeInserted(insertStart, newList.size());
    }

    /**
     * Given to the ListAdapter base: two rows count as the same item when their hash codes match
     * and as unchanged when equals holds.
     */
    private static final DiffUtil.ItemCallback<AnswerBean.ResultDTO.DataDTO> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<AnswerBean.ResultDTO.DataDTO>() {
                @Override
                public boolean areItemsTheSame(
                        @NonNull AnswerBean.ResultDTO.DataDTO oldItem,
                        @NonNull AnswerBean.ResultDTO.DataDTO newItem) {
                    return oldItem.hashCode() == newItem.hashCode();
                }

                @Override
                public boolean areContentsTheSame(
                        @NonNull AnswerBean.ResultDTO.DataDTO oldItem,
                        @NonNull AnswerBean.ResultDTO.DataDTO newItem) {
                    return oldItem.equals(newItem);
                }
            };


    @Override
    public MessageAdapter.MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 (AI row or unknown lift) inflates the left layout; any other value inflates
        // the right one.
        int layoutResId = (viewType == 0) ? R.layout.item_message_left : R.layout.item_message_right;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new MessageViewHolder(view);
    }


    @Override
    public long getItemId(int position) {
        // hashCode widened to long; two rows with equal hash codes get the same id.
        return OldList.get(position).hashCode(); // 使用实体类的hashCode
    }


    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // Transient state is held for the whole bind and cleared by the runnable posted at the end
        // of this method, which runs on a later turn of the main looper.
        holder.itemView.setHasTransientState(true); // 临时冻结状态
        AnswerBean.ResultDTO.DataDTO currentItem = OldList.get(position);
        Boolean isLift = currentItem.getLift();

        Log.e("TAG_answer", currentItem.getAnswer());
        // 在 onBindViewHolder 中处理文本
        CharSequence newAnswer = processThinkTags(currentItem.getAnswer());

        // Only an explicit false takes the user branch: raw text with no think or Markdown
        // handling and a static avatar; null or true lift takes the AI branch with the animated
        // avatar.
        if (isLift != null && !isLift) {
            holder.tvMessage.setText(currentItem.getAnswer());
            Glide.with(context)
                    .load(R.drawable.red_version)
                    .into(holder.view_imgOne);

        } else {
            initGlide(context, R.drawable.answering, holder);
            holder.tvMessage.setText(newAnswer);

            // 设置复制按钮点击事件
            holder.copy_answer_Linear.setOnClickListener(v -> {
                // 剥离think标签后再复制
                String originalText = stripThinkTags(currentItem.getAnswer());
                // Copies the answer with think blocks removed and trimmed; if nothing remains, no
                // clip is set and no toast shows.
                String copyText = originalText.trim();

                if (!TextUtils.isEmpty(copyText)) {
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("AI_Answer", copyText);
                        clipboard.setPrimaryClip(clip);
                        ToastConfigUtils.showToast(context, "✓ 内容已复制");
                    }
                }
            });

            // Complete AI rows reveal the reference list and copy button; because holders are
            // recycled, each branch sets every optional section visible or gone so nothing carries
            // over from a previous row.
            if (currentItem.isStreamComplete()) {
                Log.e("TAG_wws", "" + currentItem.isStreamComplete());

                holder.answer_recycler2.setVisibility(View.VISIBLE);
                holder.dashed_line_view2.setVisibility(View.VISIBLE);
                holder.answer_text2.setVisibility(View.VISIBLE);
                holder.answer_text3.setVisibility(View.VISIBLE);

                holder.copy_answer_Linear.setVisibility(View.VISIBLE);

                // A new ReferenceAdapter and LinearLayoutManager are attached on each bind of a
                // complete row.
                ReferenceAdapter adapter = new ReferenceAdapter(currentItem.getReference(), context);
                holder.answer_recycler2.setLayoutManager(new LinearLayoutManager(context));
                holder.answer_recycler2.setAdapter(adapter);

                // 处理图片显示
                if (currentItem.getImages() != null) {
                    // 仅在流式传输完成时显示
                    if (currentItem.getImages() != null && currentItem.isStreamComplete()) {
                        holder.answer_recycler.setVisibility(View.VISIBLE);
                        holder.dashed_line_view.setVisibility(View.VISIBLE);
                        holder.answer_text.setVisibility(View.VISIBLE);

                        AnswerImgAdapter imgAdapter = new AnswerImgAdapter(context, currentItem.getImages());
                        if (holder.answer_recycler.getLayoutManager() == null) {
                            // The two-column grid is created once per holder and kept across
                            // rebinds; only the adapter is swapped.
                            holder.answer_recycler.setLayoutManager(new GridLayoutManager(context, 2));
                        }
                        holder.answer_recycler.setAdapter(imgAdapter);
                        holder.answer_recycler.setNestedScrollingEnabled(false);
                        holder.answer_recycler2.setNestedScrollingEnabled(false);

                    } else {
                        // 隐藏图片区域
                        holder.answer_recycler.setVisibility(View.GONE);
                        holder.dashed_line_view.setVisibility(View.GONE);
                        holder.answer_text.setVisibility(View.GONE);
                    }
                } else {
                    // 没有图片时隐藏图片区域
                    holder.answer_recycler.setVisibility(View.GONE);
                    // A null image list hides the image section; an empty but non-null list still
                    // takes the visible path above with an empty grid.
                    holder.dashed_line_view.setVisibility(View.GONE);
                    holder.answer_text.setVisibility(View.GONE);

                }
            } else {
                // While streaming, the copy button and both extra sections stay hidden, so copying
                // is offered only once onStreamEnd or a later batch marks the row complete.
                holder.copy_answer_Linear.setVisibility(View.GONE);
                holder.answer_recycler.setVisibility(View.GONE);
                holder.dashed_line_view.setVisibility(View.GONE);
                holder.answer_text.setVisibility(View.GONE);
                holder.answer_recycler2.setVisibility(View.GONE);
                holder.dashed_line_view2.setVisibility(View.GONE);
                holder.answer_text2.setVisibility(View.GONE);
                holder.answer_text3.setVisibility(View.GONE);

            }
        }

        // 完成渲染后释放状态
        holder.itemView.post(() -> holder.itemView.setHasTransientState(false));
    }

    // 处理 Markdown 和 <think> 标签的适配器方法
    public CharSequence processThinkTags(String text) {
        // 如果不包含 think，直接转换 Markdown
        if (!text.contains("think")) {
            // A case-sensitive substring test; text that contains "think" but no tag still takes
            // the regex path, which with no match ends in Markdown rendering of the whole text.
            return markdownToSpanned(text);
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Matches an opening think tag and lazily captures up to the closing tag or the end of
        // input; the closing tag is only looked ahead at, not consumed. DOTALL lets content span
        // lines, so an unclosed block during streaming runs to the end of the text.
        Pattern pattern = Pattern.compile(
                "<think\\b[^>]*>(.*?)(?=</think>|$)",
                Pattern.DOTALL | Pattern.CASE_INSENSITIVE
        );
        Matcher matcher = pattern.matcher(text);

        int grayColor = Color.parseColor("#333333");
        int lightGrayColor = Color.parseColor("#999999");
        // Example: "<think>plan</think>Answer **x**" matches 0..11 with group "plan"; the builder
        // gets "plan" in #999999, a newline, then the rest "</think>Answer **x**" with its tag
        // removed, rendered by Markwon as a bold x and tinted #333333.
        int lastEnd = 0;

        // 处理所有 <think>...</think> 片段
        while (matcher.find()) {
            // 添加 think 前的内容
            String beforeText = text.substring(lastEnd, matcher.start()).replaceAll("</?think\\b[^>]*>", "");
        // Text before a block and the think content are appended as plain text; only the tail
        // after the last block goes through Markdown.
        ssb.append(beforeText);
        setSpanColor(ssb, beforeText.length(), grayColor); // 普通灰色

        // 添加 think 内容
        String thinkContent = matcher.group(1).trim();
        ssb.append(thinkContent);
        setSpanColor(ssb, thinkContent.length(), lightGrayColor); // 浅色

        // 添加换行
        ssb.append("\n");
        // The newline gets its own span because each span is exclusive and covers only what was
        // just appended.
        setSpanColor(ssb, 1, grayColor); // 恢复灰色

        // matcher.end() stops before the closing tag, so that tag starts the next slice and is
        // removed by the tag-stripping replaceAll.
        lastEnd = matcher.end();
    }

        // 处理剩余的 Markdown 内容
        String remainingText = text.substring(lastEnd);
        // 去掉所有剩余的 think 标签
        remainingText = remainingText.replaceAll("</?think\\b[^>]*>", "");
        Spanned markdownSpanned = markdownToSpanned(remainingText);
        ssb.append(markdownSpanned);
        // This tint sits on top of Markwon's own spans, which are kept.
        setSpanColor(ssb, markdownSpanned.length(), grayColor);

        return ssb;
    }

    // 剥离所有<think>标签内容
    private String stripThinkTags(String original) {
        // Example: "<think>plan</think>Answer" loses "<think>plan" to the first replace and
        // "</think>" to the second, leaving "Answer".
        Pattern pattern = Pattern.compile(
                "<think\\b[^>]*>(.*?)(?=</think>|$)",
                Pattern.DOTALL | Pattern.CASE_INSENSITIVE
        );
        Matcher matcher = pattern.matcher(original);
        return matcher.replaceAll("").replaceAll("(?i)</think\\s*>", ""); // 替换所有匹配的内容为空
    }

    // 设置颜色辅助方法
    private void setSpanColor(SpannableStringBuilder ssb, int length, int color) {
        // Colors the last length characters, e.g. a builder of length 12 with length 4 gets a span
        // over 8..12; zero length is skipped, which covers an empty before-text.
        if (length <= 0) return;
        int start = ssb.length() - length;
        ssb.setSpan(
                new ForegroundColorSpan(color),
                start,
                ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    // Markdown 转换（使用 Markwon）
    private Spanned markdownToSpanned(String markdown) {
        // Parses and renders in one call with the Markwon instance built in the Context
        // constructor.
        return markwon.toMarkdown(markdown);
    }


    /**
     * Loads the drawable resource as an animated GIF into the avatar, falling back to the same
     * drawable on error; the context parameter is used, not the field.
     */
    public void initGlide(Context context, int imgPath, MessageViewHolder holder) {

        // 创建 RequestOptions
        RequestOptions options = new RequestOptions()
                .error(R.drawable.answering); // 错误图

        // 加载 GIF 文件
        Glide.with(context)
                .asGif() // 指定加载 GIF
                .load(imgPath) // 使用 drawable 中的 GIF 资源
                .apply(options) // 应用选项
                .into(holder.view_imgOne); // 将 GIF 加载到 ImageView
    }

    @Override
    public int getItemCount() {
        return OldList.size();
    }

    // 用于确定每个项目的视图类型
    @Override
    public int getItemViewType(int position) {
        AnswerBean.ResultDTO.DataDTO currentItem = OldList.get(position);

        // 添加null检查和判断Lift属性
        if (currentItem != null && currentItem.getLift() != null) {
            // 如果Lift为false，返回1代表第二种布局
            return currentItem.getLift() ? 0 : 1;
        }
        // 默认返回0代表第一种布局
        return 0;
    }


    /**
     * Looks up every optional section once per holder; onBindViewHolder touches them only in the
     * AI branch.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView tvMessage;

        View dashed_line_view, dashed_line_view2;
        TextView answer_text,answer_text2,answer_text3;
        ImageView view_imgOne;

        RecyclerView answer_recycler;
        RecyclerView answer_recycler2;

        LinearLayout copy_answer_Linear;


        public MessageViewHolder(View itemView) {
            super(itemView);
            tvMessage = itemView.findViewById(R.id.tv_message);
            view_imgOne = itemView.findViewById(R.id.view_imgOne);

            dashed_line_view = itemView.findViewById(R.id.dashed_line_view);
            answer_recycler = itemView.findViewById(R.id.answer_recycler);
            answer_text = itemView.findViewById(R.id.answer_text);
            dashed_line_view2 = itemView.findViewById(R.id.dashed_line_view2);
            answer_recycler2 = itemView.findViewById(R.id.answer_recycler2);
            answer_text2 = itemView.findViewById(R.id.answer_text2);
            answer_text3 = itemView.findViewById(R.id.answer_text3);

            copy_answer_Linear = itemView.findViewById(R.id.copy_answer_Linear);

            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // Inflating against the parent gives the parent's layout params, so under a
            // StaggeredGridLayoutManager each message spans all columns.
            if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
        }
    }
}
