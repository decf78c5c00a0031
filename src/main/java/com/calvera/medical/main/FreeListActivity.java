/*
 * Shows a free-trial catalogue. A network fetch fills the static entify list of categories, and
 * initdata flattens it into three linked views: a horizontal title strip, a ViewPager of banner
 * images, and a horizontal subject list whose selected subject's children fill a grid. Movement
 * between them relies on offset arithmetic: a category's first subject in the flat list sits at
 * the sum of the child counts of the categories before it. A popup lists each category with its
 * subjects as a jump menu. Tapping a grid cell clears the guide flags, writes them to a file and
 * opens PlayActivity. The lists and adapters are built only after the fetch succeeds.
 */
package com.calvera.medical.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.calvera.medical.R;
import com.calvera.medical.bean.FreeAuditionBean;
import com.calvera.medical.bean.StrBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.CenterLayoutManager;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.SpUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.calvera.medical.utils.leftLayoutManager;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class FreeListActivity extends BaseActivity {
    //免费试听页面
    private ImageView iv_customerservice;
    private EditText free_search;
    private ImageView free_cancel;
    private TextView free_text;

    /**
     * View-type keys for RecyclerAdapter. initdata gives ONE to the subject of a category that has
     * exactly one subject and ORDINARY to every other subject, and each key maps to its own
     * layout.
     */
    private static int ORDINARY = 0;
    private static int ONE = 1;

    @BindView(R.id.viewpager)
    ViewPager viewpager;//大图
    @BindView(R.id.recy_title)
    RecyclerView recy_title;
    @BindView(R.id.recy_subject)
    RecyclerView recy_subject;//大列表
    @BindView(R.id.grid_mianfei)
    GridView grid_mianfei;//小图列表
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.lin)
    LinearLayout lin;
    private View contentView;
    private PopupWindow window;

    private leftLayoutManager subjectlayoutManager;
    private CenterLayoutManager titlelayoutManager;
    RecyclerAdapter subjectadapter;
    private TitleRecyclerAdapter titleadapter;
    /**
     * Created with the activity so onResume can call notifyDataSetChanged before any data has
     * loaded; it reaches the grid only once changeiteam sets it.
     */
    private MianFeiGridAdapter mianFeiGridAdapter = new MianFeiGridAdapter();

    private List<StrBean> titlelist = new ArrayList<>();//第一栏名字list
    /**
     * Static so the static RecyclerAdapter and TitleRecyclerAdapter can look up category colours
     * by index. It holds only categories whose child list is non-null, in server order. The title
     * strip and pager line up with it by position only when every category has a non-empty title
     * and a non-empty background image.
     */
    private static List<FreeAuditionBean> entify = new ArrayList<>();//数据解析完总的大实体类
    /**
     * Every non-null subject of every category, flattened in order. For child counts 3, 2, 4,
     * category 2's subjects start at index 3 + 2 = 5.
     */
    private List<FreeAuditionBean.ChildBeanX> subjectchild = new ArrayList<>();//第二栏名字list
    /**
     * The grid's data: the child list of the currently selected subject, assigned by changeiteam
     * and handed whole to PlayActivity on a tap.
     */
    private List<FreeAuditionBean.ChildBeanX.ChildBean> childlist = new ArrayList<>();//九宫格list

    /**
     * Index of the selected title, written by title clicks and page changes and read by the title
     * callback to decide which row is bold.
     */
    private int titlePosition = 0;
    /**
     * Rebuilt on each popup row bind with that row's subject titles.
     */
    List<StrBean> poplist = new ArrayList<>();

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_mian_fei_list;
    }

    @Override
    protected void init() {
        iv_customerservice = (ImageView) findViewById(R.id.iv_customerservice);
        free_search = (EditText) findViewById(R.id.free_search);
        free_cancel = (ImageView) findViewById(R.id.free_cancel);
        free_text = (TextView) findViewById(R.id.free_text);

        //沉浸式状态栏
        Window window = getWindow();
        //清除透明状态栏和导航栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //内容延伸到状态栏下方
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //由窗口绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏的颜色
        window.setStatusBarColor(Color.TRANSPARENT);

        // The request is asynchronous, so the listeners below are wired before any data arrives,
        // and every list and adapter is built later inside the response callback.
        initNetData();//一上来请求数据
        initFreeSearch();

        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyPop();
            }
        });

        iv_customerservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 微信版本支持客服会话时才调起
                if (MyApplication.api.getWXAppSupportAPI() >= 671090490) {
                    // 配置客服会话
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    // Sends a customer-service chat request through the SDK handle kept in
                    // MyApplication; when the installed app reports a lower supported API level,
                    // the tap does nothing.
                    req.corpId = "YOUR_CORP_ID";
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KFID";
                    MyApplication.api.sendReq(req);
                }
            }
        });
    }

    /**
     * GETs Api.FREEMORE with the keyword saved in the "UserMessage" preferences, defaulting to
     * "4". A parsed list refills entify and triggers initdata; a transport error shows the toast.
     */
    private void initNetData() {
        OkHttpUtils.get()
                .url(Api.FREEMORE)
                .addParams("keyword", SpUtils.getInstance("UserMessage").getString("keyword", "4"))
                .build()//拼接到一块
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastConfigUtils.showToast(FreeListActivity.this,"网络错误，请联系购课老师！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //成功
                        if (response != null) {
                            //总的Json
                            List<FreeAuditionBean> list = JSON.parseArray(response, FreeAuditionBean.class);
                            // Cleared first so each response replaces the categories instead of
                            // adding to them.
                            entify.clear();
                            //第一层Json，Title+Child
                            if (list != null) {
                                for (int i = 0; i < list.size(); i++) {
                                    // Categories with a null child list are dropped here, which is
                                    // why later loops call getChild().size() on entify entries
                                    // without a null check.
                                    if (list.get(i).getChild() != null) {
                                        entify.add(list.get(i));
                                    }
                                }
                                initdata();
                            } else {
                                // A null parse result shows this toast. Empty responses
                                // change nothing on screen.
                                ToastConfigUtils.showToast(FreeListActivity.this,"网络错误，请联系购课老师！");
                            }

                        }
                    }
                });
    }

    /**
     * Watches the box only to show the clear icon while it holds at least one character and hide
     * it when empty.
     */
    private void initFreeSearch() {
        //搜索框搜索功能
        free_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入了字符之后
                if (s.length() >= 1) {
                    free_cancel.setVisibility(View.VISIBLE);
                } else {
                    free_cancel.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


    }


    /**
     * The back arrow closes the screen.
     */
    @OnClick({R.id.iv_back})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Builds every view from entify. It does nothing when entify is empty, so no adapter is set
     * and the screen stays blank.
     */
    private void initdata() {

        if (entify.size() != 0) {
            //第一栏名字list
            for (int i = 0; i < entify.size(); i++) {
                // Null or empty titles are skipped, so the strip can be shorter than entify.
                if (entify.get(i).getTitle() != null && !entify.get(i).getTitle().equals("")) {
                    titlelist.add(new StrBean(entify.get(i).getTitle()));
                }
            }
            //第二栏
            for (int i = 0; i < entify.size(); i++) {
                for (int j = 0; j < entify.get(i).getChild().size(); j++) {
                    if (entify.get(i).getChild().get(j) != null) {
                        // Example: with child counts 1 and 3, the lone subject of category 0 gets
                        // ONE and the three subjects of category 1 get ORDINARY.
                        if (entify.get(i).getChild().size() == 1) {
                            entify.get(i).getChild().get(j).setIteamType(ONE);
                        } else {
                            entify.get(i).getChild().get(j).setIteamType(ORDINARY);
                        }
                        subjectchild.add(entify.get(i).getChild().get(j));
                    }
                }
            }

            //大图
            List<String> url = new ArrayList<>();
            for (int i = 0; i < entify.size(); i++) {
                // Only non-empty background URLs become pages, one per category.
                if (entify.get(i).getBgimage() != null && !entify.get(i).getBgimage().equals("")) {
                    url.add(entify.get(i).getBgimage());
                }
            }

            //第一栏
            titlelayoutManager = new CenterLayoutManager(ReflectionUtils.getActivity(), CenterLayoutManager.HORIZONTAL, false);
            recy_title.setLayoutManager(titlelayoutManager);
            titleadapter = new TitleRecyclerAdapter(R.layout.item_title, titlelist);
            recy_title.setAdapter(titleadapter);
            // Runs after TitleRecyclerAdapter.convert has applied the row's own unselected colour.
            // The selected row switches to its category's scolor in bold; other rows take the
            // first category's notsscolor in normal weight. Color.parseColor throws on a string it
            // cannot parse, such as one without the leading #.
            titleadapter.setItemSelectedCallBack(new TitleRecyclerAdapter.ItemSelectedCallBack() {
                @Override
                public void convert(BaseViewHolder helper, int i) {
                    TextView text = helper.itemView.findViewById(R.id.text);
                    if (i == titlePosition) {
                        if (entify.get(i).getScolor() != null) {
                            text.setTextColor(Color.parseColor(entify.get(i).getScolor()));
                            text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                    } else {
                        if (entify.get(0).getNotsscolor() != null) {
                            text.setTextColor(Color.parseColor(entify.get(0).getNotsscolor()));
                            text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }

                    }
                }
            });
            titleadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Only records the index and moves the pager; the page listener then refreshes
                    // the titles, the subject list and the grid. Picking the page already shown
                    // fires no page change, so nothing else updates.
                    titlePosition = position;
                    viewpager.setCurrentItem(position);
                }
            });

            //***********图片设置就这么多,最后一个是大图的list
            setVp(url);

            //大图变
            viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    titlePosition = position;
                    titleadapter.notifyDataSetChanged();
                    // Keeps the selected title in view.
                    titlelayoutManager.smoothScrollToPosition(recy_title, new RecyclerView.State(), position);

                    //key为大列表的position
                    int key = 0;
                    for (int i = 0; i < position; i++) {
                        if (entify.get(i).getChild() != null) {
                            key = key + entify.get(i).getChild().size();//位移方法
                        }
                    }
                    // subjectlayoutManager is created further down in initdata; this callback
                    // relies on it being set by the time a page change arrives.
                    subjectlayoutManager.smoothScrollToPosition(recy_subject, new RecyclerView.State(), key);

                    // Cleared here and immediately replaced by changeiteam.
                    if (childlist != null) {
                        childlist = null;
                    }
                    changeiteam(subjectchild, key);

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });


            // The subject list scrolls horizontally; the smoothScrollToPosition calls on this
            // manager throughout the file bring a chosen subject into view.
            subjectlayoutManager = new leftLayoutManager(ReflectionUtils.getActivity(), leftLayoutManager.HORIZONTAL, false);
            recy_subject.setLayoutManager(subjectlayoutManager);
            subjectadapter = new RecyclerAdapter(subjectchild);
            recy_subject.setAdapter(subjectadapter);

            // The grid starts on the first subject's children.
            changeiteam(subjectchild, 0);


            //大列表的点击事件
            subjectadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // posii ends as the index of the last category holding a subject whose title
                    // matches the clicked one, or 0 when none matches.
                    int posii = 0;
                    //找到大列表position对应的大图position
                    for (int i = 0; i < entify.size(); i++) {
                        for (int j = 0; j < entify.get(i).getChild().size(); j++) {
                            if (entify.get(i).getChild().get(j).getTitle() == subjectchild.get(position).getTitle()) {
                                posii = i;
                            }
                        }
                    }

                    // For a category other than the first, clicking that category's first subject
                    // changes the page and lets onPageSelected do the rest; any other subject
                    // scrolls and refreshes the grid directly. With counts 3, 2, 4, position 3
                    // gives posii 1 and offset 3, so page 1; position 4 gives offset 3 ≠ 4, so the
                    // grid shows subject 4's children.
                    if (posii != 0) {
                        int offset = 0;
                        for (int i = 0; i < posii; i++) {
                            offset = offset + entify.get(i).getChild().size();
                        }
                        //大position的num和entify.get(i)的第一个不同的时候，才能viewPager
                        if (position == offset) {
                            viewpager.setCurrentItem(posii);
                        } else {
                            subjectlayoutManager.smoothScrollToPosition(recy_subject, new RecyclerView.State(), position);
                            //更新九宫格
                            if (childlist != null) {
                                childlist = null;
                            }
                            changeiteam(subjectchild, position);
                        }

                    } else {
                        subjectlayoutManager.smoothScrollToPosition(recy_subject, new RecyclerView.State(), position);
                        //更新九宫格
                        if (childlist != null) {
                            childlist = null;
                        }
                        changeiteam(subjectchild, position);
                    }

                    // RecyclerAdapter.convert draws the highlight and resets this flag, so the
                    // mark lasts only until the row is bound again.
                    subjectchild.get(position).setCheck(true);
                    subjectadapter.notifyDataSetChanged();

                }
            });

            //大列表滚动监听器
            recy_subject.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    leftLayoutManager layoutManager = (leftLayoutManager) recyclerView.getLayoutManager();
                    int pos;
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // Returns -1 when no item is fully visible, which the check below
                            // skips.
                            pos = layoutManager.findLastCompletelyVisibleItemPosition();
                            if (pos >= 0) {
                                String string = subjectchild.get(pos).getTitle();
                                int position = 0;
                                for (int j = 0; j < entify.size(); j++) {
                                    if (entify.get(j).getChild() != null) {
                                        for (int p = 0; p < entify.get(j).getChild().size(); p++) {
                                            if (entify.get(j).getChild().get(p).getTitle().equals(string)) {
                                                position = j;
                                            }
                                        }
                                    }
                                }
                                viewpager.setCurrentItem(position);
                                // Issued after setCurrentItem, so when the page changes this
                                // scroll request follows the one onPageSelected makes toward the
                                // category's first subject.
                                subjectlayoutManager.smoothScrollToPosition(recy_subject, new RecyclerView.State(), pos);
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING: //用户用手指滚动
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING: //惯性滑动
                            break;
                    }
                }
            });

        }

    }


    /**
     * Opens a popup, 1400 pixels tall, anchored at the bottom of lin, that lists every category
     * with a grid of its subjects. The activity window dims to 0.5 alpha while it is open and
     * returns to 1 when it closes.
     */
    private void showPrivacyPop() {
        contentView = LayoutInflater.from(FreeListActivity.this).inflate(R.layout.pop_freemore, null);
        window = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT,
                1400, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setFocusable(true);
        window.setOutsideTouchable(false);
        window.setTouchable(true);
        setBackgroundAlpha(0.5f);

        RecyclerView namerecy = (RecyclerView) contentView.findViewById(R.id.namerecy);
        namerecy.setLayoutManager(new LinearLayoutManager(FreeListActivity.this));
        // Rows come from titlelist, but each row's subjects are read from entify at the same
        // position.
        NameRecyAdapter namerecyadapter = new NameRecyAdapter(R.layout.item_popname2, titlelist);
        namerecy.setAdapter(namerecyadapter);

        window.showAtLocation(lin, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
                // Cleared so the field refers only to a popup that is still open.
                window = null;
            }
        });
    }

    //第一栏的popupWindow的每栏小名字adapter
    private class NameRecyAdapter2 extends BaseQuickAdapter<StrBean, BaseViewHolder> {
        public NameRecyAdapter2(int layoutResId, List<StrBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StrBean item) {
            TextView text_name = helper.itemView.findViewById(R.id.text_name);
            text_name.setText("" + item.getUrl());
        }
    }


    //第一栏的popupWindow的每栏大名字adapter
    private class NameRecyAdapter extends BaseQuickAdapter<StrBean, BaseViewHolder> {
        public NameRecyAdapter(int layoutResId, List<StrBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StrBean item) {
            TextView text_name = helper.itemView.findViewById(R.id.text_name);
            RecyclerView recy = helper.itemView.findViewById(R.id.recy);

            text_name.setText("" + item.getUrl());


            // The row's adapter position doubles as the index into entify.
            int position = helper.getPosition();

            // A new list on each bind, so every row's inner adapter keeps its own titles.
            if (poplist != null) {
                poplist = new ArrayList<>();
            }
            for (int i = 0; i < entify.get(position).getChild().size(); i++) {
                String title = entify.get(position).getChild().get(i).getTitle();
                poplist.add(new StrBean(title));
            }

            recy.setLayoutManager(new GridLayoutManager(FreeListActivity.this.getParent(), 3));
            NameRecyAdapter2 namerecyadapter = new NameRecyAdapter2(R.layout.item_popname, poplist);
            recy.setAdapter(namerecyadapter);

            // Reads the tapped title back from the cell and marks and scrolls to every subject
            // with an equal title. The grid then shows the last match's children, or subject 0's
            // when none matches, and the popup closes.
            namerecyadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    TextView textView = recy.getLayoutManager().findViewByPosition(position).findViewById(R.id.text_name);
                    String title = textView.getText().toString();

                    int subjectIndex = 0;
                    for (int i = 0; i < subjectchild.size(); i++) {
                        if (subjectchild.get(i).getTitle().equals(title)) {
                            subjectIndex = i;
                            subjectlayoutManager.smoothScrollToPosition(recy_subject, new RecyclerView.State(), i);
                            subjectchild.get(i).setCheck(true);
                            subjectadapter.notifyDataSetChanged();
                        }
                    }
                    //更新九宫格
                    if (childlist != null) {
                        childlist = null;
                    }
                    changeiteam(subjectchild, subjectIndex);
                    window.dismiss();
                }
            });
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ReflectionUtils.getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ReflectionUtils.getActivity().getWindow().setAttributes(lp);
    }


    /**
     * Static, so it reaches category data only through the static entify. The base adapter picks
     * each row's layout from the item type that initdata set to ORDINARY or ONE.
     */
    private static class RecyclerAdapter extends BaseMultiItemQuickAdapter<FreeAuditionBean.ChildBeanX, BaseViewHolder> {

        public RecyclerAdapter(List<FreeAuditionBean.ChildBeanX> data) {
            super(data);
            addItemType(ORDINARY, R.layout.item_freesubject);
            addItemType(ONE, R.layout.item_freesubject2);
        }

        @Override
        protected void convert(BaseViewHolder helper, FreeAuditionBean.ChildBeanX item) {
            TextView text_name = helper.itemView.findViewById(R.id.text_name);
            TextView text_num = helper.itemView.findViewById(R.id.text_num);
            TextView text_time = helper.itemView.findViewById(R.id.text_time);
            ImageView img = helper.itemView.findViewById(R.id.img);
            LinearLayout lin = helper.itemView.findViewById(R.id.lin);

            int viewType = helper.getItemViewType();
            if (viewType == 0 || viewType == 1) {
                // key ends as the last category containing a subject with this item's title, or 0.
                int key = 0;
                for (int i = 0; i < entify.size(); i++) {
                    if (entify.get(i).getChild() != null) {
                        for (int j = 0; j < entify.get(i).getChild().size(); j++) {
                            if (entify.get(i).getChild().get(j).getTitle().equals(item.getTitle())) {
                                key = i;
                            }
                        }
                    }
                }

                //背景色
                String colour = entify.get(key).getColour();
                // colour holds two hex colours without # separated by a comma, as in
                // "ff8800,ffcc00", giving top #ff8800 and bottom #ffcc00. A value with no comma
                // makes substring(0, -1) throw.
                String first = colour.substring(0, colour.indexOf(","));
                String second = colour.substring(colour.indexOf(",") + 1, colour.length());

                int[] colorIntArray = new int[]{Color.parseColor("#" + first), Color.parseColor("#" + second)};
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorIntArray);
                // A fresh gradient on each bind, so a white stroke drawn for a checked row is not
                // carried into a recycled view.
                lin.setBackground(gradientDrawable);


                // A checked row gets a 4 px white stroke, corner radius 5 and raised elevation.
                // The flag is cleared so the highlight belongs to this bind only.
                if (item.isCheck()) {
                    GradientDrawable gradientDrawable2 = (GradientDrawable) lin.getBackground();
                    gradientDrawable2.setStroke(4, Color.parseColor("#ffffff"));
                    gradientDrawable2.setCornerRadius(5);
                    lin.setElevation(5);
                    lin.setTranslationZ(5);

                    img.setBackgroundResource(R.drawable.roundbg_white_border);
                    img.setElevation(5);
                    img.setTranslationZ(5);

                    item.setCheck(false);
                } else {
                    // Unchecked rows lose the image border.
                    img.setBackgroundResource(0);
                }
            }

            lin.setAlpha(0.9f);
            Glide.with(ReflectionUtils.getActivity()).load(item.getImg() + "!140").into(img);
            text_name.setText("" + item.getTitle());
            text_num.setText("共 " + item.getChild().size() + " 个试听");
            text_time.setText(item.getUpdatetime() + " 更新");

        }
    }

    /**
     * Colours each title with its own category's unselected colour, then hands the holder and
     * layout position to the activity's callback, which applies the selected style.
     */
    private static class TitleRecyclerAdapter extends BaseQuickAdapter<StrBean, BaseViewHolder> {
        private ItemSelectedCallBack mCallBack;

        public TitleRecyclerAdapter(int layoutResId, List<StrBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StrBean item) {
            TextView text = helper.itemView.findViewById(R.id.text);
            // Indexes entify by row position, which relies on titles and categories lining up one
            // to one.
            FreeAuditionBean freeAuditionBean = entify.get(helper.getPosition());
            if (freeAuditionBean.getNotsscolor() != null) {
                text.setTextColor(Color.parseColor(freeAuditionBean.getNotsscolor()));
            }
            text.setText("" + item.getUrl());
            //选中状态交给activity的回调处理
            if (mCallBack != null) {
                mCallBack.convert(helper, helper.getLayoutPosition());
            }
        }

        public interface ItemSelectedCallBack {
            void convert(BaseViewHolder holder, int position);
        }

        public void setItemSelectedCallBack(ItemSelectedCallBack callback) {
            this.mCallBack = callback;
        }
    }


    /**
     * Caches a grid cell's views on the cell via setTag so recycled cells skip findViewById.
     */
    private class ViewHolder {
        TextView title;
        TextView num;
        ImageView img;
        ImageView iv_guide;
        LinearLayout ll_mianfei;
    }

    /**
     * Reads childlist on every call, so changeiteam switches the grid's contents by replacing
     * childlist and notifying.
     */
    private class MianFeiGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return childlist.size();
        }

        @Override
        public Object getItem(int position) {
            return childlist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(ReflectionUtils.getActivity()).inflate(R.layout.item_mianfei, viewGroup, false);
                holder = new ViewHolder();
                holder.title = view.findViewById(R.id.title);
                holder.img = view.findViewById(R.id.img);
                holder.ll_mianfei = view.findViewById(R.id.ll_mianfei);
                holder.num = view.findViewById(R.id.num);
                holder.iv_guide = view.findViewById(R.id.iv_guide);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The guide hand shows only when guidestate[0] and guidestate[5] are both "true", and
            // only on the cell that is the same object as the first subject's first child. When
            // [0] is null, or [0] is "true" but [5] is not, the cell's current visibility is left
            // as it was.
            if (MyApplication.guidestate[0] != null) {
                if (MyApplication.guidestate[0].equals("true")) {
                    //免费试听的guide显示逻辑
                    if (MyApplication.guidestate[5].equals("true")) {
                        if (subjectchild.get(0).getChild().get(0) == childlist.get(position)) {
                            holder.iv_guide.setVisibility(View.VISIBLE);
                            Glide.with(view.getContext()).asGif().load(R.drawable.guidehand).into(holder.iv_guide);
                        } else {
                            holder.iv_guide.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.iv_guide.setVisibility(View.GONE);
                }
            }

            Glide.with(view.getContext()).load(childlist.get(position).getImg2()).apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load)).into(holder.img);
            holder.title.setText(childlist.get(position).getTitle());
            holder.num.setText("" + childlist.get(position).getNum());

            holder.ll_mianfei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //关闭guide引导并保存状态
                    MyApplication.guidestate[0] = "false";
                    MyApplication.guidestate[5] = "false";
                    String guidestates = "是否显示引导：" + MyApplication.guidestate[0] + "&" + "已开通还是免费用户：" + MyApplication.guidestate[1] + "&" + "已开通课程：" + MyApplication.guidestate[2] + "&" + "已开通直播间：" + MyApplication.guidestate[3] + "&"
                            + "已开通题库：" + MyApplication.guidestate[4] + "&" + "免费试听：" + MyApplication.guidestate[5] + "&" + "免费直播间：" + MyApplication.guidestate[6] + "&" + "是否打开引导列表：" + MyApplication.guidestate[7] + "&"
                            + "已开通引导过的下标：" + MyApplication.guidestate[8] + "&" + "免费引导过的下标：" + MyApplication.guidestate[9] + "&";

                    try {
                        MyUtils.writeOcrStrtoFile(guidestates, ReflectionUtils.getActivity().getExternalFilesDir(null).getAbsolutePath() + "/", "GuideState");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Passes the title, URL and count of the tapped item plus the whole grid list.
                    // The cast throws ClassCastException if the list object is not Serializable.
                    Intent intent = new Intent(ReflectionUtils.getActivity(), PlayActivity.class);
                    intent.putExtra("name", childlist.get(position).getTitle());
                    intent.putExtra("url", childlist.get(position).getUrl());
                    intent.putExtra("vnum", "" + childlist.get(position).getNum());
                    intent.putExtra("mianfeiList", (Serializable) childlist);
                    startActivity(intent);
                }
            });

            return view;
        }
    }

    /**
     * Points the grid at the children of subject position in the given list and re-sets the
     * adapter. It does nothing for an empty list; any other position must be in range.
     */
    private void changeiteam(List<FreeAuditionBean.ChildBeanX> subjectchild, int position) {

        if (subjectchild.size() != 0) {
            childlist = subjectchild.get(position).getChild();

            grid_mianfei.setAdapter(mianFeiGridAdapter);
            mianFeiGridAdapter.notifyDataSetChanged();

        }

    }

    /**
     * 设置viewpage
     *
     * @param url
     */
    private void setVp(List<String> url) {
        // One pager page per banner URL.
        MyPagerAdapter adapter = new MyPagerAdapter(this, url);
        viewpager.setAdapter(adapter);
    }


    /**
     * Inflates item_base for each page and loads its URL into the image with center crop and a
     * placeholder.
     */
    public class MyPagerAdapter extends PagerAdapter {

        private Context mContext;
        private List<String> mData;

        public MyPagerAdapter(Context mContext, List<String> mData) {
            this.mContext = mContext;
            this.mData = mData;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(mContext, R.layout.item_base, null);
            ImageView tv = view.findViewById(R.id.tv);
            Glide.with(FreeListActivity.this).
                    load(mData.get(position))
                    .apply(RequestOptions.bitmapTransform(new CenterCrop()).dontAnimate().placeholder(R.mipmap.load))
                    .into(tv);
            // The page view itself is returned as the key, which isViewFromObject matches by
            // identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed from the container when the pager releases them.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on return from PlayActivity redraws the cells with the guide flags that a tap
        // cleared.
        mianFeiGridAdapter.notifyDataSetChanged();
    }

}
