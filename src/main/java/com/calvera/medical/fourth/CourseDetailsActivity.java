/*
 * Shows one course package as a list of chapters, each expanding into its sections, with a
 * horizontal row of year tabs that filters the chapters. init reads the title, cover, course id
 * and user fields, attaches SortListAdapter to lv, checks the reading agreement and calls initNet.
 * initNet stores the server's chapters in alllist, copies them into zhanglist (the list
 * SortListAdapter draws), fills map with each row's expanded state and collects every real section
 * into list, which is passed to the players as "onlinelist". A year tab calls change, which
 * rebuilds zhanglist and map from alllist, and onRestart re-fetches the chapters for the current
 * year through browseRecordChange.
 */
package com.calvera.medical.fourth;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bokecc.sdk.mobile.download.DownloadConfig;
import com.bokecc.sdk.mobile.download.VodDownloadManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.RestVO;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.DIalog.FirstDialog;
import com.calvera.medical.R;
import com.calvera.medical.bean.ContinuationBean;
import com.calvera.medical.bean.ReadAgreementBean;
import com.calvera.medical.bean.VcDataBean;
import com.calvera.medical.bean.VipKeDetailsBean;
import com.calvera.medical.cc.SpeedPlayActivity;
import com.calvera.medical.download.DownloadInfo;
import com.calvera.medical.download.DownloadSQLiteHelper;
import com.calvera.medical.torlevo.TorlevoErrorMessageUtils;
import com.calvera.medical.torlevo.TorlevoPlayerActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyListView;
import com.calvera.medical.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import static com.bumptech.glide.request.RequestOptions.bitmapTransform;

/**
 * Activity state shared across callbacks: zhanglist holds what is drawn, map holds per-row
 * expansion keyed by position in zhanglist, and year holds the active filter, which the reload
 * button and onRestart both send back to the server.
 */
public class CourseDetailsActivity extends BaseActivity {

    @BindView(R.id.lv)
    ListView lv;
    @BindView(R.id.tv_title)
    TextView tvtitle;
    @BindView(R.id.ac_rec_list)
    RecyclerView ac_rec_list;
    /**
     * Course package id from the "id" extra; sent as Single_id to the chapter requests and as
     * hq_package_id to the agreement requests.
     */
    private String classid;
    /**
     * Read from MyApplication.userLoginFields[3] in init and sent as uid with both chapter
     * requests.
     */
    private String userid;
    private CourseAdapter courseAdapter;
    @BindView(R.id.ll_nocoursesatpresent)
    LinearLayout ll_nocoursesatpresent;
    private FirstDialog firstDialog;
    /**
     * Static so that the static MyDownloadListener can reach it; reassigned from
     * DownloadSQLiteHelper.getInstance on every init.
     */
    private static DownloadSQLiteHelper downloadSQLiteHelper;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.ll_reload)
    LinearLayout ll_reload;
    @BindView(R.id.sc)
    NestedScrollView sc;

    /**
     * Maps a row position in zhanglist to true (section list expanded) or false (collapsed). Rows
     * whose is_finish is null get no entry, and getView then leaves their section list at the
     * visibility it set earlier in the same call.
     */
    private Map<Integer, Boolean> map;
    /**
     * Value stored in MMKV under "MMKV_PHONE"; sent as the "mobile" header in the agreement
     * requests.
     */
    private String ages;
    private String pid;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_coursedetails;
    }
    /**
     * Storage permissions requested with request code 100 when the test button is tapped while
     * write permission is not granted.
     */
    private static final String[] PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * When true, the test button skips the runtime permission check and opens TestActivity
     * straight away.
     */
    boolean isPermissionGranted = false;
    @Override
    protected void init() {
        // Status bar is tinted to the orange used by this screen before any content loads.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Read once here; isReadAgreement and saveAgreement both send it unchanged.
        ages = MmkvUtils.mInstance.getValues("MMKV_PHONE");

        tvtitle.setText(title);

        String img_url = intent.getStringExtra("img");

        // The cover is center-cropped with a placeholder shown while it loads; a null url leaves
        // Glide showing the placeholder or its error state.
        Glide.with(this).load(img_url).apply(bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(img);

        userid = MyApplication.userLoginFields[3];

        // Must be assigned before any download callback runs, since
        // MyDownloadListener.onDownloadSuccess writes through this static field.
        downloadSQLiteHelper = DownloadSQLiteHelper.getInstance(this);

        //获取课程的id
        classid = getIntent().getStringExtra("id");
        //保存课程的id
        MmkvUtils.getInstance().setValues("Class_id", classid);


        // The adapter exists from field initialization, so it is attached before any network
        // callback calls notifyDataSetChanged on it.
        lv.setAdapter(adapter);

        // Both calls are asynchronous and run in parallel, so the agreement dialog may appear
        // before or after the chapter list is filled. year is still "" here, so the first chapter
        // request sends an empty year.
        isReadAgreement();
        initNet(year);

    }


    /**
     * Back finishes the activity; the reload link repeats initNet with whatever year filter is
     * active.
     */
    @OnClick({R.id.iv_back, R.id.tv_reload})
    public void onClicked(View view){
        switch (view.getId()){

            case R.id.iv_back://返回
                finish();
                break;

            case R.id.tv_reload:
                initNet(year);
                break;
        }
    }

    /**
     * The full chapter list from the last successful initNet; change always filters from this
     * list, never from zhanglist.
     */
    private List<VipKeDetailsBean.ReturnurlBean.DataBean> alllist = new ArrayList<>();
    /**
     * Fetches chapters for the course and the year ve. On a network error or a "success":400 body
     * it hides lv and shows the reload panel; on success code 200 it fills alllist, sets up the
     * year tabs, appends chapters to zhanglist, records expansion state in map and collects
     * playable sections into list.
     */
    private void initNet(String ve) {
        OkHttpUtils.get().url(Api.GETVIPKE).addParams("Single_id", classid).addParams("uid", userid).addParams("year",ve ).addParams("isyear", "1").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                lv.setVisibility(View.GONE);
                ll_reload.setVisibility(View.VISIBLE);

            }

            @Override
            public void onResponse(String response, int id) {
                //处理json数据
                if (response != null) {
                    // The failure marker is looked for in the raw text before parsing, so a 400
                    // body is never handed to Gson.
                    if (!response.contains("\"success\":400")) {
                        ll_reload.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                        // Only a parsed success of 200 changes any state; any other code leaves
                        // the list as it is, with lv visible and the reload panel hidden.
                        VipKeDetailsBean bean = new Gson().fromJson(response, VipKeDetailsBean.class);

                        if (bean.getSuccess() == 200) {
                            // If data is null, alllist stays the just-cleared list, so the tabs
                            // and the chapter list end up empty instead of keeping old entries.
                            alllist.clear();
                            if (bean.getReturnurl().getData() != null) {
                                alllist = bean.getReturnurl().getData();
                            }
                            // CourseAdapter draws the year tabs from the same chapter list;
                            // tapping a tab calls change with that tab's year text.
                            courseAdapter = new CourseAdapter(alllist, CourseDetailsActivity.this);
                            courseAdapter.setOnYearClickListener(new CourseAdapter.OnYearClickListener() {
                                @Override
                                public void onYearClick(String year) {
                                    change(year);
                                }
                            });
                            LinearLayoutManager layoutManager = new LinearLayoutManager(CourseDetailsActivity.this);
                            ac_rec_list.setLayoutManager(layoutManager);
                            // Orientation is set before setAdapter, so the first layout of the tab
                            // row is already horizontal.
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            ac_rec_list.setAdapter(courseAdapter);

                            // Each chapter starts expanded when its is_finish is "1". Example:
                            // is_finish values "1", "0", null give map {0:true, 1:false} with no
                            // entry for index 2.
                            map = new HashMap<>();
                            for (int i = 0; i < alllist.size(); i++) {
                                zhanglist.add(alllist.get(i));

                                if(zhanglist.get(i).getIs_finish()!=null){
                                    if (zhanglist.get(i).getIs_finish().equals("1")) {
                                        map.put(i, true);
                                    } else {
                                        map.put(i, false);
                                    }
                                }
                            }

                            // Redraws the chapter list now that zhanglist and map are filled; the
                            // section collection below does not affect what is drawn.
                            adapter.notifyDataSetChanged();


                            // Appends one ContinuationBean for every section, chapter by chapter
                            // in display order, skipping sections titled "正在制作中" (in production).
                            // PlayListener hands this whole list to the player as "onlinelist".
                            for (int i=0;i<zhanglist.size();i++){
                                for (int j=0;j<zhanglist.get(i).getHq_siteclass_tree().size();j++){
                                    if (!zhanglist.get(i).getHq_siteclass_tree().get(j).getCateName().equals("正在制作中")){
                                        ContinuationBean continuationBean=new ContinuationBean(zhanglist.get(i).getHq_siteclass_tree().get(j).getCateName(),
                                                zhanglist.get(i).getHq_siteclass_tree().get(j).getDisanfangmd5(),
                                                zhanglist.get(i).getHq_siteclass_tree().get(j).getId(),
                                                zhanglist.get(i).getHq_siteclass_tree().get(j).getMenuurl(),
                                                zhanglist.get(i).getHq_siteclass_tree().get(j).getVideo_encryption_id(),
                                                zhanglist.get(i).getHq_siteclass_tree().get(j).getpId());
                                        list.add(continuationBean);
                                    }
                                }

                            }
                        }


                    } else {
                        // A body containing "success":400 is shown the same way as a network
                        // error: list hidden, reload panel shown.
                        lv.setVisibility(View.GONE);
                        ll_reload.setVisibility(View.VISIBLE);
                    }


                }
            }
        });
    }

    /**
     * The chapters actually drawn by SortListAdapter. initNet appends to it, change rebuilds it
     * from alllist, and browseRecordChange replaces it with a fresh server list.
     */
    private List<VipKeDetailsBean.ReturnurlBean.DataBean> zhanglist = new ArrayList<>();
    /**
     * Current year filter: "" means all years, otherwise the tab text last passed to change.
     */
    String year="";
    /**
     * Rebuilds zhanglist and map from alllist for the tab s. "全" (all) keeps every chapter and
     * resets year to ""; any other value keeps chapters whose className contains s. Example: class
     * names "2023 Anatomy" and "2024 Surgery" with s "2024" leave only the second one at position
     * 0, with year "2024". The match is a plain substring test, so s "202" would keep both.
     */
    private void change(String s) {


        if(map!=null){
            map.clear();
        }

        if(zhanglist!=null){
            zhanglist.clear();
        }


        if (s.equals("全")){
            year="";
            //遍历集合，选择所有的课程
            for (int i = 0; i < alllist.size(); i++) {

                    zhanglist.add(alllist.get(i));


            }


        }else {
            year=s;

            for (int i = 0; i < alllist.size(); i++) {
                //根据年份判断课程的分类

                    if (alllist.get(i).getClassName().contains(s)) {

                        zhanglist.add(alllist.get(i));

                    }

            }
        }



        // map is refilled with the new positions, because after filtering index 0 may be a
        // different chapter than before.
        for (int i = 0; i < zhanglist.size(); i++) {
            if(zhanglist.get(i).getIs_finish()!=null){
                if (zhanglist.get(i).getIs_finish().equals("1")) {
                    map.put(i, true);
                } else {
                    map.put(i, false);
                }
            }

        }


        // An empty result shows the no-courses panel in place of the list; both branches still
        // notify the adapter so stale rows are not left drawn.
        if (zhanglist.size() == 0) {

            ll_nocoursesatpresent.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {

            ll_nocoursesatpresent.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();


        }

    }



    private onListener mListener;

    /**
     * Callback type taking a row position; setListener stores it in mListener.
     */
    public interface onListener {
        void OnListener(int position);
    }

    public void setListener(onListener mListener) {
        this.mListener = mListener;
    }


    /**
     * Holder shared by every getView call; each call reassigns it before using it, so it refers
     * only to the row being bound.
     */
    ViewHolder holder = null;
    private iteamViewHolder itemholder;
    /**
     * Created at field initialization so init can attach it before any data arrives.
     */
    private SortListAdapter adapter = new SortListAdapter();
    /**
     * Flat list of playable sections built by initNet and sent to both player activities as
     * "onlinelist".
     */
    List<ContinuationBean>list=new ArrayList<>();
    /**
     * Draws one row per chapter in zhanglist: title, cover, badges, progress text, optional test
     * entry and a nested MyListView of its sections whose visibility follows map.
     */
    private class SortListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return zhanglist.size();
        }

        @Override
        public Object getItem(int i) {
            return zhanglist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Standard recycling: a new row inflates item_ke and caches its views in a ViewHolder
            // tag; a recycled row reuses that tag.
            if (view == null) {
                view = LayoutInflater.from(CourseDetailsActivity.this).inflate(R.layout.item_ke, viewGroup, false);
                holder = new ViewHolder();
                holder.tv_title = view.findViewById(R.id.tv_title);
                holder.mylv = view.findViewById(R.id.mylv);
                holder.tvzz = view.findViewById(R.id.tv_zz);
                holder.name = view.findViewById(R.id.name);
                holder.img = view.findViewById(R.id.img);
                holder.keimg = view.findViewById(R.id.keimg);
                holder.tvchange = view.findViewById(R.id.tv_change);
                holder.changeimg = view.findViewById(R.id.change_img);
                holder.changenum = view.findViewById(R.id.change_num);
                holder.last=view.findViewById(R.id.last);

                holder.view_chuangguan=view.findViewById(R.id.ll_chuangguan);
                holder.tv_chuang=view.findViewById(R.id.tv_chuang);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The first section's title decides the row type, so every chapter is expected to have
            // at least one section. When that title is "正在制作中" the row shows only title, cover and
            // the "over" badge, with sections, counters, finish marker and test entry hidden.
            if(zhanglist.get(position).getHq_siteclass_tree().get(0).getCateName()!=null){
                if (zhanglist.get(position).getHq_siteclass_tree().get(0).getCateName().equals("正在制作中")){
                    holder.mylv.setVisibility(View.GONE);
                    holder.tv_title.setText(zhanglist.get(position).getClassName());
                    holder.tvzz.setVisibility(View.VISIBLE);
                    holder.img.setVisibility(View.VISIBLE);
                    holder.keimg.setVisibility(View.VISIBLE);
                    holder.img.setImageResource(R.mipmap.over);
                    Glide.with(CourseDetailsActivity.this).load(zhanglist.get(position).getSetpicture()).apply(bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(holder.keimg);
                    holder.tvzz.setText("正在制作中");
                    holder.tvchange.setVisibility(View.INVISIBLE);

                    holder.changeimg.setVisibility(View.INVISIBLE);
                    holder.changenum.setVisibility(View.INVISIBLE);
                    holder.last.setVisibility(View.GONE);
                    //闯关
                    holder.view_chuangguan.setVisibility(View.GONE);


                }else {
                    // The section list starts hidden for every normal row; the size check and map
                    // lookup further down decide whether it is shown.
                    holder.mylv.setVisibility(View.GONE);
                    holder.tv_title.setText(zhanglist.get(position).getClassName());

                    // A paperid of "0" hides the test entry; any other value shows it, and tapping
                    // opens TestActivity with sort 2 and that paper id.
                    if (zhanglist.get(position).getPaperid()!=null){
                        //闯关
                        if (zhanglist.get(position).getPaperid().equals("0")){
                            holder.view_chuangguan.setVisibility(View.GONE);
                        }else {
                            holder.view_chuangguan.setVisibility(View.VISIBLE);
                            holder.tv_chuang.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tap only acts on API levels above 21. Without write
                                    // permission it asks for PERMISSION and does not navigate, so
                                    // the user has to tap again after granting.
                                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                                        if(!isPermissionGranted && ActivityCompat.checkSelfPermission(CourseDetailsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            ActivityCompat.requestPermissions(CourseDetailsActivity.this,PERMISSION ,100 );

                                        }else {
                                            //跳转测试界面
                                            Intent intent = new Intent(CourseDetailsActivity.this, TestActivity.class);
                                            intent.putExtra("sort",2);
                                            intent.putExtra("id", zhanglist.get(position).getPaperid());
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                        }
                    }




                    // "yes" and "no" rows differ only in the badge (all vs newadd). Both show the
                    // update time followed by "更新" and a progress text such as "3/10节" built from
                    // sectionyes and sectionall.
                    if (zhanglist.get(position).getIs_all() != null) {
                        if (zhanglist.get(position).getIs_all().equals("yes")) {
                            holder.tvchange.setVisibility(View.VISIBLE);
                            holder.tvchange.setText(zhanglist.get(position).getUpdatetime() + "更新");
                            holder.img.setImageResource(R.mipmap.all);
                            Glide.with(CourseDetailsActivity.this).load(zhanglist.get(position).getSetpicture()).apply(bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(holder.keimg);
                            holder.tvzz.setVisibility(View.VISIBLE);
                            holder.tvzz.setText(zhanglist.get(position).getSectionyes() + "/" + zhanglist.get(position).getSectionall() + "节");

                            // A newestnum of 0 hides the new-count badge; otherwise it shows, for
                            // example "+2" when newestnum is 2.
                            if (zhanglist.get(position).getNewestnum() == 0) {
                                holder.changeimg.setVisibility(View.INVISIBLE);
                                holder.changenum.setVisibility(View.INVISIBLE);
                            } else {
                                holder.changeimg.setVisibility(View.VISIBLE);
                                holder.changenum.setVisibility(View.VISIBLE);
                                holder.changenum.setText("+" + zhanglist.get(position).getNewestnum());
                            }

                        } else if (zhanglist.get(position).getIs_all().equals("no")) {
                            holder.tvchange.setVisibility(View.VISIBLE);
                            holder.tvchange.setText(zhanglist.get(position).getUpdatetime() + "更新");
                            holder.img.setImageResource(R.mipmap.newadd);
                            Glide.with(CourseDetailsActivity.this).load(zhanglist.get(position).getSetpicture()).apply(bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(holder.keimg);
                            holder.tvzz.setVisibility(View.VISIBLE);
                            holder.tvzz.setText(zhanglist.get(position).getSectionyes() + "/" + zhanglist.get(position).getSectionall() + "节");
                            if (zhanglist.get(position).getNewestnum() == 0) {
                                holder.changeimg.setVisibility(View.INVISIBLE);
                                holder.changenum.setVisibility(View.INVISIBLE);
                            } else {
                                holder.changeimg.setVisibility(View.VISIBLE);
                                holder.changenum.setVisibility(View.VISIBLE);
                                holder.changenum.setText("+" + zhanglist.get(position).getNewestnum());
                            }
                        }
                    }


                    // The finish marker shows only when is_finish is "1", the same value that
                    // makes the row start expanded.
                    if(zhanglist.get(position).getIs_finish()!=null){
                        if (zhanglist.get(position).getIs_finish().equals("1")) {
                            holder.last.setVisibility(View.VISIBLE);
                        } else {
                            holder.last.setVisibility(View.GONE);
                        }
                    }

                    // A new ItemAdapter is built on every bind and also stored in the shared
                    // itemAdapter field, which afterwards points at the adapter of the row bound
                    // most recently.
                    if(zhanglist.get(position).getHq_siteclass_tree().size()!=0){

                        itemAdapter = new ItemAdapter(zhanglist.get(position).getHq_siteclass_tree());

                        holder.mylv.setAdapter(itemAdapter);

                        itemAdapter.notifyDataSetChanged();
                    }else{
                        holder.mylv.setVisibility(View.GONE);
                    }



                    // map decides the final visibility: false collapses the row; true expands it
                    // unless its first section is the in-production marker. When lastiteam is set,
                    // the outer NestedScrollView scrolls to the bottom so the newly expanded last
                    // chapter's sections come into view.
                    if(map!=null&&map.get(position)!=null){
                        if(!map.get(position)){
                            holder.mylv.setVisibility(View.GONE);
                        }else{

                            if(zhanglist.get(position).getHq_siteclass_tree().get(0).getCateName().equals("正在制作中")){
                                holder.mylv.setVisibility(View.GONE);
                            } else{
                                holder.mylv.setVisibility(View.VISIBLE);

                                if(lastiteam){
                                    sc.fullScroll(View.FOCUS_DOWN);
                                }

                            }

                        }
                    }


                    // Tapping the header flips this row's map entry and redraws every row.
                    // Expanding the last row sets lastiteam so the next bind scrolls down;
                    // expanding any other row clears it. Rows without a map entry do not react.
                    holder.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            if (map != null && map.get(position) != null) {
                                if (map.get(position)) {
                                    map.put(position, false);


                                } else {
                                    if(position==zhanglist.size()-1){
                                        lastiteam=true;
                                    }else{
                                        lastiteam=false;
                                    }
                                    map.put(position, true);



                                }

                                adapter.notifyDataSetChanged();
                            }


                        }
                    });





                }
            }






            return view;
        }
    }

    /**
     * Caches the views of one item_ke chapter row so recycled rows skip findViewById.
     */
    private class ViewHolder {
        LinearLayout name;
        TextView tv_title;
        MyListView mylv;
        TextView tvzz;
        ImageView img;
        ImageView keimg;
        TextView tvchange;
        ImageView changeimg;
        TextView changenum;
        LinearLayout last;


        LinearLayout view_chuangguan;
        TextView tv_chuang;

    }

    /**
     * Position of the section whose play control was tapped most recently; written by
     * PlayListener.
     */
    int changepostion = 0;
    /**
     * True after the last chapter row was expanded by a header tap; read during binding to scroll
     * to the bottom.
     */
    boolean lastiteam=false;
    private ItemAdapter itemAdapter;

    /**
     * Draws the sections of one chapter. Each section is either an in-production placeholder, a
     * paper opened in the browser, or a video that starts one of the two players.
     */
    private class ItemAdapter extends BaseAdapter {

        private List<VipKeDetailsBean.ReturnurlBean.DataBean.HqSiteclassTreeBean> jieList;

        public ItemAdapter(List<VipKeDetailsBean.ReturnurlBean.DataBean.HqSiteclassTreeBean> jieList) {
            this.jieList = jieList;
        }

        @Override
        public int getCount() {
            return jieList.size();
        }

        @Override
        public Object getItem(int position) {
            return jieList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The shared itemholder field is cleared, then set to the new or recycled holder
            // before any view is touched.
            itemholder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(CourseDetailsActivity.this).inflate(R.layout.item_jie, parent, false);
                itemholder = new iteamViewHolder();
                itemholder.bf = (ImageView) convertView.findViewById(R.id.bf);
                itemholder.tv_jiename = (TextView) convertView.findViewById(R.id.tv_jiename);
                itemholder.ll_jie = (LinearLayout) convertView.findViewById(R.id.ll_jie);
                itemholder.xia = (ImageView) convertView.findViewById(R.id.xia);
                itemholder.play = (ImageView) convertView.findViewById(R.id.play);
                itemholder.newimg = (ImageView) convertView.findViewById(R.id.newimg);
                itemholder.jyimg = (ImageView) convertView.findViewById(R.id.jyimg);
                itemholder.video=convertView.findViewById(R.id.video);
                convertView.setTag(itemholder);

            } else {
                itemholder = (iteamViewHolder) convertView.getTag();
            }

            // Assigning the section to a RestVO variable only compiles if the section bean is a
            // RestVO, which is what makes the casts back to HqSiteclassTreeBean below valid.
            RestVO vo = jieList.get(position);
            itemholder.tv_jiename.setText(jieList.get(position).getCateName());
            // Sections titled "正在制作中" get no actions: download, play, badge and expiry images are
            // hidden and the name click listener is cleared.
            if(jieList.get(position).getCateName()!=null){
                if(jieList.get(position).getCateName().equals("正在制作中")){
                    itemholder.xia.setVisibility(View.GONE);
                    itemholder.play.setVisibility(View.GONE);
                    itemholder.tv_jiename.setOnClickListener(null);
                    itemholder.newimg.setVisibility(View.GONE);
                    itemholder.jyimg.setVisibility(View.GONE);
                }else {

                    //试卷
                    if(jieList.get(position).getDownUrl()!=null){
                        if(!jieList.get(position).getDownUrl().equals("null")){
                            itemholder.bf.setImageResource(R.mipmap.shijuan);
                            itemholder.play.setVisibility(View.GONE);
                            itemholder.xia.setVisibility(View.VISIBLE);
                            itemholder.tv_jiename.setOnClickListener(null);

                            itemholder.xia.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openBrowser(CourseDetailsActivity.this,jieList.get(position).getDownUrl());
                                    Log.e("TAG","试卷链接："+jieList.get(position).getDownUrl());
                                }
                            });
                            // Returning early skips the video setup below, so a paper row never
                            // receives play listeners in this call.
                            return convertView;

                        }else {
                            //视频课程
                            Glide.with(CourseDetailsActivity.this).
                                    load(jieList.get(position).getStateimg()).
                                    placeholder(R.mipmap.load)
                                    .into(itemholder.bf);

                            // An empty newimg hides the new badge and a non-empty one loads it. In
                            // both cases yjimg is shown only when it is non-null and non-empty.
                            if(jieList.get(position).getNewimg()!=null){
                                if (jieList.get(position).getNewimg().equals("")){
                                    itemholder.newimg.setVisibility(View.GONE);
                                    if(jieList.get(position).getYjimg()!=null&&!jieList.get(position).getYjimg().equals("")){
                                        itemholder.jyimg.setVisibility(View.VISIBLE);
                                        Glide.with(CourseDetailsActivity.this).load(jieList.get(position).getYjimg()).apply(bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(itemholder.jyimg);
                                    }else {
                                        itemholder.jyimg.setVisibility(View.GONE);
                                    }

                                }else {
                                    itemholder.newimg.setVisibility(View.VISIBLE);
                                    Glide.with(CourseDetailsActivity.this).load(jieList.get(position).getNewimg()).apply(bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(itemholder.newimg);
                                    if(jieList.get(position).getYjimg()!=null&&!jieList.get(position).getYjimg().equals("")){
                                        itemholder.jyimg.setVisibility(View.VISIBLE);
                                        Glide.with(CourseDetailsActivity.this).load(jieList.get(position).getYjimg()).apply(bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(itemholder.jyimg);
                                    }else {
                                        itemholder.jyimg.setVisibility(View.GONE);
                                    }
                                }
                            }

                            // Video rows show both the play and download buttons.
                            itemholder.play.setVisibility(View.VISIBLE);
                            itemholder.xia.setVisibility(View.VISIBLE);

                            // Play listeners are attached only when menuurl is non-null. The play
                            // icon and the whole video area get identical PlayListeners, so both
                            // start the same video.
                            if(jieList.get(position).getMenuurl()!=null){

                                itemholder.play.setOnClickListener(new PlayListener(((VipKeDetailsBean.ReturnurlBean.DataBean.HqSiteclassTreeBean) vo).getDisanfangmd5(),((VipKeDetailsBean.ReturnurlBean.DataBean.HqSiteclassTreeBean) vo).getCateName(),
                                        ((VipKeDetailsBean.ReturnurlBean.DataBean.HqSiteclassTreeBean) vo).getId(), position,jieList.get(position).getMenuurl(),jieList.get(position).getVideo_encryption_id(),jieList.get(position).getpId(),jieList.get(position).getTid()));

                                itemholder.video.setOnClickListener(new PlayListener(((VipKeDetailsBean.ReturnurlBean.DataBean.HqSiteclassTreeBean) vo).getDisanfangmd5(),((VipKeDetailsBean.ReturnurlBean.DataBean.HqSiteclassTreeBean) vo).getCateName(),
                                        ((VipKeDetailsBean.ReturnurlBean.DataBean.HqSiteclassTreeBean) vo).getId(), position,jieList.get(position).getMenuurl(),jieList.get(position).getVideo_encryption_id(),jieList.get(position).getpId(),jieList.get(position).getTid()));


                            }




                        }
                    }

                }
            }





            return convertView;
        }
    }

    /**
     * Caches the views of one item_jie section row.
     */
    private class iteamViewHolder {
        ImageView bf;
        TextView tv_jiename;
        LinearLayout ll_jie;
        ImageView xia;
        ImageView play;
        ImageView newimg;
        ImageView jyimg;

        LinearLayout video;

    }

    // 加载网络视频回调
    public interface ILoadVideoInfoListener {
        /**
         * Receives the loaded video info on the main thread; the value is null when loading
         * failed.
         */
        void onloaded(PolyvVideoVO torlevoVideoVO);
    }

    /**
     * Loads Torlevo video info off the main thread and hands the result, possibly null, back on the
     * main thread.
     */
    public static class LoadVideoInfoTask extends AsyncTask<String, Void, PolyvVideoVO> {


        // 加载网络视频回调接口
        private ILoadVideoInfoListener listener;

        /**
         * The listener is required: onPostExecute calls it without a null check.
         */
        public LoadVideoInfoTask(ILoadVideoInfoListener listener) {
            this.listener = listener;
        }

        @Override
        protected PolyvVideoVO doInBackground(String... strings) {
            PolyvVideoVO torlevoVideoVO = null;
            // Any exception from loading is swallowed and the task returns null; the input is the
            // first argument passed to execute.
            try {
                torlevoVideoVO = PolyvSDKUtil.loadVideoJSON2Video(strings[0]);
            } catch (Exception e) {
                // 加载失败
            }

            return torlevoVideoVO;
        }

        @Override
        protected void onPostExecute(PolyvVideoVO torlevoVideoVO) {
            // Runs on the main thread, so the listener may update views directly.
            super.onPostExecute(torlevoVideoVO);
            // 将网络视频信息传入到回调
            listener.onloaded(torlevoVideoVO);
        }
    }

    /**
     * Returning from a player re-fetches the chapters for the current year so progress fields are
     * redrawn. zhanglist is replaced wholesale and map keeps its old position keys.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        browseRecordChange(year);

    }

    /**
     * Cancels pending requests tagged with this activity before teardown; of the requests in this
     * class, only isReadAgreement sets that tag.
     */
    @Override
    protected void onDestroy() {
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Captures a section's ids and urls at bind time and, on tap, opens the matching player with
     * the section and the shared continuation list.
     */
    private class PlayListener implements View.OnClickListener {

        private String vid;
        private String name;
        private int position;
        private String menuurl;
        private String id;
        private String classid;
        private String encryption_id;
        private String pid;
        private String tid;

        public PlayListener(String vid, String name, String id, int position,String menuurl,String encryption_id,String pid,String tid) {
            this.vid = vid;
            this.name = name;
            this.id = id;
            this.position = position;
            this.menuurl=menuurl;
            this.encryption_id=encryption_id;

            this.pid=pid;

            this.tid=tid;

        }



        @Override
        public void onClick(View v) {
            // Records the tapped section before navigating.
            changepostion = position;


            // A non-empty video_encryption_id routes to SpeedPlayActivity. Otherwise vid (the
            // disanfangmd5 value) is played through TorlevoPlayerActivity.
            if(encryption_id!=null && !encryption_id.equals("")){
                Intent intent = new Intent(CourseDetailsActivity.this, SpeedPlayActivity.class);
                intent.putExtra("name", name);
                // String concatenation turns the id into text; a null id becomes the string
                // "null".
                intent.putExtra("videoid", id+"");

                intent.putExtra("pid",pid);

                intent.putExtra("menuurl", menuurl);
                // list is an ArrayList, which is Serializable, so the whole continuation list
                // travels inside the intent.
                intent.putExtra("onlinelist", (Serializable) list);
                intent.putExtra("video_encryption_id",encryption_id);
                // SINGLE_TOP reuses a player already at the top of the task and delivers this
                // intent to it instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            }else {



                Intent intent = TorlevoPlayerActivity.newIntent(CourseDetailsActivity.this,
                        TorlevoPlayerActivity.PlayMode.portrait, vid);
                intent.putExtra("name", name);
                intent.putExtra("videoid", id+"");

                intent.putExtra("pid",pid);
                // The tid is appended as a query parameter. Example: menuurl "page?a=1" and tid
                // "7" give "page?a=1&tid=7"; a null tid appends "&tid=null".
                intent.putExtra("menuurl", menuurl+"&tid="+tid);
                intent.putExtra("onlinelist", (Serializable) list);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            }
        }
    }


    /**
     * Posts the section id, user id and encryption id to VCDATA and reads vc from the response
     * with fastjson. If VodDownloadManager has no entry for title, it queues a download, stores a
     * matching DownloadInfo row, saves the cover and video id under SpUtils "download", and shows
     * a queued toast; otherwise it shows "文件已存在！".
     */
    private void getVideoVcData(String videoid,String video_encryption_id,String title,String img,String id) {
        OkHttpUtils.post().url(Api.VCDATA).addParams("id", videoid).addParams("uid", MyApplication.userLoginFields[3]).addParams("videoid",video_encryption_id).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id1) {
                if (response != null) {
                    VcDataBean vcDataBean = JSON.parseObject(response, VcDataBean.class);
                    String vc = vcDataBean.getVc();

                    // Existence is checked by title, so two sections with the same title count as
                    // the same download.
                    if (!VodDownloadManager.getInstance().isExistDownloadInfo(title)) {

                        DownloadConfig config = new DownloadConfig(video_encryption_id,
                                vc,
                                title,
                                0,
                                20,
                                img, 0, null);

                        // The manager's queue and the SQLite table are written one after the
                        // other; a failure between the two calls leaves only the manager entry.
                        VodDownloadManager.getInstance().insertDownload(config);

                        DownloadInfo info = new DownloadInfo(video_encryption_id, "".replaceAll(" ", ""), 0, 20, title, 0);
                        downloadSQLiteHelper.insert(info);

                        // 保存列表封面
                        SpUtils.getInstance("download").save(video_encryption_id, img);
                        // The video id is saved under the encryption id plus the suffix "videoid",
                        // next to the cover saved under the bare encryption id.
                        SpUtils.getInstance("download").save(video_encryption_id + "videoid", id);
                        Toast.makeText(CourseDetailsActivity.this, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();


                    } else {
                        Toast.makeText(CourseDetailsActivity.this, "文件已存在！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Request errors are ignored: no toast is shown and nothing is queued.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }


    /**
     * Download progress listener: remembers the latest total, writes a finished row when the
     * download succeeds, and shows a failure toast. The context is held weakly so the listener
     * does not keep a finished activity alive.
     */
    private static class MyDownloadListener implements IPolyvDownloaderProgressListener {

        private WeakReference<Context> contextWeakReference;
        private DownloadInfo downloadInfo;
        private long total;

        MyDownloadListener(Context context, DownloadInfo downloadInfo) {
            contextWeakReference = new WeakReference<>(context);
            this.downloadInfo = downloadInfo;
        }

        @Override
        public void onDownload(long current, long total) {
            // Only the total is kept; current is not stored, so the table is written only on
            // success.
            this.total = total;
        } // 返回下载进度

        @Override
        public void onDownloadSuccess() {
            // A zero total is raised to 1 so the finished row is stored as 1 of 1 rather than 0 of
            // 0.
            if(total==0){
                total=1;
            }
            downloadSQLiteHelper.update(downloadInfo, total, total);
        } //执行该方法就代表视频下载成功

        @Override
        public void onDownloadFail(PolyvDownloaderErrorReason reason) {
            // The hint pairs the message for the error type and file type with the numeric code,
            // for example "<message>(error code 5)".
            String hint = TorlevoErrorMessageUtils.getDownloaderErrorMessage(reason.getType(), downloadInfo.getFileType())
                    + "(error code " + reason.getType().getCode() + ")";
            // The toast is skipped once the context has been collected.
            if (contextWeakReference != null && contextWeakReference.get() != null) {
                Toast.makeText(contextWeakReference.get(), hint, Toast.LENGTH_LONG).show();
            }
        } //视频下载失败
    }

    /**
     * Re-fetches chapters for year s and puts the result straight into zhanglist. It does not
     * check for the "success":400 marker and does not rebuild alllist or map; network errors are
     * ignored.
     */
    private void browseRecordChange(String s) {
        OkHttpUtils.get().url(Api.GETVIPKE).addParams("Single_id", classid).addParams("uid", userid).addParams("year", s).addParams("isyear", "1").build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                //处理json数据
                if (response != null) {
                    VipKeDetailsBean bean = new Gson().fromJson(response, VipKeDetailsBean.class);
                    if (bean.getSuccess() == 200) {
                        zhanglist.clear();
                        // A success with no returnurl or data leaves zhanglist empty, and the list
                        // is redrawn empty.
                        if (bean.getReturnurl() == null || bean.getReturnurl().getData() == null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        // zhanglist now refers to the list returned by the server, while alllist
                        // still holds the chapters from initNet, so a later year tab filters the
                        // older data.
                        zhanglist = bean.getReturnurl().getData();

                        adapter.notifyDataSetChanged();

                    }


                }
            }
        });
    }

    /**
     * Asks READORNOT whether the user has read this package's agreement. When the code is 200 and
     * read equals 2, a non-cancelable FirstDialog is shown: declining finishes the activity,
     * accepting calls saveAgreement. A body Gson cannot parse is logged and ignored.
     */
    private void isReadAgreement() {
        OkHttpUtils.post().url(Api.READORNOT)
                .addHeader("uid", MyApplication.userLoginFields[3])
                .addHeader("mobile", ages)
                .addParams("hq_package_id", classid)
                .tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    ReadAgreementBean readAgreementBean;
                    try {
                        readAgreementBean = new Gson().fromJson(response, ReadAgreementBean.class);
                    } catch (Exception e) {
                        Log.e("AGREEMENT", "协议状态解析失败，response=" + response, e);
                        return;
                    }

                    if (readAgreementBean != null && readAgreementBean.getCode() == 200) {
                        if (readAgreementBean.getData() != null && readAgreementBean.getData().getRead() == 2) {
                            // The response can arrive after the activity has started closing;
                            // showing a dialog on a finishing or destroyed activity would fail, so
                            // the code returns early.
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                            firstDialog = new FirstDialog(CourseDetailsActivity.this, R.layout.first_run_item, classid);
                            // Not cancelable, so back or an outside tap cannot close the dialog
                            // without a choice.
                            firstDialog.setCancelable(false);
                            firstDialog.show();
                            firstDialog.setListener(new FirstDialog.onListener() {
                                @Override
                                public void OnListener(boolean isOK) {
                                    if (!isOK) {
                                        finish();
                                    } else {
                                        saveAgreement();
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Records the agreement as read for this package, sending uid, mobile and an osType of
     * "Android" as headers. Request errors are ignored.
     */
    public void saveAgreement() {
        OkHttpUtils.post().url(Api.GETREADDEAL)
                .addHeader("uid", MyApplication.userLoginFields[3])
                .addHeader("mobile", ages)
                .addHeader("osType", "Android")
                .addParams("hq_package_id", classid)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    ReadAgreementBean readAgreementBean = new Gson().fromJson(response, ReadAgreementBean.class);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Opens sUrl with ACTION_VIEW. When no app can handle it, startActivity throws
     * ActivityNotFoundException, which is caught and shown as a "no browser" toast.
     */
    public void openBrowser(Context context, String sUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(sUrl);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可用的浏览器", Toast.LENGTH_SHORT).show();
        }

    }
}
