/*
 * Shows the user's purchased question-bank items in a list and lets them ask the server to refresh
 * that list. init builds a RecyclerView whose adapter is backed by the data field, then sends a
 * GET with sign "getPurchasedItemsApp". onResponse refills data and switches between the list and
 * the empty-state layout. The reload icon calls the same endpoint with sign
 * "updatePurchasedItemsApp", and a SUCCESS code from that call triggers a fresh list request.
 * Tapping a row opens ZbActivity with that row's URL.
 */
package com.calvera.medical.main;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.OpenedListBean;
import com.calvera.medical.bean.UpdateOpenedTkBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QuestionbankpurchasedActivity extends BaseActivity {
    PurchasedItemsAdapter adapter;
    /**
     * Rows shown by the adapter. onResponse clears this same list, refills it and then calls
     * notifyDataSetChanged; the field is never reassigned.
     */
    List<OpenedListBean.DataBean> data=new ArrayList<>();
    @BindView(R.id.recy)RecyclerView recy;
    @BindView(R.id.iv_close)ImageView iv_close;
    @BindView(R.id.iv_reload)ImageView iv_reload;
    @BindView(R.id.btn_back) Button btn_back;
    @BindView(R.id.lin_notilist) LinearLayout lin_notilist;
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_questionbankpurchased;
    }
    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        recy.setLayoutManager(linearLayoutManager);
        // The adapter is given the data field, the same list onResponse later fills, and it
        // inflates each row from item_tkpurchased.
        adapter=new PurchasedItemsAdapter(R.layout.item_tkpurchased,data);
        recy.setAdapter(adapter);
        // Initial load. Index 3 of MyApplication.userLoginFields is sent as agentUId on every
        // request in this class.
        initData("getPurchasedItemsApp",MyApplication.userLoginFields[3]);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Asks the server to refresh the purchased items. The list itself is reloaded only after
        // that call reports SUCCESS (see onResponse).
        iv_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData("updatePurchasedItemsApp",MyApplication.userLoginFields[3]);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * One GET to Api.ZKZXBUYTK serves both actions. sign picks the server action, and because the
     * callback captures it, each reply is parsed by the branch that matches the request that
     * produced it.
     */
    private void initData(String sign,String id){
        OkHttpUtils.get()
                .url(Api.ZKZXBUYTK)
                .addParams("sign",sign)
                .addParams("agentUId",id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // Rows are cleared before the success check, so a non-SUCCESS reply leaves
                        // data empty and shows the empty-state layout instead of the list.
                        if (sign.equals("getPurchasedItemsApp")){
                            if (data!=null){
                                data.clear();
                            }
                            // Success is detected by a substring match on the raw body, before any
                            // parsing.
                            if (response.contains("SUCCESS")){
                                OpenedListBean listbean=new Gson().fromJson(response,OpenedListBean.class);
                                if (listbean!=null){
                                    // Example: 4 entries are copied one by one into data, and the
                                    // adapter is notified once after the loop. 0 entries shows
                                    // lin_notilist and hides the list.
                                    if (listbean.getData().size()!=0){ //是否有开通的视频课程题库
                                        lin_notilist.setVisibility(View.GONE);
                                        recy.setVisibility(View.VISIBLE);
                                        for (int k=0;k<listbean.getData().size();k++){
                                            data.add(listbean.getData().get(k));
                                        }
                                        adapter.notifyDataSetChanged();
                                    }else {
                                        lin_notilist.setVisibility(View.VISIBLE);
                                        recy.setVisibility(View.GONE);
                                    }
                                }
                            }else {
                                lin_notilist.setVisibility(View.VISIBLE);
                                recy.setVisibility(View.GONE);
                            }
                        }else {//刷新题库
                            if (sign.equals("updatePurchasedItemsApp")){
                                // The refresh reply's msg is shown as a toast whatever its code.
                                // Only the code "SUCCESS" reloads the list with the get action.
                                UpdateOpenedTkBean updateOpenedTkBean=new Gson().fromJson(response,UpdateOpenedTkBean.class);
                                Toast.makeText(QuestionbankpurchasedActivity.this,""+updateOpenedTkBean.getMsg(), Toast.LENGTH_SHORT).show();
                                if (updateOpenedTkBean.getCode().equals("SUCCESS")){
                                    initData("getPurchasedItemsApp",MyApplication.userLoginFields[3]);
                                }
                            }
                        }
                    }
                });
    }
    public class PurchasedItemsAdapter extends BaseQuickAdapter<OpenedListBean.DataBean, BaseViewHolder> {

        public PurchasedItemsAdapter(int layoutResId, List<OpenedListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OpenedListBean.DataBean item) {
            ImageView img=helper.itemView.findViewById(R.id.img);
            ImageView payimg=helper.itemView.findViewById(R.id.payimg);
            Glide.with(QuestionbankpurchasedActivity.this).load(item.getImg()).placeholder(R.mipmap.load).into(img);
            // An empty state_diagram means no status badge, so payimg is hidden; otherwise it is
            // shown and loaded. Visibility is set in both branches because RecyclerView reuses row
            // views, and a badge left from an earlier item would otherwise stay visible.
            if (item.getState_diagram().equals("")){
                payimg.setVisibility(View.GONE);
            }else {
                payimg.setVisibility(View.VISIBLE);
                Glide.with(QuestionbankpurchasedActivity.this).load(item.getState_diagram()).placeholder(R.mipmap.load).into(payimg);
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the item's URL under the extra key "urll". FLAG_ACTIVITY_SINGLE_TOP
                    // reuses a ZbActivity already at the top of the task instead of stacking a
                    // second one.
                    Intent intent=new Intent(QuestionbankpurchasedActivity.this,ZbActivity.class);
                    intent.putExtra("urll",item.getUrl());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });
        }
    }
}
