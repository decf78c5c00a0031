/*
 * Shows the user's watch history in two tabs, "pack" and "zbo". Each tab is split into two
 * RecyclerView sections by history_type, and the user can clear a tab or reopen an entry in a
 * player. init attaches four adapters to four backing lists that stay the same objects for the
 * life of the activity. initNet fetches Api.RECORDS for a type, refills the matching pair of lists
 * in place, then reveals the non-empty sections. deleteallhistory sends the same request with
 * sign=2 and empties the pair on success. The type field holds the selected tab, and the callbacks
 * check it so that a late response for the other tab stays hidden.
 */
package com.calvera.medical.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.ContinuationBean;
import com.calvera.medical.bean.DelHistoryBean;
import com.calvera.medical.bean.HistoryBean;
import com.calvera.medical.bean.LiveHistoryBean;
import com.calvera.medical.cc.SpeedPlayActivity;
import com.calvera.medical.torlevo.TorlevoPlayerActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

/**
 * Fills in the layout and views declared in BaseActivity; all network callbacks and click handlers
 * below read and write the fields of this one instance.
 */
public class HistoryActivity extends BaseActivity{

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_now)
    TextView tv_now;
    @BindView(R.id.tv_last)
    TextView tv_last;
    @BindView(R.id.tv_zb)
    TextView tv_zb;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.recy_now)
    RecyclerView recy_now;
    @BindView(R.id.recy_last)
    RecyclerView recy_last;
    @BindView(R.id.recy_zbonow)
    RecyclerView recy_zbonow;
    @BindView(R.id.recy_zbolast)
    RecyclerView recy_zbolast;
    @BindView(R.id.lin_video)
    LinearLayout lin_video;
    @BindView(R.id.lin_zb)
    LinearLayout lin_zb;
    @BindView(R.id.v_video)
    View v_video;
    @BindView(R.id.v_zb)
    View v_zb;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Last parsed "pack" list from initNet; it is only a holding variable, and the rows actually
     * shown live in nowlist and lastlist.
     */
    private List<HistoryBean.DataBean> data;
    private HistoryAdapter nowAdapter,lastAdapter;
    private List<LiveHistoryBean.DataBean> zbodata;
    private ZboAdapter zbonowAdapter,zbolastAdapter;
    /**
     * These four lists are handed to the adapters in init and afterwards only cleared and
     * refilled, never reassigned. That is why notifyDataSetChanged alone redraws them; assigning a
     * new list would leave the adapter showing the old one.
     */
    List<HistoryBean.DataBean> nowlist = new ArrayList<>();
    List<HistoryBean.DataBean> lastlist = new ArrayList<>();
    List<LiveHistoryBean.DataBean> zbonowlist = new ArrayList<>();
    List<LiveHistoryBean.DataBean> zbolastlist = new ArrayList<>();
    /**
     * Shared by every HistoryAdapter row; it is rebuilt from the tapped item's class_videos on
     * each tap and then passed to the player.
     */
    List<ContinuationBean> continuationlist = new ArrayList<>();
    /**
     * type is the selected tab, "pack" or "zbo". delstr is the word inserted into the delete
     * dialog title.
     */
    String type,delstr;
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_history;
    }

    @Override
    protected void init() {
        // The same orange marks the selected tab text, and the delete dialog later relies on that
        // colour.
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        // type must be set before the request, because the response only reveals sections when the
        // field still equals the type it asked for.
        type= "pack";
        initNet("pack");

        LinearLayoutManager nowlinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recy_now.setLayoutManager(nowlinearLayoutManager);
        // All four adapters use item_history; ZboAdapter hides the fields it has no data for.
        nowAdapter = new HistoryAdapter(R.layout.item_history, nowlist);
        recy_now.setAdapter(nowAdapter);

        LinearLayoutManager lastlinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recy_last.setLayoutManager(lastlinearLayoutManager);
        lastAdapter = new HistoryAdapter(R.layout.item_history, lastlist);
        recy_last.setAdapter(lastAdapter);

        LinearLayoutManager zbonowlinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recy_zbonow.setLayoutManager(zbonowlinearLayoutManager);
        zbonowAdapter = new ZboAdapter(R.layout.item_history, zbonowlist);
        recy_zbonow.setAdapter(zbonowAdapter);

        LinearLayoutManager zbolastlinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recy_zbolast.setLayoutManager(zbolastlinearLayoutManager);
        zbolastAdapter = new ZboAdapter(R.layout.item_history, zbolastlist);
        recy_zbolast.setAdapter(zbolastAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lin_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching tabs hides every section first; the initNet response then shows only
                // the sections whose lists are non-empty.
                v_video.setVisibility(View.VISIBLE);
                tv_video.setTextColor(Color.parseColor("#ff6600"));
                v_zb.setVisibility(View.GONE);
                tv_zb.setTextColor(Color.parseColor("#000000"));
                tv_now.setVisibility(View.GONE);
                tv_last.setVisibility(View.GONE);
                recy_now.setVisibility(View.GONE);
                recy_last.setVisibility(View.GONE);
                recy_zbonow.setVisibility(View.GONE);
                recy_zbolast.setVisibility(View.GONE);
                type = "pack";
                initNet(type);
                // This runs before the response arrives, so the lists still hold their earlier
                // contents; the callback notifies again after refilling them.
                nowAdapter.notifyDataSetChanged();
                lastAdapter.notifyDataSetChanged();
            }
        });

        lin_zb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                v_video.setVisibility(View.GONE);
                tv_video.setTextColor(Color.parseColor("#000000"));
                v_zb.setVisibility(View.VISIBLE);
                tv_zb.setTextColor(Color.parseColor("#ff6600"));
                tv_now.setVisibility(View.GONE);
                tv_last.setVisibility(View.GONE);
                recy_now.setVisibility(View.GONE);
                recy_last.setVisibility(View.GONE);
                recy_zbonow.setVisibility(View.GONE);
                recy_zbolast.setVisibility(View.GONE);
                type = "zbo";
                initNet(type);
                zbonowAdapter.notifyDataSetChanged();
                zbolastAdapter.notifyDataSetChanged();
            }
        });

        tv_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // delstr is set only for these two values; any other type would keep the previous
                // text.
                if (type.equals("pack")){
                    delstr = "视频";
                }else if (type.equals("zbo")){
                    delstr = "直播";
                }
                //创建弹出框
                AlertDialog.Builder alert = new AlertDialog.Builder(HistoryActivity.this);
                //设置标题
                alert.setTitle("确定要删除" + delstr + "历史记录吗？");
                alert.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The tab is read from the video tab's text colour rather than from type.
                        // Orange, set by the lin_video click, means the "pack" tab is selected;
                        // any other colour sends "zbo".
                        if (tv_video.getCurrentTextColor()==Color.parseColor("#ff6600")) {
                            type = "pack";
                            deleteallhistory(type);
                        } else {
                            type = "zbo";
                            deleteallhistory(type);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // Nothing to do here; pressing a dialog button already closes the AlertDialog.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
            }
        });
    }
    //删除所有历史记录
    private void deleteallhistory(String type) {
        // Same endpoint and parameters as initNet plus sign=2. Only a code of "SUCCESS" changes
        // the screen; any other code leaves the lists untouched without a message.
        OkHttpUtils.get().url(Api.RECORDS)
                .addParams("uid", MyApplication.userLoginFields[3])
                .addParams("type", type)
                .addParams("sign", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(HistoryActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null){
                            DelHistoryBean delHistoryBean = new Gson().fromJson(response, DelHistoryBean.class);
                            if(delHistoryBean.getCode().equals("SUCCESS")){
                                // Here type is the method parameter, the tab the delete was sent
                                // for, so only that tab's pair of lists is emptied.
                                if (type.equals("zbo")){
                                    if (zbonowlist!=null){
                                        zbonowlist.clear();
                                    }
                                    if (zbolastlist!=null){
                                        zbolastlist.clear();
                                    }
                                    zbonowAdapter.notifyDataSetChanged();
                                    zbolastAdapter.notifyDataSetChanged();
                                }else if (type.equals("pack")){
                                    if (nowlist!=null){
                                        nowlist.clear();
                                    }
                                    if (lastlist!=null){
                                        lastlist.clear();
                                    }
                                    nowAdapter.notifyDataSetChanged();
                                    lastAdapter.notifyDataSetChanged();
                                }
                                // Both section headers are hidden. The RecyclerViews keep their
                                // visibility but now have no rows.
                                tv_now.setVisibility(View.GONE);
                                tv_last.setVisibility(View.GONE);
                                Toast.makeText(HistoryActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    /**
     * Asks the server for the history of one type and sorts each entry into a "now" or "last" list
     * by history_type. A network failure only shows a toast and leaves the lists as they were.
     */
    private void initNet(String type) {
        OkHttpUtils.get().url(Api.RECORDS)
                .addParams("uid", MyApplication.userLoginFields[3])
                .addParams("type", type)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(HistoryActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            // The parameter type says which request this response answers. The
                            // field HistoryActivity.this.type, read below, is the tab selected
                            // when the response arrives.
                            if (type.equals("pack")){
                                HistoryBean mark = new Gson().fromJson(response, HistoryBean.class);
                                // With no data, a toast is shown and the method returns before
                                // clearing, so the rows from the previous load stay on screen.
                                if (mark.getData() == null) {
                                    ToastConfigUtils.showToast(HistoryActivity.this, "网络出错，请联系购课老师！");
                                    return;
                                }
                                data = mark.getData();
                                // The lists are cleared before each refill so that repeated loads
                                // from tab clicks and onResume do not duplicate rows.
                                if (nowlist != null) {
                                    nowlist.clear();
                                }
                                if (lastlist != null) {
                                    lastlist.clear();
                                }
                                if (data != null) {
                                    if (data.size() != 0){
                                        for (int i = 0; i < data.size(); i++) {
                                            // Entries whose type is null are dropped and appear in
                                            // neither section.
                                            if (data.get(i).getType()!=null) {
                                                // history_type 0 goes to the "now" section and any
                                                // other value to "last". For example, values 0, 2, 0
                                                // give nowlist two entries and lastlist one.
                                                if (data.get(i).getHistory_type() == 0) {
                                                    nowlist.add(data.get(i));
                                                } else {
                                                    lastlist.add(data.get(i));
                                                }
                                            }
                                        }
                                        // This only ever sets VISIBLE; hiding is done by the tab
                                        // click handlers. If the user switched to "zbo" before
                                        // this response arrived, the lists are still refilled but
                                        // their sections stay hidden.
                                        if (nowlist.size()!=0 && HistoryActivity.this.type.equals("pack")){
                                            tv_now.setVisibility(View.VISIBLE);
                                            recy_now.setVisibility(View.VISIBLE);
                                        }
                                        if (lastlist.size()!=0 && HistoryActivity.this.type.equals("pack")){
                                            tv_last.setVisibility(View.VISIBLE);
                                            recy_last.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                nowAdapter.notifyDataSetChanged();
                                lastAdapter.notifyDataSetChanged();
                            }else if (type.equals("zbo")){
                                // Unlike the "pack" branch, there is no null-data toast and no
                                // filter on type. Null or empty data simply leaves both lists
                                // empty and both sections hidden.
                                LiveHistoryBean liveHistoryBean = new Gson().fromJson(response, LiveHistoryBean.class);
                                zbodata = liveHistoryBean.getData();

                                if (zbonowlist != null) {
                                    zbonowlist.clear();
                                }
                                if (zbolastlist != null) {
                                    zbolastlist.clear();
                                }
                                if (zbodata != null){
                                    if (zbodata.size() != 0){
                                        for (int i = 0; i < zbodata.size(); i++) {
                                            if (zbodata.get(i).getHistory_type()== 0) {
                                                zbonowlist.add(zbodata.get(i));
                                            } else {
                                                zbolastlist.add(zbodata.get(i));
                                            }
                                        }
                                        if (zbonowlist.size()!=0 && HistoryActivity.this.type.equals("zbo")){
                                            tv_now.setVisibility(View.VISIBLE);
                                            recy_zbonow.setVisibility(View.VISIBLE);
                                        }
                                        if (zbolastlist.size()!=0 && HistoryActivity.this.type.equals("zbo")){
                                            tv_last.setVisibility(View.VISIBLE);
                                            recy_zbolast.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                zbonowAdapter.notifyDataSetChanged();
                                zbolastAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current tab every time the activity comes back to the foreground, for
        // example after returning from a player. It then notifies the adapters of the tab that is
        // not selected.
        initNet(type);
        if (type.equals("zbo")){
            nowAdapter.notifyDataSetChanged();
            lastAdapter.notifyDataSetChanged();
        }else if (type.equals("pack")){
            zbonowAdapter.notifyDataSetChanged();
            zbolastAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one HistoryBean entry per row and, when a row is tapped, opens the matching video
     * player.
     */
    public class HistoryAdapter extends BaseQuickAdapter<HistoryBean.DataBean, BaseViewHolder> {
        public HistoryAdapter(int layoutResId, List<HistoryBean.DataBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(final BaseViewHolder helper, final HistoryBean.DataBean item) {

            SimpleDraweeView img = helper.itemView.findViewById(R.id.img);
            TextView type = helper.itemView.findViewById(R.id.type);
            TextView name = helper.itemView.findViewById(R.id.name);
            TextView jd = helper.itemView.findViewById(R.id.jd);
            TextView time = helper.itemView.findViewById(R.id.time);

            // A null image URL falls back to the bundled placeholder instead of parsing null.
            if (item.getImg() != null){
                img.setImageURI(Uri.parse(item.getImg()));
            }else{
                img.setImageResource(R.mipmap.novideoimg);
            }
            // The "" + prefix turns the value into a String, so setText receives text rather than
            // an int resource id.
            type.setText(""+ item.getPackageName());
            // name is set VISIBLE explicitly so that it always shows, whatever the layout's
            // default visibility.
            name.setVisibility(View.VISIBLE);
            name.setText(""+item.getCateName());
            // updatetime is in seconds and Date expects milliseconds. The 1000L makes the
            // multiplication long arithmetic: 1,600,000,000 × 1000 would overflow an int, but as a
            // long it is 1,600,000,000,000 ms.
            Date date = new Date(item.getUpdatetime() * 1000L);
            // The date is formatted in the device's default time zone, so the same timestamp can
            // show a different day on different devices.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            jd.setText("观看至"+ item.getRate() + "%");
            time.setText( sdf.format(date));

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 放置关联视频的跳转列表，数据主要是HistoryBean/class_videos
                    if (continuationlist!=null) {
                        continuationlist.clear();
                    }
                    // Each class_videos entry becomes one ContinuationBean. For "cc", vid goes in
                    // the fifth argument and the second is empty; for "blv", vid goes in the
                    // second and the fifth is empty. Items of any other video_type add nothing.
                    for (int i =0; i<item.getClass_videos().size(); i++){
                        if (item.getVideo_type().equals("cc")){
                            ContinuationBean continuationBean = new ContinuationBean(
                                    item.getClass_videos().get(i).getCateName(),
                                    "",
                                    item.getClass_videos().get(i).getVideoid(),
                                    item.getClass_videos().get(i).getMenuurl(),
                                    item.getClass_videos().get(i).getVid(),
                                    item.getClass_videos().get(i).getPid()
                            );
                            continuationlist.add(continuationBean);
                        }else if (item.getVideo_type().equals("blv")){
                            ContinuationBean continuationBean = new ContinuationBean(
                                    item.getClass_videos().get(i).getCateName(),
                                    item.getClass_videos().get(i).getVid(),
                                    item.getClass_videos().get(i).getVideoid(),
                                    item.getClass_videos().get(i).getMenuurl(),
                                    "",
                                    item.getClass_videos().get(i).getPid()
                            );
                            continuationlist.add(continuationBean);
                        }
                    }
                    // video_type chooses the player: "cc" starts SpeedPlayActivity with the
                    // encryption id, and "blv" starts TorlevoPlayerActivity in portrait mode keyed
                    // by vid. Any other value opens nothing. SINGLE_TOP reuses a player already on
                    // top of the task instead of stacking a new one.
                    if (item.getVideo_type().equals("cc")){
                        Intent intent = new Intent(HistoryActivity.this, SpeedPlayActivity.class);
                        intent.putExtra("name", item.getCateName());
                        intent.putExtra("videoid", "" + item.getVideoid());
                        intent.putExtra("menuurl", item.getMenuurl());
                        // continuationlist is an ArrayList, which implements Serializable, so the
                        // cast lets putExtra accept it.
                        intent.putExtra("onlinelist", (Serializable)continuationlist);
                        intent.putExtra("pid", "" + item.getPid());
                        intent.putExtra("video_encryption_id", "" + item.getVideo_encryption_id());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }else if (item.getVideo_type().equals("blv")){
                        Intent intent = TorlevoPlayerActivity.newIntent(HistoryActivity.this, TorlevoPlayerActivity.PlayMode.portrait, item.getVid());
                        intent.putExtra("name", item.getCateName());
                        intent.putExtra("videoid", "" + item.getVideoid());
                        intent.putExtra("menuurl", item.getMenuurl());
                        intent.putExtra("pid", "" + item.getPid());
                        intent.putExtra("onlinelist", (Serializable)continuationlist);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                }
            });
        }
    }
    /**
     * Binds a LiveHistoryBean entry per row: image, title and date only. Tapping a row opens
     * ZbActivity.
     */
    public class ZboAdapter extends BaseQuickAdapter<LiveHistoryBean.DataBean, BaseViewHolder> {
        public ZboAdapter(int layoutResId, List<LiveHistoryBean.DataBean> data) {
            super(layoutResId, data);
        }
        @Override
        protected void convert(final BaseViewHolder helper, final LiveHistoryBean.DataBean item) {

            SimpleDraweeView img = helper.itemView.findViewById(R.id.img);
            TextView type = helper.itemView.findViewById(R.id.type);
            TextView name = helper.itemView.findViewById(R.id.name);
            TextView jd = helper.itemView.findViewById(R.id.jd);
            TextView time = helper.itemView.findViewById(R.id.time);

            if (item.getImg() != null){
                img.setImageURI(Uri.parse(item.getImg()));
            }else{
                img.setImageResource(R.mipmap.novideoimg);
            }
            type.setText(""+ item.getTitle());
            // name and jd hold no data for live entries, so they are hidden instead of showing
            // leftover layout text.
            name.setVisibility(View.GONE);
            Date date = new Date(item.getUpdatetime() * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            jd.setVisibility(View.GONE);
            time.setText( sdf.format(date));

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ZbActivity receives the entry's url under the key "urll".
                    Intent intent = new Intent(HistoryActivity.this,ZbActivity.class);
                    intent.putExtra("urll",item.getUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });
        }
    }
}
