/*
 * Shows the question-bank categories as a vertical list of images. init connects the RecyclerView
 * to an adapter over the shared list field and requests the categories with sign 2 as the only
 * parameter. The response handler clears the list, refills it from the parsed body when the body
 * contains SUCCESS, and notifies the adapter. Tapping a category opens QuestionBankMoreActivity
 * with that category's classification as its category extra. The tv_opened view opens
 * QuestionbankpurchasedActivity.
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
import com.calvera.medical.bean.TestAidStarTypeBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class QuestionBankTypeMoreActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.tv_opened)
    TextView tv_opened;
    private TypeRecyAdapter typeAdapter;
    /**
     * The adapter holds this same instance, so the response handler fills it in place instead of
     * replacing it.
     */
    private List<TestAidStarTypeBean.DataBean> list=new ArrayList<>();
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_type_more;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(QuestionBankTypeMoreActivity.this,LinearLayoutManager.VERTICAL,false);
        recy.setLayoutManager(linearLayoutManager);
        recy.setHasFixedSize(true);
        recy.setNestedScrollingEnabled(false);
        typeAdapter=new TypeRecyAdapter(R.layout.item_tktype,list);
        recy.setAdapter(typeAdapter);
        // Called after the adapter is attached, so the notify in the handler always has an adapter
        // to update.
        inittype();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_opened.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuestionBankTypeMoreActivity.this, QuestionbankpurchasedActivity.class);
                startActivity(intent);
            }
        });
    }

    private void inittype() {
        OkHttpUtils
                .get()
                .url(Api.ZKZXTK)
                .addParams("sign","2")
                .build()
                .execute(new StringCallback() {
                    // Errors are dropped silently, and the list keeps whatever it had before.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                    @Override
                    public void onResponse(String arg0, int arg1) {
                        if (arg0!=null){
                            // The list is cleared before the SUCCESS test, so a body without
                            // SUCCESS leaves the list empty once the adapter is notified.
                            if (list!=null){
                               list.clear();
                            }
                            if(arg0.contains("SUCCESS")){
                                TestAidStarTypeBean testAidStarTypeBean = new Gson().fromJson(arg0, TestAidStarTypeBean.class);
                                // If the data field is missing, the list stays empty but is still
                                // redrawn below.
                                if (testAidStarTypeBean.getData()!=null){
                                    List<TestAidStarTypeBean.DataBean> data = testAidStarTypeBean.getData();
                                    for (int i = 0; i < data.size(); i++) {
                                        list.add(data.get(i));
                                    }
                                }
                            }
                            typeAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private class TypeRecyAdapter extends BaseQuickAdapter<TestAidStarTypeBean.DataBean,BaseViewHolder> {

        public TypeRecyAdapter(int layoutResId, List<TestAidStarTypeBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TestAidStarTypeBean.DataBean item) {
            final ImageView imageView=(ImageView) helper.itemView.findViewById(R.id.img);
            // Shows the load image until the category image arrives.
            Glide.with(QuestionBankTypeMoreActivity.this).load(item.getImg()).placeholder(R.mipmap.load).into(imageView);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QuestionBankTypeMoreActivity.this, QuestionBankMoreActivity.class);
                    // The classification becomes the category extra. QuestionBankMoreActivity.init
                    // reads it and sends it as its category query parameter.
                    intent.putExtra("category",item.getClassification());
                    startActivity(intent);
                }
            });
        }
    }
}
