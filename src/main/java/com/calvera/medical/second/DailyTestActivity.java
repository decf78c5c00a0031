/*
 * Shows daily-practice questions from one question-bank category as swipeable pages, 20 questions
 * per request, with a dropdown to switch category and a bar for sharing, notes, favourites and
 * error reports. init reads the intent extras, works out the page count and starts the category
 * request. That request's response calls upDate, which sets the title, loads the first batch
 * through initNet and attaches the pager listener. The listener appends the next batch when the
 * last question is selected and prepends the previous one when the first is selected. The
 * fragments and dataList lists are kept at matching indexes, so the pager position also indexes
 * the question data used by the bar buttons.
 */
package com.calvera.medical.second;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.DayTestBean;
import com.calvera.medical.bean.TiKuSortListBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 每日一练做题界面
 */

public class DailyTestActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.iv_upordown)
    ImageView iv_upordown;
    @BindView(R.id.ll_leixing)
    LinearLayout ll_leixing;
    @BindView(R.id.id_viewpager)
    ViewPager vp;
    @BindView(R.id.submit)
    ImageView submit;

    /**
     * Feeds the category popup list from categorylist, which it reads on every call, so replacing
     * that list and notifying is enough to refresh it.
     */
    private SortListAdapter sortListAdapter = new SortListAdapter();
    private View contentView;//PopWindowView
    private PopupWindow window;
    /**
     * Replaced as a whole by the category response in initpopNet; it is empty until then.
     */
    private List<TiKuSortListBean.CategoryBean> categorylist = new ArrayList<>();
    /**
     * Holds the question at the same index as its page in fragments; the favourite, note and
     * correction actions read it through vp.getCurrentItem().
     */
    private List<DayTestBean.DataBean> dataList = new ArrayList<>();//每次请求所有数据的list

    private List<Fragment> fragments = new ArrayList<>();//把数据转变成Fragment
    private MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager());//适配器

    /**
     * Comes from the intent with a default of 1 and is handed to each question fragment.
     */
    private int sort;
    private String categoryId;//题库分类id
    private String typename;//分类名字
    private String url;//网站

    /**
     * Pager index selected after the first successful load; only when it is 0 can the one-time
     * backward preload in onPageScrolled run.
     */
    private int startPos = 0;//点击题目的下标
    /**
     * One-based batch number, moved up or down before each paged initNet call and passed to each
     * new fragment.
     */
    private int startPage = 1;//页码
    private String zongNum;//题目总数
    /**
     * Number of 20-question batches, rounded up from zongNum in init.
     */
    private int pageNum;//总共有多少页
    /**
     * Makes the jump to startPos happen only after the first successful load.
     */
    private boolean firstRun = true;//第一次加载

    /**
     * Counts down on each onPageScrolled call and stops at 0; it equals 1 only after the second
     * call, which is when the backward preload may fire.
     */
    private int num = 3;
    /**
     * Lets the backward preload in onPageScrolled run at most once.
     */
    private boolean firstRun2 = true;

    /**
     * True makes the next initNet append its batch and false makes it prepend; after a prepend,
     * onPageSelected also clears it once without recomputing startPage.
     */
    private boolean isRight = true;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_daily_test;
    }

    @Override
    protected void init() {
        // Sets the status bar colour before the extras are read and the requests start.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));

        sort = getIntent().getIntExtra("sort",1);
        startPage = getIntent().getIntExtra("startPage", 1);
        startPos = getIntent().getIntExtra("startPos", 0);
        categoryId = getIntent().getStringExtra("categoryId");
        zongNum = getIntent().getStringExtra("zongNum");
        typename = getIntent().getStringExtra("typename");

        initpopNet(categoryId);

        // url is assigned for every sort and is later passed to initNet for paging.
        if (sort == 1){
            url = Api.TESTURL + "?category_id=" + categoryId + "&pagesize=20&order=rand()&openid=YOUR_OPENID";
        } else {
            url = Api.TESTURL + "?category_id=" + categoryId + "&pagesize=20&order=rand()&openid=YOUR_OPENID";
        }

        // zongNum must be a numeric string, or parseInt throws here. Example: 45 gives 45 % 20 =
        // 5, so 45 / 20 + 1 = 3 batches, while 40 gives exactly 2.
        if (Integer.parseInt(zongNum) % 20 == 0){
            pageNum = Integer.parseInt(zongNum) / 20;
        }else {
            pageNum = Integer.parseInt(zongNum) / 20 + 1;
        }
    }

    /*
    * 写入是否收藏,
    * */
    private void showSaveOrNot() {
        // saveId is a comma-separated list with a leading comma, such as ",5,9"; a question counts
        // as saved when ",<id>" appears in it.
        String saveId = SpUtils.getInstance("DemoPrefs").getString("saveId","");
        if (saveId!=null&&!saveId.equals("")){
            // When no question is loaded yet or the index is past the end of dataList, the bar
            // shows the not-saved state.
            if (dataList.size() > vp.getCurrentItem()){
                if (saveId.contains( "," + dataList.get(vp.getCurrentItem()).getId())){
                    text4.setText("已收藏");
                    img4.setImageResource(R.mipmap.save1);
                }else {
                    img4.setImageResource(R.mipmap.shoucang3);
                    text4.setText("未收藏");
                }
            }else {
                img4.setImageResource(R.mipmap.shoucang3);
                text4.setText("未收藏");
            }
        }else {
            img4.setImageResource(R.mipmap.shoucang3);
            text4.setText("未收藏");
        }
    }

    /*
     * 按钮点击事件
     * * */
    @OnClick({R.id.tv_forward,R.id.iv_back,R.id.group1,R.id.group2,R.id.group3,R.id.group4,R.id.group5,R.id.ll_leixing,R.id.tv_next})
    public void onClicked(View view) {
        // Both iv_back and group1 close the screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.group1:
                finish();
                break;
            case R.id.group2:
                // Opens the system chooser with a plain-text share message.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "示例应用分享链接");
                startActivity(Intent.createChooser(intent, "分享到"));
                break;
            case R.id.group3://笔记
                Intent intent3 = new Intent(this, NoteActivity.class);
                if (dataList != null && vp != null){
                    if (dataList.size() > vp.getCurrentItem()){
                        // Notes are stored under the question id as key; the note screen gets any
                        // existing text plus the id. It opens only when dataList and vp are
                        // non-null.
                        String biji = SpUtils.getInstance("DemoPrefs").getString(dataList.get(vp.getCurrentItem()).getId(),"");
                        if (biji!=null&&!biji.equals("")){
                            intent3.putExtra("NOTE_CONTENT",biji);
                        }
                    }

                    if (dataList.size() > vp.getCurrentItem()){
                        intent3.putExtra("NOTE_ID",dataList.get(vp.getCurrentItem()).getId());
                    }
                    startActivity(intent3);
                }



                break;
            case R.id.group4:
                // Toggles the current question in saveId. Example: with ",5,9" and current id 9,
                // ",9" is removed and ",5" is saved; with id 7, ",5,9,7" is saved.
                String saveid = SpUtils.getInstance("DemoPrefs").getString("saveId", "");
                if (saveid != null && !saveid.equals("")) {
                    if (dataList != null && vp.getCurrentItem() < dataList.size()) {
                        if (saveid.contains("," + dataList.get(vp.getCurrentItem()).getId())) {
                            String newString2 = saveid.replace("," + dataList.get(vp.getCurrentItem()).getId(), "");
                            SpUtils.getInstance("DemoPrefs").save("saveId", newString2);
                            img4.setImageResource(R.mipmap.shoucang3);
                            text4.setText("未收藏");
                        } else {
                            String newString2 = saveid + "," + dataList.get(vp.getCurrentItem()).getId();
                            SpUtils.getInstance("DemoPrefs").save("saveId", newString2);
                            img4.setImageResource(R.mipmap.save1);
                            text4.setText("已收藏");
                        }
                    }
                } else {

                    // With no saved ids yet, the list starts as "," plus the current id, so every
                    // entry keeps its leading comma.
                    if (dataList != null) {
                        if (vp.getCurrentItem() < dataList.size()) {
                            SpUtils.getInstance("DemoPrefs").save("saveId", "," + dataList.get(vp.getCurrentItem()).getId());
                            img4.setImageResource(R.mipmap.save1);
                            text4.setText("已收藏");
                        }
                    }
                }
                break;
            case R.id.group5://纠错
                Intent intent5 = new Intent(this, CorrectionActivity.class);
                // The question id is sent only when a question exists at the current index; the
                // category id is always sent.
                if (vp.getCurrentItem() < dataList.size()){
                    intent5.putExtra("topicid", dataList.get(vp.getCurrentItem()).getId());
                }
                intent5.putExtra("categoryId", categoryId);
                startActivity(intent5);
                break;
            case R.id.ll_leixing:
                iv_upordown.setImageResource(R.mipmap.shang);
                // window is created by initpopwindow, which init reaches through initpopNet before
                // any click can arrive.
                window.showAsDropDown(ll_leixing, 0, 0);
                break;
            case R.id.tv_forward://上一题
                // Stays at the first page instead of moving below index 0.
                if (vp.getCurrentItem() > 0){
                    vp.setCurrentItem(vp.getCurrentItem() - 1);
                }
                break;
            case R.id.tv_next://下一题
                // Stays at the last loaded page; further batches come only through the page
                // listener.
                if (vp.getCurrentItem() < fragments.size() - 1){
                    vp.setCurrentItem(vp.getCurrentItem() + 1);
                }
                break;
        }
    }

    private void initpopwindow() {
        // By the casts below, index 0 of the returned list is the popup's content view and index 1
        // is the PopupWindow.
        List<Object> objectList = MyUtils.showPopWindow(this, ll_leixing, R.layout.pop_sort, 0);
        contentView = (View) objectList.get(0);
        window = (PopupWindow) objectList.get(1);
        ListView lv_sort = (ListView) contentView.findViewById(R.id.lv_sort);
        lv_sort.setAdapter(sortListAdapter);
    }

    private void initpopNet(final String categoryid) {
        // 分类id为0时使用默认分类
        final String requestId = categoryid.equals("0") ? "781" : categoryid;
        initpopwindow();
        OkHttpUtils.get().url(Api.GETTIKUSORT).addParams("category_id", requestId).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(DailyTestActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                // A response containing the missing-parameter message is ignored, so the popup
                // stays empty and no questions load.
                if (s != null && !s.contains("缺少提交参数！")) {
                    Gson gson = new Gson();
                    TiKuSortListBean tiKuSortListBean = gson.fromJson(s, TiKuSortListBean.class);
                    if (tiKuSortListBean != null) {
                        categorylist = tiKuSortListBean.getCategory();
                        sortListAdapter.notifyDataSetChanged();
                        // A non-empty typename is used as the title directly; otherwise the title
                        // comes from the category whose id matches the requested id, and upDate
                        // runs once for each match.
                        if (typename != null && !typename.equals("")) {
                            upDate(0, typename);
                        } else {
                            for (int k = 0; k < categorylist.size(); k++) {
                                if (categorylist.get(k).getCategory_id() == Integer.parseInt(requestId)) {
                                    upDate(0, categorylist.get(k).getName());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 点击某分类之后回调
     *
     * @param position
     */
    private void upDate(int position, final String title) {
        // An empty title means a category was picked in the popup: categoryId is taken from that
        // entry, both lists are cleared and a fresh batch loads. A non-empty title is the initial
        // load and keeps the categoryId from the intent.
        if (title == null || title.equals("")) {
            tv_title.setText(categorylist.get(position).getName());
            categoryId = "" + categorylist.get(position).getCategory_id();
            String firstUrl = Api.TESTURL + "?category_id=" + categoryId + "&pagesize=20&order=rand()&openid=YOUR_OPENID";
            fragments.clear();
            dataList.clear();
            initNet(firstUrl, categoryId);
            vp.setAdapter(mAdapter);
            // Each call to upDate replaces the page change listeners on the pager.
            vp.clearOnPageChangeListeners();
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                    // On the second scroll callback, num reaches 1; if the screen opened at index
                    // 0 of a batch beyond the first, the previous batch is prepended once.
                    if (num > 0) {
                        num--;
                    }

                    if (num == 1 && startPos == 0 && startPage != 1 && firstRun2) {
                        isRight = false;
                        firstRun2 = false;
                        startPage--;
                        initNet(url, categoryId);
                    }

                }

                @Override
                public void onPageSelected(int i) {
                    // The favourite label follows the newly selected question.
                    showSaveOrNot();
                    if (!isRight) {
                        isRight = true;
                    } else {
                        // startPage is recomputed from the question number shown on the page.
                        // Example: "41" gives 41 % 20 = 1, so batch 3; "40" gives batch 2. The
                        // text must be numeric.
                        if (fragments.get(i).getView() != null) {
                            TextView tv_current_num = (TextView) fragments.get(i).getView().findViewById(R.id.tv_current_num);
                            String currentNum = tv_current_num.getText().toString();
                            if (Integer.parseInt(currentNum) % 20 == 0) {
                                startPage = Integer.parseInt(currentNum) / 20;
                            } else {
                                startPage = Integer.parseInt(currentNum) / 20 + 1;
                            }
                        }
                    }
                    // Selecting the last loaded page fetches and appends the next batch while
                    // startPage is below pageNum.
                    if (i == fragments.size() - 1 && startPage < pageNum) {
                        isRight = true;
                        startPage++;
                        initNet(url, categoryId);
                    }
                    // Selecting index 0 while past batch 1 prepends the previous batch, and
                    // isRight = false makes initNet insert at the front.
                    if (i == 0 && startPage != 1) {
                        isRight = false;
                        startPage--;
                        initNet(url, categoryId);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } else {
            // Unlike the popup branch, this one leaves the lists and earlier listeners in place
            // and only adds a listener.
            tv_title.setText(title);
            initNet(Api.TESTURL + "?category_id=" + categoryId + "&pagesize=20&order=rand()&openid=YOUR_OPENID", categoryId);
            vp.setAdapter(mAdapter);
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                    if (num > 0) {
                        num--;
                    }

                    // Same one-time backward preload as in the popup branch.
                    if (num == 1 && startPos == 0 && startPage != 1 && firstRun2) {
                        isRight = false;
                        firstRun2 = false;
                        startPage--;
                        initNet(url, categoryId);
                    }

                }

                @Override
                public void onPageSelected(int i) {
                    // Same selection handling as the popup branch: refresh the favourite label,
                    // track startPage and load the next or previous batch at the ends.
                    showSaveOrNot();
                    if (!isRight) {
                        isRight = true;
                    } else {
                        if (fragments.get(i).getView() != null) {
                            TextView tv_current_num = (TextView) fragments.get(i).getView().findViewById(R.id.tv_current_num);
                            String currentNum = tv_current_num.getText().toString();
                            if (Integer.parseInt(currentNum) % 20 == 0) {
                                startPage = Integer.parseInt(currentNum) / 20;
                            } else {
                                startPage = Integer.parseInt(currentNum) / 20 + 1;
                            }
                        }
                    }
                    if (i == fragments.size() - 1 && startPage < pageNum) {
                        isRight = true;
                        startPage++;
                        initNet(url, categoryId);
                    }
                    if (i == 0 && startPage != 1) {
                        isRight = false;
                        startPage--;
                        initNet(url, categoryId);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        }
    }

    /**
     * 根据url和category_id加载题目
     *
     * @param url
     * @param categoryid
     */
    private void initNet(final String url, final String categoryid) {
        // Loads one batch and adds it to the pager in the direction set by isRight; a failed
        // request shows a network toast.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(DailyTestActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    Gson gson = new Gson();
                    DayTestBean dayTestBean = gson.fromJson(s, DayTestBean.class);
                    // A null parse result or a false success flag ends in the same failure toast,
                    // since any exception in this block is caught below.
                    if (dayTestBean.getSuccess()) {
                        // dataList is extended in step with fragments, so both hold every page
                        // loaded so far in the same order.
                        List<DayTestBean.DataBean> pageList = dayTestBean.getData();

                        if (isRight) {
                            // Appends in response order; each fragment also gets its index within
                            // the batch and the batch size.
                            for (int j = 0; j < pageList.size(); j++) {
                                Fragment fragment = DailyTestListFragment.getInstance(submit, pageList.get(j), j, pageList.size(), sort, categoryid, url, zongNum, startPage);
                                if (!fragment.isAdded()) {
                                    fragments.add(fragment);
                                    dataList.add(pageList.get(j));
                                }
                            }
                        } else {
                            // Walking backwards and inserting at 0 keeps the batch order. Example:
                            // a, b, c is inserted as c, then b, then a, giving a, b, c before the
                            // old pages.
                            for (int j = pageList.size() - 1; j >= 0; j--) {
                                Fragment fragment = DailyTestListFragment.getInstance(submit, pageList.get(j), j, pageList.size(), sort, categoryid, url, zongNum, startPage);
                                if (!fragment.isAdded()) {
                                    fragments.add(0, fragment);
                                    dataList.add(0, pageList.get(j));
                                }
                            }
                        }

                        // Because getItemPosition returns POSITION_NONE, this rebuilds every page,
                        // which is needed when indexes shift after a prepend.
                        mAdapter.notifyDataSetChanged();

                        if (firstRun) {
                            // Jumps to the question chosen before opening this screen, only on the
                            // first successful load.
                            vp.setCurrentItem(startPos);
                            firstRun = false;
                        }

                        if (!isRight) {
                            if (!firstRun) {
                                vp.setAdapter(mAdapter);
                                // After a prepend, the page that was first is now at index
                                // pageList.size(), so it is reselected to keep it in view. For
                                // example, prepending 20 questions moves the old item 0 to index
                                // 20. Resetting the adapter makes the pager rebuild from the
                                // shifted list.
                                vp.setCurrentItem(pageList.size());
                            }
                        }
                        // Refreshes the favourite label after each load, since the current
                        // question may have changed.
                        showSaveOrNot();
                    } else {
                        Toast.makeText(DailyTestActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(DailyTestActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Serves pages straight from fragments, so the pager count always matches the list size.
     */
    private class MyPagerAdapter extends FragmentStatePagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Treating every page as changed makes the pager drop and recreate pages instead of
            // keeping fragments at old indexes after front insertions.
            return POSITION_NONE;
        }
    }

    /**
     * Lists categorylist by name in the category popup.
     */
    private class SortListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return categorylist.size();
        }

        @Override
        public Object getItem(int position) {
            return categorylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // Reuses row views through the ViewHolder stored in the tag, so findViewById runs only
            // for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(DailyTestActivity.this).inflate(R.layout.item_sort, parent, false);
                mHolder = new ViewHolder();
                mHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                mHolder.ll_sort = (LinearLayout) convertView.findViewById(R.id.ll_sort);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }

            mHolder.tv_title.setText(categorylist.get(position).getName());
            // The listener is set on every bind so it uses the row's current position. The empty
            // title selects the switch-category branch of upDate, and the arrow is reset when the
            // popup closes.
            mHolder.ll_sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upDate(position, "");
                    iv_upordown.setImageResource(R.mipmap.xia);
                    window.dismiss();
                }
            });
            return convertView;
        }
    }

    /**
     * Keeps the title and click area of one popup row so recycled rows skip the view lookups.
     */
    private class ViewHolder {
        TextView tv_title;
        LinearLayout ll_sort;
    }
}
