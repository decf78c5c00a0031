/*
 * Hosts five fragment pages in a ViewPager under a bottom bar of five tabs. Tapping a tab moves
 * the pager, and every page change calls updateTabs to recolour the labels and swap the icons.
 * init wires up the views, the adapter and the listeners, then styles tab 0 directly. The bank key
 * saved in init is checked again in onRestart to decide whether to rebuild the activity.
 * selectQuestionTab and selectExamTab let other code jump to a page without animation.
 */
package com.calvera.medical.HongXiQuestion.Entry.HomePage;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.githang.statusbar.StatusBarCompat;
import com.calvera.medical.HongXiQuestion.Entry.fragment.ExamFragment;
import com.calvera.medical.HongXiQuestion.Entry.fragment.FavFragment;
import com.calvera.medical.HongXiQuestion.Entry.fragment.HomeFragment;
import com.calvera.medical.HongXiQuestion.Entry.fragment.MineFragment;
import com.calvera.medical.HongXiQuestion.Entry.fragment.QuestionFragment;
import com.calvera.medical.HongXiQuestion.HongXiPages;
import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;

import java.util.Arrays;
import java.util.List;

public class HmePageActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * These arrays, pngRes, gifRes, fragments and the id arrays in init are all indexed by tab
     * position 0 to 4, so all of them must stay the same length as the count of 5.
     */
    private ImageView[] tabIcons = new ImageView[5];
    private TextView[] tabTexts = new TextView[5];

    /** The chosen bank the pages were set up for (HongxiQuestionBankActivity's keys). */
    private String bank;

    private int[] pngRes = {
            R.drawable.index, R.drawable.mybought, R.drawable.imitate,
            R.drawable.wrong, R.drawable.usercenter
    };

    private int[] gifRes = {
            R.drawable.index_1, R.drawable.mybought_1, R.drawable.imitate_1,
            R.drawable.wrong_1, R.drawable.usercenter_1
    };

    /**
     * Built once per activity instance; getItem returns these same objects, so the list order sets
     * the page order behind each tab.
     */
    private final List<Fragment> fragments = Arrays.asList(
            new HomeFragment(), new QuestionFragment(),
            new ExamFragment(), new FavFragment(), new MineFragment()
    );

    @Override
    protected int setLayoutResID() {
        return R.layout.home_page;
    }

    @Override
    protected void init() {
        // Saved before anything else so onRestart has a key to compare against.
        bank = bank();
        viewPager = findViewById(R.id.home_pager);
        StatusBarCompat.setStatusBarColor(this, Color.WHITE);
        // A limit of 4 keeps the other four pages alive while one is shown, so switching tabs
        // never destroys a page; with BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page
        // is resumed.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public CharSequence getPageTitle(int position) {
                return null;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // Hard-coded to match the five fragments and tab views.
                return 5;
            }
        });

        int[] iconIds = {R.id.tab_icon_0, R.id.tab_icon_1, R.id.tab_icon_2, R.id.tab_icon_3, R.id.tab_icon_4};
        int[] textIds = {R.id.tab_text_0, R.id.tab_text_1, R.id.tab_text_2, R.id.tab_text_3, R.id.tab_text_4};
        int[] tabIds = {R.id.tab_0, R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4};

        for (int i = 0; i < 5; i++) {
            tabIcons[i] = findViewById(iconIds[i]);
            tabIcons[i].setImageResource(pngRes[i]);
            tabTexts[i] = findViewById(textIds[i]);
            final int index = i;
            // The loop index is copied into a final local because the lambda can only capture an
            // effectively final variable.
            findViewById(tabIds[i]).setOnClickListener(v -> viewPager.setCurrentItem(index));
        }

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });

        // Called by hand because the ViewPager does not fire onPageSelected for the page it starts
        // on.
        updateTabs(0);
    }

    /**
     * Back from HongxiQuestionBankActivity's edit mode with another bank chosen: the pages are set
     * up again for it, as on a fresh entry (the question tab sets up its layout only when created).
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // If either stored value changed while the activity was stopped, the key differs (for
        // example "A/B" versus "A/C"). In that case recreate runs init again, which builds fresh
        // pages and saves the new key.
        if (!bank.equals(bank())) {
            recreate();
        }
    }

    private static String bank() {
        return HongXiPages.value("HONGXI_EXAM_SUB_ID") + "/" + HongXiPages.value("HONGXI_PACKAGE");
    }

    // Selected tab plays its GIF once; the others show the static icon.
    private void updateTabs(int selected) {
        for (int i = 0; i < 5; i++) {
            // The selected label turns red and all others dark grey.
            tabTexts[i].setTextColor(Color.parseColor(selected == i ? "#D71B1A" : "#333333"));
            if (selected == i) {
                Glide.with(this)
                        .asGif()
                        .load(gifRes[i])
                        .listener(new RequestListener<GifDrawable>() {
                            @Override
                            public boolean onResourceReady(GifDrawable resource, Object model,
                                                           Target<GifDrawable> target,
                                                           DataSource dataSource,
                                                           boolean isFirstResource) {
                                // With a loop count of 1 the GIF plays once and stops; returning
                                // false lets Glide still place the drawable in the view.
                                resource.setLoopCount(1);
                                resource.start();
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model,
                                                        Target<GifDrawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide.
                                return false;
                            }
                        })
                        .into(tabIcons[i]);
            } else {
                // Clearing cancels any GIF load still pending for this view, so a late load cannot
                // replace the static icon.
                Glide.with(this).clear(tabIcons[i]);
                tabIcons[i].setImageResource(pngRes[i]);
            }
        }
    }

    public void selectQuestionTab() {
        // The null check covers calls made before init. The false argument skips the scroll
        // animation, and onPageSelected still fires, so the tabs update.
        if (viewPager != null) viewPager.setCurrentItem(1, false);
    }
    public void selectExamTab() {
        if (viewPager != null) viewPager.setCurrentItem(2, false);
    }
}
