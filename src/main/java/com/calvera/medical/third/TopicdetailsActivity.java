/*
 * Shows one topic: a header with its picture, name, participant count, host and optional intro,
 * then a pull-to-refresh list of the topic's posts that loads further pages on demand. initNet
 * fetches the first page for the intent's id and replaces beanList, while initNetloadmore fetches
 * the page after the last row's id and appends to it; both refill the header from the first
 * category of the response. MultiplyListAdapter reads beanList directly and picks one of four row
 * layouts per post from its thumb and video fields, with getItemViewType leaving the split image
 * URLs in the shared imglist that getView then binds. A tap on a like button changes the row and
 * the post at once, then calls fabulous, which sends the request and rolls the post back if it
 * fails. All video players are released when the activity pauses.
 */
package com.calvera.medical.third;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.calvera.medical.R;
import com.calvera.medical.bean.PostBean;
import com.calvera.medical.bean.TopicDetailsBean;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.BlurTransformation;
import com.calvera.medical.utils.ImageLookActivity;
import com.calvera.medical.utils.JZVideoPlayerStandardLoopVideo;
import com.calvera.medical.utils.MultiImageView;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyListView;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Holds the header views, the post list and the request state that the two loaders, the pull
 * listeners and the adapter share.
 */
public class TopicdetailsActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Background behind the header; every load that has a picture also darkens it with a gray
     * MULTIPLY color filter.
     */
    @BindView(R.id.ht_img)
    ImageView ht_img;   //背影图

    @BindView(R.id.ht_details_img)
    ImageView ht_details_img;   //话题的图
    @BindView(R.id.ht_details_name)
    TextView ht_details_name;   //名字
    @BindView(R.id.ht_details_peoples)
    TextView ht_details_peoples;//人数
    @BindView(R.id.ht_details_zcr)
    TextView ht_details_zcr;    //主持人
    /**
     * Row that holds intro_text; the loaders hide it when the topic's intro is an empty string.
     */
    @BindView(R.id.intro)
    LinearLayout intro;
    @BindView(R.id.intro_text)
    TextView intro_text; //导语

    /**
     * Shows the posts through adapter, which init attaches before the first request is sent.
     */
    @BindView(R.id.mylist)
    MyListView mylist;

    //列表
    private List<TopicDetailsBean.ReturnurlBean.ListBean> beanList = new ArrayList<>();
    /**
     * Created with the activity so that init can attach it and both loaders can notify it. It
     * reads the beanList field on every call, so when initNet swaps in a new list object, the next
     * notifyDataSetChanged shows that list.
     */
    private MultiplyListAdapter adapter = new MultiplyListAdapter();
    /**
     * Topic id taken from the intent's "id" extra and sent as catid in both list requests.
     */
    private String id;

    @BindView(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    //图片查看器集合
    ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<ThumbViewInfo>();

    //一个帖子多张图片集合
    List<String> ylimglist = new ArrayList<>();
    /**
     * Scratch list that getItemViewType rebuilds for whichever position it was last asked about.
     * getView calls getItemViewType first, so the One_PIC and MORE_PIC branches read the URLs of
     * the row being bound.
     */
    List<String> imglist = new ArrayList<>();
    /**
     * Sent as the userid parameter with the list, load-more and like requests; init fills it
     * before the first request.
     */
    String userid = "";

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_topicdetails;
    }

    /**
     * The order matters here: userid and id are read before initNet because the request takes both
     * as parameters, and the adapter is attached before any response can notify it. refresh() only
     * registers the pull listeners and loads nothing itself.
     */
    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        // Slot 3 of MyApplication.userLoginFields is replaced with "" when null so the userid parameter is never
        // null.
        if (MyApplication.userLoginFields[3] == null) {
            MyApplication.userLoginFields[3] = "";
        }
        userid = MyApplication.userLoginFields[3];
        id = getIntent().getStringExtra("id");
        mylist.setAdapter(adapter);
        initNet();
        refresh();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Registers the pull-down and pull-up handlers on refreshLayout. Both requests answer
     * asynchronously, so the notifyDataSetChanged calls here only show the state at the moment of
     * the pull; the real rows appear when the response notifies again. The header and the footer
     * close after a fixed 2000 ms, whether or not the response has arrived.
     */
    private void refresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing first leaves the list empty until initNet's response replaces beanList
                // with the new first page.
                beanList.clear();
                initNet();
                adapter.notifyDataSetChanged();
                refreshlayout.finishRefresh(2000);//2秒后停止刷新
            }
        }); //下拉刷新
        refreshLayout.setEnableLoadMore(true);//启动上拉加载
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // lastid comes from the last row, so nothing is requested while the list is empty.
                // The footer is finished at once in that case.
                if (beanList.size() >= 1) {
                    // This local id shadows the topic id field: it is the last post's id, sent as
                    // lastid, while the field still goes out as catid.
                    String id = beanList.get(beanList.size() - 1).getId();
                    initNetloadmore(id);
                    adapter.notifyDataSetChanged();
                    refreshlayout.finishLoadMore(2000);//2秒后停止加载
                } else {
                    refreshlayout.finishLoadMore();
                }
            }
        });

    }

    //获取网络数据加载更多
    private void initNetloadmore(final String lastId) {
        // Asks for the page after lastId in the same topic. The header handling follows initNet,
        // except that the background is center-cropped with a placeholder instead of blurred. Rows
        // are appended rather than swapped in, so earlier pages stay in the list.
        OkHttpUtils.get().url(Api.YKQ_HTXQ)
                .addParams("catid", id)
                .addParams("userid", userid)
                .addParams("type", "json")
                .addParams("lastid", lastId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a toast is shown; the list and the header keep what they had, and the
                // footer still closes on its timer.
                Toast.makeText(TopicdetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                // The response must carry returnurl with at least one category, and that
                // category's pics, name and intro are read; an empty category list throws at
                // get(0).
                TopicDetailsBean topicDetailsBean = gson.fromJson(response, TopicDetailsBean.class);
                List<TopicDetailsBean.ReturnurlBean.CategoryBean> category = topicDetailsBean.getReturnurl().getCategory();
                // An empty pics string leaves whatever header images are already showing.
                if (!category.get(0).getPics().equals("")) {
                    Glide.with(TopicdetailsActivity.this).load(category.get(0).getPics()).into(ht_details_img);
                    Glide.with(TopicdetailsActivity.this).load(category.get(0).getPics()).apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(ht_img);
                    ht_img.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                // The name is wrapped in hash marks, so a name "Sleep" shows as "#Sleep#"; the
                // count and the host get their label prefixes.
                ht_details_name.setText("#" + category.get(0).getName() + "#");
                ht_details_peoples.setText("参与人数：" + category.get(0).getPeoples() + "人");
                ht_details_zcr.setText("主持人：" + category.get(0).getAdduser());
                // The intro row shows only for a non-empty intro, with the intro prefix added;
                // getIntro must not return null, since equals is called on it.
                if (!category.get(0).getIntro().equals("")) {
                    intro.setVisibility(View.VISIBLE);
                    intro_text.setText("导语：" + category.get(0).getIntro());
                } else {
                    intro.setVisibility(View.GONE);
                }
                // Appends the returned page to beanList. An empty page leaves the current list in
                // place, and a null list here throws.
                if (topicDetailsBean.getReturnurl().getList().size() != 0) {
                    beanList.addAll(topicDetailsBean.getReturnurl().getList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    //网络请求话题详情
    private void initNet() {
        // Loads the first page of the topic. It is the same request as initNetloadmore but without
        // lastid, and the result replaces the list instead of being added to it.
        OkHttpUtils.get().url(Api.YKQ_HTXQ)
                .addParams("catid", id)
                .addParams("userid", userid)
                .addParams("type", "json")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(TopicdetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                TopicDetailsBean topicDetailsBean = gson.fromJson(response, TopicDetailsBean.class);
                List<TopicDetailsBean.ReturnurlBean.CategoryBean> category = topicDetailsBean.getReturnurl().getCategory();
                String pics = category.get(0).getPics();
                if (!pics.equals("")) {
                    Glide.with(TopicdetailsActivity.this).load(pics).into(ht_details_img);
                    // ht_details_img shows the picture unchanged, while the background gets the
                    // same picture through BlurTransformation before the gray filter is applied.
                    Glide.with(TopicdetailsActivity.this).load(pics).apply(RequestOptions.bitmapTransform(new BlurTransformation(getBaseContext(), 30))).into(ht_img);
                    ht_img.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                ht_details_name.setText("#" + category.get(0).getName() + "#");
                ht_details_peoples.setText("参与人数：" + category.get(0).getPeoples() + "人");
                ht_details_zcr.setText("主持人：" + category.get(0).getAdduser());
                if (!category.get(0).getIntro().equals("")) {
                    intro.setVisibility(View.VISIBLE);
                    intro_text.setText("导语：" + category.get(0).getIntro());
                } else {
                    intro.setVisibility(View.GONE);
                }
                // beanList is replaced by the response's own list object rather than filled, which
                // drops any rows that load-more appended; a null list keeps the old rows.
                if (topicDetailsBean.getReturnurl().getList() != null) {
                    beanList = topicDetailsBean.getReturnurl().getList();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    //列表适配器
    private class MultiplyListAdapter extends BaseAdapter {
        /**
         * The four row layouts. The values 0 to 3 match getViewTypeCount's 4, which ListView needs
         * so that it recycles a convertView only into a row of the same type, and the tag cast in
         * getView then matches.
         */
        private static final int No_PIC = 0;//无图
        private static final int VIDEO = 1; //视频
        private static final int MORE_PIC = 2;  //多图
        private static final int One_PIC = 3;   //一图

        /**
         * Working copy of the current post's thumb string, consumed piece by piece while
         * getItemViewType splits it.
         */
        private String thumb;

        @Override
        public int getCount() {
            // Reads the beanList field at call time, so after initNet swaps the list the count
            // follows the new one.
            return beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }


        @Override
        public int getViewTypeCount() {
            return 4;
        }


        /**
         * Chooses the layout from the post's fields and, as a side effect, rebuilds imglist. With
         * a null thumb, an empty video string gives No_PIC and any other video gives VIDEO; a null
         * video here throws. Otherwise thumb is split on commas: "a.jpg,b.jpg," gives a.jpg then
         * b.jpg, the trailing empty piece is dropped, so two images mean MORE_PIC, while "a.jpg"
         * alone gives One_PIC. An empty but non-null thumb yields no entries and lands on
         * MORE_PIC.
         */
        @Override
        public int getItemViewType(int position) {
            thumb = beanList.get(position).getThumb();
            int type;
            if (thumb == null) {
                //无图
                type = beanList.get(position).getVideo().equals("") ? /*无视频*/ No_PIC : /*有视频*/ VIDEO;
            } else {
                //有图
                imglist.clear();
                thumb = beanList.get(position).getThumb();
                // Each pass cuts off the text before the first comma and keeps the rest. An empty
                // piece between two commas is added as an empty string, so "a,,b" gives "a", ""
                // and "b".
                while (thumb.contains(",")) {
                    String substring = thumb.substring(0, thumb.indexOf(","));
                    thumb = thumb.substring(thumb.indexOf(",") + 1, thumb.length());
                    imglist.add(substring);
                }
                // Only the last piece is checked for being empty, so a trailing comma adds
                // nothing.
                if (!thumb.equals("")) {
                    imglist.add(thumb);
                }
                //判断一个帖子，有几张图片
                if (imglist.size() == 1) {
                    type = One_PIC;   //一张
                } else {
                    type = MORE_PIC;   //多张
                }
            }
            // Maps each type to itself, so the value chosen above is returned unchanged.
            switch (type) {
                case No_PIC:
                    type = No_PIC;
                    break;
                case VIDEO:
                    type = VIDEO;
                    break;
                case MORE_PIC:
                    type = MORE_PIC;
                    break;
                case One_PIC:
                    type = One_PIC;
                    break;
            }
            return type;
        }

        /**
         * Inflates or reuses the row for this position's type, then binds the post and wires its
         * clicks. Of the four holder locals, only the one for the type is ever set. Listeners are
         * set again on every bind, replacing those left by whatever post the recycled view showed
         * before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolderNo holderNo = null; //无图
            ViewHolderVideo holderVideo = null; //视频
            ViewHolderOne holderOne = null; //一图
            ViewHolderMore holderMore = null;   //多图
            // One Intent per bind, shared by this row's click listeners; each click overwrites its
            // id and change extras before starting DynamicDetailsActivity.
            final Intent intent = new Intent(TopicdetailsActivity.this, DynamicDetailsActivity.class);
            // Called here, not only by ListView, so that imglist holds this position's images
            // before the One_PIC and MORE_PIC branches read it.
            int type = getItemViewType(position);
            // A null convertView means a fresh row: the layout for the type is inflated, its views
            // are looked up once and the holder is stored as the tag. A recycled view already
            // carries a holder of the same type.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(TopicdetailsActivity.this);
                switch (type) {
                    case No_PIC:
                        //无图
                        convertView = inflater.inflate(R.layout.item_type0, parent, false);
                        holderNo = new ViewHolderNo();
                        holderNo.text_ht = (TextView) convertView.findViewById(R.id.text_ht);
                        holderNo.text_content = (TextView) convertView.findViewById(R.id.text_content);
                        holderNo.text_name = (TextView) convertView.findViewById(R.id.text_name);
                        holderNo.text_time = (TextView) convertView.findViewById(R.id.text_time);
                        holderNo.img = (ImageView) convertView.findViewById(R.id.img);
                        holderNo.lin_pl = (LinearLayout) convertView.findViewById(R.id.lin_pl);
                        holderNo.lin_dz = (FrameLayout) convertView.findViewById(R.id.lin_dz);
                        holderNo.pls = (TextView) convertView.findViewById(R.id.pls);//评论数量
                        holderNo.dzs = (TextView) convertView.findViewById(R.id.dzs);//点赞数量
                        holderNo.dz_img = (LikeButton) convertView.findViewById(R.id.dz_img);
                        holderNo.type0 = (LinearLayout) convertView.findViewById(R.id.type0);
                        holderNo.text_address = (TextView) convertView.findViewById(R.id.text_address);
                        holderNo.btn_tj = (ImageView) convertView.findViewById(R.id.btn_tj);
                        convertView.setTag(holderNo);
                        break;
                    case VIDEO:
                        //视频
                        convertView = inflater.inflate(R.layout.item_type3, parent, false);
                        holderVideo = new ViewHolderVideo();
                        holderVideo.text_ht = (TextView) convertView.findViewById(R.id.text_ht);
                        holderVideo.text_content = (TextView) convertView.findViewById(R.id.text_content);
                        holderVideo.text_name = (TextView) convertView.findViewById(R.id.text_name);
                        holderVideo.text_time = (TextView) convertView.findViewById(R.id.text_time);
                        holderVideo.img = (ImageView) convertView.findViewById(R.id.img);
                        holderVideo.lin_pl = (LinearLayout) convertView.findViewById(R.id.lin_pl);
                        holderVideo.lin_dz = (FrameLayout) convertView.findViewById(R.id.lin_dz);
                        holderVideo.pls = (TextView) convertView.findViewById(R.id.pls);//评论数量
                        holderVideo.dzs = (TextView) convertView.findViewById(R.id.dzs);//点赞数量
                        holderVideo.dz_img = (LikeButton) convertView.findViewById(R.id.dz_img);
                        holderVideo.jzVideoPlayerStandard = (JZVideoPlayerStandardLoopVideo) convertView.findViewById(R.id.videoplayer);
                        holderVideo.type3 = (LinearLayout) convertView.findViewById(R.id.type3);
                        holderVideo.text_address = (TextView) convertView.findViewById(R.id.text_address);
                        holderVideo.btn_tj = (ImageView) convertView.findViewById(R.id.btn_tj);

                        convertView.setTag(holderVideo);
                        break;
                    case MORE_PIC:
                        //多图
                        convertView = inflater.inflate(R.layout.item_type2, parent, false);
                        holderMore = new ViewHolderMore();
                        holderMore.text_ht = (TextView) convertView.findViewById(R.id.text_ht);
                        holderMore.text_content = (TextView) convertView.findViewById(R.id.text_content);
                        holderMore.text_name = (TextView) convertView.findViewById(R.id.text_name);
                        holderMore.text_time = (TextView) convertView.findViewById(R.id.text_time);
                        holderMore.img = (ImageView) convertView.findViewById(R.id.img);
                        holderMore.lin_pl = (LinearLayout) convertView.findViewById(R.id.lin_pl);
                        holderMore.lin_dz = (FrameLayout) convertView.findViewById(R.id.lin_dz);
                        holderMore.multiImageView = (MultiImageView) convertView.findViewById(R.id.multi_image);
                        holderMore.pls = (TextView) convertView.findViewById(R.id.pls);//评论数量
                        holderMore.dzs = (TextView) convertView.findViewById(R.id.dzs);//点赞数量
                        holderMore.dz_img = (LikeButton) convertView.findViewById(R.id.dz_img);
                        holderMore.type2 = (LinearLayout) convertView.findViewById(R.id.type2);
                        holderMore.text_address = (TextView) convertView.findViewById(R.id.text_address);
                        holderMore.btn_tj = (ImageView) convertView.findViewById(R.id.btn_tj);

                        convertView.setTag(holderMore);
                        break;
                    case One_PIC:
                        //一图
                        convertView = inflater.inflate(R.layout.item_type1, parent, false);
                        holderOne = new ViewHolderOne();
                        holderOne.text_ht = (TextView) convertView.findViewById(R.id.text_ht);
                        holderOne.text_content = (TextView) convertView.findViewById(R.id.text_content);
                        holderOne.text_name = (TextView) convertView.findViewById(R.id.text_name);
                        holderOne.text_time = (TextView) convertView.findViewById(R.id.text_time);
                        holderOne.img = (ImageView) convertView.findViewById(R.id.img);
                        holderOne.lin_pl = (LinearLayout) convertView.findViewById(R.id.lin_pl);
                        holderOne.lin_dz = (FrameLayout) convertView.findViewById(R.id.lin_dz);
                        holderOne.img_one = (ImageView) convertView.findViewById(R.id.img_one);
                        holderOne.pls = (TextView) convertView.findViewById(R.id.pls);//评论数量
                        holderOne.dzs = (TextView) convertView.findViewById(R.id.dzs);//点赞数量
                        holderOne.dz_img = (LikeButton) convertView.findViewById(R.id.dz_img);
                        holderOne.type1 = (LinearLayout) convertView.findViewById(R.id.type1);
                        holderOne.text_address = (TextView) convertView.findViewById(R.id.text_address);
                        holderOne.btn_tj = (ImageView) convertView.findViewById(R.id.btn_tj);

                        convertView.setTag(holderOne);
                        break;
                }
            } else {
                // The cast holds because ListView hands back only views it created for the same
                // view type.
                switch (type) {
                    case No_PIC:
                        holderNo = (ViewHolderNo) convertView.getTag();
                        break;
                    case VIDEO:
                        holderVideo = (ViewHolderVideo) convertView.getTag();
                        break;
                    case MORE_PIC:
                        holderMore = (ViewHolderMore) convertView.getTag();
                        break;
                    case One_PIC:
                        holderOne = (ViewHolderOne) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case No_PIC:
                    //无图
                    if (beanList.get(position).getIsvote() == 1) {
                        holderNo.dz_img.setLiked(true);
                    } else if (beanList.get(position).getIsvote() == 0) {
                        holderNo.dz_img.setLiked(false);
                    }
                    // A non-null address shows the address row even when the address is empty;
                    // null hides the row and blanks its text.
                    if (beanList.get(position).getAddress() != null) {
                        holderNo.text_address.setVisibility(View.VISIBLE);
                        holderNo.text_address.setText("" + beanList.get(position).getAddress());
                    } else {
                        holderNo.text_address.setVisibility(View.GONE);
                        holderNo.text_address.setText("");
                    }
                    // The badge shows only for a non-empty corner URL, which must be at least four
                    // characters long. Its last four characters pick the scale type: "tag.gif"
                    // ends in ".gif" and is center-cropped, while "tag.png" uses MATRIX.
                    if (beanList.get(position).getCorner() != null) {
                        if (!beanList.get(position).getCorner().equals("")) {
                            holderNo.btn_tj.setVisibility(View.VISIBLE);
                            String substring1 = beanList.get(position).getCorner().substring(beanList.get(position).getCorner().length() - 4, beanList.get(position).getCorner().length());
                            if (substring1.equals(".gif")) {
                                holderNo.btn_tj.setScaleType(ImageView.ScaleType.CENTER_CROP);  //gif
                            } else {
                                holderNo.btn_tj.setScaleType(ImageView.ScaleType.MATRIX);   //普通格式
                            }
                            Glide.with(TopicdetailsActivity.this).load(beanList.get(position).getCorner()).into(holderNo.btn_tj);
                        } else {
                            holderNo.btn_tj.setVisibility(View.GONE);
                        }
                    } else {
                        holderNo.btn_tj.setVisibility(View.GONE);
                    }
                    // An empty or null avatar skips loading and clears the recycled view's image.
                    if (beanList.get(position).getPic() != null && !beanList.get(position).getPic().equals("")) {
                        Glide.with(TopicdetailsActivity.this).load(beanList.get(position).getPic()).apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().placeholder(R.mipmap.load)).into(holderNo.img);
                    } else {
                        Glide.with(TopicdetailsActivity.this).clear(holderNo.img);
                    }
                    // A null or empty name blanks the name view, so a recycled row does not keep
                    // the previous author.
                    if (beanList.get(position).getUsername() == null || beanList.get(position).getUsername().equals("")) {
                        holderNo.text_name.setText("");
                    } else {
                        holderNo.text_name.setText("" + beanList.get(position).getUsername());
                    }
                    holderNo.text_time.setText("" + beanList.get(position).getUpdatetime());
                    //话题
                    if (beanList.get(position).getTitle() != null) {
                        holderNo.text_ht.setVisibility(View.VISIBLE);
                        holderNo.text_ht.setText("#" + beanList.get(position).getTitle() + "#");
                    } else {
                        holderNo.text_ht.setText("");
                        holderNo.text_ht.setVisibility(View.GONE);
                    }
                    // A null content hides the text view; an empty one keeps it visible with no
                    // text.
                    if (beanList.get(position).getContent() != null) {
                        holderNo.text_content.setVisibility(View.VISIBLE);
                        holderNo.text_content.setText("" + beanList.get(position).getContent());
                    } else {
                        holderNo.text_content.setVisibility(View.GONE);
                    }
                    // The whole row and the comment area both open the post in
                    // DynamicDetailsActivity with change set to "ht", reading the post from
                    // beanList at click time.
                    holderNo.type0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            intent.putExtra("id", "" + beanList.get(position).getId());
                            intent.putExtra("change", "ht");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });

                    holderNo.lin_pl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            intent.putExtra("id", "" + beanList.get(position).getId());
                            intent.putExtra("change", "ht");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    // commentnums and votenums must not be null. An empty count shows the label
                    // text in place of a number, which the like listeners below treat as zero.
                    if (beanList.get(position).getCommentnums().equals("")) {
                        holderNo.pls.setText("评论");
                    } else {
                        holderNo.pls.setText("" + beanList.get(position).getCommentnums());
                    }
                    if (beanList.get(position).getVotenums().equals("")) {
                        holderNo.dzs.setText("点赞");
                    } else {
                        holderNo.dzs.setText("" + beanList.get(position).getVotenums());
                    }
                    //点赞
                    ViewHolderNo finalHolderNo = holderNo;
                    // Adds one to the shown count: the label text means none, so it becomes "1",
                    // and any other text is parsed, so "5" becomes "6". isvote is set to 1 before
                    // fabulous is called because fabulous reads it to choose between +1 and -1.
                    holderNo.dz_img.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (finalHolderNo.dzs.getText().toString().equals("点赞")) {
                                finalHolderNo.dzs.setText("" + 1);
                            } else {
                                finalHolderNo.dzs.setText("" + (Integer.parseInt(finalHolderNo.dzs.getText().toString()) + 1));
                            }
                            beanList.get(position).setIsvote(1);
                            finalHolderNo.dz_img.setLiked(true);
                            //网络请求点赞
                            fabulous(beanList.get(position));
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            // Takes one from the shown count: "1" goes back to the label text and
                            // larger counts drop by one, so "6" becomes "5".
                            if (finalHolderNo.dzs.getText().toString().equals("1")) {
                                finalHolderNo.dzs.setText("点赞");
                            } else {
                                finalHolderNo.dzs.setText("" + (Integer.parseInt(finalHolderNo.dzs.getText().toString()) - 1));
                            }
                            // The row's isvote is updated locally before the request, so a rebind
                            // keeps the new state; a failed request undoes it. Unliking sends the
                            // same request as liking; it carries only userid and the post id.
                            beanList.get(position).setIsvote(0);
                            finalHolderNo.dz_img.setLiked(false);
                            //网络请求点赞
                            fabulous(beanList.get(position));

                        }
                    });
                    break;
                // Binds the same fields as the no-picture row, plus the player. The like count
                // text is set after its listener is attached here, which changes nothing, because
                // the listener reads that text only when tapped.
                case VIDEO:
                    //视频
                    if (beanList.get(position).getIsvote() == 1) {
                        holderVideo.dz_img.setLiked(true);
                    } else if (beanList.get(position).getIsvote() == 0) {
                        holderVideo.dz_img.setLiked(false);
                    }
                    if (beanList.get(position).getAddress() != null) {
                        holderVideo.text_address.setVisibility(View.VISIBLE);
                        holderVideo.text_address.setText("" + beanList.get(position).getAddress());
                    } else {
                        holderVideo.text_address.setVisibility(View.GONE);
                        holderVideo.text_address.setText("");
                    }
                    if (beanList.get(position).getCorner() != null) {
                        if (!beanList.get(position).getCorner().equals("")) {
                            holderVideo.btn_tj.setVisibility(View.VISIBLE);
                            String substring1 = beanList.get(position).getCorner().substring(beanList.get(position).getCorner().length() - 4, beanList.get(position).getCorner().length());
                            if (substring1.equals(".gif")) {
                                holderVideo.btn_tj.setScaleType(ImageView.ScaleType.CENTER_CROP);  //gif
                            } else {
                                holderVideo.btn_tj.setScaleType(ImageView.ScaleType.MATRIX);   //普通格式
                            }
                            Glide.with(TopicdetailsActivity.this).load(beanList.get(position).getCorner()).into(holderVideo.btn_tj);
                        } else {
                            holderVideo.btn_tj.setVisibility(View.GONE);
                        }
                    } else {
                        holderVideo.btn_tj.setVisibility(View.GONE);
                    }
                    if (beanList.get(position).getPic() != null && !beanList.get(position).getPic().equals("")) {
                        Glide.with(TopicdetailsActivity.this).load(beanList.get(position).getPic()).apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().placeholder(R.mipmap.load)).into(holderVideo.img);
                    } else {
                        Glide.with(TopicdetailsActivity.this).clear(holderVideo.img);
                    }
                    if (beanList.get(position).getUsername() == null || beanList.get(position).getUsername().equals("")) {
                        holderVideo.text_name.setText("");
                    } else {
                        holderVideo.text_name.setText("" + beanList.get(position).getUsername());
                    }
                    holderVideo.text_time.setText("" + beanList.get(position).getUpdatetime());
                    if (beanList.get(position).getTitle() != null) {
                        holderVideo.text_ht.setVisibility(View.VISIBLE);
                        holderVideo.text_ht.setText("#" + beanList.get(position).getTitle() + "#");
                    } else {
                        holderVideo.text_ht.setText("");
                        holderVideo.text_ht.setVisibility(View.GONE);
                    }
                    if (beanList.get(position).getContent() != null) {
                        holderVideo.text_content.setVisibility(View.VISIBLE);
                        holderVideo.text_content.setText("" + beanList.get(position).getContent());
                    } else {
                        holderVideo.text_content.setVisibility(View.GONE);
                    }
                    holderVideo.type3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", "" + beanList.get(position).getId());
                            intent.putExtra("change", "ht");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    holderVideo.lin_pl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", "" + beanList.get(position).getId());
                            intent.putExtra("change", "ht");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    if (beanList.get(position).getCommentnums().equals("")) {
                        holderVideo.pls.setText("评论");
                    } else {
                        holderVideo.pls.setText("" + beanList.get(position).getCommentnums());
                    }
                    //点赞
                    ViewHolderVideo finalHolderVideo = holderVideo;
                    holderVideo.dz_img.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (finalHolderVideo.dzs.getText().toString().equals("点赞")) {
                                finalHolderVideo.dzs.setText("" + 1);
                            } else {
                                finalHolderVideo.dzs.setText("" + (Integer.parseInt(finalHolderVideo.dzs.getText().toString()) + 1));
                            }
                            beanList.get(position).setIsvote(1);
                            finalHolderVideo.dz_img.setLiked(true);
                            //网络请求点赞
                            fabulous(beanList.get(position));
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            if (finalHolderVideo.dzs.getText().toString().equals("1")) {
                                finalHolderVideo.dzs.setText("点赞");
                            } else {
                                finalHolderVideo.dzs.setText("" + (Integer.parseInt(finalHolderVideo.dzs.getText().toString()) - 1));
                            }
                            beanList.get(position).setIsvote(0);
                            finalHolderVideo.dz_img.setLiked(false);
                            //网络请求点赞
                            fabulous(beanList.get(position));
                        }
                    });
                    if (beanList.get(position).getVotenums().equals("")) {
                        holderVideo.dzs.setText("点赞");
                    } else {
                        holderVideo.dzs.setText("" + beanList.get(position).getVotenums());
                    }
                    //视频加载
                    if (beanList.get(position).getVideo() != null || !beanList.get(position).getVideo().equals("")) {
                        // Sets up the player with the post's video URL. SAVE_PROGRESS is a static
                        // field, so turning it off applies to every JZVideoPlayer, and
                        // clearSavedProgress drops any position already stored for this URL.
                        holderVideo.jzVideoPlayerStandard.setVisibility(View.VISIBLE);
                        holderVideo.jzVideoPlayerStandard.setUp(beanList.get(position).getVideo()
                                , 0, "");
                        JZVideoPlayer.SAVE_PROGRESS = false;
                        //不缓存进度
                        JZVideoPlayer.clearSavedProgress(TopicdetailsActivity.this, beanList.get(position).getVideo());
                        //网络图片
                        Glide.with(TopicdetailsActivity.this.getBaseContext())
                                .load(beanList.get(position).getVideo() + "?vframe/jpg/offset/1")
                                .into(holderVideo.jzVideoPlayerStandard.thumbImageView);
                        // A tap on the player opens ZbActivity with the jumpurl as the "urll"
                        // extra, but only when jumpurl is not null.
                        holderVideo.jzVideoPlayerStandard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (beanList.get(position).getJumpurl() != null) {
                                    // This new Intent shadows the row's DynamicDetailsActivity
                                    // intent inside the listener.
                                    Intent intent = new Intent(TopicdetailsActivity.this, ZbActivity.class);
                                    intent.putExtra("urll", beanList.get(position).getJumpurl());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    startActivity(intent);
                                }

                            }
                        });
                    }

                    break;
                // The multi-image row binds the same fields as the others, plus the image grid fed
                // from imglist.
                case MORE_PIC:
                    //多图
                    if (beanList.get(position).getIsvote() == 1) {
                        holderMore.dz_img.setLiked(true);
                    } else if (beanList.get(position).getIsvote() == 0) {
                        holderMore.dz_img.setLiked(false);
                    }
                    if (beanList.get(position).getAddress() != null) {
                        holderMore.text_address.setVisibility(View.VISIBLE);
                        holderMore.text_address.setText("" + beanList.get(position).getAddress());
                    } else {
                        holderMore.text_address.setVisibility(View.GONE);
                        holderMore.text_address.setText("");
                    }
                    if (beanList.get(position).getCorner() != null) {
                        if (!beanList.get(position).getCorner().equals("")) {
                            holderMore.btn_tj.setVisibility(View.VISIBLE);
                            String substring1 = beanList.get(position).getCorner().substring(beanList.get(position).getCorner().length() - 4, beanList.get(position).getCorner().length());
                            if (substring1.equals(".gif")) {
                                holderMore.btn_tj.setScaleType(ImageView.ScaleType.CENTER_CROP);  //gif
                            } else {
                                holderMore.btn_tj.setScaleType(ImageView.ScaleType.MATRIX);   //普通格式
                            }
                            Glide.with(TopicdetailsActivity.this).load(beanList.get(position).getCorner()).into(holderMore.btn_tj);
                        } else {
                            holderMore.btn_tj.setVisibility(View.GONE);
                        }
                    } else {
                        holderMore.btn_tj.setVisibility(View.GONE);
                    }
                    if (beanList.get(position).getPic() != null && !beanList.get(position).getPic().equals("")) {
                        Glide.with(TopicdetailsActivity.this).load(beanList.get(position).getPic()).apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().placeholder(R.mipmap.load)).into(holderMore.img);
                    } else {
                        Glide.with(TopicdetailsActivity.this).clear(holderMore.img);
                    }
                    // Unlike the other layouts, a missing name here shows the placeholder text
                    // "名字" instead of a blank.
                    if (beanList.get(position).getUsername() == null || beanList.get(position).getUsername().equals("")) {
                        holderMore.text_name.setText("名字");
                    } else {
                        holderMore.text_name.setText("" + beanList.get(position).getUsername());
                    }
                    holderMore.text_time.setText("" + beanList.get(position).getUpdatetime());
                    if (beanList.get(position).getTitle() != null) {
                        holderMore.text_ht.setVisibility(View.VISIBLE);
                        holderMore.text_ht.setText("#" + beanList.get(position).getTitle() + "#");
                    } else {
                        holderMore.text_ht.setText("");
                        holderMore.text_ht.setVisibility(View.GONE);
                    }
                    // The content is blanked first so that a recycled row never shows the previous
                    // post's text.
                    holderMore.text_content.setText("");
                    if (beanList.get(position).getContent() != null) {
                        holderMore.text_content.setVisibility(View.VISIBLE);
                        holderMore.text_content.setText("" + beanList.get(position).getContent());
                    } else {
                        holderMore.text_content.setVisibility(View.GONE);
                    }
                    holderMore.type2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", "" + beanList.get(position).getId());
                            intent.putExtra("change", "ht");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    holderMore.lin_pl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", "" + beanList.get(position).getId());
                            intent.putExtra("change", "ht");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    //点赞
                    ViewHolderMore finalHolderMore = holderMore;
                    holderMore.dz_img.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (finalHolderMore.dzs.getText().toString().equals("点赞")) {
                                finalHolderMore.dzs.setText("" + 1);
                            } else {
                                finalHolderMore.dzs.setText("" + (Integer.parseInt(finalHolderMore.dzs.getText().toString()) + 1));
                            }
                            beanList.get(position).setIsvote(1);
                            finalHolderMore.dz_img.setLiked(true);
                            //网络请求点赞
                            fabulous(beanList.get(position));
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            if (finalHolderMore.dzs.getText().toString().equals("1")) {
                                finalHolderMore.dzs.setText("点赞");
                            } else {
                                finalHolderMore.dzs.setText("" + (Integer.parseInt(finalHolderMore.dzs.getText().toString()) - 1));
                            }
                            beanList.get(position).setIsvote(0);
                            finalHolderMore.dz_img.setLiked(false);
                            //网络请求点赞
                            fabulous(beanList.get(position));

                        }
                    });

                    // Hands imglist to the grid; at this point it holds this post's URLs, filled
                    // in by the getItemViewType call at the top of getView.
                    holderMore.multiImageView.setList(imglist);
                    holderMore.multiImageView.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position1) {
                            // position1 is the tapped grid index. ykimg splits the post's thumb
                            // again by the same rule, so that index points at the same image in
                            // the viewer.
                            ykimg(beanList.get(position).getThumb(), position1);
                        }
                    });
                    if (beanList.get(position).getCommentnums().equals("")) {
                        holderMore.pls.setText("评论");
                    } else {
                        holderMore.pls.setText("" + beanList.get(position).getCommentnums());
                    }
                    if (beanList.get(position).getVotenums().equals("")) {
                        holderMore.dzs.setText("点赞");
                    } else {
                        holderMore.dzs.setText("" + beanList.get(position).getVotenums());
                    }
                    break;
                // The one-image row also binds the big image, a click on the topic label, and
                // counts where "0" counts as none.
                case One_PIC:
                    //一图
                    if (beanList.get(position).getIsvote() == 1) {
                        holderOne.dz_img.setLiked(true);
                    } else if (beanList.get(position).getIsvote() == 0) {
                        holderOne.dz_img.setLiked(false);
                    }
                    if (beanList.get(position).getAddress() != null) {
                        holderOne.text_address.setVisibility(View.VISIBLE);
                        // Shows the city and the address joined by a middle dot, so city "X" and
                        // address "Y" give "X·Y"; only the address decides whether the row shows.
                        holderOne.text_address.setText(beanList.get(position).getCity() + "·" + beanList.get(position).getAddress());
                    } else {
                        holderOne.text_address.setVisibility(View.GONE);
                        holderOne.text_address.setText("");
                    }
                    if (beanList.get(position).getCorner() != null) {
                        if (!beanList.get(position).getCorner().equals("")) {
                            holderOne.btn_tj.setVisibility(View.VISIBLE);
                            String substring1 = beanList.get(position).getCorner().substring(beanList.get(position).getCorner().length() - 4, beanList.get(position).getCorner().length());
                            if (substring1.equals(".gif")) {
                                holderOne.btn_tj.setScaleType(ImageView.ScaleType.CENTER_CROP);  //gif
                            } else {
                                holderOne.btn_tj.setScaleType(ImageView.ScaleType.MATRIX);   //普通格式
                            }
                            Glide.with(TopicdetailsActivity.this).load(beanList.get(position).getCorner()).into(holderOne.btn_tj);
                        } else {
                            holderOne.btn_tj.setVisibility(View.GONE);
                        }
                    } else {
                        holderOne.btn_tj.setVisibility(View.GONE);
                    }
                    // imglist holds the single image split by getItemViewType for this position.
                    Glide.with(TopicdetailsActivity.this).load(imglist.get(0)).apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(holderOne.img_one);
                    holderOne.img_one.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With a jumpurl the tap opens ZbActivity. Without one, the viewer
                            // opens on the whole thumb string minus its last four characters, at
                            // index 0; ykimg trims each image the same way.
                            if (beanList.get(position).getJumpurl() != null) {
                                Intent intent = new Intent(TopicdetailsActivity.this, ZbActivity.class);
                                intent.putExtra("urll", beanList.get(position).getJumpurl());
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                startActivity(intent);
                            } else {
                                // mThumbViewInfoList is shared with ykimg, so it is cleared before
                                // use to keep only this single image.
                                mThumbViewInfoList.clear();
                                Rect bounds = new Rect();
                                String thumnimg = beanList.get(position).getThumb().substring(0, beanList.get(position).getThumb().length() - 4);
                                ThumbViewInfo thumbViewInfo = new ThumbViewInfo(thumnimg);
                                thumbViewInfo.setBounds(bounds);
                                mThumbViewInfoList.add(thumbViewInfo);
                                GPreviewBuilder.from(TopicdetailsActivity.this)
                                        .to(ImageLookActivity.class)
                                        .setData(mThumbViewInfoList)
                                        .setCurrentIndex(0)
                                        .setSingleFling(true)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                                }

                        }
                    });
                    // Only a null avatar clears the image here; an empty string is still passed to
                    // Glide, unlike in the other rows.
                    if (beanList.get(position).getPic() != null) {
                        Glide.with(TopicdetailsActivity.this).load(beanList.get(position).getPic()).apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().placeholder(R.mipmap.load)).into(holderOne.img);
                    } else {
                        Glide.with(TopicdetailsActivity.this).clear(holderOne.img);
                    }
                    if (beanList.get(position).getUsername() == null || beanList.get(position).getUsername().equals("")) {
                        holderOne.text_name.setText("");
                    } else {
                        holderOne.text_name.setText("" + beanList.get(position).getUsername());
                    }
                    holderOne.text_time.setText("" + beanList.get(position).getUpdatetime());
                    if (beanList.get(position).getTitle() != null) {
                        holderOne.text_ht.setVisibility(View.VISIBLE);
                        holderOne.text_ht.setText("#" + beanList.get(position).getTitle() + "#");
                    } else {
                        holderOne.text_ht.setText("");
                        holderOne.text_ht.setVisibility(View.GONE);
                    }
                    // Opens another topic page, passing the post's father_id as the "id" extra
                    // that init reads.
                    holderOne.text_ht.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(TopicdetailsActivity.this, TopicdetailsActivity.class);
                            intent.putExtra("id", beanList.get(position).getFather_id());
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    if (beanList.get(position).getContent() != null) {
                        if (!beanList.get(position).getContent().equals("")) {
                            holderOne.text_content.setVisibility(View.VISIBLE);
                            holderOne.text_content.setText("" + beanList.get(position).getContent());
                        } else {
                            holderOne.text_content.setVisibility(View.GONE);
                        }
                    } else {
                        holderOne.text_content.setVisibility(View.GONE);
                    }
                    // This layout passes change "all", where the other three layouts pass "ht".
                    holderOne.type1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", "" + beanList.get(position).getId());
                            intent.putExtra("change", "all");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    holderOne.lin_pl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            intent.putExtra("id", "" + beanList.get(position).getId());
                            intent.putExtra("change", "all");
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    });
                    // Here "0" shows the label; an empty commentnums shows empty text. For votes,
                    // both "0" and "" show the label, and the like listeners treat that as zero.
                    if (beanList.get(position).getCommentnums().equals("0")) {
                        holderOne.pls.setText("评论");
                    } else {
                        holderOne.pls.setText("" + beanList.get(position).getCommentnums());
                    }
                    if (beanList.get(position).getVotenums().equals("0") || beanList.get(position).getVotenums().equals("")) {
                        holderOne.dzs.setText("点赞");
                    } else {
                        holderOne.dzs.setText("" + beanList.get(position).getVotenums());
                    }
                    //点赞
                    ViewHolderOne finalHolderOne = holderOne;
                    holderOne.dz_img.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (finalHolderOne.dzs.getText().toString().equals("点赞")) {
                                finalHolderOne.dzs.setText("" + 1);
                            } else {
                                finalHolderOne.dzs.setText("" + (Integer.parseInt(finalHolderOne.dzs.getText().toString()) + 1));
                            }
                            beanList.get(position).setIsvote(1);
                            finalHolderOne.dz_img.setLiked(true);
                            //网络请求点赞
                            fabulous(beanList.get(position));
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            if (finalHolderOne.dzs.getText().toString().equals("1")) {
                                finalHolderOne.dzs.setText("点赞");
                            } else {
                                finalHolderOne.dzs.setText("" + (Integer.parseInt(finalHolderOne.dzs.getText().toString()) - 1));
                            }
                            beanList.get(position).setIsvote(0);
                            finalHolderOne.dz_img.setLiked(false);
                            //网络请求点赞
                            fabulous(beanList.get(position));

                        }
                    });
                    break;
            }
            return convertView;
        }

    }

    /**
     * Views of the no-picture row (item_type0), looked up once in getView and kept as the row's
     * tag; type0 is the row's clickable root.
     */
    class ViewHolderNo {
        TextView text_ht;
        TextView text_content;
        TextView text_name;
        TextView text_time;
        ImageView img;      //头像
        FrameLayout lin_dz; //点赞
        LinearLayout lin_pl;  //评论
        TextView pls;  //评论数量
        TextView dzs; //点赞数量
        LikeButton dz_img; //点赞图片
        LinearLayout type0;
        TextView text_address;
        ImageView btn_tj;
    }

    /**
     * Views of the video row (item_type3); type3 is the clickable root and jzVideoPlayerStandard
     * is the player bound to the post's video.
     */
    class ViewHolderVideo {
        TextView text_ht;
        TextView text_content;
        TextView text_name;
        TextView text_time;
        ImageView img;      //头像
        FrameLayout lin_dz; //点赞
        LinearLayout lin_pl;  //评论
        TextView pls;  //评论数量
        TextView dzs; //点赞数量
        LikeButton dz_img; //点赞图片
        JZVideoPlayerStandardLoopVideo jzVideoPlayerStandard;
        LinearLayout type3;
        TextView text_address;
        ImageView btn_tj;
    }

    /**
     * Views of the multi-image row (item_type2); type2 is the clickable root and multiImageView
     * shows the grid built from imglist.
     */
    class ViewHolderMore {
        TextView text_ht;
        TextView text_content;
        TextView text_name;
        TextView text_time;
        ImageView img;      //头像
        FrameLayout lin_dz; //点赞
        LinearLayout lin_pl;  //评论
        TextView pls;  //评论数量
        TextView dzs; //点赞数量
        LikeButton dz_img; //点赞图片
        MultiImageView multiImageView;
        LinearLayout type2;
        TextView text_address;
        ImageView btn_tj;
    }

    /**
     * Views of the one-image row (item_type1); type1 is the clickable root and img_one shows the
     * single picture from imglist.
     */
    class ViewHolderOne {
        TextView text_ht;
        TextView text_content;
        TextView text_name;
        TextView text_time;
        ImageView img;      //头像
        FrameLayout lin_dz; //点赞
        LinearLayout lin_pl;  //评论
        TextView pls;  //评论数量
        TextView dzs; //点赞数量
        LikeButton dz_img; //点赞图片
        LinearLayout type1;
        ImageView img_one;
        TextView text_address;
        ImageView btn_tj;
    }

    //帖子中的图片查看器
    private void ykimg(String thumnimg, int position) {
        // Rebuilds ylimglist by splitting thumnimg on commas exactly as getItemViewType does, so
        // position lines up with the image tapped in the grid.
        ylimglist.clear();
        while (thumnimg.contains(",")) {
            String substring = thumnimg.substring(0, thumnimg.indexOf(","));
            thumnimg = thumnimg.substring(thumnimg.indexOf(",") + 1, thumnimg.length());
            ylimglist.add(substring);
        }
        if (!thumnimg.equals("")) {
            ylimglist.add(thumnimg);
        }

        // Cleared before each fill so that only the current post's images reach the viewer, since
        // the single-image tap uses the same list.
        mThumbViewInfoList.clear();
        for (int i = 0; i < ylimglist.size(); i++) {
            Rect bounds = new Rect();
            // Each URL loses its last four characters before it goes to the viewer, so "p/1.jpg"
            // becomes "p/1"; each entry also gets an empty Rect as its bounds.
            String img = ylimglist.get(i).substring(0, ylimglist.get(i).length() - 4);
            ThumbViewInfo thumbViewInfo = new ThumbViewInfo(img);
            thumbViewInfo.setBounds(bounds);
            mThumbViewInfoList.add(thumbViewInfo);
        }
        // Opens ImageLookActivity on the tapped index, with a numeric indicator and single-fling
        // set.
        GPreviewBuilder.from(this)
                .to(ImageLookActivity.class)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(position)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    //点赞
    private void fabulous(final TopicDetailsBean.ReturnurlBean.ListBean bean) {
        // Sends the like request for the post as userid. The post keeps the count its row shows,
        // so the row shows it again when rebound. A failure undoes the local like toggle and
        // count, rebinds the rows so the count and liked state show the post's values again, and
        // shows a toast.
        final String oldVotes = bean.getVotenums();
        // An empty votenums counts as 0. The listener has already set isvote, so 1 means a like
        // and "5" becomes "6", while 0 means an unlike and "5" becomes "4".
        int votes = oldVotes.isEmpty() ? 0 : Integer.parseInt(oldVotes);
        bean.setVotenums(String.valueOf(bean.getIsvote() == 1 ? votes + 1 : votes - 1));
        OkHttpUtils.get().url(Api.YKQ_FABULOUS)
                .addParams("userid", userid)
                .addParams("act_id", bean.getId())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Flips isvote back and restores the saved count, so a failed like of a post at
                // "5" returns it to isvote 0 and votenums "5".
                bean.setIsvote(bean.getIsvote() == 1 ? 0 : 1);
                bean.setVotenums(oldVotes);
                adapter.notifyDataSetChanged();
                Toast.makeText(TopicdetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Gson gson = new Gson();
                PostBean postBean = gson.fromJson(response, PostBean.class);

            }
        });
    }

    /**
     * Reloads the first page when MyApplication.delefinish is set, then clears the flag so the
     * next resume does not reload again. The immediate notify only redraws the current rows; the
     * new ones arrive with the response.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (MyApplication.delefinish) {
            initNet();
            adapter.notifyDataSetChanged();
            MyApplication.delefinish = false;
        }

    }

    @Override
    public void onBackPressed() {
        // When the player takes the back press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops video playback whenever the activity leaves the
        // foreground, including when it opens detail or viewer screens.
        JZVideoPlayer.releaseAllVideos();
    }
}
