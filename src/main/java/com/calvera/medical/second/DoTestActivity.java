/*
 * Shows a list of test categories fetched from the URL passed in the intent. initNet issues a GET
 * and, on a successful parse, replaces dataList and refreshes the adapter. The adapter reads
 * dataList on every call and shows each category's name, total question count and a correct-answer
 * rate read from the "DemoPrefs" store. Tapping a row opens DailyTestActivity2 for that category.
 * onStart refreshes the list again, so rates saved elsewhere appear when the user returns.
 */
package com.calvera.medical.second;

import android.content.Intent;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.TestListBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class DoTestActivity extends BaseActivity {
    @BindView(R.id.lv)
    ListView lv;
    /**
     * Reads the activity's dataList field on each call, so swapping in a new list and calling
     * notifyDataSetChanged is enough to redraw.
     */
    private TiMuListAdapter tiMuListAdapter = new TiMuListAdapter();
    /**
     * Starts empty so the list shows no rows until a response arrives.
     */
    private List<TestListBean.EntityBean> dataList = new ArrayList<>();

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        String url = getIntent().getStringExtra("url");
        initNet(url);
        // The request is asynchronous, so attaching the adapter after starting it still shows the
        // data once the callback updates dataList.
        lv.setAdapter(tiMuListAdapter);

    }

    private void initNet(String url) {
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(DoTestActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // A reply containing this server message is not the list JSON, so it is reported
                // as failure before Gson tries to parse it.
                if (response.contains("缺少提交参数")) {
                    Toast.makeText(DoTestActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                Gson gson = new Gson();
                TestListBean testListBean = gson.fromJson(response, TestListBean.class);
                // Only a successful reply replaces dataList; on failure the previous rows stay and
                // a failure toast is shown.
                if (testListBean.isSuccess()) {
                    dataList = testListBean.getEntity();
                    tiMuListAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(DoTestActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        tiMuListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_zhangjie_test;
    }

    private class TiMuListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(DoTestActivity.this).inflate(R.layout.item_zuoti, parent, false);
                holder = new ViewHolder();

                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_totalNum = (TextView) convertView.findViewById(R.id.tv_totalNum);
                holder.tv_rightRate = (TextView) convertView.findViewById(R.id.tv_rightRate);
                holder.iv_right = (ImageView) convertView.findViewById(R.id.iv_right);
                holder.ll_liebiao = (LinearLayout) convertView.findViewById(R.id.ll_liebiao);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_title.setText(dataList.get(position).getName());
            holder.tv_totalNum.setText("总题数：" + dataList.get(position).getNum());

            // Per-category counters keyed by the category id: the id itself holds questions
            // answered and id + "qq" holds those answered right, both defaulting to 0.
            int numAll = SpUtils.getInstance("DemoPrefs").getInt(dataList.get(position).getId(), 0);
            int num_rignt = SpUtils.getInstance("DemoPrefs").getInt(dataList.get(position).getId() + "qq", 0);
            Log.e("TAG_cate", numAll + "");
            // When the global zuotiNum counter is 0, the rate is hidden and both per-category keys
            // are removed, so old counts do not show later.
            if (SpUtils.getInstance("DemoPrefs").getInt("zuotiNum", 0) == 0) {
                holder.iv_right.setVisibility(View.INVISIBLE);
                holder.tv_rightRate.setText("");
                SpUtils.getInstance("DemoPrefs").remove(dataList.get(position).getId());
                SpUtils.getInstance("DemoPrefs").remove(dataList.get(position).getId() + "qq");
            } else {
                // Guards the division: with numAll 0 the double result would be NaN or Infinity.
                // For example 6 right of 8 gives 75.0, shown with two decimals in the default
                // locale as 75.00%.
                if (numAll != 0) {
                    holder.iv_right.setVisibility(View.VISIBLE);
                    double rignt_rate = ((double) num_rignt / (double) numAll) * 100;
                    String format = String.format("%.2f", rignt_rate);
                    holder.tv_rightRate.setText("正确率：" + format + "%");
                } else {
                    holder.iv_right.setVisibility(View.INVISIBLE);
                    holder.tv_rightRate.setText("");
                }
            }


            // The listener is replaced on each bind and captures the final position, so a recycled
            // row opens the item it now shows.
            holder.ll_liebiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = Api.TESTURLS + dataList.get(position).getId();
                    Intent intent = new Intent(DoTestActivity.this, DailyTestActivity2.class);
                    // Passes sort 2, the category id and its total question count to the next
                    // screen.
                    intent.putExtra("sort", 2);
                    intent.putExtra("categoryId", dataList.get(position).getId());
                    intent.putExtra("zongNum", dataList.get(position).getNum());
                    startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        private class ViewHolder {
            TextView tv_title;
            TextView tv_totalNum;
            TextView tv_rightRate;
            ImageView iv_right;
            LinearLayout ll_liebiao;
        }


    }
}
