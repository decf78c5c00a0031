/*
 * Shows a set of quiz questions in a ViewPager, one fragment per question, loading them over HTTP
 * in pages of up to 20. init reads the intent extras, builds the first request URL for the mode in
 * sort, and works out the page count from the total. It then attaches a page listener that asks
 * for the next page when the last loaded item is selected, and the previous page when the first
 * item is selected. initNet parses each reply and appends or prepends to the parallel fragments
 * and allData lists, with isRight choosing the direction. The bottom-bar actions act on the
 * question at the current pager index, and favourites are stored in preferences as a
 * comma-prefixed id string.
 */
package com.calvera.medical.second;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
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
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DailyTestActivity2 extends BaseActivity {

    @BindView(R.id.img4)
    ImageView img4;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.id_viewpager)
    ViewPager vp;
    @BindView(R.id.submit)
    ImageView submit;

    /**
     * Holds only the page most recently returned by initNet, while allData grows with every page.
     */
    private List<DayTestBean.DataBean> dataList = new ArrayList<>();
    /**
     * Every loaded question, kept in the same order as fragments.
     */
    private List<DayTestBean.DataBean> allData = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The adapter reads fragments directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager());
    /**
     * startPage is the 1-based page now in view, pageNum is the total page count derived from
     * zongNum, and startPos is the pager index to select after the first load.
     */
    private int sort,startPage = 1, pageNum, startPos = 0;
    private String categoryId, url, zongNum;
    /**
     * firstRun makes only the first successful load jump to startPos, and firstRun2 limits the
     * early previous-page load to once. isRight tells initNet whether to append (true) or prepend
     * (false) the next reply.
     */
    private boolean firstRun = true,firstRun2 = true, isRight = true;
    /**
     * Counts down the onPageScrolled callbacks, going 3 to 2 to 1, so the early load test below
     * can match only on the second callback.
     */
    private int num = 3;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_daily_test2;
    }

    @Override
    protected void init() {//接收模块名、题目id
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600")); // 状态栏颜色

        sort = getIntent().getIntExtra("sort", 1);//模块
        startPage = getIntent().getIntExtra("startPage", 1);
        startPos = getIntent().getIntExtra("startPos", 0);
        categoryId = getIntent().getStringExtra("categoryId");
        zongNum = getIntent().getStringExtra("zongNum");

        // Modes 2 and 5 page through the server by mque_id, with paging set to startPage.
        if (sort == 2 || sort == 5)
            url = Api.TESTURLS + "?mque_id=" + categoryId + "&paging=" + startPage + "&rowCount=20&order=id&openid=OPENID_PLACEHOLDER";

        else if (sort == 1)//练习
            url = Api.TESTURL + "?category_id=" + categoryId + "&pagesize=20&order=rand()&openid=OPENID_PLACEHOLDER";
        else if (sort == 7)//任务考试
            url = Api.TESTURLS + "?id=" + categoryId;
        else {//错题、笔记、收藏
            String cuotiId = "";
            if (sort == 3)//错题
                cuotiId = SpUtils.getInstance("DemoPrefs").getString("cuotiId", "");
            else if (sort == 4)//笔记
                cuotiId = SpUtils.getInstance("DemoPrefs").getString("bijitiId", "");
            else if (sort == 6)//收藏
                cuotiId = SpUtils.getInstance("DemoPrefs").getString("saveId", "");
            // Stored id strings start with a comma, so ",5,9,12" splits into "", "5", "9", "12".
            // That gives length - 1 = 3 ids, and substring(1) drops the leading comma.
            String[] cuotiidlist = cuotiId.split(",");
            // Fewer than 20 ids requests all of them at once; with no ids url stays null and no
            // request is sent.
            if (cuotiidlist.length - 1 < 20) {
                if (cuotiidlist.length > 1)
                    url = Api.TESTURLS + "?id=" + cuotiId.substring(1) + "&paging=1&rowCount=" + String.valueOf(cuotiidlist.length - 1) + "&order=id";
            } else {
                // With 20 or more ids, every id is passed but rowCount=20 limits the first reply
                // to twenty.
                url = Api.TESTURLS + "?id=" + cuotiId.substring(1) + "&paging=1&rowCount=20&order=id";
            }
            if (cuotiidlist.length != 0 && cuotiidlist.length > 1)
                zongNum = String.valueOf(cuotiidlist.length - 1);
            else
                zongNum = "0";
        }
        // zongNum must be a numeric string here. pageNum is the ceiling of zongNum / 20: 45 gives
        // 2 + 1 = 3, and 40 gives exactly 2.
        if (Integer.parseInt(zongNum) % 20 == 0)
            pageNum = Integer.parseInt(zongNum) / 20;
        else
            pageNum = Integer.parseInt(zongNum) / 20 + 1;

        if (url != null)
            initNet(url, categoryId);
        vp.setAdapter(mAdapter);
        // Clearing first leaves this listener as the only one reacting to page changes.
        vp.clearOnPageChangeListeners();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (num > 0)
                    num--;
                // When the screen opens on the first item of a later page, this preloads the
                // previous page so the user can swipe left. isRight = false makes initNet prepend
                // it.
                if (num == 1 && startPos == 0 && startPage != 1 && firstRun2) {
                    isRight = false;
                    firstRun2 = false;
                    startPage = startPage - 1;
                    String urlss = null;
                    if (sort == 2 || sort == 5)
                        urlss = Api.TESTURLS + "?mque_id=" + categoryId + "&paging=" + startPage + "&rowCount=20&order=id&openid=OPENID_PLACEHOLDER";
                    initNet(urlss, categoryId);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showSaveOrNot();
                // The selection change caused by a prepend is skipped once, so startPage keeps the
                // value just set for the loaded page.
                if (!isRight) {
                    isRight = true;
                } else {
                    // Otherwise startPage comes from the question number shown in the fragment,
                    // which falls on page ceil(n / 20): 40 gives page 2 and 41 gives page 3.
                    if (fragments.get(position).getView() != null) {
                        TextView currentNum = fragments.get(position).getView().findViewById(R.id.tv_current_num);
                        String shownNumber = currentNum.getText().toString();
                        if (Integer.parseInt(shownNumber) % 20 == 0)
                            startPage = Integer.parseInt(shownNumber) / 20;
                        else
                            startPage = Integer.parseInt(shownNumber) / 20 + 1;
                    }
                }

                // On the last loaded item, with pages remaining, this moves to the next page and
                // appends it.
                if (position == fragments.size() - 1 && startPage < pageNum) {//在向右滑
                    isRight = true;
                    startPage++;

                    if (sort == 2 || sort == 5)//题号 //练习、真题
                        DailyTestActivity2.this.url = Api.TESTURLS + "?mque_id=" + categoryId + "&paging=" + startPage + "&rowCount=20&order=id&openid=OPENID_PLACEHOLDER";
                    else if (sort == 3 || sort == 4 || sort == 6) {//这种控制考题数量的方法，只有错题、收藏、笔记有效
                        String cuotiId = "";
                        if (sort == 3)//错题
                            cuotiId = SpUtils.getInstance("DemoPrefs").getString("cuotiId", "");
                        else if (sort == 4)//笔记
                            cuotiId = SpUtils.getInstance("DemoPrefs").getString("bijitiId", "");
                        else if (sort == 6)//收藏
                            cuotiId = SpUtils.getInstance("DemoPrefs").getString("saveId", "");
                        // Page p takes array indices (p-1)*20+1 through p*20. For 45 ids (length
                        // 46) on page 2, 46-1-20 = 25 > 20, so i runs 21..40. On page 3, 46-1-40 =
                        // 5, so i runs 41..45 with rowCount=5.
                        String[] cuotiidlist = cuotiId.split(",");
                        String idParam = "";
                        if (cuotiidlist.length - 1 - (startPage - 1) * 20 > 20) {
                            for (int i = (startPage - 1) * 20 + 1; i < startPage * 20 + 1; i++) {
                                idParam = idParam + "," + cuotiidlist[i];
                            }
                            DailyTestActivity2.this.url = Api.TESTURLS + "?id=" + idParam.substring(1) + "&paging=1&rowCount=20&order=id";
                        } else {
                            for (int i = (startPage - 1) * 20 + 1; i < cuotiidlist.length; i++) {
                                idParam = idParam + "," + cuotiidlist[i];
                            }
                            DailyTestActivity2.this.url = Api.TESTURLS + "?id=" + idParam.substring(1) + "&paging=1&rowCount=" + String.valueOf(cuotiidlist.length - 1 - (startPage - 1) * 20) + "&order=id";
                        }
                    }
                    initNet(url, categoryId);
                }
                // On the first item, when not on page 1, this moves back one page and has initNet
                // prepend it.
                if (position == 0 && startPage != 1) {//在向左滑
                    isRight = false;
                    startPage = startPage - 1;
                    if (sort == 2 || sort == 5)//题号
                        DailyTestActivity2.this.url = Api.TESTURLS + "?mque_id=" + categoryId + "&paging=" + startPage + "&rowCount=20&order=id&openid=OPENID_PLACEHOLDER";
                    initNet(url, categoryId);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Updates the favourite icon and label for the current item. A question counts as saved when
     * ",<id>" occurs in the saveId string.
     */
    private void showSaveOrNot() {//收藏图标
        String saveId = SpUtils.getInstance("DemoPrefs").getString("saveId", "");
        if (saveId != null && !saveId.equals("")) {
            if (allData.size() != 0) {
                // An index past the loaded questions shows "not saved". With nothing loaded yet,
                // the icon is left as it is.
                if (allData.size() > vp.getCurrentItem()){
                    if (saveId.contains("," + allData.get(vp.getCurrentItem()).getId())) {//收藏
                        text4.setText("已收藏");
                        img4.setImageResource(R.mipmap.save1);
                    } else {
                        img4.setImageResource(R.mipmap.shoucang3);
                        text4.setText("未收藏");
                    }
                }else{
                    img4.setImageResource(R.mipmap.shoucang3);
                    text4.setText("未收藏");
                }
            }
        } else {
            img4.setImageResource(R.mipmap.shoucang3);
            text4.setText("未收藏");
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_next, R.id.tv_forward, R.id.group1, R.id.group2, R.id.group3, R.id.group4, R.id.group5})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_next:
                // The next and previous buttons stay within the loaded fragments, and further
                // pages then load through onPageSelected.
                if (vp.getCurrentItem() < fragments.size() - 1)
                    vp.setCurrentItem(vp.getCurrentItem() + 1);
                break;
            case R.id.tv_forward:
                if (vp.getCurrentItem() > 0)
                    vp.setCurrentItem(vp.getCurrentItem() - 1);
                break;
            case R.id.group1:
                finish();
                break;
            case R.id.group2://分享
                Intent intent2 = new Intent(Intent.ACTION_SEND);
                intent2.setType("text/plain");
                intent2.putExtra(Intent.EXTRA_TEXT, "示例医考分享链接");
                startActivity(Intent.createChooser(intent2, "分享到"));
                break;
            case R.id.group3://笔记
                Intent intent3 = new Intent(DailyTestActivity2.this, NoteActivity.class);
                // Notes are stored in preferences keyed by the question id. biji is null when the
                // current index has no loaded question, and then nothing opens.
                String biji = vp.getCurrentItem() < allData.size() ? "" + allData.get(vp.getCurrentItem()).getId() : null;
                if (biji != null) {
                    String yourNotes = SpUtils.getInstance("DemoPrefs").getString(biji, "");
                    if (yourNotes != null && !yourNotes.equals(""))
                        intent3.putExtra("NOTE_CONTENT", yourNotes);
                    intent3.putExtra("NOTE_ID", biji);
                    startActivity(intent3);
                }
                break;
            case R.id.group4://收藏
                String saveId = SpUtils.getInstance("DemoPrefs").getString("saveId", "");
                if (saveId != null && !saveId.equals("")) {
                    if (allData.size() > vp.getCurrentItem()) {
                        if (saveId.contains("," + allData.get(vp.getCurrentItem()).getId())) {//收藏
                            // This toggles the favourite: an existing ",<id>" is removed,
                            // otherwise it is appended.
                            String idsWithout = saveId.replace("," + allData.get(vp.getCurrentItem()).getId(), "");//删除已收藏id
                            SpUtils.getInstance("DemoPrefs").save("saveId", idsWithout);
                            img4.setImageResource(R.mipmap.shoucang3);
                            text4.setText("未收藏");
                        } else {
                            String idsWith = saveId + "," + allData.get(vp.getCurrentItem()).getId();//新增收藏id
                            SpUtils.getInstance("DemoPrefs").save("saveId", idsWith);
                            img4.setImageResource(R.mipmap.save1);
                            text4.setText("已收藏");
                        }
                    }
                } else if (allData.size() > vp.getCurrentItem()) {
                    // The first favourite also starts with a comma, matching the format that init
                    // and onPageSelected split on.
                    SpUtils.getInstance("DemoPrefs").save("saveId", "" + "," + allData.get(vp.getCurrentItem()).getId());//新增收藏id
                    img4.setImageResource(R.mipmap.save1);
                    text4.setText("已收藏");
                }
                break;
            case R.id.group5://纠错
                Intent intent5 = new Intent(DailyTestActivity2.this, CorrectionActivity.class);
                if (dataList != null && (vp != null)) {
                    // topicid is added only when the current index has a loaded question.
                    if (allData.size() > vp.getCurrentItem())
                        intent5.putExtra("topicid", allData.get(vp.getCurrentItem()).getId());
                }
                // categoryId is always passed, even when no topicid could be added.
                intent5.putExtra("categoryId", categoryId);
                startActivity(intent5);
                break;
        }
    }

    /**
     * Sends an asynchronous GET to urls. A failure only shows a toast, while a reply is parsed and
     * turned into pages in onResponse.
     */
    private void initNet(final String urls, final String categoryId) {
        OkHttpUtils.get().url(urls).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(DailyTestActivity2.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // Any exception from parsing or page building is caught here and reported as a
                // failed request.
                try {
                    Gson gson = new Gson();
                    DayTestBean dayTestBean = gson.fromJson(response, DayTestBean.class);
                    if (dayTestBean.getSuccess()) {
                        dataList = dayTestBean.getData();

                        // Appending keeps the server order. The prepend branch walks backwards
                        // inserting at 0, so a, b, c are inserted as c, b, a and end up in front
                        // as a, b, c.
                        if (isRight) {
                            for (int i = 0; i < dataList.size(); i++) {
                                Fragment f = DailyTestListFragment.getInstance(submit, dataList.get(i), i, dataList.size(), sort, categoryId, urls, zongNum, startPage);
                                if (!f.isAdded()) {
                                    fragments.add(f);
                                    allData.add(dataList.get(i));
                                }
                            }
                        } else {
                            for (int i = dataList.size() - 1; i >= 0; i--) {
                                Fragment f = DailyTestListFragment.getInstance(submit, dataList.get(i), i, dataList.size(), sort, categoryId, urls, zongNum, startPage);
                                if (!f.isAdded()) {
                                    fragments.add(0, f);
                                    allData.add(0, dataList.get(i));
                                }
                            }
                        }
                        // getItemPosition returns POSITION_NONE, so every page is rebuilt and the
                        // shifted indices after a prepend are picked up.
                        mAdapter.notifyDataSetChanged();
                        if (firstRun) {
                            vp.setCurrentItem(startPos);
                            firstRun = false;
                        }//在向左滑，显示最后一个
                        // After a prepend the adapter is reset, and selecting index
                        // dataList.size() lands on the item that was at index 0 before, keeping
                        // the user on the same question.
                        if (!isRight && !firstRun) {
                            vp.setAdapter(mAdapter);
                            vp.setCurrentItem(dataList.size());
                        }
                        showSaveOrNot();
                    } else {
                        Toast.makeText(DailyTestActivity2.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(DailyTestActivity2.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Serves pages straight from the activity's fragments list, so the page count always matches
     * that list.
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
        public int getItemPosition(Object object) {
            // Forcing POSITION_NONE makes the pager drop and re-fetch every page on
            // notifyDataSetChanged, because inserts at the front shift every position.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
