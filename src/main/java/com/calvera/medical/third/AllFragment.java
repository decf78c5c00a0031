/*
 * Shows one category of a post feed in a ListView, fetched from the YKQ endpoint with the "catid"
 * passed to getInstance. Pull-down reloads the first page and pull-up appends the page that
 * follows the id of the last shown post. MultiplyListAdapter binds each post into one of four
 * layouts, chosen from its thumb and video fields. A like changes the row and the post at once,
 * and fabulous sends it and rolls it back on a network error. For category "5" it also fills a
 * topic grid from the response's "iselite" list and a new-message banner from a signed request.
 * The code shares state through fields, and lazyLoad must run first because it reads the argument,
 * sets catid and attaches the adapters and listeners.
 */
package com.calvera.medical.third;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.calvera.medical.R;
import com.calvera.medical.bean.CircleBean;
import com.calvera.medical.bean.NewNewsBean;
import com.calvera.medical.bean.NewsTypeBean;
import com.calvera.medical.bean.PostBean;
import com.calvera.medical.bean.RecommendBean;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseVipagerFragment;
import com.calvera.medical.utils.ImageLoader;
import com.calvera.medical.utils.ImageLookActivity;
import com.calvera.medical.utils.JZVideoPlayerStandardLoopVideo;
import com.calvera.medical.utils.MultiImageView;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyGridView;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.ZoomMediaLoader;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AllFragment extends BaseVipagerFragment{

    /**
     * Stores the category id under the key "catid", and lazyLoad reads it back from there.
     * lazyLoad calls equals on that value, so the argument must not be null, and every feed
     * request sends the same id.
     */
    public static AllFragment getInstance(String title){
        AllFragment sf = new AllFragment();
        //实例化Fragment的时候传递参数进入Fragment
        Bundle bundle = new Bundle();
        bundle.putString("catid",title);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * Static, and set in lazyLoad to the fragment that loaded most recently, so it changes
     * whenever another instance loads and stays set after this view is gone.
     */
    public static AllFragment instance=null;
    @BindView(R.id.iv_newmsg)
    ImageView iv_newmsg;
    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @BindView(R.id.lv_ykq)
    ListView lv_ykq;
    @BindView(R.id.tv_more)
    TextView tv_more;
    /**
     * Posts shown by MultiplyListAdapter. initNet replaces the whole list object and load-more
     * appends to it, so the adapter reads this field on every call rather than keeping a
     * reference.
     */
    private List<CircleBean.ReturnurlBean.ListBean> beanList = new ArrayList<>();
    private MultiplyListAdapter adapter = new MultiplyListAdapter();
    /**
     * URLs of the post last passed to getItemViewType, which refills the list on every call.
     * getView depends on calling that method itself first, so that this list matches the row being
     * bound.
     */
    List<String> imglist = new ArrayList<>();
    @BindView(R.id.lin_ht)
    LinearLayout lin_ht;
    @BindView(R.id.grid_ht)
    MyGridView grid_ht;
    /**
     * Topic entries shown in grid_ht. Every feed response replaces this list, and a response
     * without an "iselite" key leaves it as an empty list.
     */
    private List<RecommendBean.ReturnurlBean.IseliteBean> iselite = new ArrayList<>();
    private HtAdapter htadapter = new HtAdapter();
    /**
     * Entries handed to GPreviewBuilder. The list is cleared and refilled just before each preview
     * starts, so it only ever holds the images of the preview being opened.
     */
    ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();
    /**
     * URLs split out of a post's thumb string, filled and read only by ykimg.
     */
    List<String> ylimglist = new ArrayList<>();
    /**
     * Set only from the fragment argument in lazyLoad. Until then initNetloadmore skips its
     * request, and the other requests would send a null catid.
     */
    private String catid;
    String lastid = "";
    /**
     * Flattened new-message rows built by initNewMessageNet, counted in the banner and passed
     * whole to NewMessageListActivity when the banner is tapped.
     */
    private List<NewsTypeBean> list = new ArrayList<>();
    @BindView(R.id.lin_newmsg)
    LinearLayout lin_newmsg;
    @BindView(R.id.tv_newmsgtext)
    TextView tv_newmsgtext;
    /**
     * Avatar URL for the new-message banner, taken from the last flattened row. It keeps its
     * previous value when that row has neither a comment nor any likes.
     */
    private String pic = "";

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_ykq;
    }

    /**
     * One-time setup that runs when the page first becomes visible. It reads the category, chooses
     * which sections to show, attaches the adapters, starts the first feed request and wires the
     * refresh handlers.
     */
    @Override
    protected void lazyLoad() {
        instance=this;
        // Registers an image loader with the preview library before any preview can be opened from
        // a row. Its displayImage body draws nothing itself.
        ZoomMediaLoader.getInstance().init(new ImageLoader() {
            public void displayImage(Context context, Object path, ImageView imageView) {
            }
        });
        // Index 3 of the shared login fields is sent as "userid" in every request here and is
        // concatenated into the sign. A null value is replaced by an empty string so that both
        // uses see a string.
        if (MyApplication.userLoginFields[3] == null) {
            MyApplication.userLoginFields[3] = "";
        }
        Bundle args = this.getArguments();
        catid = args.getString("catid");
        // Only category "5" shows the topic strip and starts the new-message request at load. For
        // every other category the strip is hidden. The null checks cover views that were not
        // bound.
        if (catid.equals("5")) {
            if (lin_ht != null) {
                lin_ht.setVisibility(View.VISIBLE);
                grid_ht.setAdapter(htadapter);
                initNewMessageNet();
            }
        } else {
            if (lin_ht != null) lin_ht.setVisibility(View.GONE);
        }
        // The feed adapter is attached before initNet starts, so its notifyDataSetChanged in the
        // response callback reaches a list that is already showing it.
        if (lv_ykq != null) {
            if (adapter != null) {
                lv_ykq.setAdapter(adapter);
            }
        }
        // initNet requests the first page asynchronously. refresh then installs the pull handlers,
        // which both use the catid set above.
        initNet();
        refresh();
        if (tv_more!=null){
            // Opens the full topic list screen. This only happens when tv_more exists in the
            // inflated layout.
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), TopicofConversationActivity.class));
                }
            });
        }

    }

    /**
     * Asks the server for new comments and likes for the current user and shows a banner with
     * their count. It is called at load for category 5, on every pull-down refresh and on resume
     * after a post, and it shares list, pic and the banner views with nothing else in this class.
     */
    public  void initNewMessageNet() {
        String nowtime = System.currentTimeMillis() + "";
        // Keeps the first ten digits of the millisecond clock. A 13-digit value such as
        // 1234567890123 becomes 1234567890, the time in whole seconds.
        nowtime = nowtime.substring(0, 10);
        // The sign is the MD5 hex of a fixed prefix, the user id and nowtime joined with no
        // separator. The same nowtime string is also sent as a parameter, so the two must stay
        // identical.
        String hash = "SIGN_SECRET_PLACEHOLDER" + MyApplication.userLoginFields[3] + nowtime;
        hash = MyUtils.md5Hex(hash);
        OkHttpUtils.get()
                .url(Api.NEWMESSAGE)
                .addParams("userid", MyApplication.userLoginFields[3] )
                .addParams("nowtime", nowtime)
                .addParams("sign", hash)
                .build().execute(new StringCallback() {
            // Network errors are ignored, so the banner and list keep whatever the last successful
            // response left.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null){
                    // The list is cleared on every non-null response, including the 400 case, so
                    // the count never carries over rows from an earlier call.
                    list.clear();
                    // A plain substring test on the raw body. A "success" of 400 hides the banner
                    // without parsing the JSON at all.
                    if (response.contains("\"success\":400")){
                        if (lin_newmsg != null){
                            lin_newmsg.setVisibility(View.GONE);
                        }
                    }else {
                        NewNewsBean bean = new Gson().fromJson(response, NewNewsBean.class);
                        // Any parsed code other than 200 leaves the banner as it was, while list
                        // stays empty from the clear above.
                        if (bean.getSuccess() == 200) {
                            if (bean.getReturnurl().size() != 0){
                                lin_newmsg.setVisibility(View.VISIBLE);
                                // Flattens each returned entry into rows. An entry with two
                                // comments and three likes gives three rows: one per comment and
                                // one for all the likes together. An entry with no comments gives
                                // exactly one row, holding its article and any likes.
                                for (int i = 0;i < bean.getReturnurl().size();i ++){
                                    if (bean.getReturnurl().get(i).getComment().size() != 0){
                                        for (int j = 0;j < bean.getReturnurl().get(i).getComment().size();j++) {
                                            NewsTypeBean newsTypeBean = new NewsTypeBean();
                                            // The article is attached only when present, so rows
                                            // for entries without an article carry just the
                                            // comment or the likes.
                                            if (bean.getReturnurl().get(i).getArticle() != null){
                                                newsTypeBean.setArticleBean(bean.getReturnurl().get(i).getArticle());
                                            }
                                            newsTypeBean.setCommentBean(bean.getReturnurl().get(i).getComment().get(j));
                                            list.add(newsTypeBean);
                                        }
                                        // This check sits inside the comment branch, so the likes
                                        // row is added only after that entry's comment rows.
                                        if (bean.getReturnurl().get(i).getLikes().size() != 0){
                                            NewsTypeBean newsTypeBean = new NewsTypeBean();
                                            if (bean.getReturnurl().get(i).getArticle() != null){
                                                newsTypeBean.setArticleBean(bean.getReturnurl().get(i).getArticle());
                                            }
                                            newsTypeBean.setLikesBean(bean.getReturnurl().get(i).getLikes());
                                            list.add(newsTypeBean);
                                        }
                                    }else {
                                        NewsTypeBean newsTypeBean = new NewsTypeBean();
                                        if (bean.getReturnurl().get(i).getArticle() != null){
                                            newsTypeBean.setArticleBean(bean.getReturnurl().get(i).getArticle());
                                        }
                                        if (bean.getReturnurl().get(i).getLikes().size() != 0){
                                            newsTypeBean.setLikesBean(bean.getReturnurl().get(i).getLikes());
                                        }
                                        list.add(newsTypeBean);
                                    }
                                }
                                // Every returned entry adds at least one row, so num is at least 1
                                // whenever this point is reached, and num - 1 is a valid index.
                                int num = list.size();
                                // The banner image comes from the last row. A comment gives its
                                // pic, and if that row also has likes, the pic of the last like
                                // wins because it is assigned second.
                                if (list.get(num - 1).getCommentBean() != null){
                                    pic = list.get(num - 1).getCommentBean().getPic();
                                }
                                if (list.get(num - 1).getLikesBean() != null && list.get(num - 1).getLikesBean().size() != 0){
                                    pic = list.get(num - 1).getLikesBean().get(list.get(num - 1).getLikesBean().size() - 1).getPic();
                                }
                                // Glide is tied to the activity here, so the load follows that
                                // activity's lifecycle.
                                Glide.with(getActivity()).load(pic).into(iv_newmsg);
                                // The count shown is the number of flattened rows, not the number
                                // of returned entries. For example, one entry with two comments
                                // and some likes shows "3条新消息".
                                tv_newmsgtext.setText(num + "条新消息");
                                lin_newmsg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent =new Intent(getActivity(), NewMessageListActivity.class);
                                        // The list field itself is put into the intent as a
                                        // Serializable extra, so a tap sends whatever rows the
                                        // latest response built.
                                        intent.putExtra("messagelist",(Serializable) list);
                                        startActivity(intent);
                                    }
                                });
                            }else {
                                lin_newmsg.setVisibility(View.GONE);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Installs the pull-down and pull-up handlers. It does nothing when refreshLayout was not
     * bound.
     */
    private void refresh() {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // The message count is refreshed together with the feed on every pull-down.
                    initNewMessageNet();
                    // The posts are cleared before the request so that rows disappear at once.
                    // initNet then replaces the list when its response arrives.
                    beanList.clear();
                    initNet();
                    adapter.notifyDataSetChanged();
                    // The header closes 2000 ms later whatever the state of the requests started
                    // above, which run asynchronously and may finish before or after it.
                    refreshlayout.finishRefresh(2000);
                }
            });
            refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshlayout) {
                    // With no posts there is no last id to page from, so loading finishes at once
                    // without a request.
                    if (beanList.size()<1){
                        refreshlayout.finishLoadMore();
                    }else{
                        // The id of the last post shown is the paging cursor. For example, if the
                        // list ends with id 42, the request sends lastid 42 and the new posts are
                        // appended after it.
                        String id=beanList.get(beanList.size()-1).getId();
                        initNetloadmore(id);
                        adapter.notifyDataSetChanged();
                        // As with refresh, the footer closes after 2000 ms regardless of when the
                        // appended page arrives.
                        refreshlayout.finishLoadMore(2000);
                    }
                }
            });
        }
    }

    /**
     * Binds each post to one of four row layouts, picked by getItemViewType from the post's media.
     * Rows open the detail, topic, preview or jump screens, and like toggles are passed to
     * fabulous.
     */
    private class MultiplyListAdapter extends BaseAdapter {

        /**
         * These four codes also serve as ListView view-type indices. They must stay distinct and
         * below the value returned by getViewTypeCount.
         */
        private static final int VIDEO = 1;
        private static final int No_PIC = 0;
        private static final int MORE_PIC = 2;
        private static final int One_PIC = 3;
        /**
         * What remains of the comma split done by getItemViewType. For a thumb holding one URL,
         * this is that URL, which the One_PIC binding loads into img_one.
         */
        private String thumb;

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Chooses the layout from thumb and video. A null thumb with a non-empty video gives
         * VIDEO, and a null thumb with an empty video gives No_PIC. For example, "a.jpg,b.jpg"
         * gives MORE_PIC and "a.jpg" gives One_PIC. As a side effect it refills imglist and thumb
         * for this position.
         */
        @Override
        public int getItemViewType(int position) {
            int type = 0;
            thumb = beanList.get(position).getThumb();
            // Only a null thumb leads to the video or text layouts, so an empty thumb string is
            // handled in the else branch below.
            if (thumb == null) {
                if (!beanList.get(position).getVideo().equals("")) {
                    type = VIDEO;
                } else {
                    type = No_PIC;
                }
            } else {
                imglist.clear();
                // Cuts the string at each comma. For "a,b,c" the loop adds "a" and then "b",
                // leaves thumb as "c", and the check below adds "c", giving three entries.
                while (thumb.contains(",")) {
                    String text1 = thumb.substring(0, thumb.indexOf(","));
                    thumb = thumb.substring(thumb.indexOf(",") + 1, thumb.length());
                    imglist.add(text1);
                }
                // A trailing comma leaves thumb empty, and that empty tail is not added as a URL.
                if (!thumb.equals("")) {
                    imglist.add(thumb);
                }
                if (imglist.size() == 1) {
                    type = One_PIC;
                } else {
                    type = MORE_PIC;
                }
            }
            // Each case assigns the value its type already has, so this switch returns type
            // unchanged.
            switch (type) {
                case No_PIC:
                    type = No_PIC;
                    break;
                case VIDEO:
                    type = 1;
                    break;
                case MORE_PIC:
                    type = 2;
                    break;
                case One_PIC:
                    type = 3;
                    break;
            }
            return type;
        }

        @Override
        public int getViewTypeCount() {
            // Four layouts. ListView hands a recycled convertView only to a row of the same type,
            // which is what lets getView cast the stored tag to that type's holder.
            return 4;
        }

        /**
         * On the first use of a layout it inflates the layout and stores a holder in the view's
         * tag; later calls reuse the stored holder. It then binds the post at position. All
         * listeners are set again on every bind and capture position, so they act on the post the
         * row shows now.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View item = convertView;
            ViewHolderNo holder_no = null;
            ViewHolderMore holder_more = null;
            ViewHolderOne holder_one = null;
            ViewHolderVideo holder_video = null;
            // This call also refills imglist and thumb for this position, and the MORE_PIC and
            // One_PIC branches below read them.
            final int type = getItemViewType(position);
            //根据position获取分类的条目类型
            final Intent intent  = new Intent(getActivity(), DynamicDetailsActivity.class);
            if (item == null) {
                // Every layout is inflated with parent and attachToRoot set to false, so the
                // ListView attaches the row itself.
                LayoutInflater mInflater = LayoutInflater.from(getActivity());
                //初始化holder
                //根据加载的布局类型设置不同的布局
                switch (type) {
                    case VIDEO:
                        item = mInflater.inflate(R.layout.item_type3, parent, false);
                        holder_video = new ViewHolderVideo();
                        holder_video.text_ht = (TextView) item.findViewById(R.id.text_ht);
                        holder_video.text_content = (TextView) item.findViewById(R.id.text_content);
                        holder_video.text_name = (TextView) item.findViewById(R.id.text_name);
                        holder_video.text_time = (TextView) item.findViewById(R.id.text_time);
                        holder_video.img = (ImageView) item.findViewById(R.id.img);
                        holder_video.lin_pl = (LinearLayout) item.findViewById(R.id.lin_pl);
                        holder_video.lin_dz = (FrameLayout) item.findViewById(R.id.lin_dz);
                        holder_video.pls = (TextView) item.findViewById(R.id.pls);
                        holder_video.dzs = (TextView) item.findViewById(R.id.dzs);
                        holder_video.dz_img = (LikeButton) item.findViewById(R.id.dz_img);
                        holder_video.jzVideoPlayerStandard = (JZVideoPlayerStandardLoopVideo) item.findViewById(R.id.videoplayer);
                        holder_video.type3 = (LinearLayout) item.findViewById(R.id.type3);
                        holder_video.text_address = (TextView) item.findViewById(R.id.text_address);
                        holder_video.btn_tj = (ImageView) item.findViewById(R.id.btn_tj);
                        // The holder goes into the view's tag so that a later recycle of this view
                        // can skip the findViewById lookups.
                        item.setTag(holder_video);
                        break;
                    case No_PIC:
                        item = mInflater.inflate(R.layout.item_type0, parent, false);
                        holder_no = new ViewHolderNo();
                        holder_no.text_ht = (TextView) item.findViewById(R.id.text_ht);
                        holder_no.text_content = (TextView) item.findViewById(R.id.text_content);
                        holder_no.text_name = (TextView) item.findViewById(R.id.text_name);
                        holder_no.text_time = (TextView) item.findViewById(R.id.text_time);
                        holder_no.img = (ImageView) item.findViewById(R.id.img);
                        holder_no.lin_pl = (LinearLayout) item.findViewById(R.id.lin_pl);
                        holder_no.lin_dz = (FrameLayout) item.findViewById(R.id.lin_dz);
                        holder_no.pls = (TextView) item.findViewById(R.id.pls);
                        holder_no.dzs = (TextView) item.findViewById(R.id.dzs);
                        holder_no.dz_img = (LikeButton) item.findViewById(R.id.dz_img);
                        holder_no.type0 = (LinearLayout) item.findViewById(R.id.type0);
                        holder_no.text_address = (TextView) item.findViewById(R.id.text_address);
                        holder_no.btn_tj = (ImageView) item.findViewById(R.id.btn_tj);
                        item.setTag(holder_no);
                        break;
                    case MORE_PIC:
                        item = mInflater.inflate(R.layout.item_type2, parent, false);
                        holder_more = new ViewHolderMore();
                        holder_more.text_ht = (TextView) item.findViewById(R.id.text_ht);
                        holder_more.text_content = (TextView) item.findViewById(R.id.text_content);
                        holder_more.text_name = (TextView) item.findViewById(R.id.text_name);
                        holder_more.text_time = (TextView) item.findViewById(R.id.text_time);
                        holder_more.img = (ImageView) item.findViewById(R.id.img);
                        holder_more.lin_pl = (LinearLayout) item.findViewById(R.id.lin_pl);
                        holder_more.lin_dz = (FrameLayout) item.findViewById(R.id.lin_dz);
                        holder_more.multiImageView = (MultiImageView) item.findViewById(R.id.multi_image);
                        holder_more.pls = (TextView) item.findViewById(R.id.pls);
                        holder_more.dzs = (TextView) item.findViewById(R.id.dzs);
                        holder_more.dz_img = (LikeButton) item.findViewById(R.id.dz_img);
                        holder_more.type2 = (LinearLayout) item.findViewById(R.id.type2);
                        holder_more.text_address = (TextView) item.findViewById(R.id.text_address);
                        holder_more.btn_tj = (ImageView) item.findViewById(R.id.btn_tj);
                        item.setTag(holder_more);
                        break;
                    case One_PIC:
                        item = mInflater.inflate(R.layout.item_type1, parent, false);
                        holder_one = new ViewHolderOne();
                        holder_one.text_ht = (TextView) item.findViewById(R.id.text_ht);
                        holder_one.text_content = (TextView) item.findViewById(R.id.text_content);
                        holder_one.text_name = (TextView) item.findViewById(R.id.text_name);
                        holder_one.text_time = (TextView) item.findViewById(R.id.text_time);
                        holder_one.img = (ImageView) item.findViewById(R.id.img);
                        holder_one.lin_pl = (LinearLayout) item.findViewById(R.id.lin_pl);
                        holder_one.lin_dz = (FrameLayout) item.findViewById(R.id.lin_dz);
                        holder_one.img_one = (ImageView) item.findViewById(R.id.img_one);
                        holder_one.pls = (TextView) item.findViewById(R.id.pls);
                        holder_one.dzs = (TextView) item.findViewById(R.id.dzs);
                        holder_one.dz_img = (LikeButton) item.findViewById(R.id.dz_img);
                        holder_one.type1 = (LinearLayout) item.findViewById(R.id.type1);
                        holder_one.text_address = (TextView) item.findViewById(R.id.text_address);
                        holder_one.btn_tj = (ImageView) item.findViewById(R.id.btn_tj);
                        item.setTag(holder_one);
                        break;
                }
            } else {
                //如果有缓存的convertView，直接拿来使用
                switch (type) {
                    case VIDEO:
                        holder_video = (ViewHolderVideo) item.getTag();
                        break;
                    case No_PIC:
                        holder_no = (ViewHolderNo) item.getTag();
                        break;
                    case MORE_PIC:
                        holder_more = (ViewHolderMore) item.getTag();
                        break;
                    case One_PIC:
                        holder_one = (ViewHolderOne) item.getTag();
                        break;
                }
            }
            switch (type) {
                case VIDEO:
                    // The like button follows isvote. A value other than 0 or 1 leaves the state
                    // the recycled row already had.
                    if (beanList.get(position).getIsvote() == 1){
                        holder_video.dz_img.setLiked(true);
                    }else if (beanList.get(position).getIsvote() == 0){
                        holder_video.dz_img.setLiked(false);
                    }
                    // When an address is present it is shown as the city and the address joined by
                    // "·"; when it is null, the line is hidden and emptied.
                    if (beanList.get(position).getAddress() != null){
                        holder_video.text_address.setVisibility(View.VISIBLE);
                        holder_video.text_address.setText(beanList.get(position).getCity() +"·" + beanList.get(position).getAddress());
                    }else {
                        holder_video.text_address.setVisibility(View.GONE);
                        holder_video.text_address.setText("");
                    }
                    // Corner badge. It is hidden when the value is null or empty; otherwise the
                    // image is loaded, a ".gif" ending is centre-cropped and any other ending is
                    // drawn with MATRIX scaling.
                    if (beanList.get(position).getCorner() != null){//图
                        if (!beanList.get(position).getCorner().equals("")) {
                            holder_video.btn_tj.setVisibility(View.VISIBLE);
                            // Only the last four characters are compared, so a URL ending in
                            // ".gif" matches however long it is.
                            String str = beanList.get(position).getCorner().substring(beanList.get(position).getCorner().length() - 4, beanList.get(position).getCorner().length());
                            if (str.equals(".gif")) {
                                holder_video.btn_tj.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                holder_video.btn_tj.setScaleType(ImageView.ScaleType.MATRIX);
                            }
                            Glide.with(getActivity()).load(beanList.get(position).getCorner()).into(holder_video.btn_tj);
                        } else {//空串图片隐藏
                            holder_video.btn_tj.setVisibility(View.GONE);
                        }
                    } else {//图片为空隐藏
                        holder_video.btn_tj.setVisibility(View.GONE);
                    }
                    // The avatar is cropped to a circle and shows a placeholder while loading. A
                    // null pic skips the load and leaves the image view untouched.
                    if (beanList.get(position).getPic() != null){//图
                        RequestOptions requestOptions3 = RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().placeholder(R.mipmap.load);
                        Glide.with(getActivity()).load(beanList.get(position).getPic()).apply(requestOptions3).into(holder_video.img);
                    }
                    if (beanList.get(position).getUsername() == null || beanList.get(position).getUsername().equals("")) {
                        holder_video.text_name.setText("");
                    } else {
                        holder_video.text_name.setText(beanList.get(position).getUsername() + "");
                    }
                    holder_video.text_time.setText(beanList.get(position).getUpdatetime() + "");
                    // A topic title is wrapped as "#title#" and shown. A null or empty title hides
                    // the topic line and empties it.
                    if (beanList.get(position).getTitle() != null){
                        if (!beanList.get(position).getTitle().equals("")){
                            holder_video.text_ht.setVisibility(View.VISIBLE);
                            holder_video.text_ht.setText("#" + beanList.get(position).getTitle() + "#");
                        }else {
                            holder_video.text_ht.setText("");
                            holder_video.text_ht.setVisibility(View.GONE);
                        }
                    }else {
                        holder_video.text_ht.setText("");
                        holder_video.text_ht.setVisibility(View.GONE);
                    }
                    // Tapping the topic opens its details, keyed by the post's father_id. The
                    // listener is set even when the line is hidden.
                    holder_video.text_ht.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), TopicdetailsActivity.class);
                            intent.putExtra("id",beanList.get(position).getFather_id());
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    if (beanList.get(position).getContent() != null) {
                        if (!beanList.get(position).getContent().equals("")){
                            holder_video.text_content.setVisibility(View.VISIBLE);
                            holder_video.text_content.setText(beanList.get(position).getContent() + "");
                        }else {
                            holder_video.text_content.setVisibility(View.GONE);
                        }
                    } else {
                        holder_video.text_content.setVisibility(View.GONE);
                    }
                    // Both the whole row and the comment area open the detail screen for this post
                    // with change set to "all".
                    holder_video.type3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", beanList.get(position).getId() + "");
                            intent.putExtra("change", "all");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    holder_video.lin_pl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", beanList.get(position).getId() + "");
                            intent.putExtra("change", "all");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    // A comment count of exactly "0" shows the label "评论" instead of a number.
                    if (beanList.get(position).getCommentnums().equals("0")){
                        holder_video.pls.setText("评论");
                    }else {
                        holder_video.pls.setText(beanList.get(position).getCommentnums() + "");
                    }
                    final ViewHolderVideo finalHolder1 = holder_video;
                    // Updates the visible count, the post's isvote and the button before fabulous
                    // sends the change. The label "点赞" means zero and becomes "1", and a number
                    // such as "4" becomes "5".
                    holder_video.dz_img.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (finalHolder1.dzs.getText().toString().equals("点赞")){
                                finalHolder1.dzs.setText(1 + "");
                            }else {
                                finalHolder1.dzs.setText(Integer.parseInt(finalHolder1.dzs.getText().toString()) + 1 + "");
                            }
                            beanList.get(position).setIsvote(1);
                            finalHolder1.dz_img.setLiked(true);
                            fabulous(beanList.get(position));
                        }

                        // The reverse of liked: "1" goes back to the label "点赞", and a number such
                        // as "5" becomes "4".
                        @Override
                        public void unLiked(LikeButton likeButton) {
                            if (finalHolder1.dzs.getText().toString().equals("1")){
                                finalHolder1.dzs.setText("点赞");
                            }else {
                                finalHolder1.dzs.setText(Integer.parseInt(finalHolder1.dzs.getText().toString()) - 1 + "");
                            }
                            beanList.get(position).setIsvote(0);
                            finalHolder1.dz_img.setLiked(false);
                            fabulous(beanList.get(position));
                        }
                    });
                    // A vote count of "0" shows "点赞", and the like listeners above read that label
                    // to know the count was zero.
                    if (beanList.get(position).getVotenums().equals("0")){
                        holder_video.dzs.setText("点赞");
                    }else {
                        holder_video.dzs.setText(beanList.get(position).getVotenums() + "");
                    }
                    if (beanList.get(position).getVideo() != null || !beanList.get(position).getVideo().equals("")){
                        holder_video.jzVideoPlayerStandard.setVisibility(View.VISIBLE);
                        // Loads the video URL into the player with an empty title.
                        holder_video.jzVideoPlayerStandard.setUp(beanList.get(position).getVideo(), 0, "");
                        // SAVE_PROGRESS is a static flag on JZVideoPlayer, so turning it off
                        // applies to every player. clearSavedProgress also drops any position
                        // stored for this URL, so the video starts from the beginning.
                        JZVideoPlayer.SAVE_PROGRESS = false;
                        JZVideoPlayer.clearSavedProgress(getActivity(), beanList.get(position).getVideo());
                        // The poster image is loaded from the video URL with a frame query
                        // appended, into the player's own thumbnail view.
                        Glide.with(getContext())
                                .load(beanList.get(position).getVideo() + "?vframe/jpg/offset/1")
                                .into(holder_video.jzVideoPlayerStandard.thumbImageView);
                        // Tapping the player opens ZbActivity with the post's jumpurl under
                        // "urll". When jumpurl is null the tap does nothing.
                        holder_video.jzVideoPlayerStandard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (beanList.get(position).getJumpurl() != null){
                                    Intent intent = new Intent(getActivity(), ZbActivity.class);
                                    intent.putExtra("urll", beanList.get(position).getJumpurl());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    break;
                // Text-only posts use the same address, badge, avatar, topic, content, like and
                // count rules as the video layout, without a player.
                case No_PIC:
                    if (beanList.get(position).getIsvote() == 1){
                        holder_no.dz_img.setLiked(true);
                    }else if (beanList.get(position).getIsvote() == 0){
                        holder_no.dz_img.setLiked(false);
                    }
                    if (beanList.get(position).getAddress() != null){
                        holder_no.text_address.setVisibility(View.VISIBLE);
                        holder_no.text_address.setText(beanList.get(position).getCity() +"·" + beanList.get(position).getAddress());
                    }else {
                        holder_no.text_address.setVisibility(View.GONE);
                        holder_no.text_address.setText("");
                    }
                    if (beanList.get(position).getCorner() != null){//图
                        if (!beanList.get(position).getCorner().equals("")) {
                            holder_no.btn_tj.setVisibility(View.VISIBLE);
                            String str = beanList.get(position).getCorner().substring(beanList.get(position).getCorner().length() - 4, beanList.get(position).getCorner().length());
                            if (str.equals(".gif")) {
                                holder_no.btn_tj.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                holder_no.btn_tj.setScaleType(ImageView.ScaleType.MATRIX);
                            }
                            Glide.with(getActivity()).load(beanList.get(position).getCorner()).into(holder_no.btn_tj);
                        } else {//空串图片隐藏
                            holder_no.btn_tj.setVisibility(View.GONE);
                        }
                    } else {//图片为空隐藏
                        holder_no.btn_tj.setVisibility(View.GONE);
                    }
                    if (beanList.get(position).getPic() != null){//图
                        RequestOptions requestOptions3 = RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().placeholder(R.mipmap.load);
                        Glide.with(getActivity()).load(beanList.get(position).getPic()).apply(requestOptions3).into(holder_no.img);
                    }
                    if (beanList.get(position).getUsername() == null || beanList.get(position).getUsername().equals("")) {
                        holder_no.text_name.setText("");
                    } else {
                        holder_no.text_name.setText(beanList.get(position).getUsername() + "");
                    }
                    holder_no.text_time.setText(beanList.get(position).getUpdatetime() + "");
                    if (beanList.get(position).getTitle() != null){
                        if (!beanList.get(position).getTitle().equals("")){
                            holder_no.text_ht.setVisibility(View.VISIBLE);
                            holder_no.text_ht.setText("#" + beanList.get(position).getTitle() + "#");
                        }else {
                            holder_no.text_ht.setText("");
                            holder_no.text_ht.setVisibility(View.GONE);
                        }
                    }else {
                        holder_no.text_ht.setText("");
                        holder_no.text_ht.setVisibility(View.GONE);
                    }
                    holder_no.text_ht.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), TopicdetailsActivity.class);
                            intent.putExtra("id",beanList.get(position).getFather_id());
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    if (beanList.get(position).getContent() != null) {
                        if (!beanList.get(position).getContent().equals("")){
                            holder_no.text_content.setVisibility(View.VISIBLE);
                            holder_no.text_content.setText(beanList.get(position).getContent() + "");
                        }else {
                            holder_no.text_content.setVisibility(View.GONE);
                        }
                    } else {
                        holder_no.text_content.setVisibility(View.GONE);
                    }
                    holder_no.lin_pl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", beanList.get(position).getId() + "");
                            intent.putExtra("change", "all");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    holder_no.type0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", beanList.get(position).getId() + "");
                            intent.putExtra("change", "all");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    final ViewHolderNo finalHolder2 = holder_no;
                    holder_no.dz_img.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (finalHolder2.dzs.getText().toString().equals("点赞")){
                                finalHolder2.dzs.setText(1 + "");
                            }else {
                                finalHolder2.dzs.setText(Integer.parseInt(finalHolder2.dzs.getText().toString()) + 1 + "");
                            }
                            beanList.get(position).setIsvote(1);
                            finalHolder2.dz_img.setLiked(true);
                            fabulous(beanList.get(position));
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            if (finalHolder2.dzs.getText().toString().equals("1")){
                                finalHolder2.dzs.setText("点赞");
                            }else {
                                finalHolder2.dzs.setText(Integer.parseInt(finalHolder2.dzs.getText().toString()) - 1 + "");
                            }
                            beanList.get(position).setIsvote(0);
                            finalHolder2.dz_img.setLiked(false);
                            fabulous(beanList.get(position));
                        }
                    });
                    if (beanList.get(position).getCommentnums().equals("0")){
                        holder_no.pls.setText("评论");
                    }else {
                        holder_no.pls.setText(beanList.get(position).getCommentnums() + "");
                    }
                    if (beanList.get(position).getVotenums().equals("0")){
                        holder_no.dzs.setText("点赞");
                    }else {
                        holder_no.dzs.setText(beanList.get(position).getVotenums() + "");
                    }
                    break;
                // Multi-image posts follow the same rules with three differences. The avatar also
                // needs a non-empty pic, an empty username shows "名字", and content is shown for
                // any non-null value, even an empty one.
                case MORE_PIC:
                    if (beanList.get(position).getIsvote() == 1){
                        holder_more.dz_img.setLiked(true);
                    }else if (beanList.get(position).getIsvote() == 0){
                        holder_more.dz_img.setLiked(false);
                    }
                    if (beanList.get(position).getAddress() != null){
                        holder_more.text_address.setVisibility(View.VISIBLE);
                        holder_more.text_address.setText(beanList.get(position).getCity() +"·" + beanList.get(position).getAddress());
                    }else {
                        holder_more.text_address.setVisibility(View.GONE);
                        holder_more.text_address.setText("");
                    }
                    if (beanList.get(position).getCorner() != null){//图
                        if (!beanList.get(position).getCorner().equals("")) {
                            holder_more.btn_tj.setVisibility(View.VISIBLE);
                            String str = beanList.get(position).getCorner().substring(beanList.get(position).getCorner().length() - 4, beanList.get(position).getCorner().length());
                            if (str.equals(".gif")) {
                                holder_more.btn_tj.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                holder_more.btn_tj.setScaleType(ImageView.ScaleType.MATRIX);
                            }
                            Glide.with(getActivity()).load(beanList.get(position).getCorner()).into(holder_more.btn_tj);
                        } else {//空串图片隐藏
                            holder_more.btn_tj.setVisibility(View.GONE);
                        }
                    } else {//图片为空隐藏
                        holder_more.btn_tj.setVisibility(View.GONE);
                    }
                    if (beanList.get(position).getPic() != null && !beanList.get(position).getPic().equals("")){//图
                        RequestOptions requestOptions3 = RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().placeholder(R.mipmap.load);
                        Glide.with(getActivity()).load(beanList.get(position).getPic()).apply(requestOptions3).into(holder_more.img);
                    }
                    if (beanList.get(position).getUsername() == null || beanList.get(position).getUsername().equals("")) {
                        holder_more.text_name.setText("名字");
                    } else {
                        holder_more.text_name.setText(beanList.get(position).getUsername() + "");
                    }
                    holder_more.text_time.setText(beanList.get(position).getUpdatetime() + "");
                    if (beanList.get(position).getTitle() != null){
                        if (!beanList.get(position).getTitle().equals("")){
                            holder_more.text_ht.setVisibility(View.VISIBLE);
                            holder_more.text_ht.setText("#" + beanList.get(position).getTitle() + "#");
                        }else {
                            holder_more.text_ht.setText("");
                            holder_more.text_ht.setVisibility(View.GONE);
                        }
                    }else {
                        holder_more.text_ht.setText("");
                        holder_more.text_ht.setVisibility(View.GONE);
                    }
                    holder_more.text_ht.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), TopicdetailsActivity.class);
                            intent.putExtra("id",beanList.get(position).getFather_id());
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    // The content is emptied first, so a recycled row whose content is hidden
                    // keeps no text from the post it showed before.
                    holder_more.text_content.setText("");
                    if (beanList.get(position).getContent() != null) {
                        holder_more.text_content.setVisibility(View.VISIBLE);
                        holder_more.text_content.setText(beanList.get(position).getContent() + "");
                    }else {
                        holder_more.text_content.setVisibility(View.GONE);
                    }
                    final ViewHolderMore finalHolder3 = holder_more;
                    holder_more.dz_img.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (finalHolder3.dzs.getText().toString().equals("点赞")){
                                finalHolder3.dzs.setText(1 + "");
                            }else {
                                finalHolder3.dzs.setText(Integer.parseInt(finalHolder3.dzs.getText().toString()) + 1 + "");
                            }
                            beanList.get(position).setIsvote(1);
                            finalHolder3.dz_img.setLiked(true);
                            fabulous(beanList.get(position));
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            if (finalHolder3.dzs.getText().toString().equals("1")){
                                finalHolder3.dzs.setText("点赞");
                            }else {
                                finalHolder3.dzs.setText(Integer.parseInt(finalHolder3.dzs.getText().toString()) - 1 + "");
                            }
                            beanList.get(position).setIsvote(0);
                            finalHolder3.dz_img.setLiked(false);
                            fabulous(beanList.get(position));
                        }
                    });
                    holder_more.type2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", beanList.get(position).getId() + "");
                            intent.putExtra("change", "all");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    holder_more.lin_pl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", beanList.get(position).getId() + "");
                            intent.putExtra("change", "all");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    // imglist was filled for this position by the getItemViewType call made at the
                    // start of getView.
                    holder_more.multiImageView.setList(imglist);
                    holder_more.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int index) {
                            // The tap splits the post's thumb again instead of reading imglist,
                            // because by then imglist may have been refilled for another row.
                            String thu = beanList.get(position).getThumb();
                            ykimg(thu, index);
                        }
                    });
                    if (beanList.get(position).getCommentnums().equals("0")){
                        holder_more.pls.setText("评论");
                    }else {
                        holder_more.pls.setText(beanList.get(position).getCommentnums() + "");
                    }
                    if (beanList.get(position).getVotenums().equals("0")){
                        holder_more.dzs.setText("点赞");
                    }else {
                        holder_more.dzs.setText(beanList.get(position).getVotenums() + "");
                    }
                    break;
                // Single-image posts follow the video layout's rules, and they show the one image
                // in img_one instead of a player.
                case One_PIC:
                    if (beanList.get(position).getIsvote() == 1){
                        holder_one.dz_img.setLiked(true);
                    }else if (beanList.get(position).getIsvote() == 0){
                        holder_one.dz_img.setLiked(false);
                    }
                    if (beanList.get(position).getAddress() != null){
                        holder_one.text_address.setVisibility(View.VISIBLE);
                        holder_one.text_address.setText(beanList.get(position).getCity() +"·" + beanList.get(position).getAddress());
                    }else {
                        holder_one.text_address.setVisibility(View.GONE);
                        holder_one.text_address.setText("");
                    }
                    if (beanList.get(position).getCorner() != null){//图
                        if (!beanList.get(position).getCorner().equals("")) {
                            holder_one.btn_tj.setVisibility(View.VISIBLE);
                            String str = beanList.get(position).getCorner().substring(beanList.get(position).getCorner().length() - 4, beanList.get(position).getCorner().length());
                            if (str.equals(".gif")) {
                                holder_one.btn_tj.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                holder_one.btn_tj.setScaleType(ImageView.ScaleType.MATRIX);
                            }
                            Glide.with(getActivity()).load(beanList.get(position).getCorner()).into(holder_one.btn_tj);
                        } else {//空串图片隐藏
                            holder_one.btn_tj.setVisibility(View.GONE);
                        }
                    } else {//图片为空隐藏
                        holder_one.btn_tj.setVisibility(View.GONE);
                    }
                    RequestOptions requestOptions4 = RequestOptions
                            .bitmapTransform(new CenterCrop())
                            .dontAnimate()
                            .placeholder(R.mipmap.load);
                    // thumb still holds this row's single URL, left by the getItemViewType call
                    // made at the start of getView.
                    Glide.with(getActivity()).load(thumb).apply(requestOptions4).into(holder_one.img_one);
                    holder_one.img_one.setOnClickListener(new View.OnClickListener() {//图片点击
                        @Override
                        public void onClick(View v) {
                            // A post with a jumpurl opens ZbActivity when its image is tapped.
                            // Otherwise the image opens in the preview screen as a one-item
                            // gallery.
                            if (beanList.get(position).getJumpurl() != null){
                                Intent intent = new Intent(getActivity(), ZbActivity.class);
                                intent.putExtra("urll", beanList.get(position).getJumpurl());
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            }else {
                                mThumbViewInfoList.clear();
                                Rect bounds = new Rect();
                                String img_ = beanList.get(position).getThumb();
                                // Drops the last four characters of the thumb before previewing,
                                // the same trim that ykimg applies to each image. For example, a
                                // 10-character value keeps its first 6 characters.
                                img_ = img_.substring(0, img_.length() - 4);
                                ThumbViewInfo info = new ThumbViewInfo(img_);

                                // The bounds are an empty Rect, not the on-screen position of
                                // img_one.
                                info.setBounds(bounds);
                                mThumbViewInfoList.add(info);
                                GPreviewBuilder.from(getActivity())
                                        .to(ImageLookActivity.class)
                                        .setData(mThumbViewInfoList)
                                        .setCurrentIndex(0)
                                        .setSingleFling(true)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            }
                        }
                    });
                    if (beanList.get(position).getPic() != null){//图
                        RequestOptions requestOptions3 = RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().placeholder(R.mipmap.load);
                        Glide.with(getActivity()).load(beanList.get(position).getPic()).apply(requestOptions3).into(holder_one.img);
                    }
                    if (beanList.get(position).getUsername() == null || beanList.get(position).getUsername().equals("")) {
                        holder_one.text_name.setText("");
                    } else {
                        holder_one.text_name.setText(beanList.get(position).getUsername() + "");
                    }
                    holder_one.text_time.setText(beanList.get(position).getUpdatetime() + "");
                    if (beanList.get(position).getTitle() != null){
                        if (!beanList.get(position).getTitle().equals("")){
                            holder_one.text_ht.setVisibility(View.VISIBLE);
                            holder_one.text_ht.setText("#" + beanList.get(position).getTitle() + "#");
                        }else {
                            holder_one.text_ht.setText("");
                            holder_one.text_ht.setVisibility(View.GONE);
                        }
                    }else {
                        holder_one.text_ht.setText("");
                        holder_one.text_ht.setVisibility(View.GONE);
                    }
                    holder_one.text_ht.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), TopicdetailsActivity.class);
                            intent.putExtra("id",beanList.get(position).getFather_id());
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    if (beanList.get(position).getContent() != null) {
                        if (!beanList.get(position).getContent().equals("")){
                            holder_one.text_content.setVisibility(View.VISIBLE);
                            holder_one.text_content.setText(beanList.get(position).getContent() + "");
                        }else {
                            holder_one.text_content.setVisibility(View.GONE);
                        }
                    } else {
                        holder_one.text_content.setVisibility(View.GONE);
                    }
                    holder_one.type1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", beanList.get(position).getId() + "");
                            intent.putExtra("change", "all");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    holder_one.lin_pl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", beanList.get(position).getId() + "");
                            intent.putExtra("change", "all");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    if (beanList.get(position).getCommentnums().equals("0")){
                        holder_one.pls.setText("评论");
                    }else {
                        holder_one.pls.setText(beanList.get(position).getCommentnums() + "");
                    }
                    if (beanList.get(position).getVotenums().equals("0")){
                        holder_one.dzs.setText("点赞");
                    }else {
                        holder_one.dzs.setText(beanList.get(position).getVotenums() + "");
                    }
                    final ViewHolderOne finalHolder4 = holder_one;
                    holder_one.dz_img.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (finalHolder4.dzs.getText().toString().equals("点赞")){
                                finalHolder4.dzs.setText(1 + "");
                            }else {
                                finalHolder4.dzs.setText(Integer.parseInt(finalHolder4.dzs.getText().toString()) + 1 + "");
                            }
                            beanList.get(position).setIsvote(1);
                            finalHolder4.dz_img.setLiked(true);
                            fabulous(beanList.get(position));
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            if (finalHolder4.dzs.getText().toString().equals("1")){
                                finalHolder4.dzs.setText("点赞");
                            }else {
                                finalHolder4.dzs.setText(Integer.parseInt(finalHolder4.dzs.getText().toString()) - 1 + "");
                            }
                            beanList.get(position).setIsvote(0);
                            finalHolder4.dz_img.setLiked(false);
                            fabulous(beanList.get(position));
                        }
                    });
                    break;
            }
            return item;
        }
    }

    /**
     * Feeds grid_ht from iselite. Each cell shows a darkened, round-cornered topic image with its
     * name, and tapping a cell opens that topic's details.
     */
    class HtAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return iselite.size();
        }

        @Override
        public Object getItem(int position) {
            return iselite.get(position);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View item = convertView;
            HtViewHolder holder = null;
            if (item == null) {
                item = LayoutInflater.from(getActivity()).inflate(R.layout.item_type_ht,parent,false);
                holder = new HtViewHolder();
                holder.text=(TextView)item.findViewById(R.id.text);
                holder.imageView=(ImageView)item.findViewById(R.id.imageView);
                item.setTag(holder);
            }else{
                holder = (HtViewHolder)item.getTag();
            }
            RequestOptions requestOptions = RequestOptions.bitmapTransform(
                    new MultiTransformation(new CenterCrop(),new RoundedCorners(15)));
            Glide.with(getActivity()).load(iselite.get(position).getPics()).apply(requestOptions).into(holder.imageView);
            // A MULTIPLY filter with gray darkens every pixel of the loaded topic image.
            holder.imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            holder.text.setText("#" + iselite.get(position).getName() + "#");
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TopicdetailsActivity.class);
                    // The topic id is sent as a string under "id", the same key the feed rows use
                    // when they open a topic.
                    intent.putExtra("id", iselite.get(position).getId() + "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });
            return item;
        }
    }
    /**
     * Caches the two views of a topic cell so that recycled cells skip findViewById.
     */
    class HtViewHolder{
        ImageView imageView;
        TextView text;
    }
    /**
     * Loads the first page of the category. A successful response replaces both the topic list and
     * the whole post list, and then both adapters are notified.
     */
    private void initNet() {
        OkHttpUtils.get()
                .url(Api.YKQ)
                .addParams("catid",catid)
                .addParams("userid", MyApplication.userLoginFields[3])
                .addParams("type", "json")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                // The body only has to contain "200" somewhere to pass this check. The parsed
                // success code is checked again below before any list is replaced.
                if (response == null || !response.contains("200")) {
                    return;
                }
                // A body without the "iselite" key empties the topic grid, and one with it
                // replaces the topics only when its own code is 200.
                if (response.contains("iselite")) {
                    RecommendBean bean = new Gson().fromJson(response, RecommendBean.class);
                    if (bean.getSuccess() == 200) {
                        iselite = bean.getReturnurl().getIselite();
                        htadapter.notifyDataSetChanged();
                    }
                }else {
                    iselite = new ArrayList<>();
                    htadapter.notifyDataSetChanged();
                }
                // The same body is parsed a second time as CircleBean to get the posts.
                CircleBean bean = new Gson().fromJson(response, CircleBean.class);
                if (bean.getSuccess() == 200) {
                    // The whole list object is replaced, not merged, so a pull-down refresh always
                    // ends with exactly this page.
                    beanList = bean.getReturnurl().getList();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The parameter shadows the field of the same name. The value sent is the id that onLoadMore
     * passes in, not the field.
     */
    private void initNetloadmore(String lastid) {
        // Skipped while catid is unset, which is the case before lazyLoad has read the argument.
        if (catid != null) {
            OkHttpUtils.get()
                    .url(Api.YKQ)
                    .addParams("catid",catid)
                    .addParams("userid", MyApplication.userLoginFields[3])
                    .addParams("type", "json")
                    .addParams("lastid", lastid)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(String response, int id) {
                    if (response == null || !response.contains("200")) {
                        return;
                    }
                    // Each page also refreshes the topic grid, with the same rules as initNet.
                    if (response.contains("iselite")) {
                        RecommendBean bean = new Gson().fromJson(response, RecommendBean.class);
                        if (bean.getSuccess() == 200) {
                            iselite = bean.getReturnurl().getIselite();
                            htadapter.notifyDataSetChanged();
                        }
                    }else {
                        iselite = new ArrayList<>();
                        htadapter.notifyDataSetChanged();
                    }
                    CircleBean bean = new Gson().fromJson(response, CircleBean.class);
                    if (bean.getSuccess() == 200) {
                        // New posts are appended in the order the server returns them, with no
                        // check against posts already in the list.
                        List<CircleBean.ReturnurlBean.ListBean> buttonlist = bean.getReturnurl().getList();
                        for (int i = 0; i < buttonlist.size(); i++) {
                            beanList.add(buttonlist.get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    //点赞动态图
    private void fabulous(final CircleBean.ReturnurlBean.ListBean bean) {
        // The post keeps the count its row shows, so the row shows it again when rebound.
        final String oldVotes = bean.getVotenums();
        // An empty count is taken as 0. With "5" and isvote 1 the count becomes "6". With "1" and
        // isvote 0 it becomes "0", which rows then show as "点赞".
        int votes = oldVotes.isEmpty() ? 0 : Integer.parseInt(oldVotes);
        bean.setVotenums(String.valueOf(bean.getIsvote() == 1 ? votes + 1 : votes - 1));
        // The request carries only the user and the post id. The toggle direction is not sent,
        // only kept in the post's isvote.
        OkHttpUtils.get()
                .url(Api.YKQ_FABULOUS)
                .addParams("userid", MyApplication.userLoginFields[3])
                .addParams("act_id",bean.getId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The like was not recorded, so the local toggle is undone and the rows rebound.
                bean.setIsvote(bean.getIsvote() == 1 ? 0 : 1);
                bean.setVotenums(oldVotes);
                adapter.notifyDataSetChanged();
                // The callback can arrive after the fragment has left its activity, so the toast
                // is shown only while an activity is attached.
                if (getActivity() != null) {
                    ToastConfigUtils.showToast(getActivity(), "请检查网络");
                }
            }
            @Override
            public void onResponse(String response, int id) {
                PostBean postBean = new Gson().fromJson(response, PostBean.class);
            }
        });
    }
    /**
     * Splits a comma-separated thumb string and opens the preview on the tapped image. For
     * example, "a1234,b1234" with index 1 gives the entries "a" and "b" and starts on "b".
     */
    private void ykimg(String thu, int index) {
        ylimglist.clear();
        while (thu.contains(",")){
            String text1 = thu.substring(0, thu.indexOf(","));
            thu = thu.substring(thu.indexOf(",") + 1, thu.length());
            ylimglist.add(text1);
        }
        if (!thu.equals("")){
            ylimglist.add(thu);
        }
        mThumbViewInfoList.clear();
        for (int i = 0;i < ylimglist.size();i ++){
            Rect bounds = new Rect();
            // Each URL loses its last four characters before previewing, the same trim the
            // single-image tap applies.
            String img = ylimglist.get(i).substring(0,ylimglist.get(i).length() - 4);
            ThumbViewInfo info = new ThumbViewInfo(img);
            info.setBounds(bounds);
            mThumbViewInfoList.add(info);
        }
        GPreviewBuilder.from(getActivity())
                .to(ImageLookActivity.class)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(index)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A true postfinish flag in MyApplication is used once here: it is reset to false, and
        // then the messages and the feed reload from an empty list.
        if (MyApplication.postfinish){
            MyApplication.postfinish = false;
            refreshLayout.autoRefresh();
            initNewMessageNet();
            beanList.clear();
            adapter.notifyDataSetChanged();
            initNet();
            // As in the pull-down handler, the header closes after 2000 ms however long the
            // requests take.
            refreshLayout.finishRefresh(2000);
        }
        // Runs on every resume, so the key listener is installed again each time the page returns.
        monitor();
    }

    /**
     * Lets the back key close the video player first. On a back press the player's backPress
     * result is returned, and false is returned for all other keys.
     */
    private void monitor() {
        getView().setFocusableInTouchMode(true);
        // The root view must be focusable and focused to receive key events, so it is set up for
        // that before the listener is attached.
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener(){
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                if( keyCode == KeyEvent.KEYCODE_BACK ) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Only the key-down half of a back press is passed to the player, so the
                        // key is consumed only when backPress reports it handled the press.
                        return JZVideoPlayer.backPress();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases every video player whenever the page is paused, so playback does not continue
        // once the page is no longer in front.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Views of the text-only row layout, stored in the row's tag on first inflate.
     */
    class ViewHolderNo {
        LikeButton dz_img;
        TextView text_content;
        ImageView img;//头像
        TextView text_name;
        TextView text_time;
        TextView text_ht;//话题
        LinearLayout lin_pl;
        FrameLayout lin_dz;
        LinearLayout type0;
        TextView pls;
        TextView dzs;
        TextView text_address;
        ImageView btn_tj;
    }

    /**
     * Views of the single-image row layout, including img_one for the picture.
     */
    class ViewHolderOne {
        LikeButton dz_img;
        TextView text_content;
        ImageView img;//头像
        TextView text_name;
        TextView text_time;
        TextView text_ht;//话题
        LinearLayout lin_pl;
        FrameLayout lin_dz;
        LinearLayout type1;
        ImageView img_one;
        TextView pls;
        TextView dzs;
        TextView text_address;
        ImageView btn_tj;
    }

    /**
     * Views of the multi-image row layout, including the MultiImageView that shows imglist.
     */
    class ViewHolderMore {
        LikeButton dz_img;
        TextView text_content;
        ImageView img;//头像
        TextView text_name;
        TextView text_time;
        TextView text_ht;//话题
        LinearLayout lin_pl;
        FrameLayout lin_dz;
        LinearLayout type2;
        MultiImageView multiImageView;
        TextView pls;
        TextView dzs;
        TextView text_address;
        ImageView btn_tj;
    }

    /**
     * Views of the video row layout, including the looping player set up during binding.
     */
    class ViewHolderVideo {
        LikeButton dz_img;
        TextView text_content;
        ImageView img;//头像
        TextView text_name;
        TextView text_time;
        TextView text_ht;//话题
        LinearLayout lin_pl;
        FrameLayout lin_dz;
        LinearLayout type3;
        JZVideoPlayerStandardLoopVideo jzVideoPlayerStandard;
        TextView pls;
        TextView dzs;
        TextView text_address;
        ImageView btn_tj;
    }
}
