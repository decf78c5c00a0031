/*
 * Draws weighted words as centred rows of text, heaviest first. setWords copies and sorts the
 * words and invalidates; onDraw then fills rows greedily from the top, each word sized and
 * coloured by its weight, until the words or the view height run out.
 */
package com.calvera.medical.HongXiQuestion.Analysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 词云：按权重（1..5）决定字号和颜色，权重高的排在前面，逐行居中排列；无词时显示"暂无数据"。
 */
public class WordCloudView extends View {

    public static class Word {
        final String text;
        final int weight;

        Word(String text, int weight) {
            this.text = text;
            // Clamped to 1..5, e.g. 0 becomes 1 and 9 becomes 5, which keeps COLORS[weight - 1] in
            // range.
            this.weight = Math.max(1, Math.min(5, weight));
        }

        public String getText() {
            return text;
        }

        public int getWeight() {
            return weight;
        }
    }

    private static final String[] COLORS = {"#9BB8D3", "#6FA8DC", "#F6A04D", "#F06C6C", "#D71B1A"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Word> words = new ArrayList<>();

    public WordCloudView(Context context) {
        super(context);
    }

    public WordCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Word word(String text, int weight) {
        return new Word(text, weight);
    }

    /**
     * Copies the caller's list, so later changes to it do not affect the view; null clears the
     * cloud.
     */
    public void setWords(List<Word> list) {
        words.clear();
        if (list != null) {
            words.addAll(list);
        }
        // Descending weight; the sort is stable, so equal weights keep their input order.
        Collections.sort(words, (a, b) -> b.weight - a.weight);
        invalidate();
    }

    public List<Word> getWords() {
        return Collections.unmodifiableList(words);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        int width = getWidth();
        if (words.isEmpty()) {
            paint.setTextSize(13 * density);
            paint.setColor(Color.parseColor("#BBBBBB"));
            String empty = "暂无数据";
            canvas.drawText(empty, (width - paint.measureText(empty)) / 2, getHeight() / 2f, paint);
            return;
        }
        float gap = 10 * density;
        float y = 0;
        int i = 0;
        // y is checked only before a row, so the last row drawn may pass the bottom and be
        // clipped; words after it are skipped.
        while (i < words.size() && y < getHeight()) {
            // one line: as many words as fit
            List<Word> line = new ArrayList<>();
            float lineWidth = 0;
            float lineHeight = 0;
            while (i < words.size()) {
                Word w = words.get(i);
                // Text size is (11 + 3 × weight) dp, so weight 1 gives 14dp and weight 5 gives
                // 26dp.
                paint.setTextSize((11 + w.weight * 3) * density);
                float tw = paint.measureText(w.text);
                // An empty row always takes the word, even one wider than the view, so the loop
                // always advances.
                if (!line.isEmpty() && lineWidth + gap + tw > width) {
                    break;
                }
                lineWidth += (line.isEmpty() ? 0 : gap) + tw;
                lineHeight = Math.max(lineHeight, paint.getTextSize());
                line.add(w);
                i++;
            }
            y += lineHeight + 4 * density;
            // lineWidth has no trailing gap, so this centres the row; a 300px view with a 200px
            // row starts at x = 50.
            float x = (width - lineWidth) / 2;
            for (Word w : line) {
                paint.setTextSize((11 + w.weight * 3) * density);
                paint.setColor(Color.parseColor(COLORS[w.weight - 1]));
                paint.setFakeBoldText(w.weight >= 4);
                canvas.drawText(w.text, x, y, paint);
                x += paint.measureText(w.text) + gap;
            }
        }
    }
}
