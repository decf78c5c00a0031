/*
 * Shows the playback videos of one room in a list. init reads the "roomNo" extra, attaches the
 * adapter and sends a GET request that carries that room number. When the response code is 200,
 * the handler stores the tab address, swaps in the returned contents list and tells the adapter to
 * redraw; any other code shows the server's message instead. Each row shows a thumbnail, title and
 * duration. Tapping the row or its play icon opens the player in portrait mode for that entry's
 * video pool id, with the stored tab address passed as a menu URL.
 */
package com.calvera.medical.main;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.PlaybackBean;
import com.calvera.medical.torlevo.TorlevoPlayerActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PlayBackListActivity extends BaseActivity {

    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.iv_back)
    ImageView ivback;
    /**
     * Created when the field is set up, and it reads the outer data field on every call, so
     * reassigning data in the response handler and then notifying is enough for the list to show
     * the new entries.
     */
    private PlayBackAdapter adapter = new PlayBackAdapter();
    /**
     * Starts empty, so getCount returns 0 until a 200 response arrives; the handler then replaces
     * this reference instead of filling this list.
     */
    private List<PlaybackBean.DataBean.ContentsBean> data = new ArrayList<>();
    private String taBapi;
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_playbacklist;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        // A missing extra gives null here, and it is sent unchanged as the roomNo query parameter.
        String idd = getIntent().getStringExtra("roomNo");
        // Attached before the request starts, so the list shows empty until the response arrives.
        listView.setAdapter(adapter);
        initNet(idd);
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initNet(String idd) {
        OkHttpUtils
                .get()
                .url(Api.PLAYBACKURL)
                .addParams("roomNo",idd)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Any network or HTTP failure only shows a short toast; the list keeps
                        // whatever it already had.
                        Toast.makeText(PlayBackListActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response!=null){
                            PlaybackBean playbackBean= new Gson().fromJson(response,PlaybackBean.class);
                            // Appending an empty string turns the code into text whatever its
                            // declared type, so a code of 200 compares equal to "200".
                            String code=playbackBean.getCode()+"";
                            if (code.equals("200")){
                                taBapi=playbackBean.getTabapi();
                                // Replaces the list reference outright; getCount and getView pick
                                // it up through the field after the notify below.
                                data=playbackBean.getData().getContents();
                                adapter.notifyDataSetChanged();
                            }else{
                                // The empty-string prefix shows a null message as the text "null"
                                // rather than failing in setText.
                                Toast.makeText(PlayBackListActivity.this,""+playbackBean.getMessage(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Serves rows straight from the outer data field and uses each position as its item id.
     */
    private class PlayBackAdapter extends BaseAdapter{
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
            ViewHolder holder=null;
            // A new row is inflated only when the ListView offers no recycled view; its child
            // views are looked up once and kept in a ViewHolder tag, so recycled rows skip
            // findViewById.
            if (convertView==null){
                convertView= LayoutInflater.from(PlayBackListActivity.this).inflate(R.layout.item_playbackvideo,parent,false);
                holder=new ViewHolder();
                holder.img=convertView.findViewById(R.id.img);
                holder.title=convertView.findViewById(R.id.title);
                holder.duration=convertView.findViewById(R.id.duration);
                holder.playimg=convertView.findViewById(R.id.playimg);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }

            // Center-crops the thumbnail, turns off the fade-in and shows the load image while the
            // request runs.
            RequestOptions ro = RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load);
            Glide.with(PlayBackListActivity.this).load(data.get(position).getFirstImage()).apply(ro).into(holder.img);
            holder.title.setText(""+data.get(position).getTitle());
            holder.duration.setText("直播时长："+data.get(position).getDuration());
            // The row and its play icon get identical listeners, and both capture the position
            // from this getView call; a recycled row is rewired with its new position on every
            // bind.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = TorlevoPlayerActivity.newIntent(PlayBackListActivity.this, TorlevoPlayerActivity.PlayMode.portrait, data.get(position).getVideoPoolId());
                    intent.putExtra("name",data.get(position).getTitle());
                    intent.putExtra("videoid",0);
                    intent.putExtra("menuurl","http://"+taBapi);
                    startActivity(intent);
                }
            });
            holder.playimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = TorlevoPlayerActivity.newIntent(PlayBackListActivity.this, TorlevoPlayerActivity.PlayMode.portrait, data.get(position).getVideoPoolId());
                    intent.putExtra("name",data.get(position).getTitle());
                    intent.putExtra("videoid",0);
                    intent.putExtra("menuurl","http://"+taBapi);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the four child views of one row so they can be reused when the row is recycled.
     */
    private class ViewHolder{
        ImageView img;
        TextView title;
        TextView duration;
        ImageView playimg;
    }
}
