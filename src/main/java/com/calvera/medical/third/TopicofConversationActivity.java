/*
 * Shows a list of topics fetched from the server and lets the user pick one. init colours the
 * status bar, reads the "post" extra, attaches the adapter and starts a GET request. The response
 * callback replaces the shared topic list and asks the adapter to redraw. The adapter ranks the
 * rows: the first three get image badges and the rest get a number. Tapping a row either returns
 * the chosen topic to the caller with result code 101, when "post" is true, or opens
 * TopicdetailsActivity for that topic.
 */
package com.calvera.medical.third;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calvera.medical.R;
import com.calvera.medical.bean.TopicListBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 类描述:话题页面
 */
public class TopicofConversationActivity extends BaseActivity {
    /**
     * The adapter reads this field directly, so the response replaces the whole list and
     * notifyDataSetChanged is enough to redraw it. It starts empty, so the list shows no rows
     * until a response arrives.
     */
    private List<TopicListBean.ReturnurlBean> htbeans=new ArrayList<>();
    private HtAdapter htAdapter=new HtAdapter();
    /**
     * When true the screen acts as a topic picker for its caller, and when false it is a browse
     * screen. The extra defaults to false.
     */
    private boolean post;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.htlist)
    MyListView htlist;
    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        // userLoginFields[3] is sent as the userid parameter, so null is turned into a string before the
        // request is built.
        if (MyApplication.userLoginFields[3] == null) {
            MyApplication.userLoginFields[3] = "";
        }
        post = getIntent().getBooleanExtra("post", false);
        htlist.setAdapter(htAdapter);
        // The adapter is attached before the request starts, so a fast response always has an
        // adapter to notify.
        initNet();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The request sends the user id and type=json. A network error only shows a toast and leaves
     * the current list unchanged.
     */
    private void initNet() {
        OkHttpUtils.get().url(Api.YKQ_HT)
                .addParams("userid", MyApplication.userLoginFields[3])
                .addParams("type", "json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(TopicofConversationActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            TopicListBean topicListBean;
                            // A body that is not valid JSON for TopicListBean is dropped silently,
                            // and any earlier list stays on screen.
                            try {
                                topicListBean = new Gson().fromJson(response, TopicListBean.class);
                            } catch (JsonParseException e) {
                                return;
                            }
                            // An empty body or one without a returnurl list leaves the old data,
                            // so htbeans is never set to null.
                            if (topicListBean == null || topicListBean.getReturnurl() == null) {
                                return;
                            }
                            htbeans=topicListBean.getReturnurl();
                            htAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_topicofconversation;
    }
    private class HtAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Before any response this is 0, so the list stays empty.
            return htbeans.size();
        }

        @Override
        public Object getItem(int position) {
            return htbeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the holder kept in the view's tag, so every branch below must
         * set all three visibilities. Otherwise a reused row would keep a badge or number from its
         * earlier position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            HtViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(TopicofConversationActivity.this).inflate(R.layout.item_type_htlist, parent, false);
                holder = new HtViewHolder();
                holder.htlist_img = convertView.findViewById(R.id.htlist_img);
                holder.htlist_text=convertView.findViewById(R.id.htlist_text);
                holder.htlist_name=convertView.findViewById(R.id.htlist_name);
                holder.htlist_num=convertView.findViewById(R.id.htlist_num);
                holder.ht_re=convertView.findViewById(R.id.ht_re);
                holder.rd_img=convertView.findViewById(R.id.rd_img);
                convertView.setTag(holder);
            } else {
                holder = (HtViewHolder) convertView.getTag();
            }
            // Positions 0, 1 and 2 show the images one, two and three with rd_img visible. For
            // example, position 4 falls through to the text branch and shows "5".
            if (position==0) {
                holder.rd_img.setVisibility(View.VISIBLE);
                Glide.with(TopicofConversationActivity.this)
                        .load(R.mipmap.one)
                        .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                .dontAnimate()
                                .placeholder(R.mipmap.load))
                        .into(holder.htlist_img);
                holder.htlist_img.setVisibility(View.VISIBLE);
                holder.htlist_text.setVisibility(View.GONE);
            }else if (position==1) {
                holder.rd_img.setVisibility(View.VISIBLE);
                Glide.with(TopicofConversationActivity.this)
                        .load(R.mipmap.two)
                        .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                .dontAnimate()
                                .placeholder(R.mipmap.load))
                        .into(holder.htlist_img);
                holder.htlist_img.setVisibility(View.VISIBLE);
                holder.htlist_text.setVisibility(View.GONE);
            }else if (position==2) {
                holder.rd_img.setVisibility(View.VISIBLE);
                Glide.with(TopicofConversationActivity.this)
                        .load(R.mipmap.three)
                        .apply(RequestOptions.bitmapTransform(new CenterCrop())
                                .dontAnimate()
                                .placeholder(R.mipmap.load))
                        .into(holder.htlist_img);
                holder.htlist_img.setVisibility(View.VISIBLE);
                holder.htlist_text.setVisibility(View.GONE);
            }else {
                holder.rd_img.setVisibility(View.GONE);
                holder.htlist_text.setVisibility(View.VISIBLE);
                holder.htlist_img.setVisibility(View.GONE);
                // The addition runs before the concatenation, so position 3 becomes 4 and then
                // "4".
                holder.htlist_text.setText(position+1+"");
            }
            // Prefixing "" turns a null name into the text "null" instead of throwing.
            holder.htlist_name.setText(""+htbeans.get(position).getName());
            // A new listener replaces the old one on each bind, so a recycled row always acts on
            // its current position.
            holder.ht_re.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In picker mode the topic name and its htid go back to the caller with result
                    // code 101, and the screen closes.
                    if (post){
                        Intent intent = new Intent();
                        intent.putExtra("name",""+htbeans.get(position).getName());
                        intent.putExtra("htid",htbeans.get(position).getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        setResult(101, intent);
                        finish();
                    }else {
                        // In browse mode the topic id is passed as "id" to TopicdetailsActivity,
                        // and this screen stays on the back stack.
                        Intent intent = new Intent();
                        intent.setClass(TopicofConversationActivity.this,TopicdetailsActivity.class);
                        intent.putExtra("id",htbeans.get(position).getId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }
    private class HtViewHolder {
        ImageView htlist_img,rd_img;
        TextView htlist_text,htlist_name,htlist_num;
        RelativeLayout ht_re;
    }
}
