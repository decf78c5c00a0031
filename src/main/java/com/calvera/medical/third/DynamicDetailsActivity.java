/*
 * Shows one circle post, loaded by the id extra: author, topic, text, address, pictures or a
 * video, likers' avatars and comments. initNet fetches the post and fills article, pllistdata and
 * likeslist; showArticle then draws them, and both adapters read those fields directly. Liking
 * updates the counts at once, sends the request and then reloads the post; publishing a comment
 * also reloads it. Liking, commenting and deleting set static flags on MyApplication so the lists
 * behind this screen refresh. Playback is released on pause, and back first goes to the video
 * player.
 */
package com.calvera.medical.third;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.calvera.medical.R;
import com.calvera.medical.bean.DynamicDetailsBean;
import com.calvera.medical.bean.PostBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.ImageLookActivity;
import com.calvera.medical.utils.JZVideoPlayerStandardLoopVideo;
import com.calvera.medical.utils.MultiImageView;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyListView;
import com.calvera.medical.utils.MyUtils;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import cn.jzvd.JZVideoPlayer;
import okhttp3.Call;

/**
 * 类描述:动态详情（圈子里的一条帖子：内容、图片或视频、点赞的人、评论；自己的帖子可以删除）
 * Extras: id (the post id, String) and change ("all" from the circle list, "ht" from a topic page;
 * absent from the message list). The list named by change reloads when the user comments here; a
 * delete reloads both lists.
 */
public class DynamicDetailsActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.text_name)
    TextView text_name;
    @BindView(R.id.text_time)
    TextView text_time;
    @BindView(R.id.text_bt)
    TextView text_bt;
    @BindView(R.id.text_content)
    TextView text_content;
    @BindView(R.id.pllist)
    MyListView pllist;
    @BindView(R.id.zfnum)
    TextView zfnum;
    @BindView(R.id.plpeoplenum)
    TextView plpeoplenum;
    @BindView(R.id.zannum)
    TextView zannum;
    @BindView(R.id.lin_dz)
    FrameLayout lin_dz;
    @BindView(R.id.dz_img)
    LikeButton dz_img;
    @BindView(R.id.dzs)
    TextView dzs;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandardLoopVideo jzVideoPlayerStandard;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.dzimgrecy)
    RecyclerView dzimgrecy;
    @BindView(R.id.deleteykq)
    Button deleteykq;
    @BindView(R.id.text_address)
    TextView text_address;
    @BindView(R.id.multi_image)
    MultiImageView multi_image;

    /**
     * Post id from the intent; it is sent as id on load and as act_id on delete and comment.
     */
    private String id;
    /**
     * Chooses which list flag markListChanged sets: "ht" gives delefinish, any other value, null
     * included, gives postfinish.
     */
    private String change;
    /**
     * Null until the first successful load; like() checks it for that reason.
     */
    private DynamicDetailsBean.ReturnurlBean.ArticleBean article;
    /**
     * Replaced on every load rather than filled; the adapter reads this field on each call, so the
     * new list is seen after notifyDataSetChanged.
     */
    private List<DynamicDetailsBean.ReturnurlBean.CommentBean> pllistdata = new ArrayList<>();
    private List<DynamicDetailsBean.ReturnurlBean.LikesBean> likeslist = new ArrayList<>();
    private PlAdapter plAdapter = new PlAdapter();
    private DzImgAdapter dzImgAdapter = new DzImgAdapter();
    /**
     * Pictures of the post, in the order of the comma-separated thumb field.
     */
    private List<String> ylimglist = new ArrayList<>();
    /**
     * Rebuilt from ylimglist each time a preview opens.
     */
    private ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();
    /**
     * Set by each showplDialog call; the touch and button listeners close this window.
     */
    private PopupWindow window;
    /**
     * The comment input of the current popup; it is used to open and close the keyboard.
     */
    private EditText editText;

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_dynamicdetails;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        // Element 3 (the user id) is sent with every request below, so null becomes "".
        if (MyApplication.userLoginFields[3] == null) {
            MyApplication.userLoginFields[3] = "";
        }
        id = getIntent().getStringExtra("id");
        change = getIntent().getStringExtra("change");
        pllist.setAdapter(plAdapter);
        dzimgrecy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        dzimgrecy.setAdapter(dzImgAdapter);
        // Hidden until showArticle finds that the logged-in user wrote the post.
        deleteykq.setVisibility(View.GONE);
        // The button has already changed state when these run; like() receives that new state and
        // can set it back.
        dz_img.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                like(true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                like(false);
            }
        });
        multi_image.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                preview(position);
            }
        });
        // The first load; showArticle runs only once it succeeds.
        initNet();
    }

    public void Clicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_pl:
                // An empty user id counts as logged out; init has turned a null id into an empty
                // one.
                if (MyApplication.userLoginFields[3].equals("")) {
                    Toast.makeText(this, "该功能请先登录！", Toast.LENGTH_SHORT).show();
                    return;
                }
                showplDialog();
                break;
            case R.id.deleteykq:
                // The button is visible only to the author, as set in showArticle.
                deleteNet();
                break;
        }
    }

    /**
     * Loads the post with its comments and likes, and shows them.
     */
    private void initNet() {
        // Called on open, after a like is answered and after a comment is published; each call
        // redraws the whole post.
        OkHttpUtils.get()
                .url(Api.YKQ_XQ)
                .addParams("id", id + "")
                .addParams("userid", MyApplication.userLoginFields[3])
                .addParams("type", "json")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(DynamicDetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        DynamicDetailsBean bean;
                        try {
                            // A body that Gson cannot parse is treated like a missing post.
                            bean = new Gson().fromJson(response, DynamicDetailsBean.class);
                        } catch (Exception e) {
                            bean = null;
                        }
                        // On any of these failures the toast shows and the screen keeps whatever
                        // it showed before, which is empty on the first load.
                        if (bean == null || bean.getSuccess() != 200 || bean.getReturnurl() == null
                                || bean.getReturnurl().getArticle() == null) {
                            Toast.makeText(DynamicDetailsActivity.this, "该动态不存在", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        article = bean.getReturnurl().getArticle();
                        // Null lists become empty, so both adapters can take size() without a
                        // check.
                        pllistdata = bean.getReturnurl().getComment() != null
                                ? bean.getReturnurl().getComment() : new ArrayList<DynamicDetailsBean.ReturnurlBean.CommentBean>();
                        likeslist = bean.getReturnurl().getLikes() != null
                                ? bean.getReturnurl().getLikes() : new ArrayList<DynamicDetailsBean.ReturnurlBean.LikesBean>();
                        showArticle();
                    }
                });
    }

    private void showArticle() {
        // With no avatar url, no request is made and the view keeps its current image.
        if (article.getPic() != null) {
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().placeholder(R.mipmap.load);
            Glide.with(this).load(article.getPic()).apply(options).into(img);
        }
        text_name.setText(article.getUsername() == null ? "" : article.getUsername());
        text_time.setText(article.getUpdatetime() == null ? "" : article.getUpdatetime());
        if (article.getTitle() != null && !article.getTitle().equals("")) {
            text_bt.setVisibility(View.VISIBLE);
            // For a title of abc the label reads #abc#.
            text_bt.setText("#" + article.getTitle() + "#");
            text_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The topic link uses the post's father_id, as in the lists.
                    Intent intent = new Intent(DynamicDetailsActivity.this, TopicdetailsActivity.class);
                    intent.putExtra("id", article.getFather_id());
                    // If the topic screen is already on top, it is not started a second time.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
            });
        } else {
            text_bt.setVisibility(View.GONE);
        }
        if (article.getContent() != null && !article.getContent().equals("")) {
            text_content.setVisibility(View.VISIBLE);
            text_content.setText(article.getContent());
        } else {
            text_content.setVisibility(View.GONE);
        }
        if (article.getAddress() != null && !article.getAddress().equals("")) {
            text_address.setVisibility(View.VISIBLE);
            text_address.setText(article.getCity() + "·" + article.getAddress());
        } else {
            text_address.setVisibility(View.GONE);
        }
        // Pictures: a comma-separated list; a post with a video shows the player instead.
        ylimglist.clear();
        if (article.getThumb() != null) {
            // For "a.jpg,,b.jpg," split gives a.jpg, an empty string and b.jpg, since Java drops
            // trailing empty strings; the check skips the empty one, leaving two pictures.
            for (String thumb : article.getThumb().split(",")) {
                if (!thumb.equals("")) {
                    ylimglist.add(thumb);
                }
            }
        }
        // A video wins over pictures: the picture grid is hidden even when thumbs exist.
        if (article.getVideo() != null && !article.getVideo().equals("")) {
            multi_image.setVisibility(View.GONE);
            jzVideoPlayerStandard.setVisibility(View.VISIBLE);
            jzVideoPlayerStandard.setUp(article.getVideo(), 0, "");
            // Progress saving is switched off and any saved progress for this url is cleared.
            JZVideoPlayer.SAVE_PROGRESS = false;
            JZVideoPlayer.clearSavedProgress(this, article.getVideo());
            // The video url with a query suffix is loaded as the player's thumbnail image.
            Glide.with(this).load(article.getVideo() + "?vframe/jpg/offset/1")
                    .into(jzVideoPlayerStandard.thumbImageView);
        } else {
            jzVideoPlayerStandard.setVisibility(View.GONE);
            if (ylimglist.size() > 0) {
                multi_image.setVisibility(View.VISIBLE);
                multi_image.setList(ylimglist);
            } else {
                multi_image.setVisibility(View.GONE);
            }
        }
        // An isvote of 1 shows the heart as liked; any other value shows it unliked.
        dz_img.setLiked(article.getIsvote() == 1);
        showCounts();
        // Only the author may delete the post.
        if (article.getUserid() != null && !MyApplication.userLoginFields[3].equals("")
                && article.getUserid().equals(MyApplication.userLoginFields[3])) {
            deleteykq.setVisibility(View.VISIBLE);
        } else {
            deleteykq.setVisibility(View.GONE);
        }
        // The likers' row is hidden when nobody likes the post.
        lin.setVisibility(likeslist.size() > 0 ? View.VISIBLE : View.GONE);
        dzImgAdapter.notifyDataSetChanged();
        plAdapter.notifyDataSetChanged();
    }

    /**
     * Like and comment counts: "0" shows the plain label, as in the lists.
     */
    private void showCounts() {
        // Null counts show as zero.
        String votenums = article.getVotenums() == null ? "0" : article.getVotenums();
        String commentnums = article.getCommentnums() == null ? "0" : article.getCommentnums();
        // A count of "0" shows the plain label; "12" shows 12.
        dzs.setText(votenums.equals("0") ? "点赞" : votenums);
        zannum.setText("赞 " + votenums);
        plpeoplenum.setText("评论 " + commentnums);
    }

    /**
     * The same request likes and unlikes; the counts change here at once.
     */
    private void like(final boolean liked) {
        if (article == null) {
            // The load has not finished, so the button goes back to its previous state and nothing
            // is sent.
            dz_img.setLiked(!liked);
            return;
        }
        if (MyApplication.userLoginFields[3].equals("")) {
            dz_img.setLiked(!liked);
            Toast.makeText(this, "该功能请先登录！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Kept so onError can restore the exact string the server sent.
        final String oldVotes = article.getVotenums();
        int votes;
        try {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text, so such
            // a count starts from 0.
            votes = Integer.parseInt(article.getVotenums());
        } catch (NumberFormatException e) {
            votes = 0;
        }
        // Five votes liked becomes 6; unliking at 0 stays 0 because of the Math.max floor.
        votes = liked ? votes + 1 : Math.max(0, votes - 1);
        article.setVotenums(votes + "");
        article.setIsvote(liked ? 1 : 0);
        showCounts();
        // The lists are told to reload before the server answers.
        markListChanged();
        // The answer's body is not read: any response reloads the post, and the server's counts
        // replace the ones set above.
        OkHttpUtils.get()
                .url(Api.YKQ_FABULOUS)
                .addParams("userid", MyApplication.userLoginFields[3])
                .addParams("act_id", article.getId() + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A failed request puts back the old count, the old isvote and the old button
                // state.
                article.setVotenums(oldVotes);
                article.setIsvote(liked ? 0 : 1);
                dz_img.setLiked(!liked);
                showCounts();
                Toast.makeText(DynamicDetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int i) {
                // The likers row is reloaded so it shows who likes the post now.
                initNet();
            }
        });
    }

    /**
     * Tells the list this screen was opened from to reload when it is shown again.
     */
    private void markListChanged() {
        // A null change, from the message list, falls to the else branch and sets postfinish.
        if ("ht".equals(change)) {
            MyApplication.delefinish = true;
        } else {
            MyApplication.postfinish = true;
        }
    }

    private void deleteNet() {
        OkHttpUtils.get()
                .url(Api.YKQ_DELETE)
                .addParams("userid", MyApplication.userLoginFields[3])
                .addParams("act_id", id + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(DynamicDetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The reply carries a message to show and a success code.
                        PostBean postBean = new Gson().fromJson(response, PostBean.class);
                        if (postBean.getMessage() != null) {
                            Toast.makeText(DynamicDetailsActivity.this, postBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // Only a success code of 200 sets both flags and closes the screen;
                        // otherwise the message alone is shown.
                        if (postBean.getSuccess() == 200) {
                            // Both the circle list and a topic page may show the post.
                            MyApplication.delefinish = true;
                            MyApplication.postfinish = true;
                            finish();
                        }
                    }
                });
    }

    //评论
    private void showplDialog() {
        // As used here, element 0 is the inflated popup view and element 1 is the PopupWindow.
        List<Object> dataList = MyUtils.showPopWindow(this, lin_dz, R.layout.pop_kyhdpl, 0);
        View popView = (View) dataList.get(0);
        window = (PopupWindow) dataList.get(1);
        editText = popView.findViewById(R.id.fbtext);
        TextView fb = popView.findViewById(R.id.fb);
        TextView cancel = popView.findViewById(R.id.cancel);
        // Outside touches do not close the popup by themselves; the interceptor below closes it
        // instead.
        window.setOutsideTouchable(false);
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch above the popup's top edge has a negative y; it closes the keyboard and
                // the popup and consumes the touch.
                if (event.getY() < 0) {
                    MyUtils.closeEtKeybord(editText, DynamicDetailsActivity.this);
                    window.dismiss();
                    return true;
                }
                return false;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.closeEtKeybord(editText, DynamicDetailsActivity.this);
                window.dismiss();
            }
        });
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text made only of spaces trims to empty and is refused with a toast.
                String content = editText.getText().toString().trim();
                if (content.equals("")) {
                    Toast.makeText(DynamicDetailsActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The keyboard is closed before the popup goes, because it belongs to this popup's
                // input.
                MyUtils.closeEtKeybord(editText, DynamicDetailsActivity.this);
                window.dismiss();
                publishComment(content);
            }
        });
        // Shown at the bottom of the window, then the keyboard opens on the input.
        window.showAtLocation(lin_dz, Gravity.BOTTOM, 0, 0);
        MyUtils.openKeybord(editText, this);
    }

    private void publishComment(String content) {
        // Sent as a POST, so the comment text goes in the body.
        OkHttpUtils.post()
                .url(Api.YKQ_PL)
                .addParams("userid", MyApplication.userLoginFields[3])
                .addParams("act_id", id + "")
                .addParams("content", content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Toast.makeText(DynamicDetailsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        PostBean postBean = new Gson().fromJson(response, PostBean.class);
                        if (postBean.getMessage() != null) {
                            Toast.makeText(DynamicDetailsActivity.this, postBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        // On success, the list behind this screen is flagged and the post is
                        // reloaded to show the new comment and count.
                        if (postBean.getSuccess() == 200) {
                            markListChanged();
                            initNet();
                        }
                    }
                });
    }

    /**
     * Opens the picture preview at index, trimming each url as the circle lists do.
     */
    private void preview(int index) {
        mThumbViewInfoList.clear();
        // Each url loses its last four characters when it is longer than four: a 10-character url
        // keeps its first 6, and a 4-character url stays whole.
        for (int i = 0; i < ylimglist.size(); i++) {
            String url = ylimglist.get(i);
            ThumbViewInfo info = new ThumbViewInfo(url.length() > 4 ? url.substring(0, url.length() - 4) : url);
            // Each picture gets an empty Rect as its bounds.
            info.setBounds(new Rect());
            mThumbViewInfoList.add(info);
        }
        // The preview opens at the tapped picture, with a numeric page indicator.
        GPreviewBuilder.from(this)
                .to(ImageLookActivity.class)
                .setData(mThumbViewInfoList)
                .setCurrentIndex(index)
                .setSingleFling(true)
                .setType(GPreviewBuilder.IndicatorType.Number)
                .start();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player took the back press, and then the activity stays
        // open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player on pause stops playback when the screen is left or covered.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Comments: avatar, name, text and time.
     */
    private class PlAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reads the field at each call, so a list replaced by initNet shows after
            // notifyDataSetChanged.
            return pllistdata.size();
        }

        @Override
        public Object getItem(int position) {
            return pllistdata.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlViewHolder holder;
            // A new row is inflated only when no recycled view is given; recycled rows reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(DynamicDetailsActivity.this).inflate(R.layout.item_dynamic_pl, parent, false);
                holder = new PlViewHolder();
                holder.headimg = convertView.findViewById(R.id.headimg);
                holder.username = convertView.findViewById(R.id.username);
                holder.pl = convertView.findViewById(R.id.pl);
                holder.time = convertView.findViewById(R.id.time);
                convertView.setTag(holder);
            } else {
                holder = (PlViewHolder) convertView.getTag();
            }
            // Null name, text or time show as empty strings, so a recycled row never keeps old
            // text.
            DynamicDetailsBean.ReturnurlBean.CommentBean item = pllistdata.get(position);
            Glide.with(DynamicDetailsActivity.this).load(item.getPic())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().placeholder(R.mipmap.load))
                    .into(holder.headimg);
            holder.username.setText(item.getUsername() == null ? "" : item.getUsername());
            holder.pl.setText(item.getContent() == null ? "" : item.getContent());
            holder.time.setText(item.getUpdatetime() == null ? "" : item.getUpdatetime());
            return convertView;
        }
    }

    private class PlViewHolder {
        ImageView headimg;
        TextView username;
        TextView pl;
        TextView time;
    }

    /**
     * Avatars of the users who liked the post.
     */
    private class DzImgAdapter extends RecyclerView.Adapter<DzImgAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dzimgmore, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Each avatar is circle-cropped, with the loading image shown until it arrives.
            Glide.with(DynamicDetailsActivity.this).load(likeslist.get(position).getPic())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).dontAnimate().placeholder(R.mipmap.load))
                    .into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            // Reads likeslist as it stands at each call, which initNet replaces on every load.
            return likeslist.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView imageView;

            Holder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }
}
