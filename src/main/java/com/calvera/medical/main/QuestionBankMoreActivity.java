/*
 * Lists the question-bank entries of one category. init sets up a vertical RecyclerView whose
 * adapter shares the list field, then requests entries with sign 3, the uid taken from
 * MyApplication.userLoginFields[3] and the category from the intent. The response handler empties
 * the list, refills it only when the body contains SUCCESS, and then notifies in either case, so
 * an unsuccessful answer leaves the list empty. Each row shows an image, a name and an optional
 * pay badge; tapping it opens ZbActivity with the entry's url.
 */
package com.calvera.medical.main;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.TestAidStarTkListBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QuestionBankMoreActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recy)
    RecyclerView recy;
    private ZkzxRecyAdapter adapter;
    /**
     * This same instance is handed to the adapter, so the handler edits it in place with clear and
     * add; assigning a new list here would leave the adapter showing the old one.
     */
    private List<TestAidStarTkListBean.DataBean> list=new ArrayList<>();
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_zkzx_more;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(QuestionBankMoreActivity.this,LinearLayoutManager.VERTICAL,false);
        recy.setLayoutManager(linearLayoutManager);
        recy.setHasFixedSize(true);
        recy.setNestedScrollingEnabled(false);
        adapter = new ZkzxRecyAdapter(R.layout.item_tklist,list);
        recy.setAdapter(adapter);
        // A missing extra gives null, which goes into the query unchanged.
        String category=getIntent().getStringExtra("category");
        initrecylist(category);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initrecylist(String category) {
        OkHttpUtils
                .get()
                .url(Api.ZKZXTK)
                .addParams("sign","3")
                .addParams("uid", MyApplication.userLoginFields[3])
                .addParams("category",category)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String arg0, int arg1) {
                        if (arg0!=null){
                            // The list is cleared before the SUCCESS test, so an answer without
                            // SUCCESS empties the list instead of keeping the old entries.
                            if (list!=null){
                                list.clear();
                            }
                            // A plain substring test: any body that contains SUCCESS anywhere is
                            // parsed.
                            if(arg0.contains("SUCCESS")){
                                TestAidStarTkListBean testAidStarTkListBean = new Gson().fromJson(arg0, TestAidStarTkListBean.class);
                                if (testAidStarTkListBean.getData()!=null){
                                    List<TestAidStarTkListBean.DataBean> data = testAidStarTkListBean.getData();
                                    // Copies the entries one by one into the shared list so the
                                    // adapter's reference stays valid.
                                    for (int i = 0; i < data.size(); i++) {
                                        list.add(data.get(i));
                                    }
                                }
                            }
                            // Runs for every non-null body, so the screen also redraws when the
                            // list was just emptied.
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private class ZkzxRecyAdapter extends BaseQuickAdapter<TestAidStarTkListBean.DataBean,BaseViewHolder> {

        public ZkzxRecyAdapter(int layoutResId, List<TestAidStarTkListBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TestAidStarTkListBean.DataBean item) {
            ImageView imageView=(ImageView) helper.itemView.findViewById(R.id.img);
            TextView textView=(TextView) helper.itemView.findViewById(R.id.text);
            ImageView payImg=(ImageView) helper.itemView.findViewById(R.id.payimg);

            // An empty pay_img hides the badge. The VISIBLE branch is needed because a recycled
            // row may still be hidden from an earlier entry.
            if (item.getPay_img().equals("")){
                payImg.setVisibility(View.GONE);
            }else{
                payImg.setVisibility(View.VISIBLE);
                Glide.with(QuestionBankMoreActivity.this).load(item.getPay_img()).into(payImg);
            }
            Glide.with(QuestionBankMoreActivity.this).load(item.getImg()).into(imageView);
            // The empty-string prefix shows a null name as the text "null".
            textView.setText(""+item.getFront_name());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuestionBankMoreActivity.this, ZbActivity.class);
                    intent.putExtra("urll",item.getUrl());
                    // With SINGLE_TOP, a ZbActivity already at the top of the task is reused
                    // rather than stacked again, and the new urll then reaches it through
                    // onNewIntent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });
        }
    }
}
