/*
 * Shows the user's notifications of likes and comments on their articles, and lets them delete one
 * notification, all of them, or every notification for an article when it is opened. Rows arrive
 * either as a serialized list in the launching intent or from the NEWMESSAGE request on
 * pull-to-refresh. Either way they land in messagelist, where each row's article picture is cut to
 * its first URL and the row is given type 1, 2 or 3. MyRecyAdapter wraps that same list, so every
 * change is made in place and followed by a notify call. Each request carries a seconds timestamp
 * and an MD5 sign built from a fixed prefix, the user id and that timestamp.
 */
package com.calvera.medical.third;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.NewNewsBean;
import com.calvera.medical.bean.NewsTypeBean;
import com.calvera.medical.bean.PostBean;
import com.calvera.medical.bean.StrBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NewMessageListActivity extends BaseActivity {
    @BindView(R.id.recy)
    RecyclerView recy;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.te_qk)
    TextView te_qk;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.te_lastmessage)
    TextView te_lastmessage;
    /**
     * Built once in init over messagelist; the refresh and delete callbacks all notify this
     * instance.
     */
    private MyRecyAdapter recyadapter;
    /**
     * Backing list shared with MyRecyAdapter. init replaces it with the intent extra before the
     * adapter is built; after that it must only be cleared, added to or removed from, never
     * reassigned.
     */
    List<NewsTypeBean> messagelist = new ArrayList<>();
    /**
     * Scratch holder for the first picture URL while rows are normalized; its value is not read
     * elsewhere.
     */
    String imgurl;
    /**
     * Rows that share the clicked article's id, rebuilt on each row click.
     */
    List<NewsTypeBean> dellist = new ArrayList<>();
    /**
     * Sized to messagelist on each row click. Slots of matching rows hold their own index and the
     * rest stay 0.
     */
    int[] tt;
    /**
     * Request type ("likes" or "comment") chosen per matched row in the row-click handler.
     */
    String type = "";
    /**
     * Phone number string sent as the mobile parameter. It is shared by all click handlers and
     * overwritten by each click.
     */
    String mobile = "";
    /**
     * Avatar URLs for the small strip in a type-2 row; replaced with a new list every time such a
     * row is bound.
     */
    List<StrBean> imglist = new ArrayList<>();
    private ImgRecyAdapter imgrecyadapter;

    /**
     * Normalizes the rows passed in, sets up the list, the back and clear-all buttons, and the
     * refresh listener. The adapter must be created after the list is replaced, because it wraps
     * whatever object messagelist points to at that moment.
     */
    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        // The user id is concatenated into every sign and sent as userid, so a missing id becomes
        // an empty string instead of the text null.
        if (MyApplication.userLoginFields[3] == null) {
            MyApplication.userLoginFields[3] = "";
        }
        // The launcher must supply a serializable List of NewsTypeBean under "messagelist"; the
        // loop below uses it without a null check.
        messagelist = (List<NewsTypeBean>) getIntent().getSerializableExtra("messagelist");
        for (int i = 0; i < messagelist.size(); i++) {
            if (messagelist.get(i).getArticleBean() != null) {
                String articlepic = messagelist.get(i).getArticleBean().getPic();
                // Article pictures may be a comma-separated list; only the part before the first
                // comma is kept, so "a.jpg,b.jpg" becomes "a.jpg".
                if (articlepic.contains(",")) {
                    imgurl = articlepic.substring(0, articlepic.indexOf(","));
                } else {
                    imgurl = articlepic;
                }
                messagelist.get(i).getArticleBean().setPic(imgurl);
            }
            // One liker gives type 1 and several give type 2. A comment bean then forces type 3,
            // because it is checked last.
            if (messagelist.get(i).getLikesBean() != null) {
                if (messagelist.get(i).getLikesBean().size() == 1) {
                    messagelist.get(i).setType(1);
                } else {
                    messagelist.get(i).setType(2);
                }
            }
            if (messagelist.get(i).getCommentBean() != null) {
                messagelist.get(i).setType(3);
            }
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recy.setLayoutManager(mLayoutManager);
        // The adapter wraps messagelist itself, so later in-place edits show up after a notify
        // call.
        recy.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyadapter = new MyRecyAdapter(messagelist);
        recy.setAdapter(recyadapter);
        recyadapter.notifyDataSetChanged();

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        te_qk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteall();
            }
        });
        // Only registers the pull-to-refresh listener; no request is sent until the user pulls.
        refresh();
    }

    /**
     * The null check covers a layout that has no refreshLayout view.
     */
    private void refresh() {
        //smartrefreshlayout 刷新
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // The list is emptied and redrawn at once. initNewMessageNet is asynchronous,
                    // so the notify call here runs before any response and the new rows appear
                    // later from its callback.
                    messagelist.clear();
                    initNewMessageNet();
                    recyadapter.notifyDataSetChanged();
                    // Ends the refresh animation after a 2000 ms delay, whether or not the request
                    // has finished or succeeded.
                    refreshlayout.finishRefresh(2000);
                }
            });
        }
    }

    /**
     * Fetches the notifications and rebuilds messagelist in place. Rows are grouped by article in
     * the response and flattened into one row per comment plus one row for the likes.
     */
    public void initNewMessageNet() {
        String id = System.currentTimeMillis() + "";
        // currentTimeMillis has 13 digits, so keeping the first 10 drops the milliseconds and
        // leaves whole seconds. deletelike and deleteall build nowtime and sign the same way, so
        // the recipe must stay identical in all three.
        String nowtime = id.substring(0, 10);
        String sign = MyUtils.md5Hex("SIGN_SALT_PLACEHOLDER" + MyApplication.userLoginFields[3] + nowtime);

        OkHttpUtils.get().url(Api.NEWMESSAGE)
                .addParams("userid", MyApplication.userLoginFields[3])
                .addParams("nowtime", nowtime)
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Transport failures only show a toast; the list stays as refresh left it.
                        Toast.makeText(NewMessageListActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (response != null) {
                            // Cleared before the status check, so a 400 or non-200 answer leaves
                            // the list empty.
                            messagelist.clear();
                            // A raw text match rejects error bodies before Gson maps the JSON onto
                            // NewNewsBean.
                            if (!response.contains("\"success\":400")) {
                                NewNewsBean bean = new Gson().fromJson(response, NewNewsBean.class);
                                if (bean.getSuccess() == 200) {
                                    if (bean.getReturnurl().size() != 0) {
                                        // For a group with 2 comments and 3 likes, this adds three
                                        // rows: two comment rows and one row holding all three
                                        // likes. A group with no comments adds exactly one row,
                                        // with its likes attached only when the likes list is not
                                        // empty.
                                        for (int i = 0; i < bean.getReturnurl().size(); i++) {    //评论和点赞分类，如果出现既评论又点赞的，会出现评论和点赞都是一个文章id
                                            // getComment and getLikes are used without null
                                            // checks, so each group must carry both lists, even if
                                            // empty.
                                            if (bean.getReturnurl().get(i).getComment().size() != 0) {
                                                for (int j = 0; j < bean.getReturnurl().get(i).getComment().size(); j++) {
                                                    NewsTypeBean beans = new NewsTypeBean();
                                                    if (bean.getReturnurl().get(i).getArticle() != null) {
                                                        beans.setArticleBean(bean.getReturnurl().get(i).getArticle());
                                                    }
                                                    beans.setCommentBean(bean.getReturnurl().get(i).getComment().get(j));
                                                    messagelist.add(beans);
                                                }
                                                // Likes are attached only when the list is not
                                                // empty. A likes row from the server therefore holds
                                                // at least one liker, and a type-2 row holds at
                                                // least two.
                                                if (bean.getReturnurl().get(i).getLikes().size() != 0) {
                                                    NewsTypeBean bean1 = new NewsTypeBean();
                                                    if (bean.getReturnurl().get(i).getArticle() != null) {
                                                        bean1.setArticleBean(bean.getReturnurl().get(i).getArticle());
                                                    }
                                                    bean1.setLikesBean(bean.getReturnurl().get(i).getLikes());
                                                    messagelist.add(bean1);
                                                }
                                            } else {        //只有点赞
                                                NewsTypeBean bean1 = new NewsTypeBean();
                                                if (bean.getReturnurl().get(i).getArticle() != null) {
                                                    bean1.setArticleBean(bean.getReturnurl().get(i).getArticle());
                                                }
                                                if (bean.getReturnurl().get(i).getLikes().size() != 0) {
                                                    bean1.setLikesBean(bean.getReturnurl().get(i).getLikes());
                                                }
                                                messagelist.add(bean1);
                                            }
                                        }
                                        // Repeats the normalization from init over the rebuilt
                                        // list: first picture URL, then type 1, 2 or 3.
                                        for (int j = 0; j < messagelist.size(); j++) {
                                            if (messagelist.get(j).getArticleBean() != null) {
                                                String articlepic = messagelist.get(j).getArticleBean().getPic();
                                                if (articlepic.contains(",")) {
                                                    imgurl = articlepic.substring(0, articlepic.indexOf(","));
                                                } else {
                                                    imgurl = articlepic;
                                                }
                                                messagelist.get(j).getArticleBean().setPic(imgurl);
                                            }
                                            if (messagelist.get(j).getLikesBean() != null) {
                                                if (messagelist.get(j).getLikesBean().size() == 1) {//点赞
                                                    messagelist.get(j).setType(1);
                                                } else {
                                                    messagelist.get(j).setType(2);
                                                }
                                            }
                                            if (messagelist.get(j).getCommentBean() != null) {//评论
                                                messagelist.get(j).setType(3);
                                            }
                                        }
                                        // Notified only when the response had groups. An empty
                                        // result keeps the empty list drawn by refresh.
                                        recyadapter.notifyDataSetChanged();
                                    }

                                }
                            }
                        }
                    }
                });
    }

    /**
     * Deletes one notification on the server. type is "likes" or "comment", mobile is one phone
     * number or several joined by commas, and layoutpoistion must be a valid index into
     * messagelist when the call is made.
     */
    private void deletelike(String type, String mobile, int articleid, int layoutpoistion) {
        // The row object is captured before the request. The callback finds it again with indexOf
        // (which uses equals) because positions may have shifted by the time the response arrives.
        final NewsTypeBean target = messagelist.get(layoutpoistion);
        String id = System.currentTimeMillis() + "";
        String nowtime = id.substring(0, 10);
        String sign = MyUtils.md5Hex("SIGN_SALT_PLACEHOLDER" + MyApplication.userLoginFields[3] + nowtime);
        OkHttpUtils.get().url(Api.DELETEMESSAGE)
                .addParams("nowtime", nowtime)
                .addParams("sign", sign)
                .addParams("userid", MyApplication.userLoginFields[3])
                .addParams("type", type)
                .addParams("art_id", articleid + "")
                .addParams("mobile", mobile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(NewMessageListActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The body is parsed into PostBean without a null or error-text check, and
                        // only success == 200 counts as deleted.
                        PostBean bean = new Gson().fromJson(response, PostBean.class);
                        if (bean.getSuccess() == 200) {
                            int pos = messagelist.indexOf(target);
                            // pos is -1 when the row is already gone, for example after a refresh
                            // cleared the list; then nothing is removed.
                            if (pos >= 0) {
                                messagelist.remove(pos);
                                recyadapter.notifyItemRemoved(pos);
                            }
                            // The full notify after the item removal rebinds all rows, so each
                            // delete button reads a current layout position.
                            recyadapter.notifyDataSetChanged();

                            // Sets the shared application-level flag postfinish after a successful
                            // delete; deleteall does the same.
                            MyApplication.postfinish = true;
                        } else {
                            // Failure text comes from the server; the + "" turns a null message
                            // into the text null instead of throwing.
                            Toast.makeText(NewMessageListActivity.this, bean.getMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Sends type "all" with no art_id or mobile. On success it empties the list and shows the
     * no-messages text in te_lastmessage.
     */
    private void deleteall() {
        String id = System.currentTimeMillis() + "";
        String nowtime = id.substring(0, 10);
        String sign = MyUtils.md5Hex("SIGN_SALT_PLACEHOLDER" + MyApplication.userLoginFields[3] + nowtime);
        OkHttpUtils.get().url(Api.DELETEMESSAGE)
                .addParams("nowtime", nowtime)
                .addParams("sign", sign)
                .addParams("userid", MyApplication.userLoginFields[3])
                .addParams("type", "all")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(NewMessageListActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        PostBean bean = new Gson().fromJson(response, PostBean.class);
                        if (bean.getSuccess() == 200) {
                            //移除下，通知数据已经改变
                            messagelist.clear();
                            recyadapter.notifyDataSetChanged();
                            te_lastmessage.setVisibility(View.VISIBLE);
                            te_lastmessage.setText("暂无消息");
                            MyApplication.postfinish = true;
                        } else {
                            Toast.makeText(NewMessageListActivity.this, bean.getMessage() + "", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    //需要继承 BaseMultiItemQuickAdapter ，而不是 BaseQuickAdapter
    private class MyRecyAdapter extends BaseMultiItemQuickAdapter<NewsTypeBean, BaseViewHolder> {

        public MyRecyAdapter(List<NewsTypeBean> data) {
            super(data);
            addItemType(1, R.layout.item_dzimgmessage);      //点赞一个人
            addItemType(2, R.layout.item_dzimgmessage_more); //点赞多个
            // Each row's type must be one of these three keys, and convert's switch handles the
            // same three.
            addItemType(3, R.layout.item_dzimgmessage_pl); //评论
        }

        @Override
        protected void convert(BaseViewHolder helper, NewsTypeBean item) {
            switch (item.getItemType()) {
                case 1:
                    ImageView headimg = helper.itemView.findViewById(R.id.headimg);
                    TextView username = helper.itemView.findViewById(R.id.username);
                    TextView time = helper.itemView.findViewById(R.id.time);
                    ImageView img = helper.itemView.findViewById(R.id.img);
                    LinearLayout txt_delete = helper.itemView.findViewById(R.id.txt_delete);

                    // A type-1 row shows its only liker, at index 0.
                    if (item.getLikesBean() != null) {
                        Glide.with(NewMessageListActivity.this)
                                .load(item.getLikesBean().get(0).getPic())
                                .apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate()
                                        .placeholder(R.mipmap.load))
                                .into(headimg);
                        username.setText(item.getLikesBean().get(0).getUserName() + "");
                        time.setText(item.getLikesBean().get(0).getCreatetime() + "");
                    }
                    // The article thumbnail is loaded with a null model when a row has no article
                    // bean.
                    Glide.with(NewMessageListActivity.this)
                            .load(item.getArticleBean() != null ? item.getArticleBean().getPic() : null)
                            .apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate()
                                    .placeholder(R.mipmap.load))
                            .into(img);

                    txt_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting needs an article id, so rows without an article ignore the
                            // tap.
                            if (item.getArticleBean() == null) return;
                            if (item.getLikesBean() != null) {
                                mobile = item.getLikesBean().get(0).getMobile();
                            }
                            int artid = item.getArticleBean().getId();
                            // getLayoutPosition is read at tap time, not bind time, so the index
                            // matches the row's current place in messagelist.
                            deletelike("likes", mobile, artid, helper.getLayoutPosition());

                        }
                    });

                    break;
                case 2:
                    ImageView headimg2 = helper.itemView.findViewById(R.id.headimg);
                    TextView username2 = helper.itemView.findViewById(R.id.username);
                    TextView time2 = helper.itemView.findViewById(R.id.time);
                    ImageView img5 = helper.itemView.findViewById(R.id.img);
                    LinearLayout txt_delete1 = helper.itemView.findViewById(R.id.txt_delete);
                    RecyclerView imgrecy = helper.itemView.findViewById(R.id.imgrecy);
                    TextView num = helper.itemView.findViewById(R.id.num);
                    // The last liker in the list fills the header. With 4 likes, index 3 is shown
                    // here, indexes 0 to 2 go to the avatar strip, and num reads "等4人赞了你".
                    Glide.with(NewMessageListActivity.this)
                            .load(item.getLikesBean().get(item.getLikesBean().size() - 1).getPic())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate()
                                    .placeholder(R.mipmap.load))
                            .into(headimg2);
                    username2.setText(item.getLikesBean().get(item.getLikesBean().size() - 1).getUserName() + "");
                    time2.setText(item.getLikesBean().get(item.getLikesBean().size() - 1).getCreatetime() + "");

                    Glide.with(NewMessageListActivity.this)
                            .load(item.getArticleBean() != null ? item.getArticleBean().getPic() : null)
                            .apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate()
                                    .placeholder(R.mipmap.load))
                            .into(img5);
                    num.setText("等" + item.getLikesBean().size() + "人赞了你");
                    txt_delete1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getArticleBean() == null) return;
                            mobile = "";
                            // Joins every liker's phone number with a trailing comma, then strips
                            // the final comma, so "a,b," becomes "a,b". This relies on the list
                            // holding at least one liker.
                            for (int i = 0; i < item.getLikesBean().size(); i++) {
                                mobile += item.getLikesBean().get(i).getMobile() + ",";
                            }
                            // 去掉末尾的逗号
                            String mobiles = mobile.substring(0, mobile.length() - 1);
                            int artid1 = item.getArticleBean().getId();
                            deletelike("likes", mobiles, artid1, helper.getLayoutPosition());
                        }
                    });

                    // The nested horizontal list gets a new layout manager, list and adapter on
                    // every bind of a type-2 row. The shared fields therefore describe only the
                    // most recently bound row.
                    imgrecy.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false));
                    imglist = new ArrayList<>();
                    // Stops one short of the end because the last liker is already shown in the
                    // header.
                    for (int i = 0; i < item.getLikesBean().size() - 1; i++) {
                        imglist.add(new StrBean(item.getLikesBean().get(i).getPic()));
                    }
                    imgrecyadapter = new ImgRecyAdapter(R.layout.item_dzimgmore, imglist);
                    imgrecy.setAdapter(imgrecyadapter);


                    break;

                case 3:
                    ImageView headimg3 = helper.itemView.findViewById(R.id.headimg);
                    TextView username3 = helper.itemView.findViewById(R.id.username);
                    TextView pl = helper.itemView.findViewById(R.id.pl);
                    TextView time3 = helper.itemView.findViewById(R.id.time);
                    ImageView img6 = helper.itemView.findViewById(R.id.img);
                    LinearLayout txt_delete2 = helper.itemView.findViewById(R.id.txt_delete);
                    // A comment row shows the commenter's avatar, name, text and time; a comment
                    // bean is assumed to be present for type 3.
                    Glide.with(NewMessageListActivity.this)
                            .load(item.getCommentBean().getPic())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate()
                                    .placeholder(R.mipmap.load))
                            .into(headimg3);
                    username3.setText(item.getCommentBean().getUserName() + "");
                    pl.setText(item.getCommentBean().getContent() + "");
                    time3.setText(item.getCommentBean().getCreatetime() + "");
                    Glide.with(NewMessageListActivity.this)
                            .load(item.getArticleBean() != null ? item.getArticleBean().getPic() : null)
                            .apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate()
                                    .placeholder(R.mipmap.load))
                            .into(img6);
                    txt_delete2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.getArticleBean() == null) return;
                            // Comment deletes identify the notification by the commenter's single
                            // phone number.
                            mobile = item.getCommentBean().getMobile();
                            int artid2 = item.getArticleBean().getId();
                            deletelike("comment", mobile, artid2, helper.getLayoutPosition());
                        }
                    });
                    break;
            }

            //打开文章详情，并删除该文章的所有消息
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getArticleBean() == null) return;
                    Intent intent = new Intent(NewMessageListActivity.this, DynamicDetailsActivity.class);
                    String artid = String.valueOf(item.getArticleBean().getId());
                    String mobiles = "";
                    intent.putExtra("id", artid + "");
                    // FLAG_ACTIVITY_SINGLE_TOP reuses the details screen if it is already on top
                    // instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);

                    tt = null;
                    tt = new int[messagelist.size()];
                    dellist.clear();
                    for (int i = 0; i < messagelist.size(); i++) {
                        // Article ids are compared with equals as boxed values. Rows without an
                        // article bean are skipped and never deleted here.
                        if (messagelist.get(i).getArticleBean() != null && messagelist.get(i).getArticleBean().getId().equals(item.getArticleBean().getId())) {
                            dellist.add(messagelist.get(i));
                            tt[i] = i;                      //需要移除的下标
                        }
                    }
                    for (int i = 0; i < dellist.size(); i++) {
                        // Types 1 and 2 both map to "likes"; any other type is sent as "comment".
                        switch (dellist.get(i).getItemType()) {
                            case 1:
                                type = "likes";
                                break;
                            case 2:
                                type = "likes";
                                break;
                            default:
                                type = "comment";
                                break;
                        }
                        // Likes rows send their likers' phone numbers joined by commas. A comment
                        // row then overrides mobile with its single commenter's number.
                        if (dellist.get(i).getLikesBean() != null) {
                            for (int j = 0; j < dellist.get(i).getLikesBean().size(); j++) {
                                mobiles += dellist.get(i).getLikesBean().get(j).getMobile() + ",";
                            }
                            mobile = mobiles.substring(0, mobiles.length() - 1);
                        }
                        if (dellist.get(i).getCommentBean() != null) {
                            mobile = dellist.get(i).getCommentBean().getMobile();
                        }


                        // Unboxed here, so the article id must not be null, as the match check
                        // above already required.
                        int artid2 = dellist.get(i).getArticleBean().getId();
                        int position = 0;
                        // Finds the row's current index by reference identity, keeping the last
                        // match, with 0 as the default. deletelike then captures the row at that
                        // index.
                        for (int j = 0; j < tt.length; j++) {
                            if (messagelist.get(j) == dellist.get(i)) {
                                position = j;
                            }
                        }

                        // Each matched row gets its own request. Rows disappear one by one as
                        // their responses come back with success 200.
                        deletelike(type, mobile, artid2, position);
                    }
                }
            });
        }
    }

    /**
     * Single-layout adapter for the liker avatar strip inside type-2 rows; each StrBean URL is
     * loaded as a circular image.
     */
    private class ImgRecyAdapter extends BaseQuickAdapter<StrBean, BaseViewHolder> {
        public ImgRecyAdapter(int layoutResId, List<StrBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StrBean item) {
            ImageView image = helper.itemView.findViewById(R.id.imageView);
            // Uses the base context instead of the activity, unlike the outer adapter's Glide
            // calls.
            Glide.with(getBaseContext())
                    .load(item.getUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate()
                            .placeholder(R.mipmap.load))
                    .into(image);


        }
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_new_message_list;
    }
}
