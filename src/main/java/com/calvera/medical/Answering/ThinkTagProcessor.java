/*
 * Removes each <think>…</think> pair from a string while recording where the enclosed text lands
 * in the result, then greys those ranges on a Spannable. processThinkTags must run first, and the
 * Spannable passed to applyThinkStyle should hold the text it returns, because the ranges index
 * into that text and not into the input.
 */
package com.calvera.medical.Answering;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ThinkTagProcessor {
    // 定义标签正则：匹配 <think>(任意内容)</think>
    private static final Pattern THINK_PATTERN = Pattern.compile(
            "<think>(.*?)</think>",
            Pattern.DOTALL // 多行内容支持
    );
    private static final int THINK_COLOR = 0xFF999999; // 灰色
    // 定位存储类
    public static class ThinkTag {
        int start;
        int end;

        public ThinkTag(int start, int end) {
            this.start = start;
            this.end = end;

        }
    }

    // 处理文本并返回标签位置信息
    public static Pair<String, List<ThinkTag>> processThinkTags(String input) {
        List<ThinkTag> tags = new ArrayList<>();
        Matcher matcher = THINK_PATTERN.matcher(input);
        StringBuffer out = new StringBuffer();
        int offset = 0; // 累计偏移量（因标签移除导致的位置变化）

        while (matcher.find()) {
            String content = matcher.group(1); // 标签内文本内容
            int tagStart = matcher.start(1);    // 内容开始位置（原始文本）
            int tagEnd = matcher.end(1);        // 内容结束位置（原始文本）

            // 计算净化后的位置（原始位置 - 累计偏移 - "<think>" 的长度）
            int adjustedStart = tagStart - offset-7;
            int adjustedEnd = adjustedStart + content.length();

            // 记录标签位置（仅标签内内容）
            tags.add(new ThinkTag(adjustedStart, adjustedEnd));
            // 更新偏移量（标签总长度 - 内容长度）
            int tagLength = matcher.group().length(); // <think>...</think> 总长度
            // Each pair adds the 15 characters of its two markers, so every later range shifts
            // left by that much.
            offset += tagLength - content.length();

            // 替换标签为其内容（移除标签）
            matcher.appendReplacement(out, Matcher.quoteReplacement(content));
        }
        // Copies the text after the last pair; with no pairs the result equals the input and the
        // list is empty. Content was quoted above, so "$" or "\" inside it is copied literally.
        matcher.appendTail(out);

        return new Pair<>(out.toString(), tags);
    }

    // 应用颜色样式到 Spannable
    public static void applyThinkStyle(Spannable spannable, List<ThinkTag> tags) {
        for (ThinkTag tag : tags) {
            // 确保位置有效
            int start = Math.max(0, Math.min(tag.start, spannable.length()));
            int end = Math.max(0, Math.min(tag.end, spannable.length()));
            if (start < end) {
                spannable.setSpan(
                        new ForegroundColorSpan(THINK_COLOR),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }
    }

    // 辅助类：存储处理后的文本和标签位置
    public static class Pair<A, B> {
        public final A first;
        public final B second;

        public Pair(A first, B second) {
            this.first = first;
            this.second = second;
        }
    }
}
