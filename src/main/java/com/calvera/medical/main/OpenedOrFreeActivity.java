/*
 * Shows a user either the items they have opened or free recommendations, depending on a server
 * reply, and records which guide step the user picks before closing. init wires the click handlers
 * and requests the user's info with the uid from the launching Intent. The reply's is_pay value
 * chooses between the RecyclerView of opened sections and the free scroll view. Every pick builds
 * an '&'-joined list of label：value pairs, writes it to a GuideState file under the app's external
 * files folder, copies the same ten values into the shared MyApplication.guidestate array, and
 * finishes. Slots 8 and 9 of that array hold the last opened and free guide indexes, and on the
 * next visit they decide which guide hand is shown.
 */
package com.calvera.medical.main;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.UserFreeInfoBean;
import com.calvera.medical.bean.UserOpenInfoBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyUtils;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The BindView fields refer to views in activity_openedorfree, the layout returned by
 * setLayoutResID.
 */
public class OpenedOrFreeActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_openedorfree)
    TextView tv_openedorfree;
    @BindView(R.id.ll_encounter_problems)
    LinearLayout ll_encounter_problems;
    @BindView(R.id.free_sv)
    ScrollView free_sv;
    @BindView(R.id.iv_load)
    ImageView iv_load;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.rl_freeclass)
    RelativeLayout rl_freeclass;
    @BindView(R.id.rl_freelive)
    RelativeLayout rl_freelive;
    @BindView(R.id.iv_freeclass)
    ImageView iv_freeclass;
    @BindView(R.id.iv_freelive)
    ImageView iv_freelive;
    @BindView(R.id.iv_classguide)
    ImageView iv_classguide;
    @BindView(R.id.iv_liveguide)
    ImageView iv_liveguide;
    /**
     * The click handlers read its selected flag, not its checked flag, as the user's choice to
     * keep the guide list closed; its own listener in init keeps the two flags in step.
     */
    @BindView(R.id.radiobutton)
    RadioButton radiobutton;
    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;

    /**
     * Section labels for the opened view, one row per label. OpenedAdapter.convert picks a branch
     * by exact label text, and the row count and each row's position feed the guide rules there.
     */
    List<String> list = new ArrayList<>();
    /**
     * Assigned from the is_pay 1 reply before OpenedAdapter is created, because convert reads its
     * course, live room and question lists from here.
     */
    private UserOpenInfoBean.ReturnurlBean opened_itemlist;

    /**
     * Assigned from the is_pay 2 reply; only the first free class and the first live room in it
     * are shown.
     */
    private UserFreeInfoBean.ReturnurlBean free_itemlist;
    /**
     * Written both into the GuideState text and into slot 7 by the two free-item clicks, as the
     * text "true" or "false" to match the other slots.
     */
    private String isShowGuide = "false";

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_openedorfree;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#562A0B"));
        // The loading GIF stays visible until a reply with is_pay 1 or 2 hides it, and it is left
        // visible on a network error.
        Glide.with(this).asGif().load(R.mipmap.load).into(iv_load);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);

            // Only request this screen makes; the content views stay as the layout sets them until
            // it answers.
            getUserOpenInfo(getIntent().getStringExtra("uid"));

        rl_freeclass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected radio button means the user asked not to open the guide list, so the
                // flag becomes "false"; otherwise it is "true".
                if(radiobutton.isSelected()){
                    isShowGuide="false";
                }else{
                    isShowGuide="true";
                }
                // Pairs follow guidestate slots 0 to 9 in order, each ended by '&': guide on, free
                // user, no opened sections, free trial chosen, the guide list flag, slot 8 kept as
                // it is, and free index "0".
                String guideshow = "是否显示引导：" + "true" + "&" + "已开通还是免费用户：" + "false" + "&" + "已开通课程：" + "false" + "&"
                        + "已开通直播间：" + "false" + "&" + "已开通题库：" + "false" + "&" + "免费试听：" + "true" + "&" + "免费直播间：" + "false" + "&" + "是否打开引导列表：" + isShowGuide + "&"
                        + "已开通引导过的下标：" + MyApplication.guidestate[8] + "&" + "免费引导过的下标：" + "0" + "&";
                // A failed write is only printed; the in-memory state below is still updated and
                // the screen still closes.
                try {
                    MyUtils.writeOcrStrtoFile(guideshow, getExternalFilesDir(null).getAbsolutePath() + "/", "GuideState");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Mirrors the string above slot by slot, so the file and memory agree. Slot 9 =
                // "0" means the next is_pay 2 reply matches neither the null check nor the "1"
                // check, leaving both hands as the layout sets them.
                MyApplication.guidestate[0] = "true";
                MyApplication.guidestate[1] = "false";
                MyApplication.guidestate[2] = "false";
                MyApplication.guidestate[3] = "false";
                MyApplication.guidestate[4] = "false";
                MyApplication.guidestate[5] = "true";
                MyApplication.guidestate[6] = "false";
                MyApplication.guidestate[7] = isShowGuide;
                // Slot 8 keeps the opened index stored by an earlier opened-item pick.
                MyApplication.guidestate[8] = MyApplication.guidestate[8];
                MyApplication.guidestate[9] = "0";
                finish();
            }
        });

        // Same as the free class handler, except that the free trial and free live room flags
        // swap, the guide list flag is "false" whatever the radio button, and the free index
        // becomes "1".
        rl_freelive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowGuide="false";
                String guideshow = "是否显示引导：" + "true" + "&" + "已开通还是免费用户：" + "false" + "&" + "已开通课程：" + "false" + "&"
                        + "已开通直播间：" + "false" + "&" + "已开通题库：" + "false" + "&" + "免费试听：" + "false" + "&" + "免费直播间：" + "true" + "&" + "是否打开引导列表：" + isShowGuide + "&"
                        + "已开通引导过的下标：" + MyApplication.guidestate[8] + "&" + "免费引导过的下标：" + "1" + "&";
                try {
                    MyUtils.writeOcrStrtoFile(guideshow, getExternalFilesDir(null).getAbsolutePath() + "/", "GuideState");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MyApplication.guidestate[0] = "true";
                MyApplication.guidestate[1] = "false";
                MyApplication.guidestate[2] = "false";
                MyApplication.guidestate[3] = "false";
                MyApplication.guidestate[4] = "false";
                MyApplication.guidestate[5] = "false";
                MyApplication.guidestate[6] = "true";
                MyApplication.guidestate[7] = isShowGuide;
                MyApplication.guidestate[8] = MyApplication.guidestate[8];
                // "1" makes the next is_pay 2 reply show the hand on the live room card instead of
                // the class card.
                MyApplication.guidestate[9] = "1";
                finish();
            }
        });

        ll_encounter_problems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The WeChat customer service chat is opened only when the installed WeChat
                // reports a supported API level at or above this value; the screen closes either
                // way.
                if (MyApplication.api.getWXAppSupportAPI() >= 671090490) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID"; // 企业ID
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
                    MyApplication.api.sendReq(req);
                }

                finish();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        radiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A RadioButton checks itself on click and cannot be unchecked by another click,
                // so the selected flag is flipped by hand and the group is cleared when it was on.
                // Trace: first click, selected false, so the group checks it and selected becomes
                // true; second click, selected true, so clearCheck unchecks it and selected
                // becomes false.
                if (radiobutton.isSelected()) {
                    radiogroup.clearCheck();
                }
                radiobutton.setSelected(!radiobutton.isSelected());
            }
        });


    }


    /**
     * Fetches the user's info from Api.OPENINFO, with uid as a query parameter, and switches the
     * screen to the opened list or the free cards.
     */
    private void getUserOpenInfo(String uid) {
        OkHttpUtils.get().addParams("uid", uid).url(Api.OPENINFO).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure, both content views hide and the loading image stays, so the user
                // sees only the spinner and a toast.
                iv_load.setVisibility(View.VISIBLE);
                rv.setVisibility(View.GONE);
                free_sv.setVisibility(View.GONE);
                Toast.makeText(OpenedOrFreeActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                // The user type is chosen by a substring match on the raw JSON before any parsing.
                // A reply containing neither "is_pay":1 nor "is_pay":2 changes nothing, and the
                // loading GIF stays.
                if (response.contains("\"is_pay\":1")) {
                    iv_load.setVisibility(View.GONE);
                    rv.setVisibility(View.VISIBLE);
                    free_sv.setVisibility(View.GONE);
                    tv_openedorfree.setText("您已开通");
                    UserOpenInfoBean bean = new Gson().fromJson(response, UserOpenInfoBean.class);
                    // Without returnurl, no adapter is set, so the RecyclerView shows nothing.
                    if (bean.getReturnurl() == null) {
                        return;
                    } else {
                        opened_itemlist = bean.getReturnurl();
                        // Only the course section is added here, and only when the course list has
                        // items.
                        if (opened_itemlist.getCouse_list().size() != 0) {
                            list.add("已开通课程列表");
                        }

                        // Built only after opened_itemlist is assigned, because convert reads it.
                        OpenedAdapter adapter = new OpenedAdapter(R.layout.item_openedrv, list);
                        rv.setAdapter(adapter);
                    }
                } else if (response.contains("\"is_pay\":2")) {
                    iv_load.setVisibility(View.GONE);
                    rv.setVisibility(View.GONE);
                    free_sv.setVisibility(View.VISIBLE);
                    tv_openedorfree.setText("为您推荐");
                    UserFreeInfoBean bean = new Gson().fromJson(response, UserFreeInfoBean.class);
                    if (bean.getReturnurl() != null) {
                        free_itemlist = bean.getReturnurl();
                        // Uses index 0 of the free class list here and of the live room list
                        // below. A null or empty image URL leaves that ImageView as it was.
                        String imgstr = free_itemlist.getFree_class().get(0).getImg();
                        if (imgstr != null && !imgstr.equals("")) {
                            Glide.with(OpenedOrFreeActivity.this).load(imgstr).into(iv_freeclass);
                        }
                        String liveimgstr = free_itemlist.getOpened_live_room().get(0).getThumbnail();
                        if (liveimgstr != null && !liveimgstr.equals("")) {
                            Glide.with(OpenedOrFreeActivity.this).load(liveimgstr).into(iv_freelive);
                        }
                        // The hand GIF is loaded into both guide views; which one is visible is
                        // decided just below.
                        Glide.with(OpenedOrFreeActivity.this).asGif().load(R.drawable.guidehand).into(iv_classguide);
                        Glide.with(OpenedOrFreeActivity.this).asGif().load(R.drawable.guidehand).into(iv_liveguide);
                        // Slot 9 null (no free pick yet) shows the class hand, and "1" (live room
                        // picked last) shows the live hand. Any other value, such as "0" after a
                        // class pick, leaves both as the layout sets them.
                        if(MyApplication.guidestate[9]==null){
                            iv_classguide.setVisibility(View.VISIBLE);
                            iv_liveguide.setVisibility(View.INVISIBLE);
                        }else if(MyApplication.guidestate[9].equals("1")){
                            iv_classguide.setVisibility(View.INVISIBLE);
                            iv_liveguide.setVisibility(View.VISIBLE);
                        }
                    }


                }

            }
        });

    }


    /**
     * Binds one row per label in list. Each row holds a title, a guide hand and a nested
     * RecyclerView, whose adapter and click action depend on the label.
     */
    public class OpenedAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public OpenedAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            TextView tv_openedtype = helper.itemView.findViewById(R.id.tv_openedtype);
            RecyclerView rv_item = helper.itemView.findViewById(R.id.rv_item);
            ImageView iv_guide = helper.itemView.findViewById(R.id.iv_guide);
            // Appending "" turns a null label into the text "null" instead of passing null to
            // setText.
            tv_openedtype.setText(item + "");
            // The hand GIF is loaded for every row; only its visibility differs by section.
            Glide.with(OpenedOrFreeActivity.this).asGif().load(R.drawable.guidehand).into(iv_guide);
            rv_item.setLayoutManager(new LinearLayoutManager(OpenedOrFreeActivity.this));
            // The course guide shows while slot 8 is null or empty, that is before any opened item
            // has been picked, and it hides after any pick.
            if (item.equals("已开通课程列表")) {
//                课程引导有 | ---- 1, 开通：没动过引导的就全显示引导  2，免费：不显示引导
                if (MyApplication.guidestate[8] == null) {
                    iv_guide.setVisibility(View.VISIBLE);
                } else if (MyApplication.guidestate[8].equals("")) {
                    iv_guide.setVisibility(View.VISIBLE);
                } else {
                    iv_guide.setVisibility(View.GONE);
                }
                // The nested list shows the purchased courses from the reply stored in
                // opened_itemlist.
                ClassIteamAdapter adapter = new ClassIteamAdapter(R.layout.item_opened_iteam, opened_itemlist.getCouse_list());
                rv_item.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Guide list flag: "false" if the radio button is selected or this row is
                        // the last section, else "true". Example: with one section, this row is at
                        // position 0 and 1-1 equals 0, so the flag is "false" because no later
                        // section is left to guide.
                        String isShowGuide="";
                        if(radiobutton.isSelected()){
                            isShowGuide="false";
                        }else {
                            if(list.size()-1==helper.getLayoutPosition()){
                                isShowGuide="false";
                            }else{
                                isShowGuide="true";
                            }
                        }
                        // Records an opened user who chose a course, with opened index "0" and the
                        // free index copied unchanged from slot 9; the assignments below mirror
                        // it.
                        String guideshow = "是否显示引导：" + "true" + "&" + "已开通还是免费用户：" + "true" + "&" + "已开通课程：" + "true" + "&"
                                + "已开通直播间：" + "false" + "&" + "已开通题库：" + "false" + "&" + "免费试听：" + "false" + "&" + "免费直播间：" + "false" + "&"
                                + "是否打开引导列表：" + isShowGuide + "&" + "已开通引导过的下标：" + "0" + "&" + "免费引导过的下标：" + MyApplication.guidestate[9] + "&";
                        try {
                            MyUtils.writeOcrStrtoFile(guideshow, getExternalFilesDir(null).getAbsolutePath() + "/", "GuideState");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MyApplication.guidestate[0] = "true";
                        MyApplication.guidestate[1] = "true";
                        MyApplication.guidestate[2] = "true";
                        MyApplication.guidestate[3] = "false";
                        MyApplication.guidestate[4] = "false";
                        MyApplication.guidestate[5] = "false";
                        MyApplication.guidestate[6] = "false";
                        MyApplication.guidestate[7] = isShowGuide;
                        // "0" is what makes the live room section show its guide on the next
                        // visit.
                        MyApplication.guidestate[8] = "0";
                        MyApplication.guidestate[9] = MyApplication.guidestate[9];
                        finish();
                    }
                });
            } else if (item.equals("已开通直播间列表")) {
                /**
                 1，开通：
                 直播引导有 | ---- 1, 开通了课程：没动过引导的显示引导
                 2:只开通了直播：一直显示引导
                 2，免费：不显示引导
                 */
                if(MyApplication.guidestate[8]!=null){
                    // Slot 8 "0" means a course was picked last, so the live guide follows it.
                    // Otherwise the guide shows only when this is the sole section.
                    if(MyApplication.guidestate[8].equals("0")){
                        iv_guide.setVisibility(View.VISIBLE);
                    }else{
                        if(list.size()==1){
                            iv_guide.setVisibility(View.VISIBLE);
                        }else {
                            iv_guide.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // With slot 8 null and more than one section, visibility is not set here.
                    if(list.size()==1){
                        iv_guide.setVisibility(View.VISIBLE);
                    }
                }


                // The nested list shows the opened live rooms from the reply.
                LiveIteamAdapter adapter = new LiveIteamAdapter(R.layout.item_opened_iteam, opened_itemlist.getOpened_live_room());
                rv_item.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String isShowGuide="";
                        if(radiobutton.isSelected()){
                            isShowGuide="false";
                        }else {
                            if(list.size()-1==helper.getLayoutPosition()){
                                isShowGuide="false";
                            }else{
                                isShowGuide="true";
                            }
                        }
                        // Same as the course click, but it marks the live room section and stores
                        // opened index "1", which enables the question bank guide.
                        String guideshow = "是否显示引导：" + "true" + "&" + "已开通还是免费用户：" + "true" + "&" + "已开通课程：" + "false" + "&"
                                + "已开通直播间：" + "true" + "&" + "已开通题库：" + "false" + "&" + "免费试听：" + "false" + "&" + "免费直播间：" + "false" + "&"
                                + "是否打开引导列表：" + isShowGuide + "&" + "已开通引导过的下标：" + "1" + "&" + "免费引导过的下标：" + MyApplication.guidestate[9] + "&";
                        try {
                            MyUtils.writeOcrStrtoFile(guideshow, getExternalFilesDir(null).getAbsolutePath() + "/", "GuideState");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MyApplication.guidestate[0] = "true";
                        MyApplication.guidestate[1] = "true";
                        MyApplication.guidestate[2] = "false";
                        MyApplication.guidestate[3] = "true";
                        MyApplication.guidestate[4] = "false";
                        MyApplication.guidestate[5] = "false";
                        MyApplication.guidestate[6] = "false";
                        MyApplication.guidestate[7] = isShowGuide;
                        MyApplication.guidestate[8] = "1";
                        MyApplication.guidestate[9] = MyApplication.guidestate[9];
                        finish();
                    }
                });
            } else if (item.equals("已开通题库列表")) {
                /**
                 1，开通：
                 题库引导有 | ---- 1, 开通了课程;2开通了直播：没动过引导的显示引导
                 2:只开通了题库：一直显示
                 2，免费：不显示引导
                 */
                if(MyApplication.guidestate[8]!=null){
                    // "1" means a live room was picked last, so the guides step course "0", then
                    // live "1", then questions "2".
                    if(MyApplication.guidestate[8].equals("1")){
                        iv_guide.setVisibility(View.VISIBLE);
                    }else{
                        if(list.size()==1){
                            iv_guide.setVisibility(View.VISIBLE);
                        }else {
                            iv_guide.setVisibility(View.GONE);
                        }
                    }
                }else {
                    if(list.size()==1){
                        iv_guide.setVisibility(View.VISIBLE);
                    }
                }
                // The nested list shows the purchased question banks from the reply.
                QuesIteamAdapter adapter = new QuesIteamAdapter(R.layout.item_opened_iteam, opened_itemlist.getTest_purchased());
                rv_item.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String isShowGuide="";
                        if(radiobutton.isSelected()){
                            isShowGuide="false";
                        }else {
                            if(list.size()-1==helper.getLayoutPosition()){
                                isShowGuide="false";
                            }else{
                                isShowGuide="true";
                            }
                        }
                        // Stores opened index "2". No section checks for "2", so after this pick a
                        // hand shows only through the sole-section rule.
                        String guideshow = "是否显示引导：" + "true" + "&" + "已开通还是免费用户：" + "true" + "&" + "已开通课程：" + "false" + "&"
                                + "已开通直播间：" + "false" + "&" + "已开通题库：" + "true" + "&" + "免费试听：" + "false" + "&" + "免费直播间：" + "false" + "&"
                                + "是否打开引导列表：" + isShowGuide + "&" + "已开通引导过的下标：" + "2" + "&" + "免费引导过的下标：" + MyApplication.guidestate[9] + "&";
                        try {
                            MyUtils.writeOcrStrtoFile(guideshow, getExternalFilesDir(null).getAbsolutePath() + "/", "GuideState");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        MyApplication.guidestate[0] = "true";
                        MyApplication.guidestate[1] = "true";
                        MyApplication.guidestate[2] = "false";
                        MyApplication.guidestate[3] = "false";
                        MyApplication.guidestate[4] = "true";
                        MyApplication.guidestate[5] = "false";
                        MyApplication.guidestate[6] = "false";
                        MyApplication.guidestate[7] = isShowGuide;
                        MyApplication.guidestate[8] = "2";
                        MyApplication.guidestate[9] = MyApplication.guidestate[9];
                        finish();
                    }
                });
            }
        }

        /**
         * Course rows: picture from getGoodsPic and package name as the text.
         */
        public class ClassIteamAdapter extends BaseQuickAdapter<UserOpenInfoBean.ReturnurlBean.CouseListBean, BaseViewHolder> {
            public ClassIteamAdapter(int layoutResId, List<UserOpenInfoBean.ReturnurlBean.CouseListBean> data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(final BaseViewHolder helper, UserOpenInfoBean.ReturnurlBean.CouseListBean item) {
                ImageView iv_openedimg = helper.itemView.findViewById(R.id.iv_openedimg);
                TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
                Glide.with(OpenedOrFreeActivity.this).load(item.getGoodsPic()).into(iv_openedimg);
                tv_name.setText(item.getPackageName() + "");
            }
        }

        /**
         * Live room rows: thumbnail image and room name.
         */
        public class LiveIteamAdapter extends BaseQuickAdapter<UserOpenInfoBean.ReturnurlBean.OpenedLiveRoomBean, BaseViewHolder> {
            public LiveIteamAdapter(int layoutResId, List<UserOpenInfoBean.ReturnurlBean.OpenedLiveRoomBean> data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(final BaseViewHolder helper, UserOpenInfoBean.ReturnurlBean.OpenedLiveRoomBean item) {
                ImageView iv_openedimg = helper.itemView.findViewById(R.id.iv_openedimg);
                TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
                Glide.with(OpenedOrFreeActivity.this).load(item.getThumbnail()).into(iv_openedimg);
                tv_name.setText(item.getRoomName() + "");
            }
        }


        /**
         * Question bank rows: image and classification name.
         */
        public class QuesIteamAdapter extends BaseQuickAdapter<UserOpenInfoBean.ReturnurlBean.TestPurchasedBean, BaseViewHolder> {
            public QuesIteamAdapter(int layoutResId, List<UserOpenInfoBean.ReturnurlBean.TestPurchasedBean> data) {
                super(layoutResId, data);
            }

            @Override
            protected void convert(final BaseViewHolder helper, UserOpenInfoBean.ReturnurlBean.TestPurchasedBean item) {
                ImageView iv_openedimg = helper.itemView.findViewById(R.id.iv_openedimg);
                TextView tv_name = helper.itemView.findViewById(R.id.tv_name);
                Glide.with(OpenedOrFreeActivity.this).load(item.getImg()).into(iv_openedimg);
                tv_name.setText(item.getClassification() + "");
            }
        }
    }


}
