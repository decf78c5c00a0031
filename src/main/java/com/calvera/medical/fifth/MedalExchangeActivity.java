/*
 * Shows the medal catalogue in a grid and lets the user exchange medals or wear them. On init it
 * fetches the goods list and joins their ids into one comma-separated string. It then requests
 * each medal's status for the current user, and the returned list replaces the shared data field
 * that the inner adapter reads. The adapter picks the label, image and colours from each item's
 * type, and its button sends an exchange or wear request. Both reply handlers show the server's
 * message and request the status list again with the same id string.
 */
package com.calvera.medical.fifth;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvera.medical.R;
import com.calvera.medical.bean.MedalBean;
import com.calvera.medical.bean.MedalStatusBean;
import com.calvera.medical.bean.UseMedalBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MedalExchangeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.grid)
    GridView grid;
    /**
     * Comma-separated ids of every fetched goods item. It is built once in initNet and reused for
     * each later status refresh.
     */
    String medalid = "";


    /**
     * Reads the outer data field on every call, so replacing data and notifying is enough to
     * redraw the grid.
     */
    private MedalExchangeActivity.MedalGridAdapter medalGridAdapter = new MedalExchangeActivity.MedalGridAdapter();

    /**
     * Starts empty, so the grid shows nothing until the status reply arrives.
     */
    private List<MedalStatusBean.DataBean> data = new ArrayList<>();

    /**
     * Image resources indexed directly by grid position: type "1" items use animg and every other
     * type uses mingimg. Both arrays hold six entries, so the grid must hold at most six items.
     */
    int[] mingimg = {R.mipmap.xxs, R.mipmap.xs, R.mipmap.dxs, R.mipmap.tong, R.mipmap.yin, R.mipmap.jin};
    int[] animg = {R.mipmap.xxs_an, R.mipmap.xs_an, R.mipmap.dxs_an, R.mipmap.tong_an, R.mipmap.yin_an, R.mipmap.jin_an};


    @Override
    protected void init() {

        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        initNet();
        grid.setAdapter(medalGridAdapter);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initNet() {
        OkHttpUtils.get()
                .url(Api.GETGOODS)
                .addParams("type","1")
                .addParams("dataall","1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {

                            Gson gson = new Gson();
                            // The goods reply is parsed as a JSON array of MedalBean.
                            List<MedalBean> bookFormSource = gson.fromJson(response, new TypeToken<List<MedalBean>>() {
                            }.getType());

                            // For items with ids 5, 7 and 9 this builds "5,7,9,", and the step
                            // below trims it to "5,7,9".
                            for (int x =0;x<bookFormSource.size();x++) {
                                MedalBean bean = bookFormSource.get(x);
                                medalid = medalid.concat(bean.getId() + ",");
                            }
                            // strip the trailing comma
                            if(medalid !=null&&!medalid.equals("")) {
                                // This only runs when at least one id was appended, so an empty
                                // list leaves medalid empty instead of failing in substring.
                                medalid = medalid.substring(0, medalid.length() - 1);
                            }
                            // The status request starts only after the id string is complete,
                            // because that string is its id parameter.
                            medalstatus(medalid);

                        }

                    }
                });

    }



    private void medalstatus(String id) {

        // A null entry is replaced by an empty string before it is sent as openid. The exchange
        // and wear requests send the same entry without this check, and they can only be reached
        // after this method has filled the grid.
        if (MyApplication.userLoginFields[3]==null){
            MyApplication.userLoginFields[3]="";
        }

        OkHttpUtils.get()
                .url(Api.MEDALSTATUS)
                .addParams("id",id)
                .addParams("openid",MyApplication.userLoginFields[3])
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {

                            Gson gson = new Gson();
                            MedalStatusBean bean = gson.fromJson(response, MedalStatusBean.class);
                            // A reply without data keeps the previous list, so the grid keeps its
                            // last state.
                            if (bean.getData()!=null){
                                data = bean.getData();
                                if(data != null){
                                    medalGridAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                    }
                });

    }

    /**
     * Sends a wear request for one id (from a type "3" item), shows the server's message, and
     * refreshes the status list.
     */
    private void usemedal(String gid) {

        OkHttpUtils.get()
                .url(Api.USEMEDAL)
                .addParams("id",gid)
                .addParams("openid",MyApplication.userLoginFields[3])
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {

                            Gson gson = new Gson();
                            UseMedalBean bean = gson.fromJson(response, UseMedalBean.class);
                            Toast.makeText(MedalExchangeActivity.this, bean.getMessage()+"", Toast.LENGTH_SHORT).show();
                            // medalstatus only starts a new request. The notify below redraws the
                            // current list now, and the status reply notifies again with the new
                            // states.
                            medalstatus(medalid);
                            medalGridAdapter.notifyDataSetChanged();


                        }

                    }
                });

    }

    /**
     * Same flow as usemedal, but against the prize-exchange endpoint for type "2" items. The
     * parameter hides the field, so the refresh names the outer field explicitly.
     */
    private void medalexchange(String medalid) {
        OkHttpUtils.get()
                .url(Api.PRIZEEXCHANGE)
                .addParams("id",medalid)
                .addParams("openid",MyApplication.userLoginFields[3])
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {

                            Gson gson = new Gson();
                            UseMedalBean bean = gson.fromJson(response, UseMedalBean.class);
                            Toast.makeText(MedalExchangeActivity.this, bean.getMessage()+"", Toast.LENGTH_SHORT).show();
                            medalstatus(MedalExchangeActivity.this.medalid);
                            medalGridAdapter.notifyDataSetChanged();


                        }

                    }
                });

    }


    private class MedalGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MedalExchangeActivity.ViewHolder holder;
            if (convertView == null) {
                // A view is inflated only when no recycled view is offered. The holder stored as
                // the tag spares findViewById calls when a view is reused.
                convertView = LayoutInflater.from(MedalExchangeActivity.this).inflate(R.layout.item_medal, parent, false);

                holder = new MedalExchangeActivity.ViewHolder();

                holder.al = convertView.findViewById(R.id.al);
                holder.img = convertView.findViewById(R.id.img);
                holder.name = convertView.findViewById(R.id.name);
                holder.dh = convertView.findViewById(R.id.dh);

                convertView.setTag(holder);
            } else {
                holder = (MedalExchangeActivity.ViewHolder) convertView.getTag();
            }
            holder.name.setText(data.get(position).getGoods_name()+"");
            // Type "1" shows the goods_use cost with a fixed label and an animg picture. Every
            // other type uses mingimg, and only "2", "3" and "4" also set the button text and
            // backgrounds. A null type leaves the row as an earlier binding left it.
            if (data.get(position).getType()!=null){
                if (data.get(position).getType().equals("1")){
                    holder.dh.setText(data.get(position).getGoods_use()+"积分兑换");
                    RequestOptions options = RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load);
                    Glide.with(MedalExchangeActivity.this).load(animg[position]).apply(options).into( holder.img);
                }else{
                    RequestOptions options = RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load);
                    Glide.with(MedalExchangeActivity.this).load(mingimg[position]).apply(options).into( holder.img);
                    if (data.get(position).getType().equals("2")){
                        holder.dh.setText("兑换");
                        holder.al.setBackgroundResource(R.drawable.roundbg_orange_border);
                        holder.dh.setBackgroundResource(R.drawable.roundbg_green_2);
                    }else if (data.get(position).getType().equals("3")){
                        holder.dh.setText("去穿戴");
                        holder.al.setBackgroundResource(R.drawable.roundbg_green_border);
                        holder.dh.setBackgroundResource(R.drawable.roundbg_green_2);
                    }else if (data.get(position).getType().equals("4")){
                        holder.dh.setText("已穿戴");
                        holder.al.setBackgroundResource(R.drawable.roundbg_green_border);
                        holder.dh.setBackgroundResource(R.drawable.roundbg_green_2);
                    }

                }
            }
            // The listener is replaced on every bind so it captures the current position. Only
            // types "2" and "3" act, leading to exchange and wear requests respectively; other
            // types ignore the click.
            holder.dh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ("2".equals(data.get(position).getType())){
                        medalexchange(data.get(position).getId());
                    }else if ("3".equals(data.get(position).getType())){
                        usemedal(data.get(position).getId());
                    }

                }
            });

            return convertView;
        }
    }




    /**
     * Caches the row's child views so a recycled row skips its lookups.
     */
    private class ViewHolder {
        LinearLayout al;
        ImageView img;
        TextView name;
        Button dh;
    }

    /**
     * BaseActivity inflates this layout.
     */
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_medal;
    }
}
