/*
 * Replaces the option list with a reveal step for questions that have no options. The layout's
 * show button stays visible until tapped; the reference answer and analysis are then drawn.
 */
package com.calvera.medical.HongXiQuestion.QuestionClass;

import android.view.View;
import android.widget.TextView;

import com.calvera.medical.HongXiQuestion.HongXiPages;
import com.calvera.medical.HongXiQuestion.QuestionClass.Bean.QuestionListBean;
import com.calvera.medical.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 实践技能题：题目（病例与操作要求）无选项，点"查看答案"显示参考答案与解析。
 */
public class SkillQuestionAnswerActivity extends ClassQuestionAnswerActivity {

    /**
     * Question ids revealed during this screen's lifetime; a revealed question stays open when the
     * user pages back to it.
     */
    private final Set<String> revealed = new HashSet<>();

    @Override
    protected void renderBody(QuestionListBean.QuestionDTO q) {
        TextView show = findViewById(R.id.class_answer_show);
        boolean open = revealed.contains(q.getId());
        show.setVisibility(open ? View.GONE : View.VISIBLE);
        // Revealing saves nothing; it only marks the id and redraws.
        show.setOnClickListener(v -> {
            revealed.add(q.getId());
            show(index);
        });
        if (open) {
            container.addView(HongXiPages.text(this, "参考答案：" + value(q.getRight()), 15, "#1AAD5B"));
            if (!value(q.getAnalysis()).isEmpty()) {
                container.addView(HongXiPages.text(this, "解析：" + q.getAnalysis(), 14, "#666666"));
            }
        }
    }
}
