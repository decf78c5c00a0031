/*
 * Builds a three-tab bar whose tabs each show a fragment inside main_frame, and swaps those
 * fragments and the tab icons and colors as the selection changes. A tap on a tab container, or a
 * direct call to selectTab, posts a runnable that hides the other fragments, creates or shows the
 * chosen one, repaints icons and text, then notifies the OnTabSelectedListener. Tabs 0 and 1 get a
 * TwoFragment built from menuUrl, and tab 2 gets a ThreeFragment built from six values supplied by
 * the listener. Icon URLs come from the launching Intent or from reloadForVideoChange, which also
 * drops every cached fragment so the current tab is rebuilt.
 */
package com.calvera.medical.TeacherEvaluate;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.calvera.medical.R;

/* 老师界面TeacherTabView*/
public class TeacherTabView extends FrameLayout implements View.OnClickListener {

    /**
     * Indexed by tab position 0 to 2, like text_main and fragments, so an index from selectTab
     * addresses all three arrays.
     */
    private ImageView[] img_main;
    private TextView[] text_main;
    private LinearLayout linear_one, linear_two, linear_three;
    private FrameLayout main_frame;
    /**
     * A null slot means the tab's fragment has not been created yet, or was removed by
     * reloadForVideoChange; selectTab then builds a new one instead of showing it.
     */
    private Fragment[] fragments = new Fragment[3];
    /**
     * -1 means no tab has been selected yet; reloadForVideoChange then falls back to tab 1.
     */
    private int lastSelectedIndex = -1;
    private Context context;
    private String videoId;
    private String menuUrl;
    private String ids;
    private OnTabSelectedListener tabSelectedListener;
    /**
     * Only index 1 is ever written in this class; the other slots stay null, so their default
     * icons are kept.
     */
    private String[] checkpicUrls; // Store checkpic URLs
    private String[] uncheckpicUrls; // Store uncheckpic URLs


    /**
     * Kept so a ThreeFragment created later in selectTab also receives it.
     */
    private ThreeFragment.OnEvaluationSuccessListener evaluationSuccessListener;

    // 设置评估成功监听器
    public void setOnEvaluationSuccessListener(ThreeFragment.OnEvaluationSuccessListener listener) {
        // Stored first, so a fragment created after this call picks it up even when fragments[2]
        // is still null here.
        this.evaluationSuccessListener = listener;

        // 如果ThreeFragment已经创建，可以直接设置
        if (fragments[2] instanceof ThreeFragment) {
            ((ThreeFragment) fragments[2]).setOnEvaluationSuccessListener(listener);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public TeacherTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute index 0 of the TeacherTabView styleable is read into menuUrl, and index 1 into
        // videoId.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TeacherTabView);
        videoId = typedArray.getString(1);
        menuUrl = typedArray.getString(0);
        typedArray.recycle();
        LayoutInflater.from(context).inflate(R.layout.activity_teacher, this);
        initView();
        initEvents();
        // Goes through onClick, so tab 1 is selected by default; the work itself is posted and
        // runs later.
        linear_two.performClick();
    }

    public TeacherTabView(Context context) {
        this(context, null);
    }

    /**
     * 从Activity的Intent中读取参数，设置第二个Tab的文字和图标
     */
    public void setupFromIntent(Context context) {
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;

            // 从Intent中获取参数
            String typesValue = activity.getIntent().getStringExtra("types");
            String uncheckpic = activity.getIntent().getStringExtra("uncheckpic");
            String checkpic = activity.getIntent().getStringExtra("checkpic");
            
            // Create fresh arrays
            checkpicUrls = new String[3];
            // Replacing both arrays discards any URLs set earlier by reloadForVideoChange.
            uncheckpicUrls = new String[3];

            // 设置text_two显示types值
            if (typesValue != null && text_main != null && text_main.length > 1) {
                text_main[1].setText(typesValue);
            }
            // resetImgs passes -1, so every tab, including the currently selected one, gets its
            // unselected icon. The checkpic stored below is only drawn the next time selectTab(1)
            // runs.
            if (uncheckpic != null) {
                uncheckpicUrls[1] = uncheckpic;
                resetImgs(); // Applies the uncheckpic icons
            }
            if (checkpic != null) {
                checkpicUrls[1] = checkpic;
            }


        }
    }

    /**
     * 提供Tab切换监听器接口（此处为 nested interface）
     */
    public interface OnTabSelectedListener {
        /**
         * Called from the posted selection runnable after the transaction is committed, so it
         * arrives after selectTab has returned.
         */
        void onTabSelected(int position);
        void onSeekVideo(String time);
        /**
         * 创建第三个Tab(index=2)的ThreeFragment时调用。
         * Activity 应返回一个包含6个参数的 String[]，依次传给 ThreeFragment.newInstance。
         * 返回 null 或长度不足时，TeacherTabView 会传递 null 给 newInstance。
         */
        String[] onRequireTab2Params();
    }
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    /**
     * 切换视频时重新加载所有Fragment，使其使用新的 videoId / menuUrl 调用对应接口。
     */
    public void reloadForVideoChange(String newVideoId, String newMenuUrl, String questionFront,
                                     String checkpic, String uncheckpic) {
        
        this.videoId = newVideoId;
        this.menuUrl = newMenuUrl;
        
        // 初始化数组，如果它是 null (视频切换时)
        if (checkpicUrls == null) {
            checkpicUrls = new String[3];
        }
        if (uncheckpicUrls == null) {
            uncheckpicUrls = new String[3];
        }

        // 仅在 questionFront 参数不为空时才更新 TextView
        if (questionFront != null && !questionFront.isEmpty() && text_main != null && text_main.length > 1) {
            text_main[1].setText(questionFront);
        }
        
        // 只有当传入的 uncheckpic/checkpic 不为空时才更新对应的数组
        // 否则，会保留旧的。
        if (checkpic != null && !checkpic.isEmpty()) {
            checkpicUrls[1] = checkpic;
        }
        if (uncheckpic != null && !uncheckpic.isEmpty()) {
            uncheckpicUrls[1] = uncheckpic;
        }

        // 删除所有旧 Fragment，防止旧 videoId 缓存残留
        if (!(getContext() instanceof AppCompatActivity)) return;
        // Only reached when the context is an AppCompatActivity; otherwise the new ids, text and
        // URLs are stored but the old fragments stay attached.
        androidx.fragment.app.FragmentManager fm =
                ((AppCompatActivity) getContext()).getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction tx = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                tx.remove(fragments[i]);
                fragments[i] = null;
            }
        }
        // Committed synchronously, so the fragments are gone before the selectTab runnable posted
        // below adds their replacements.
        tx.commitNowAllowingStateLoss();

        // 切换到当前选中的 Tab（默认第二个），用新参数重新创建对应 Fragment
        int tab = lastSelectedIndex >= 0 ? lastSelectedIndex : 1;
        lastSelectedIndex = -1; // 强制 selectTab 重新创建而不是 show
        // The previously selected tab is rebuilt; for example, after tab 2 it becomes a new
        // ThreeFragment that again asks the listener for its six parameters.
        selectTab(tab);
    }

    public void initView() {
        main_frame = findViewById(R.id.main_frame);

        linear_one = findViewById(R.id.linear_one);
        linear_two = findViewById(R.id.linear_two);
        linear_three = findViewById(R.id.linear_three);

        img_main = new ImageView[3];
        img_main[0] = findViewById(R.id.img_mainOne);
        img_main[1] = findViewById(R.id.img_mainTwo);
        img_main[2] = findViewById(R.id.img_mainThree);
        text_main = new TextView[3];
        text_main[0] = findViewById(R.id.text_mainOne);
        text_main[1] = findViewById(R.id.text_mainTwo);
        text_main[2] = findViewById(R.id.text_mainThree);
    }

    @Override
    public void onClick(View v) {
        // Maps the three tab containers to positions 0, 1 and 2; any other view id is ignored.
        switch (v.getId()) {
            case R.id.linear_one:
                selectTab(0);
                break;
            case R.id.linear_two:
                selectTab(1);
                break;
            case R.id.linear_three:
                selectTab(2);
                break;
        }
    }

    public void initEvents() {
        linear_one.setOnClickListener(this);
        linear_two.setOnClickListener(this);
        linear_three.setOnClickListener(this);
    }

    public void resetImgs() {
        resetImgsExcept(-1);
    }

    private void resetImgsExcept(int exceptIndex) {
        // Built-in icons are set first and only for tabs 1 and 2; a non-empty uncheckpic URL in
        // the loop below then replaces them through Glide.
        if (exceptIndex != 1) {
            img_main[1].setImageResource(R.mipmap.jiucuo);
        }
        if (exceptIndex != 2) {
            img_main[2].setImageResource(R.mipmap.guanli);
        }
        if (uncheckpicUrls == null) {
            return;
        }
        // Apply uncheckpic icons to all unselected tabs
        for (int j = 0; j < img_main.length; j++) {
            // Example: with exceptIndex 1 and only uncheckpicUrls[1] set, tab 2 keeps guanli and
            // tab 1 is left for selectTab to draw.
            if (j != exceptIndex) {
                String url = uncheckpicUrls[j];
                if (url != null && !url.isEmpty()) {
                    Glide.with(getContext()).load(uncheckpicUrls[j]).into(img_main[j]);
                }
            }
        }
    }

    public void selectTab(int i) {
        lastSelectedIndex = i;
        // The index is recorded right away, but the fragment transaction and repainting run later
        // on the view's message queue. The cast below requires the view's context to be an
        // AppCompatActivity.
        post(() -> {
            FragmentTransaction transaction = ((AppCompatActivity) getContext()).getSupportFragmentManager()
                    .beginTransaction();

            if (lastSelectedIndex != i) {
                if (fragments[lastSelectedIndex] != null) {
                    transaction.hide(fragments[lastSelectedIndex]);
                }
            }

            // Hides every other fragment that is still visible, so only tab i's fragment remains
            // shown.
            for (int j = 0; j < fragments.length; j++) {
                if (j != i && fragments[j] != null && !fragments[j].isHidden()) {
                    transaction.hide(fragments[j]);
                }
            }

            if (fragments[i] == null) {
                Bundle bundle = new Bundle();
                bundle.putString("menuUrl", menuUrl);
                switch (i) {
                    case 0:
                    // Tabs 0 and 1 both get a separate TwoFragment built with the same menuUrl
                    // argument.
                    case 1:
                        TwoFragment twoFragment = new TwoFragment();
                        twoFragment.setArguments(bundle);
                        // Messages from the TwoFragment are passed on as seek requests to the tab
                        // listener, if one is set.
                        twoFragment.setOnToastReceivedListener(message -> {
                            if (tabSelectedListener != null) {
                                tabSelectedListener.onSeekVideo(message);
                            }
                        });
                        fragments[i] = twoFragment;
                        break;
                    case 2:
                        ThreeFragment threeFragment;
                        // This local videoId hides the field: ThreeFragment gets the listener's video
                        // id, not the one from setVideoId.
                        String className = null, packageName = null, coverUrl = null;
                        String videoId = null, packageId = null, chapterId = null;
                        if (tabSelectedListener != null) {
                            String[] p = tabSelectedListener.onRequireTab2Params();
                            // Fewer than six values, a null array or no listener leaves all six
                            // arguments null.
                            if (p != null && p.length >= 6) {
                                className = p[0]; packageName = p[1]; coverUrl = p[2];
                                videoId = p[3]; packageId = p[4]; chapterId = p[5];
                            }
                        }
                        threeFragment = ThreeFragment.newInstance(className, packageName, coverUrl,
                                videoId, packageId, chapterId);
                        ThreeFragment.OnEvaluationSuccessListener clickListener =
                                this.evaluationSuccessListener;
                        if (clickListener != null) {
                            threeFragment.setOnEvaluationSuccessListener(clickListener);
                        }

                        fragments[i] = threeFragment;
                        break;
                }
                if (fragments[i] != null) {
                    transaction.add(R.id.main_frame, fragments[i]);
                }
            } else {
                transaction.show(fragments[i]);
            }

            // Allowing state loss lets the commit go through even if the activity has already
            // saved its state.
            transaction.commitAllowingStateLoss();
            // Tab i's own icon is left alone here, so the selected icon set just below is not
            // overwritten.
            resetImgsExcept(i);
            setTextColor();
            setSelectTextColor(i);
            
            // Logic to use checkpic if tab is selected
            if (i == 1) {
                // Use checkpic for the selected tab
                String checkPicUrl = (checkpicUrls != null && checkpicUrls.length > 1) ? checkpicUrls[1] : null;
                // A null or empty checkpic falls back to the built-in jiucuo icon for the selected
                // tab 1.
                if (checkPicUrl != null && !checkPicUrl.isEmpty()) {
                    Glide.with(getContext()).load(checkPicUrl).into(img_main[1]);
                } else {
                    // Fallback to default if checkpic is missing
                    img_main[1].setImageResource(R.mipmap.jiucuo);
                }
            } else if (i == 2) {
                // Tab 2 always uses the built-in selected icon; tab 0 has no selected icon of its
                // own.
                img_main[2].setImageResource(R.mipmap.guanli1);
            }

            // Runs after the transaction and the repainting, so the listener sees the new tab
            // already shown.
            if (tabSelectedListener != null) {
                tabSelectedListener.onTabSelected(i);
            }
        });
    }

    public void setTextColor() {
        // Every tab is set to grey first, then setSelectTextColor turns only the selected tab
        // orange.
        for (TextView textView : text_main) {
            textView.setTextColor(Color.parseColor("#666666"));
        }
    }

    private void setSelectTextColor(int i) {
        text_main[i].setTextColor(Color.parseColor("#FF6C1F"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 视图附加到窗口后选中第二个Tab
        post(new Runnable() {
            @Override
            public void run() {
                // Selects tab 1 again each time the view is attached; if its fragment already
                // exists, selectTab shows it instead of adding a new one.
                linear_two.performClick();
            }
        });
    }
}
