/*
 * Shows one quiz question with its options, answers and a comment feed, and records each answer in
 * the "DemoPrefs" preferences. getInstance packs the question and paging values into arguments and
 * stores the submit button in a static field; initView reads them back, builds the question
 * header, loads comments and registers with EventBus; lazyLoad then gives the submit button its
 * handler. Taps on options or the submit button set the shared fields click, Singlechoice,
 * mySelectPos, moreSelectPos and moreanswerlist, and then call notifyDataSetChanged, so
 * TiMuListAdapter.getView redraws every option from those fields. Comments are fetched, posted,
 * liked and deleted through GET calls to Api.KYHD, and notes arrive as sticky MessageEvent posts.
 */
package com.calvera.medical.second;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.CommentBean;
import com.calvera.medical.bean.DayTestBean;
import com.calvera.medical.bean.MessageEvent;
import com.calvera.medical.bean.TestFriendInteractionBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseVipagerFragment;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyListView;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.RoundedBackgroundSpan;
import com.calvera.medical.utils.SpUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of the quiz pager. All answer state is per instance except imgView, which is static and
 * so is shared by every instance of this fragment.
 */
public class DailyTestListFragment extends BaseVipagerFragment {
    @BindView(R.id.lv)
    MyListView lv;
    @BindView(R.id.tv_question)
    TextView tv_question;
    @BindView(R.id.tv_num_all2)
    TextView tv_num_all;
    @BindView(R.id.tv_current_num)
    TextView tv_current_num;
    @BindView(R.id.te_right)
    TextView te_right;
    @BindView(R.id.ll_answer)
    LinearLayout ll_answer;
    @BindView(R.id.kyhd_recy)
    SwipeMenuRecyclerView kyhdrecy;
    /**
     * The comment popup and its input field are kept as fields so the touch interceptor and button
     * listeners created in showplDialog can dismiss the popup and close the keyboard.
     */
    private PopupWindow window;
    private EditText editText;
    private TiMuListAdapter tiMuListAdapter = new TiMuListAdapter();
    /**
     * Static, so it holds the view from the most recent getInstance call. Each lazyLoad and each
     * first multi-choice option tap replaces its click listener with this fragment's handler.
     */
    private static ImageView imgView;
    /**
     * Replaced in initView with the question's own option list, which TiMuListAdapter then uses
     * for its rows.
     */
    private List<DayTestBean.DataBean.AnswerBean> answerList = new ArrayList<>();
    /**
     * Set to true once the question is submitted. From then on getView colours the options as
     * right or wrong, shows the answer panel and disables the rows.
     */
    private boolean click = false;
    private int current_num = 0;
    /**
     * mySelectPos is the row index of the single-choice pick, and 99 is used to mean that nothing
     * was picked. startPage and current_num are the 1-based page and the 0-based index on that
     * page. clicknum counts the taps that the multi-choice toggle listener has handled.
     */
    private int size, sort = 1, mySelectPos = 0, startPage = 1, clicknum = 0;
    /**
     * moreSelectPos lists the selected multi-choice rows, each index followed by a comma, e.g.
     * "0,2,". Singlechoice holds the option letter of the single-choice pick and stays empty until
     * one is made. choice holds the sorted picked letters joined by spaces.
     */
    private String moreSelectPos = "", categoryId, url, zongNum/*题目总数量*/, edtextstr, Singlechoice = "", id, choice = "";
    /**
     * The letters of the multi-choice picks, rebuilt from moreSelectPos at each submit and sorted
     * before they are shown.
     */
    private List<String> moreanswerlist = new ArrayList<>();
    /**
     * Result of the last multi-choice check. It is a field, so it keeps its old value until a
     * submit assigns it again.
     */
    boolean right = false;
    @BindView(R.id.tv_jiexi)
    TextView tv_jiexi;
    @BindView(R.id.tv_correct)
    TextView tv_correct;
    @BindView(R.id.kyhd_lin)
    LinearLayout kyhd_lin;
    @BindView(R.id.nokyhdimg)
    LinearLayout nokyhdimg;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.te_answer)
    TextView te_answer;/*选项*/
    @BindView(R.id.text_pl)
    TextView text_pl;/*评论textview*/
    @BindView(R.id.tv_biji)
    TextView tv_biji;/*笔记textview*/
    @BindView(R.id.ll_note)
    LinearLayout ll_note;/*笔记布局*/
    /**
     * Holds the question text with the single- or multi-choice tag in front, so a span can be
     * placed over the tag.
     */
    private SpannableStringBuilder stringBuilder;
    private KyhdAdapter adapter;
    private DayTestBean.DataBean dataBean;
    /**
     * Backing list shared by KyhdAdapter and by the swipe and like handlers, which look up comment
     * ids by adapter position. initNetlist clears and refills it.
     */
    private List<TestFriendInteractionBean.DataBean> hyhdlist = new ArrayList<>();

    /**
     * Every value goes into the argument bundle, which initView reads back. The ImageView cannot
     * be put in a bundle, so it is assigned to the static field instead, before setArguments.
     */
    public static DailyTestListFragment getInstance(ImageView imgView, DayTestBean.DataBean dataBean, int current_num, int size, int sort, String categoryId, String url, String zongNum, int startPage) {
        DailyTestListFragment sf = new DailyTestListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBean", dataBean);
        bundle.putSerializable("currentPos", current_num);
        bundle.putSerializable("size", size);
        bundle.putSerializable("sort", sort);
        bundle.putSerializable("categoryId", categoryId);
        bundle.putSerializable("url", url);
        bundle.putSerializable("zongNum", zongNum);
        bundle.putSerializable("startPage", startPage);
        DailyTestListFragment.imgView = imgView;
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    protected void lazyLoad() {
        // In this handler the question is submitted without a pick: the answered counters are
        // updated and the correct options are revealed.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty Singlechoice means a single-choice option was already tapped, and
                // that tap has already recorded the answer.
                if (!Singlechoice.equals("")) {//判断是否作答，false为未作答
                    Toast.makeText(getActivity(), "已经作答，不能再次提交", Toast.LENGTH_SHORT).show();
                } else {
                    click = true;
                    // 99 is the no-pick marker. In getView it skips the red-highlight branch, so
                    // only the correct option turns green.
                    mySelectPos = 99;
                    // For multi-choice, clearing the pending picks makes getView show only the
                    // correct options and an empty "your answer" text.
                    if (dataBean.getRight_answer().contains(",")) {
                        moreSelectPos = "";
                    } else {
                        mySelectPos = 99;
                    }
                    // zuotiId is the list of answered question ids, stored as ",id" segments. An
                    // id is added only when "," plus the id is not already present. Whenever an id
                    // is added, the global zuotiNum and the per-category count stored under the
                    // categoryId key each grow by one.
                    String zuotiId = SpUtils.getInstance("DemoPrefs").getString("zuotiId", "");/*作答题id*/
                    if (zuotiId != null && !zuotiId.equals("")) {
                        if (!zuotiId.contains("," + dataBean.getId())) {
                            zuotiId = zuotiId + "," + dataBean.getId();
                            SpUtils.getInstance("DemoPrefs").save("zuotiId", zuotiId);//作答id

                            SpUtils.getInstance("DemoPrefs").saveint("zuotiNum", SpUtils.getInstance("DemoPrefs").getInt("zuotiNum", 0) + 1);//作答数量

                            if (categoryId != null) {
                                int zongshu = SpUtils.getInstance("DemoPrefs").getInt(categoryId, 0);
                                SpUtils.getInstance("DemoPrefs").saveint(categoryId, zongshu + 1);
                            }
                        }
                    } else {
                        // Starting an empty list, e.g. for id 17 the stored value becomes ",17". A
                        // later answer to id 42 turns it into ",17,42".
                        SpUtils.getInstance("DemoPrefs").save("zuotiId", "," + dataBean.getId());


                        SpUtils.getInstance("DemoPrefs").saveint("zuotiNum", SpUtils.getInstance("DemoPrefs").getInt("zuotiNum", 0) + 1);//作答数量


                        if (categoryId != null) {
                            int zongshu = SpUtils.getInstance("DemoPrefs").getInt(categoryId, 0);
                            SpUtils.getInstance("DemoPrefs").saveint(categoryId, zongshu + 1);

                        }
                    }
                    // Only a picked answer equal to the right answer counts as correct.
                    if (Singlechoice.equals(dataBean.getRight_answer())) {
                        // duitiId and duitiNum mirror the answered list and count for correct
                        // answers. The per-category correct count is stored under the categoryId
                        // followed by "qq".
                        String duitiId = SpUtils.getInstance("DemoPrefs").getString("duitiId", "");/*答对题id*/
                        if (duitiId != null && !duitiId.equals("")) {
                            if (!duitiId.contains("," + dataBean.getId())) {
                                duitiId = duitiId + "," + dataBean.getId();
                                SpUtils.getInstance("DemoPrefs").save("duitiId", duitiId);//答对id

                                SpUtils.getInstance("DemoPrefs").saveint("duitiNum", SpUtils.getInstance("DemoPrefs").getInt("duitiNum", 0) + 1);//答对数量
                                if (categoryId != null) {
                                    int duizongshu = SpUtils.getInstance("DemoPrefs").getInt(categoryId + "qq", 0);
                                    SpUtils.getInstance("DemoPrefs").saveint(categoryId + "qq", duizongshu + 1);
                                }
                            }
                        } else {
                            SpUtils.getInstance("DemoPrefs").save("duitiId", "," + dataBean.getId());

                            SpUtils.getInstance("DemoPrefs").saveint("duitiNum", SpUtils.getInstance("DemoPrefs").getInt("duitiNum", 0) + 1);//答对数量

                            if (categoryId != null) {
                                int duizongshu = SpUtils.getInstance("DemoPrefs").getInt(categoryId + "qq", 0);
                                SpUtils.getInstance("DemoPrefs").saveint(categoryId + "qq", duizongshu + 1);
                            }
                        }


                    }

                    // For sort values 2 and 5, this saves the position just answered as
                    // "categoryId;zongNum;startPage;current_num;question" under endNumberId.
                    if (sort == 2 || sort == 5) {
                        SpUtils.getInstance("DemoPrefs").save("endNumberId", categoryId + ";" + zongNum + ";" + String.valueOf(startPage) + ";" + String.valueOf(current_num) + ";" + dataBean.getQuestion());
                    }
                    // leijiNum is stored as "count,day". The count grows only when the stored day
                    // differs from the value MyUtils.day() returns, so it counts days with at
                    // least one answer. For example, "3,<earlier day>" becomes "4,<today>", and a
                    // second answer on the same day leaves it unchanged.
                    if (sort == 1) {//累计答题
                        String leijinum = SpUtils.getInstance("DemoPrefs").getString("leijiNum", "0,20190606");
                        String[] leijiarray = leijinum.split(",");
                        if (!leijiarray[1].equals(MyUtils.day())) {
                            leijinum = String.valueOf(Integer.valueOf(leijiarray[0]) + 1) + "," + MyUtils.day();
                            SpUtils.getInstance("DemoPrefs").save("leijiNum", leijinum);
                        }
                    }
                    // Redraws every option row, so getView picks up the new click and pick fields.
                    tiMuListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void initView(View v) {
        // The arguments must be read here, before any view setup, because the header, the comment
        // query and the option list all depend on dataBean.
        dataBean = (DayTestBean.DataBean) getArguments().getSerializable("dataBean");
        // Registration is checked first so that calling initView again does not register twice.
        // onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(DailyTestListFragment.this);
        }
        // Index 3 of the login fields is sent as the uid in every Api.KYHD request, so a null
        // value is turned into an empty string first.
        if (MyApplication.userLoginFields[3] == null) {
            MyApplication.userLoginFields[3] = "";
        }

        size = getArguments().getInt("size");
        current_num = getArguments().getInt("currentPos");
        sort = getArguments().getInt("sort");
        startPage = getArguments().getInt("startPage");
        categoryId = getArguments().getString("categoryId");
        url = getArguments().getString("url");
        zongNum = getArguments().getString("zongNum");
        LinearLayoutManager lm = new LinearLayoutManager(getActivity());
        kyhdrecy.setLayoutManager(lm);
        // The adapter wraps hyhdlist directly, so when initNetlist refills that list the feed
        // shows the new data after notifyDataSetChanged.
        adapter = new KyhdAdapter(R.layout.item_kyhd, hyhdlist);
        //左右滑动
        final SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // KyhdAdapter returns view type 1 only for comments whose is_owner is "1", so only
                // the user's own comments get the swipe delete item.
                if (viewType == 1) {

                    int width = 150;
                    SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setBackgroundColor(Color.parseColor("#ff6600"))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                            .setWidth(width);
                    swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
                }
            }
        };
        kyhdrecy.setSwipeMenuCreator(swipeMenuCreator);
        // 菜单点击监听。
        SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // 先关闭菜单
                menuBridge.closeMenu();

                // The adapter position indexes hyhdlist directly, because the adapter shows that
                // list with no header rows.
                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。

                if (MyApplication.userLoginFields[3] != null && MyApplication.userLoginFields[3] != "") {
                    handleReviewAction("deleteCommentsApp", hyhdlist.get(adapterPosition).getId());
                } else {
                    Toast.makeText(getActivity(), "请先登录，再删除评论！", Toast.LENGTH_SHORT).show();
                }


            }
        };
        // 菜单点击监听。
        kyhdrecy.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        kyhdrecy.setAdapter(adapter);
        // Starts the asynchronous comment load. Its callback fills hyhdlist and switches between
        // the feed and the empty placeholder.
        initNetlist(dataBean.getId());//查询朋友圈
        answerList = dataBean.getAnswer();
        // Shows the question's overall number, assuming 20 questions per page: with startPage 3
        // and current_num 4 this gives (3-1)*20+4+1 = 45.
        tv_current_num.setText(String.valueOf(((startPage - 1) * 20 + current_num + 1)));
        tv_num_all.setText("/" + zongNum);
        stringBuilder = new SpannableStringBuilder();
        // A comma in the right answer marks a multi-choice question. The same test picks the
        // multi-choice branches in getView and in the option taps.
        if (dataBean.getRight_answer().contains(",")) {
            stringBuilder.append(" 多选  " + dataBean.getQuestion());
        } else {
            stringBuilder.append(" 单选  " + dataBean.getQuestion());
        }
        RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#FF6608"), Color.WHITE);
        // Characters 0 to 3 cover the leading space, the two-character type tag and one of the two
        // following spaces. The rounded orange span is drawn only over that prefix.
        stringBuilder.setSpan(span, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_question.setText(stringBuilder);
        // The question id as a string, used by the correction screen, the comment post and the
        // note lookup.
        id = String.valueOf(dataBean.getId());
        tv_correct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CorrectionActivity.class);
                intent.putExtra("topicid", id);
                intent.putExtra("categoryId", categoryId);
                startActivity(intent);
            }
        });
        text_pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MyApplication.userLoginFields[3] != null && MyApplication.userLoginFields[3] != "") {
                    showplDialog();//显示评论dialog
                } else {
                    Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Notes are stored under the question id as the key, and bijitiId lists which ids have
        // one. The note panel is shown only when that list is non-empty and this id has non-empty
        // text.
        String duitiID = id.toString();
        String bijiname = String.valueOf(SpUtils.getInstance("DemoPrefs").getString(duitiID, ""));
        if (SpUtils.getInstance("DemoPrefs").getString("bijitiId", "").equals("") || SpUtils.getInstance("DemoPrefs").getString("bijitiId", "") == null) {
            ll_note.setVisibility(View.GONE);
        } else {
            if (bijiname == null || bijiname.equals("")) {
                ll_note.setVisibility(View.GONE);
            } else {
                ll_note.setVisibility(View.VISIBLE);
                tv_biji.setText(bijiname);
            }
        }
        // The options are bound last, after answerList has been replaced with the question's own
        // options.
        lv.setAdapter(tiMuListAdapter);
    }

    /**
     * Caches the row views of an inflated option row so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        TextView tv_xuanxiang;
        RelativeLayout ll_mianfei;
        ImageView img;
        ImageView animationimg;
    }

    /**
     * Draws the options of the current question from answerList. Its getView reads the fragment's
     * answer fields to decide the colours, and the tap listeners set on each row record answers
     * and update those fields.
     */
    private class TiMuListAdapter extends BaseAdapter {
        public TiMuListAdapter() {
        }

        @Override
        public int getCount() {
            return answerList.size();
        }

        @Override
        public Object getItem(int position) {
            return answerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each call first resets the row to the neutral grey style, because recycled rows may
         * still carry the colours of an earlier draw. Only after that does it apply the answered
         * styling when click is set.
         */
        @Override
        public View getView(final int position, View v, ViewGroup parent) {
            ViewHolder holder;
            if (v == null) {
                v = LayoutInflater.from(getActivity()).inflate(R.layout.item_xuanxiang, parent, false);
                holder = new ViewHolder();
                holder.tv_xuanxiang = (TextView) v.findViewById(R.id.tv_xuanxiang);
                holder.ll_mianfei = (RelativeLayout) v.findViewById(R.id.ll_mianfei);
                holder.img = (ImageView) v.findViewById(R.id.img);
                holder.animationimg = (ImageView) v.findViewById(R.id.animationimg);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // Row text is the option letter, a dot and the option text, e.g. "B.<text>".
            holder.tv_xuanxiang.setText(answerList.get(position).getOp() + "." + answerList.get(position).getEn());
            holder.tv_xuanxiang.setBackgroundResource(R.drawable.roundbg_gray_3);
            holder.tv_xuanxiang.setTextColor(Color.parseColor("#666666"));
            holder.img.setVisibility(View.GONE);
            holder.animationimg.setVisibility(View.GONE);
            ViewHolder finalHolder = holder;
            // After about 100 ms this thread posts the hiding of the reaction image back to the
            // view's thread. It is started only when the nice or strive image is shown, so the
            // image flashes briefly.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(100);//休眠100毫秒
                    } catch (InterruptedException e) {
                    }
                    finalHolder.animationimg.post(new Runnable() {
                        @Override
                        public void run() {//运行在UI线程
                            finalHolder.animationimg.setVisibility(View.GONE);
                        }
                    });
                }
            };
            if (click) {
                // Multi-choice display after submit: a picked option that is correct shows green
                // with a tick, a picked option that is wrong shows red with a cross, and an
                // unpicked correct option also shows green.
                if (dataBean.getRight_answer().contains(",")) {
                    if (!moreSelectPos.equals("")) {
                        // The row index is matched as a substring of the comma list moreSelectPos.
                        if (moreSelectPos.contains(String.valueOf(position))) {
                            if (dataBean.getRight_answer().contains(answerList.get(position).getOp())) {
                                holder.tv_xuanxiang.setBackgroundResource(R.drawable.roundbg_green);
                                holder.tv_xuanxiang.setTextColor(Color.WHITE);
                                holder.img.setVisibility(View.VISIBLE);
                                holder.img.setBackgroundResource(R.mipmap.tkdui);

                            } else {
                                holder.tv_xuanxiang.setBackgroundResource(R.drawable.roundbg_red);
                                holder.tv_xuanxiang.setTextColor(Color.WHITE);
                                holder.img.setVisibility(View.VISIBLE);
                                holder.img.setBackgroundResource(R.mipmap.tkcuo);
                            }
                        } else {
                            if (dataBean.getRight_answer().contains(answerList.get(position).getOp())) {
                                holder.tv_xuanxiang.setBackgroundResource(R.drawable.roundbg_green);
                                holder.tv_xuanxiang.setTextColor(Color.WHITE);
                                holder.img.setVisibility(View.VISIBLE);
                                holder.img.setBackgroundResource(R.mipmap.tkdui);
                            }
                        }
                    } else {
                        // No picks were kept, as after a submit through the lazyLoad handler, so
                        // only the correct options are marked.
                        if (dataBean.getRight_answer().contains(answerList.get(position).getOp())) {
                            holder.tv_xuanxiang.setBackgroundResource(R.drawable.roundbg_green);
                            holder.tv_xuanxiang.setTextColor(Color.WHITE);
                            holder.img.setVisibility(View.VISIBLE);
                            holder.img.setBackgroundResource(R.mipmap.tkdui);
                        }
                    }
                    ll_answer.setVisibility(View.VISIBLE);
                    // Commas are replaced with spaces for display, e.g. "A,C" becomes "A C".
                    String rightAnswers = (dataBean.getRight_answer()).replace(",", " ");
                    te_right.setText(rightAnswers);
                    // With no picks the user-answer text is cleared. Otherwise the letters are
                    // sorted and joined, e.g. picks C then A show as "A C".
                    if (moreanswerlist.size() == 0) {
                        te_answer.setText("");
                    } else {
                        Collections.sort(moreanswerlist);
                        choice = String.join(" ", moreanswerlist);
                        te_answer.setText(choice);
                    }
                    tv_jiexi.setText(dataBean.getExpound());
                    // Disabling the row after submit stops further interaction with answered
                    // options.
                    v.setClickable(false);
                    v.setEnabled(false);
                    kyhd_lin.setVisibility(View.VISIBLE);

                } else {
                    // An empty pick means the question was submitted through the lazyLoad handler,
                    // so only the correct option is highlighted.
                    if (Singlechoice.equals("")) {
                        if (answerList.get(position).getOp().equals(dataBean.getRight_answer())) {
                            holder.tv_xuanxiang.setBackgroundResource(R.drawable.roundbg_green);
                            holder.tv_xuanxiang.setTextColor(Color.WHITE);
                            holder.img.setVisibility(View.VISIBLE);
                            holder.img.setBackgroundResource(R.mipmap.tkdui);
                            holder.animationimg.setVisibility(View.GONE);
                        }
                    } else {
                        // A correct pick turns only the chosen row green and flashes the nice
                        // image. The other rows keep the neutral style.
                        if (Singlechoice.equals(dataBean.getRight_answer())) {//判断是否做对题
                            if (position == mySelectPos)//选中的position
                            {
                                holder.tv_xuanxiang.setBackgroundResource(R.drawable.roundbg_green);
                                holder.tv_xuanxiang.setTextColor(Color.WHITE);
                                holder.img.setVisibility(View.VISIBLE);
                                holder.img.setBackgroundResource(R.mipmap.tkdui);
                                holder.animationimg.setBackgroundResource(R.mipmap.nice);
                                holder.animationimg.setVisibility(View.VISIBLE);
                                thread.start();

                            }

                        } else {
                            // A wrong pick turns the chosen row red and flashes the strive image,
                            // and the correct option is shown green.
                            if (mySelectPos != 99) {
                                if (position == mySelectPos) {//选中的position
                                    holder.tv_xuanxiang.setBackgroundResource(R.drawable.roundbg_red);
                                    holder.tv_xuanxiang.setTextColor(Color.WHITE);
                                    holder.img.setVisibility(View.VISIBLE);
                                    holder.img.setBackgroundResource(R.mipmap.tkcuo);
                                    holder.animationimg.setBackgroundResource(R.mipmap.strive);
                                    holder.animationimg.setVisibility(View.VISIBLE);
                                    thread.start();

                                } else {
                                    if (answerList.get(position).getOp().equals(dataBean.getRight_answer())) {
                                        holder.tv_xuanxiang.setBackgroundResource(R.drawable.roundbg_green);
                                        holder.tv_xuanxiang.setTextColor(Color.WHITE);
                                        holder.img.setVisibility(View.VISIBLE);
                                        holder.img.setBackgroundResource(R.mipmap.tkdui);
                                        holder.animationimg.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                    // After any single-choice submit the answer panel shows the right letter, the
                    // picked letter and the explanation, and the comment area becomes visible.
                    ll_answer.setVisibility(View.VISIBLE);
                    te_right.setText(dataBean.getRight_answer());
                    te_answer.setText(Singlechoice);
                    tv_jiexi.setText(dataBean.getExpound());
                    v.setClickable(false);
                    v.setEnabled(false);
                    kyhd_lin.setVisibility(View.VISIBLE);
                }


            }
            // A new listener is attached on every getView call, so after each notifyDataSetChanged
            // the first-tap handler is restored on the row.
            holder.ll_mianfei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A comma in the right answer means multi-choice: a tap only toggles a pick,
                    // and the answer is judged when the submit button is pressed.
                    if (dataBean.getRight_answer().contains(",")) {
                        // Reset to 0. Later taps on this option deselect it when its position is
                        // already in moreSelectPos and select it otherwise.
                        clicknum = 0;
                        finalHolder.tv_xuanxiang.setBackgroundResource(R.drawable.roundbg_gray_12);
                        finalHolder.tv_xuanxiang.setTextColor(Color.parseColor("#ffffff"));
                        // The first tap always selects the row, adding e.g. "2," to moreSelectPos.
                        moreSelectPos = moreSelectPos + position + ",";

                        // Later taps on the same row toggle its pick. If the index and comma are
                        // present they are removed and the grey style returns, otherwise they are
                        // added back.
                        finalHolder.ll_mianfei.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                clicknum = clicknum + 1;
                                if (!moreSelectPos.contains(position + ",")) {
                                    finalHolder.tv_xuanxiang.setBackgroundResource(R.drawable.roundbg_gray_12);
                                    finalHolder.tv_xuanxiang.setTextColor(Color.parseColor("#ffffff"));
                                    moreSelectPos = moreSelectPos + position + ",";
                                } else {
                                    finalHolder.tv_xuanxiang.setBackgroundResource(R.drawable.roundbg_gray_3);
                                    finalHolder.tv_xuanxiang.setTextColor(Color.parseColor("#666666"));
                                    moreSelectPos = moreSelectPos.replace(position + ",", "");
                                }
                            }
                        });
                        // The submit button's handler is replaced with the multi-choice submit,
                        // which judges the picks collected in moreSelectPos.
                        imgView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Setting click before the redraw at the end makes getView switch
                                // to the answered display.
                                click = true;
                                String zuotiId = SpUtils.getInstance("DemoPrefs").getString("zuotiId", "");/*作答题id*/
                                if (zuotiId != null && !zuotiId.equals("")) {
                                    if (!zuotiId.contains("," + dataBean.getId())) {
                                        zuotiId = zuotiId + "," + dataBean.getId();
                                        SpUtils.getInstance("DemoPrefs").save("zuotiId", zuotiId);//作答id

                                        SpUtils.getInstance("DemoPrefs").saveint("zuotiNum", SpUtils.getInstance("DemoPrefs").getInt("zuotiNum", 0) + 1);//作答数量

                                        if (categoryId != null) {
                                            int zongshu = SpUtils.getInstance("DemoPrefs").getInt(categoryId, 0);
                                            SpUtils.getInstance("DemoPrefs").saveint(categoryId, zongshu + 1);
                                        }
                                    }
                                } else {
                                    SpUtils.getInstance("DemoPrefs").save("zuotiId", "," + dataBean.getId());


                                    SpUtils.getInstance("DemoPrefs").saveint("zuotiNum", SpUtils.getInstance("DemoPrefs").getInt("zuotiNum", 0) + 1);//作答数量


                                    if (categoryId != null) {
                                        int zongshu = SpUtils.getInstance("DemoPrefs").getInt(categoryId, 0);
                                        SpUtils.getInstance("DemoPrefs").saveint(categoryId, zongshu + 1);

                                    }
                                }

                                // The comma list is split one index at a time and each index is
                                // mapped to a letter. For example "0,2," gives first "0" → A, then
                                // "2," gives "2" → C, and then the rest is empty and the loop
                                // stops. Only indices 0 to 6 map, to A through G.
                                String duoxuanzhi = moreSelectPos;
                                if (moreanswerlist != null) {
                                    moreanswerlist.clear();
                                }
                                while (duoxuanzhi.contains(",")) {
                                    String first = duoxuanzhi.substring(0, duoxuanzhi.indexOf(","));
                                    String left = duoxuanzhi.substring(duoxuanzhi.indexOf(",") + 1, (duoxuanzhi).length());
                                    duoxuanzhi = left;
                                    if (first.equals("0")) {
                                        moreanswerlist.add("A");
                                    } else if (first.equals("1")) {
                                        moreanswerlist.add("B");
                                    } else if (first.equals("2")) {
                                        moreanswerlist.add("C");
                                    } else if (first.equals("3")) {
                                        moreanswerlist.add("D");
                                    } else if (first.equals("4")) {
                                        moreanswerlist.add("E");
                                    } else if (first.equals("5")) {
                                        moreanswerlist.add("F");
                                    } else if (first.equals("6")) {
                                        moreanswerlist.add("G");
                                    }
                                }

                                // right ends true only if every picked letter occurs in the right
                                // answer and as many letters are picked as the right answer holds.
                                // If nothing was picked the count check sets right to false.
                                for (int i = 0; i < moreanswerlist.size(); i++) {
                                    if (!(dataBean.getRight_answer().contains(moreanswerlist.get(i)))) {
                                        right = false;
                                        break;
                                    } else {
                                        right = true;
                                    }

                                }
                                // Every pick being in the answer is not enough, because the number
                                // of picks must also equal the number of right letters. For right
                                // answer "A,C", the picks [A] pass the loop but fail here, 1
                                // against 2.
                                if (right && moreanswerlist.size() != dataBean.getRight_answer().split(",").length) {
                                    right = false;
                                }
                                // The correct-answer list and counters are updated only when the
                                // whole selection matched.
                                if (right) {

                                    String duitiId = SpUtils.getInstance("DemoPrefs").getString("duitiId", "");/*答对题id*/
                                    if (duitiId != null && !duitiId.equals("")) {
                                        if (!duitiId.contains("," + dataBean.getId())) {
                                            duitiId = duitiId + "," + dataBean.getId();
                                            SpUtils.getInstance("DemoPrefs").save("duitiId", duitiId);//答对id

                                            SpUtils.getInstance("DemoPrefs").saveint("duitiNum", SpUtils.getInstance("DemoPrefs").getInt("duitiNum", 0) + 1);//答对数量
                                            if (categoryId != null) {
                                                int duizongshu = SpUtils.getInstance("DemoPrefs").getInt(categoryId + "qq", 0);
                                                SpUtils.getInstance("DemoPrefs").saveint(categoryId + "qq", duizongshu + 1);
                                            }
                                        }
                                    } else {
                                        SpUtils.getInstance("DemoPrefs").save("duitiId", "," + dataBean.getId());

                                        SpUtils.getInstance("DemoPrefs").saveint("duitiNum", SpUtils.getInstance("DemoPrefs").getInt("duitiNum", 0) + 1);//答对数量

                                        if (categoryId != null) {
                                            int duizongshu = SpUtils.getInstance("DemoPrefs").getInt(categoryId + "qq", 0);
                                            SpUtils.getInstance("DemoPrefs").saveint(categoryId + "qq", duizongshu + 1);
                                        }
                                    }
                                }

                                // cuotiId is the list of wrongly answered ids. A right answer
                                // removes ",id" when it is present, and a wrong answer adds it
                                // when it is absent, so a question leaves the list once it is
                                // answered correctly.
                                String cuotiId = SpUtils.getInstance("DemoPrefs").getString("cuotiId", "");/*错题id*/
                                if (cuotiId != null && !cuotiId.equals("")) {
                                    if (cuotiId.contains("," + dataBean.getId())) {
                                        if (right) {
                                            cuotiId = cuotiId.replace("," + dataBean.getId(), "");
                                            SpUtils.getInstance("DemoPrefs").save("cuotiId", cuotiId);
                                        }
                                    } else {
                                        if (!right) {
                                            cuotiId = cuotiId + "," + dataBean.getId();
                                            SpUtils.getInstance("DemoPrefs").save("cuotiId", cuotiId);
                                        }
                                    }
                                } else {
                                    if (!right) {
                                        SpUtils.getInstance("DemoPrefs").save("cuotiId", "," + dataBean.getId());
                                    }
                                }
                                // After recording, the resume position and the daily count are
                                // saved in the same way as in the lazyLoad handler.
                                if (sort == 2 || sort == 5) {
                                    SpUtils.getInstance("DemoPrefs").save("endNumberId", categoryId + ";" + zongNum + ";" + String.valueOf(startPage) + ";" + String.valueOf(current_num) + ";" + dataBean.getQuestion());
                                }
                                if (sort == 1) {//累计答题
                                    String leijinum = SpUtils.getInstance("DemoPrefs").getString("leijiNum", "0,20190606");
                                    String[] leijiarray = leijinum.split(",");
                                    if (!leijiarray[1].equals(MyUtils.day())) {
                                        leijinum = String.valueOf(Integer.valueOf(leijiarray[0]) + 1) + "," + MyUtils.day();
                                        SpUtils.getInstance("DemoPrefs").save("leijiNum", leijinum);
                                    }
                                }
                                tiMuListAdapter.notifyDataSetChanged();

                            }
                        });
                    } else {//单选
                        // Single choice is scored on the tap itself: the answered, correct and
                        // wrong lists are updated straight away, without the submit button.
                        String zuotiId = SpUtils.getInstance("DemoPrefs").getString("zuotiId", "");/*作答题id*/
                        if (zuotiId != null && !zuotiId.equals("")) {
                            if (!zuotiId.contains("," + dataBean.getId())) {
                                zuotiId = zuotiId + "," + dataBean.getId();
                                SpUtils.getInstance("DemoPrefs").save("zuotiId", zuotiId);//作答id

                                SpUtils.getInstance("DemoPrefs").saveint("zuotiNum", SpUtils.getInstance("DemoPrefs").getInt("zuotiNum", 0) + 1);//作答数量

                                if (categoryId != null) {
                                    int zongshu = SpUtils.getInstance("DemoPrefs").getInt(categoryId, 0);
                                    SpUtils.getInstance("DemoPrefs").saveint(categoryId, zongshu + 1);
                                }
                            }
                        } else {
                            SpUtils.getInstance("DemoPrefs").save("zuotiId", "," + dataBean.getId());


                            SpUtils.getInstance("DemoPrefs").saveint("zuotiNum", SpUtils.getInstance("DemoPrefs").getInt("zuotiNum", 0) + 1);//作答数量


                            if (categoryId != null) {
                                int zongshu = SpUtils.getInstance("DemoPrefs").getInt(categoryId, 0);
                                SpUtils.getInstance("DemoPrefs").saveint(categoryId, zongshu + 1);

                            }
                        }

                        // The tapped option counts as correct only when its letter equals the
                        // whole right-answer string.
                        if (answerList.get(position).getOp().equals(dataBean.getRight_answer())) {
                            String duitiId = SpUtils.getInstance("DemoPrefs").getString("duitiId", "");/*答对题id*/
                            if (duitiId != null && !duitiId.equals("")) {
                                if (!duitiId.contains("," + dataBean.getId())) {
                                    duitiId = duitiId + "," + dataBean.getId();
                                    SpUtils.getInstance("DemoPrefs").save("duitiId", duitiId);//答对id

                                    SpUtils.getInstance("DemoPrefs").saveint("duitiNum", SpUtils.getInstance("DemoPrefs").getInt("duitiNum", 0) + 1);//答对数量
                                    if (categoryId != null) {
                                        int duizongshu = SpUtils.getInstance("DemoPrefs").getInt(categoryId + "qq", 0);
                                        SpUtils.getInstance("DemoPrefs").saveint(categoryId + "qq", duizongshu + 1);
                                    }
                                }
                            } else {
                                SpUtils.getInstance("DemoPrefs").save("duitiId", "," + dataBean.getId());

                                SpUtils.getInstance("DemoPrefs").saveint("duitiNum", SpUtils.getInstance("DemoPrefs").getInt("duitiNum", 0) + 1);//答对数量

                                if (categoryId != null) {
                                    int duizongshu = SpUtils.getInstance("DemoPrefs").getInt(categoryId + "qq", 0);
                                    SpUtils.getInstance("DemoPrefs").saveint(categoryId + "qq", duizongshu + 1);
                                }
                            }


                        }

                        // The same add or remove rule for the wrong-answer list as in the
                        // multi-choice submit, here judged by the tapped letter.
                        String cuotiId = SpUtils.getInstance("DemoPrefs").getString("cuotiId", "");/*错题id*/
                        if (cuotiId != null && !cuotiId.equals("")) {
                            if (cuotiId.contains("," + dataBean.getId())) {
                                if (answerList.get(position).getOp().equals(dataBean.getRight_answer())) {
                                    cuotiId = cuotiId.replace("," + dataBean.getId(), "");
                                    SpUtils.getInstance("DemoPrefs").save("cuotiId", cuotiId);
                                }
                            } else {
                                if (!answerList.get(position).getOp().equals(dataBean.getRight_answer())) {
                                    cuotiId = cuotiId + "," + dataBean.getId();
                                    SpUtils.getInstance("DemoPrefs").save("cuotiId", cuotiId);
                                }
                            }
                        } else {
                            if (!answerList.get(position).getOp().equals(dataBean.getRight_answer())) {
                                SpUtils.getInstance("DemoPrefs").save("cuotiId", "," + dataBean.getId());
                            }
                        }
                        if (sort == 2 || sort == 5) {
                            SpUtils.getInstance("DemoPrefs").save("endNumberId", categoryId + ";" + zongNum + ";" + String.valueOf(startPage) + ";" + String.valueOf(current_num) + ";" + dataBean.getQuestion());
                        }
                        if (sort == 1) {//累计答题
                            String leijinum = SpUtils.getInstance("DemoPrefs").getString("leijiNum", "0,20190606");
                            String[] leijiarray = leijinum.split(",");
                            if (!leijiarray[1].equals(MyUtils.day())) {
                                leijinum = String.valueOf(Integer.valueOf(leijiarray[0]) + 1) + "," + MyUtils.day();
                                SpUtils.getInstance("DemoPrefs").save("leijiNum", leijinum);
                            }
                        }
                        // These fields are set only after the records are written. The redraw then
                        // reads them to colour the picked row and to disable every row.
                        click = true;
                        mySelectPos = position;
                        Singlechoice = answerList.get(position).getOp();
                        tiMuListAdapter.notifyDataSetChanged();
                    }

                }
            });
            return v;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void XXX(MessageEvent messageEvent) {
        // Sticky, so a note posted before this fragment registered is still delivered. Events for
        // other question ids are ignored.
        if (messageEvent.getId().equals(dataBean.getId())) {
            ll_note.setVisibility(View.VISIBLE);
            tv_biji.setText(messageEvent.getMessage());
            // The note text is saved under the question id. The id is added to bijitiId only when
            // ",id" is absent, so initView can find the note next time.
            String bijitid = SpUtils.getInstance("DemoPrefs").getString("bijitiId", "");/*笔记题id*/
            if (bijitid != null && !bijitid.equals("")) {
                if (bijitid.contains("," + dataBean.getId())) {
                    SpUtils.getInstance("DemoPrefs").save(dataBean.getId(), messageEvent.getMessage());
                } else {
                    bijitid = bijitid + "," + dataBean.getId();
                    SpUtils.getInstance("DemoPrefs").save("bijitiId", bijitid);
                    SpUtils.getInstance("DemoPrefs").save(dataBean.getId(), messageEvent.getMessage());
                }
            } else {
                SpUtils.getInstance("DemoPrefs").save("bijitiId", "," + dataBean.getId());
                SpUtils.getInstance("DemoPrefs").save(dataBean.getId(), messageEvent.getMessage());
            }
        }
    }

    //显示评论
    public void showplDialog() {

        // MyUtils.showPopWindow is read as returning the popup's content view at index 0 and the
        // PopupWindow at index 1.
        List<Object> dataList = MyUtils.showPopWindow(getContext(), lin, R.layout.pop_kyhdpl, 0);
        View popView = (View) dataList.get(0);
        window = (PopupWindow) dataList.get(1);
        //获取控件
        editText = popView.findViewById(R.id.fbtext);
        TextView fb = popView.findViewById(R.id.fb);
        TextView cancel = popView.findViewById(R.id.cancel);
        //点击窗口外边窗口不消失
        window.setOutsideTouchable(false);
        //设置监听触摸的

        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch with a negative y is above the popup, so it closes the keyboard and
                // dismisses the popup, and the event is consumed.
                if (event.getY() < 0) {
                    MyUtils.closeEtKeybord(editText, getContext());
                    window.dismiss();
                    return true;
                }
                return false;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.closeEtKeybord(editText, getContext());
                window.dismiss();
            }
        });
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment is sent only if it is non-empty, not made only of digits and at least
                // 6 characters long. "123456" fails the digit rule and "abc12" fails the length
                // rule.
                edtextstr = editText.getText().toString();
                if (edtextstr != null && !edtextstr.equals("")) {
                    if (!edtextstr.matches("\\d+")) {
                        if (edtextstr.length() >= 6) {
                            publishComment("" + edtextstr);
                            MyUtils.closeEtKeybord(editText, getContext());
                            window.dismiss();
                        } else {
                            Toast.makeText(getContext(), "请至少输入6个字的评价", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(getContext(), "不能全为数字", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "评论的内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //在底部显示
        window.showAtLocation(lin, Gravity.BOTTOM, 0, 0);
        //软键盘弹出
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // The field is made focusable and given focus before the keyboard is opened, so the
        // keyboard attaches to this field.
        editText.requestFocus();
        MyUtils.openKeybord(editText, getContext());
    }

    /**
     * 评论实现
     *
     * @param edtext
     */
    private void publishComment(String edtext) {
        // Posts the comment to Api.KYHD with the question id and the user id. The result arrives
        // later in the callback.
        OkHttpUtils.get().url(Api.KYHD)
                .addParams("sign", "insertCommentsByQuestionIdApp")
                .addParams("questionid", id)
                .addParams("uid", MyApplication.userLoginFields[3])//用户id
                .addParams("comment", edtext)//评论内容
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(getActivity(), "" + e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    CommentBean commentBean = new Gson().fromJson(response, CommentBean.class);
                    // On SUCCESS the feed is reloaded. The notify that follows only redraws the
                    // current list, and the reload's own callback refreshes the feed again once
                    // the new data arrives.
                    if (commentBean.getCode().equals("SUCCESS")) {
                        Log.e("TAG_Data", "" + commentBean.getCode());
                        Toast.makeText(getActivity(), "" + commentBean.getMsg(), Toast.LENGTH_SHORT).show();
                        initNetlist("" + dataBean.getId());
                        adapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(getActivity(), "" + commentBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * 查询实现
     *
     * @param questionid
     */
    private void initNetlist(String questionid) {
        // Fetches the comments for the question. Errors are ignored, so the feed keeps its earlier
        // contents.
        OkHttpUtils.get().url(Api.KYHD)
                .addParams("sign", "getCommentsByQuestionIdApp")
                .addParams("questionid", questionid)
                .addParams("uid", MyApplication.userLoginFields[3])//用户id
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    if (hyhdlist != null) {
                        // The list is cleared only once a response arrives, so the feed stays
                        // filled while the request is pending.
                        hyhdlist.clear();
                    }
                    TestFriendInteractionBean testFriendInteractionBean = new Gson().fromJson(response, TestFriendInteractionBean.class);
                    Log.e("TAG_Data", testFriendInteractionBean.getMsg() + "1");
                    List<TestFriendInteractionBean.DataBean> dataBean = testFriendInteractionBean.getData();
                    if (dataBean != null) {
                        for (int i = 0; i < dataBean.size(); i++) {
                            // Entries whose name is null are dropped before display.
                            if (dataBean.get(i).getName() != null) {
                                hyhdlist.add(dataBean.get(i));
                            }
                        }
                    }

                    // With no comments the feed is hidden and the placeholder is shown. Both views
                    // are null-checked first.
                    if (hyhdlist.size() == 0) {
                        if (kyhdrecy != null) {
                            kyhdrecy.setVisibility(View.GONE);
                        }
                        if (nokyhdimg != null) {
                            nokyhdimg.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (kyhdrecy != null) {
                            kyhdrecy.setVisibility(View.VISIBLE);
                        }
                        if (nokyhdimg != null) {
                            nokyhdimg.setVisibility(View.GONE);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Binds comments to rows with an avatar, name, text and like count. The view type returned for
     * each row decides whether the swipe menu offers delete.
     */
    private class KyhdAdapter extends BaseQuickAdapter<TestFriendInteractionBean.DataBean, BaseViewHolder> {
        public KyhdAdapter(int layoutResId, List<TestFriendInteractionBean.DataBean> list) {
            super(layoutResId, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, TestFriendInteractionBean.DataBean item) {
            ImageView image = helper.itemView.findViewById(R.id.img);
            TextView name = helper.itemView.findViewById(R.id.name);
            TextView content = helper.itemView.findViewById(R.id.content);
            TextView zannum = helper.itemView.findViewById(R.id.zannum);
            ImageView zanimg = helper.itemView.findViewById(R.id.zanimg);

            // The avatar is loaded with a circular crop.
            Glide.with(getActivity())
                    .load(item.getPic())
                    .circleCrop()
                    .into(image);
            name.setText("" + item.getName());
            content.setText("" + item.getComment());
            zannum.setText("" + item.getFabulous_num());
            // is_fabulous "0" means not yet liked. The same value decides whether a tap on the
            // like icon likes or unlikes.
            if (item.getIs_fabulous().equals("0")) {
                zanimg.setBackgroundResource(R.mipmap.dianzan);
            } else {
                zanimg.setBackgroundResource(R.mipmap.dianzan2);
            }
            zanimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The comment id is looked up by the holder's layout position in hyhdlist, so
                    // it follows the row's current position.
                    if (MyApplication.userLoginFields[3] != null && MyApplication.userLoginFields[3] != "") {
                        if (item.getIs_fabulous().equals("0")) {//未点赞 进行点赞操作
                            handleReviewAction("giveTheThumbsUpApp", hyhdlist.get(helper.getLayoutPosition()).getId());
                        } else {//已点赞 取消点赞
                            handleReviewAction("cancelLikeApp", hyhdlist.get(helper.getLayoutPosition()).getId());
                        }
                    } else {
                        Toast.makeText(getActivity(), "请先登录！", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }


        @Override
        public int getItemViewType(int position) {
            int type;
            // Type 1 marks the user's own comment. The swipe menu creator adds the delete item
            // only for this type.
            if (hyhdlist.get(position).getIs_owner().equals("1")) {
                type = 1;
            } else {
                type = 0;
            }
            return type;
        }

        @Override
        public int getItemCount() {
            // Counted from hyhdlist, the list the swipe and like handlers index by position.
            return hyhdlist.size();
        }
    }

    /**
     * 点赞、取消点赞、删除评论实现
     *
     * @param reviewId
     */
    private void handleReviewAction(String sign, String reviewId) {
        // The sign parameter picks the server action: giveTheThumbsUpApp, cancelLikeApp or
        // deleteCommentsApp, each applied to the given comment id.
        OkHttpUtils.get().url(Api.KYHD)
                .addParams("sign", sign)
                .addParams("reviewid", reviewId)
                .addParams("uid", MyApplication.userLoginFields[3])//用户id
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response != null) {
                    CommentBean commentBean = new Gson().fromJson(response, CommentBean.class);
                    // Only a SUCCESS code shows a toast for the action and reloads the feed.
                    // Failures and network errors are silent.
                    if (commentBean.getCode().equals("SUCCESS")) {
                        if (sign.equals("giveTheThumbsUpApp")) {
                            Toast.makeText(getActivity(), "点赞成功！", Toast.LENGTH_SHORT).show();
                        } else if (sign.equals("cancelLikeApp")) {
                            Toast.makeText(getActivity(), "取消点赞！", Toast.LENGTH_SHORT).show();
                        } else if (sign.equals("deleteCommentsApp")) {
                            Toast.makeText(getActivity(), "删除成功！", Toast.LENGTH_SHORT).show();
                        }
                        // The feed is reloaded so that like counts, like state or the deleted row
                        // come from the server.
                        initNetlist(dataBean.getId());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected int setLayoutResID() {
        // The layout that the bound fields above are looked up in.
        return R.layout.fragment_dailytestlist;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //反注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
