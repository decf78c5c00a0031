package com.calvera.medical.HongXiQuestion;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;

/**
 * What the question bank's added screens share: the user's phone and the chosen bank as the
 * existing screens read them (MMKV keys written by HongxiQuestionBankActivity), and plain rows.
 */
public final class HongXiPages {

    private HongXiPages() {
    }

    public static String mobile() {
        String mobile = MmkvUtils.getInstance().getValues("MMKV_PHONE");
        if ((mobile == null || mobile.isEmpty()) && MyApplication.userLoginFields != null
                && MyApplication.userLoginFields.length > 10) {
            mobile = MyApplication.userLoginFields[10];
        }
        return mobile == null ? "" : mobile;
    }

    public static String value(String key) {
        String v = MmkvUtils.getInstance().getValues(key);
        return v == null ? "" : v;
    }

    public static boolean threePage() {
        return "1".equals(value("HONGXI_THREE_PAGE"));
    }

    /** The packages parameter: the package on three-layer banks, else the subject. */
    public static String packages() {
        return threePage() ? value("HONGXI_PACKAGE") : value("HONGXI_SUBJECT");
    }

    /** The exam_type parameter: the stored exam type, else from the subject's name. */
    public static String examType() {
        String exam = value("HONGXI_EXAM_TYPE");
        if (!threePage() && exam.isEmpty()) {
            exam = value("HONGXI_SUBJECT").contains("技能") ? "实践技能" : "综合笔试";
        }
        return exam;
    }

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static TextView text(Context context, String text, int sp, String color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor(color));
        return tv;
    }

    /** A white card row with a padded title and, when given, a grey detail line. */
    public static LinearLayout row(Context context, String title, String detail) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 14);
        row.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        row.setBackground(bg);
        row.addView(text(context, title, 15, "#333333"));
        if (detail != null) {
            TextView d = text(context, detail, 12, "#999999");
            d.setPadding(0, dp(context, 4), 0, 0);
            row.addView(d);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, dp(context, 5), 0, dp(context, 5));
        row.setLayoutParams(lp);
        return row;
    }
}
