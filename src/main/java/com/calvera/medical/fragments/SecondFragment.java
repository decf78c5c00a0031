/*
 * Shows the question-bank home screen: a category picker, practice counters and a scrolling
 * banner. initData starts two independent network calls. initNet builds the category popup and
 * loads categories, and upDate stores the chosen category so later screens use it. initQuestion
 * loads the banner items. onStart re-reads counters and the last resume point from the SpUtils
 * stores "DemoPrefs" and "UserMessage", and onClicked turns taps into activities whose extras
 * depend on that state; categorylist, currentId and the endItem fields are shared by the
 * callbacks, the adapter and the click handler.
 */
package com.calvera.medical.fragments;

import android.content.Intent;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.QusetionBean;
import com.calvera.medical.bean.TiKuSortListBean;
import com.calvera.medical.second.CorrectActivity;
import com.calvera.medical.second.DailyTestActivity;
import com.calvera.medical.second.DailyTestActivity2;
import com.calvera.medical.second.DoTestActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.SpUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @Description: 刷题
 */
public class SecondFragment extends BaseFragment {

    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.tv_cuoti)
    TextView tv_cuoti;
    @BindView(R.id.tv_biji)
    TextView tv_biji;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_zuotiNum)
    TextView tv_zuotiNum;
    @BindView(R.id.tv_rate)
    TextView tv_rate;
    @BindView(R.id.tv_title3)
    TextView tv_title3;
    @BindView(R.id.ll_leixing)
    LinearLayout ll_leixing;
    @BindView(R.id.ll_liebiao3)
    LinearLayout ll_liebiao3;
    @BindView(R.id.iv_upordown)
    ImageView iv_upordown;
    /**
     * Found in initView rather than bound by annotation; initBanner checks it for null before use.
     */
    private Banner tiku_banner;
    /**
     * Created by initNet, shown by the ll_leixing tap and dismissed when a row is picked; initNet
     * replaces it each time it runs.
     */
    private PopupWindow window;
    private View contentView;
    /**
     * Reads the categorylist field on every call, so replacing that list and then calling
     * notifyDataSetChanged is enough to refresh the popup.
     */
    private SortListAdapter sortListAdapter = new SortListAdapter();
    /**
     * Replaced wholesale by each category response; upDate and the adapter index into it.
     */
    private List<TiKuSortListBean.CategoryBean> categorylist = new ArrayList<>();
    /**
     * Category id of the selected row, appended to the chapter-exercise URL; set only by upDate
     * and 0 until the first category response arrives.
     */
    private int currentId = 0;
    /**
     * Split of the "leijiNum" value "count,day" in onStart: index 0 is shown in tv_days, and index
     * 1 is compared with MyUtils.day() to block a second daily practice on the same day.
     */
    private String []leijis;
    private String []split;
    /**
     * Parts of the "endNumberId" record parsed in onStart; all are empty strings when no record is
     * saved, which hides ll_liebiao3 and makes its tap do nothing.
     */
    private String endItemCategoryId;
    private String endItemSize;
    private String endItemCurrentPage;
    private String endItemPos;
    /**
     * Banner items from initQuestion; banner position i maps to element i because initBanner
     * builds the image list in this order.
     */
    private List<QusetionBean.DataDTO> jsonBeanArrayList = new ArrayList<>();

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_tiku;
    }


    @Override
    protected void initView(View view) {
        tiku_banner = (Banner) view.findViewById(R.id.tiku_banner);
    }

    @Override
    protected void initData() {
        // The popup must exist before a category tap, so initNet runs here and again whenever the
        // fragment is unhidden.
        initNet();
        initQuestion();
    }

    @OnClick({R.id.iv_search,R.id.tv_lian,R.id.ll_leixing, R.id.ll_zuoti,R.id.ll_cuoti,R.id.ll_biji,R.id.ll_save,R.id.ll_liebiao3})
    public void onClicked(View view) {
        Intent intent;
        String rizhi;
        String beiyong ;
        String thisid ;
        switch (view.getId()) {
            case R.id.ll_liebiao3:
                // Both checks matter: endItemCategoryId is empty when no resume point was saved,
                // and the row is hidden in that case. For a record "12;50;2;7;Anatomy" this sends
                // categoryId "12", zongNum "50", startPage 2 and startPos 7, the last two parsed
                // from strings.
                if (endItemCategoryId!=null&&!endItemCategoryId.equals("")&&ll_liebiao3.getVisibility()==View.VISIBLE){
                    intent =new Intent(getActivity(), DailyTestActivity2.class);
                    intent.putExtra("sort",5);
                    intent.putExtra("categoryId",endItemCategoryId);
                    intent.putExtra("zongNum",endItemSize);
                    intent.putExtra("startPage", Integer.parseInt(endItemCurrentPage) );
                    intent.putExtra("startPos", Integer.parseInt(endItemPos));
                    startActivity(intent);
                }
                break;
            case R.id.ll_leixing:
                // The arrow icon switches to the up image while the list is open; a row tap in
                // SortListAdapter switches it back.
                iv_upordown.setImageResource(R.mipmap.shang);
                window.showAsDropDown(ll_leixing, 0, 0);
                break;
            case R.id.iv_search:
                //点击进入搜索和纠错
                intent = new Intent(getActivity(), CorrectActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_lian:
                // leijis is filled in onStart, which runs before the fragment can receive taps; if
                // the stored day equals today the tap only shows a toast.
                String dayss = leijis[1];
                if (dayss.equals(MyUtils.day())){
                    Toast.makeText(getActivity(), "今天已答题，请明日再答！", Toast.LENGTH_SHORT).show();
                    return;
                }
                //点击进入每日一练
                intent= new Intent(getActivity(), DailyTestActivity.class);
                intent.putExtra("sort",1);
                // The saved category id, or 781 when none is stored, is sent as a string along
                // with a fixed question count of "11" and the current title.
                intent.putExtra("categoryId",""+ SpUtils.getInstance("UserMessage").getInt("category_id",781));
                intent.putExtra("zongNum","11");
                intent.putExtra("typename",tv_title.getText().toString());
                startActivity(intent);
                break;
            case R.id.ll_zuoti:
                //点击进入章节练习
                intent= new Intent(getActivity(), DoTestActivity.class);
                intent.putExtra("url", Api.CHAPTEREXERCISES+"?category_id="+currentId);
                startActivity(intent);
                break;
            case R.id.ll_cuoti:
                //点击进入错题本
                rizhi = SpUtils.getInstance("DemoPrefs").getString("cuotiId","");
                if (rizhi != null && !rizhi.equals("")) {
                    intent= new Intent(getActivity(), DailyTestActivity2.class);
                    intent.putExtra("sort",3);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "还没有错题！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_biji:
                //点击进入笔记
                beiyong = SpUtils.getInstance("DemoPrefs").getString("bijitiId","");
                if (beiyong != null && !beiyong.equals("")) {
                    intent = new Intent(getActivity(), DailyTestActivity2.class);
                    intent.putExtra("sort", 4);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "你还没有笔记！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_save:
                //收藏
                thisid = SpUtils.getInstance("DemoPrefs").getString("saveId","");
                if (thisid != null && !thisid.equals("")) {
                    intent = new Intent(getActivity(), DailyTestActivity2.class);
                    intent.putExtra("sort", 6);
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "你还没有收藏！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    private void initNet() {
        // MyUtils.showPopWindow returns the popup's content view at index 0 and the PopupWindow at
        // index 1; the casts rely on that order.
        List<Object> objects = MyUtils.showPopWindow(getActivity(), ll_leixing, R.layout.pop_sort,0);
        contentView = (View) objects.get(0);
        window = (PopupWindow) objects.get(1);
        ListView lv_sort=contentView.findViewById(R.id.lv_sort);
        lv_sort.setAdapter(sortListAdapter);
        // The request runs asynchronously, so a callback may arrive after the fragment has left
        // its activity, hence the getActivity() checks before toasts.
        OkHttpUtils.get().url(Api.GETTIKUSORT)
                .addParams("category_id",""+SpUtils.getInstance("UserMessage").getInt("category_id",781))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (getActivity()!=null) {
                    Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // A null parse result shows "request failed" instead of changing the selection.
                TiKuSortListBean tiKuSortListBean = new Gson().fromJson(response, TiKuSortListBean.class);
                if (tiKuSortListBean!=null){
                    categorylist = tiKuSortListBean.getCategory();
                    sortListAdapter.notifyDataSetChanged();
                    // 781 is treated as "no saved choice", in which case the first category is
                    // selected. Otherwise the list is scanned for the saved id; if it is absent,
                    // id1 stays 0, so a saved id of 905 missing from the list also selects index
                    // 0.
                    if (SpUtils.getInstance("UserMessage").getInt("category_id",781)!=781) {
                        int id1 = 0;
                        for (int i = 0; i < categorylist.size(); i++) {
                            if (categorylist.get(i).getCategory_id()==SpUtils.getInstance("UserMessage").getInt("category_id",781)){
                                id1 = i;
                                break;
                            }
                        }
                        upDate(id1);
                    }else {
                        upDate(0);
                    }
                }else if (getActivity()!=null) {
                    Toast.makeText(getActivity(), "请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Selects row id: shows its name, saves the name as "questionbanktypename" and the id as
     * "category_id", so the next launch and initNet's lookup pick the same category. The title is
     * skipped when the name is null or the view is unbound, but the id is still saved.
     */
    private void upDate(int id) {
        if (categorylist!=null){
            if (categorylist.get(id).getName()!=null&&tv_title!=null){
                tv_title.setText(""+categorylist.get(id).getName());
                SpUtils.getInstance("UserMessage").save("questionbanktypename",""+categorylist.get(id).getName());
            }
            currentId = categorylist.get(id).getCategory_id();
            SpUtils.getInstance("UserMessage").saveint("category_id",currentId);
        }
    }
    /**
     * Rows of the category popup; each row tap calls upDate for its position, restores the down
     * arrow and closes the popup.
     */
    private class SortListAdapter extends BaseAdapter{

        public SortListAdapter() {
        }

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
            ViewHolder h;
            // Rows are recycled through the ViewHolder kept in the view's tag, so the child
            // lookups happen only once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_sort, parent,false);
                h = new ViewHolder();
                h.tv_title = convertView.findViewById(R.id.tv_title);
                h.ll_sort = convertView.findViewById(R.id.ll_sort);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }
            h.tv_title.setText(""+ categorylist.get(position).getName());
            // The listener is set on every bind, not only on inflate, so a recycled row always
            // reports the position it currently shows.
            h.ll_sort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upDate(position);
                    iv_upordown.setImageResource(R.mipmap.xia);
                    window.dismiss();
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView tv_title;
            LinearLayout ll_sort;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the counters reflect answers recorded by the practice screens
        // opened from here.
        int duitiNum = SpUtils.getInstance("DemoPrefs").getInt("duitiNum", 0);
        int zuotiNum = SpUtils.getInstance("DemoPrefs").getInt("zuotiNum", 0);
        tv_zuotiNum.setText(String.valueOf(zuotiNum));
        String endNumberid = SpUtils.getInstance("DemoPrefs").getString("endNumberId",";;");
        // ";;" is the default and means no resume point; a saved record is split on ";" into
        // category id, size, page, position and the title shown in tv_title3.
        if (endNumberid!= null && !endNumberid.equals(";;"))
        {
            String[] str = endNumberid.split(";");
            endItemCategoryId= str[0];
            endItemSize=str[1];
            endItemCurrentPage=str[2];
            endItemPos =str[3];
            ll_liebiao3.setVisibility(View.VISIBLE);
            tv_title3.setText(str[4]);
        }else {
            endItemCategoryId= "";
            endItemSize="";
            endItemCurrentPage="";
            endItemPos ="";
            ll_liebiao3.setVisibility(View.GONE);
            tv_title3.setText("");
        }
        leijis = SpUtils.getInstance("DemoPrefs").getString("leijiNum","0,20190606").split(",");
        tv_days.setText(leijis[0]);
        // The count shown is the number of comma-separated pieces minus one, so "a,b,c" shows 2;
        // notes and favourites below use the same rule.
        String cuoti = SpUtils.getInstance("DemoPrefs").getString("cuotiId", "");
        if (cuoti != null && !cuoti.equals("")) {
            split = cuoti.split(",");
            tv_cuoti.setText("错题记录/" + String.valueOf(split.length - 1));
        } else {
            tv_cuoti.setText("错题记录/0  ");
        }
        // Percentage of correct answers using integer division, e.g. 7 correct out of 9 gives 700
        // / 9 = 77; with no answers "0" is shown so nothing is divided by zero.
        if (zuotiNum != 0) {
            tv_rate.setText(""+String.valueOf(Math.round(duitiNum * 100 / zuotiNum)));
        } else {
            tv_rate.setText("0");
        }
        String bijitiId = SpUtils.getInstance("DemoPrefs").getString("bijitiId", "");
        if (bijitiId != null && !bijitiId.equals("")) {
            String[] str = bijitiId.split(",");
            tv_biji.setText("    笔记/" + String.valueOf(str.length - 1) + "    ");
        } else {
            tv_biji.setText("    笔记/0      ");
        }
        String thisid = SpUtils.getInstance("DemoPrefs").getString("saveId","");
        if (thisid != null && !thisid.equals("")) {
            String[] split1 = thisid.split(",");
            tv_save.setText("    收藏/" + String.valueOf(split1.length - 1) + "    ");
        } else {
            tv_save.setText("    收藏/0      ");
        }
    }
    /**
     * Fetches banner items; only a parsed body with code 200 replaces jsonBeanArrayList and builds
     * the banner, and a failed request leaves the banner as it was.
     */
    public void initQuestion() {
        OkHttpUtils.post().url(Api.QUESTION)
                .addParams("project", "app")
                .addParams("tag", "applet")
                .addParams("is_activity", "0")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    QusetionBean qusetionBean = new Gson().fromJson(response, QusetionBean.class);
                    if (qusetionBean != null && qusetionBean.getCode() == 200) {
                        jsonBeanArrayList = qusetionBean.getData();
                        initBanner();
                    }
                }
            }
            @Override
            public void onError(Call call, Exception e, int id) {
            }
        });
    }

    private void initBanner() {
        // One image URL per item in list order, so the click position indexes jsonBeanArrayList
        // directly.
        List<String> imglist = new ArrayList<>();
        if (jsonBeanArrayList != null) {
            for (int i = 0; i < jsonBeanArrayList.size(); i++) {
                imglist.add(jsonBeanArrayList.get(i).getImg());
            }
            if (tiku_banner != null) {
                // Builds the adapter from imglist, then chains a click listener, auto-looping
                // every 3000 ms, a rectangle indicator, gallery paging with zero margin and 0.88
                // scale, and a corner radius of 10.
                tiku_banner.setAdapter(new BannerImageAdapter<String>(imglist) {
                    @Override
                    public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                        //图片加载自己实现
                        Glide.with(holder.itemView)
                                .load(data)
                                .fitCenter()
                                .into(holder.imageView);
                        // Re-applies the banner's own layout params, which asks the view for a new
                        // layout after an image is bound.
                        ViewGroup.LayoutParams layoutParams = tiku_banner.getLayoutParams();
                        tiku_banner.setLayoutParams(layoutParams);
                    }
                })                //添加监听事件
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {
                                // The item's main body is used as the mini program's original id
                                // and its url as the page path; the request then goes through the
                                // WeChat SDK API object and targets the release build.
                                String minUserId = jsonBeanArrayList.get(position).getMainBody();
                                String minUrl = jsonBeanArrayList.get(position).getUrl();
                                //根据appId获得一个Api对象
                                IWXAPI api = WXAPIFactory.createWXAPI(requireActivity(), "YOUR_WECHAT_APP_ID");


                                //打开小程序
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                                //填写自己小程序的原始id
                                req.userName = minUserId;
                                //填写自己小程序的地址(非必填项)
                                req.path = minUrl;
                                //请根据不同版本传递不同的type对应的版本，默认0为正式版，非必填
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

                                //向微信发送请求
                                api.sendReq(req);
                            }
                        })
                        .isAutoLoop(true)
                        .setIndicator(new RectangleIndicator(requireActivity()))
                        .setLoopTime(3000L)
                        .setBannerGalleryMZ(0, 0.88f)
                        .setBannerRound(10);
            }
        }
    }

    /**
     * Re-runs initNet each time the fragment becomes visible again, which rebuilds the popup and
     * reloads categories; the counters are refreshed only in onStart.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initNet();
        }
    }
}
