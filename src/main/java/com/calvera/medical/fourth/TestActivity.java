/*
 * Shows a multiple-choice paper in one of two modes chosen by the "sort" extra. Mode 1 is an exam
 * paper, scored on the device and saved in the "DrMorrowTongkao" preferences under the paper id.
 * Mode 2 is a challenge paper, whose answers and results are kept on the server. init reads the
 * extras and any saved record, then initNet fetches the paper; its response fills tiList or
 * oneList, sets which buttons show and refreshes the outer list. For each question,
 * SortListAdapter builds a TiIteamAdapter over the option texts it has just put into the shared
 * strings field. That adapter either colours a finished attempt or records taps into map (mode 1)
 * or selmap (mode 2), and the submit and restart clicks then read those maps to save or post the
 * answers.
 */
package com.calvera.medical.fourth;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calvera.medical.R;
import com.calvera.medical.bean.ChuangGuanDelBean;
import com.calvera.medical.bean.PostBean;
import com.calvera.medical.bean.SubmitBean;
import com.calvera.medical.bean.TongKaoDelBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.MyListView;
import com.calvera.medical.utils.MyUtils;
import com.calvera.medical.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//统考题、闯关题答题页
public class TestActivity extends BaseActivity {

    @BindView(R.id.lv)
    MyListView lv;
    /**
     * Countdown text, rewritten every second by TimeCount.onTick while an exam attempt is running.
     */
    @BindView(R.id.tv_daojishi)
    TextView tv_daojishi;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_myscore)
    TextView tv_myscore;
    /**
     * Full marks equal the number of exam questions, since each correct answer adds one point.
     */
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.ll_top)
    LinearLayout ll_top;
    /**
     * Restart and submit are shown alternately: restart for a finished attempt, submit for one in
     * progress.
     */
    @BindView(R.id.tv_restart)
    TextView tv_restart;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;


    /**
     * Outer adapter with one row per question; it reads tiList or oneList depending on sort.
     */
    private SortListAdapter adapter = new SortListAdapter();
    /**
     * Exam questions; a question's index in this list is the key used for it in map and
     * savedResult.
     */
    private List<TongKaoDelBean.ReturnurlBean.KaoshiQuestionBean> tiList = new ArrayList<>();
    /**
     * Challenge questions from the latest successful load; the field is reassigned rather than
     * filled.
     */
    private List<ChuangGuanDelBean.ReturnurlBean.ErtypeBean> oneList = new ArrayList<>();
    private String userid;

    /**
     * answerstr : {"A":"马鞭草","B":"紫珠","C":"连翘","D":"稻","E":"钩藤","F":"滑石","G":"本品不可与人参、沙参、玄参同用"}
     */

    private TongKaoDelBean.ReturnurlBean.KaoshiQuestionBean.AnswerstrBean tiItem;
    /**
     * id is the paper id sent with every request. dati is the stored exam record: it is empty for
     * a fresh exam attempt and set to null for challenge papers, so the exam review branch in
     * onBindViewHolder never runs for them. subanswer is the earlier challenge answer read for the
     * row bound last.
     */
    private String id, dati, subanswer;
    /**
     * Holds only the inner adapter created most recently in getView, so a notify on it refreshes a
     * single question's options.
     */
    private TiIteamAdapter tiIteamAdapter;
    private TimeCount mTime;
    /**
     * 1 for exam papers, 2 for challenge papers; getCount returns 0 for any other value.
     */
    private int sort;
    /**
     * "1" or "0" from the challenge response: "1" shows analysis and colours the answers, "0" lets
     * options be tapped.
     */
    private String whether;
    /**
     * Option entries of the row currently being bound; each new TiIteamAdapter copies the
     * reference when it is built.
     */
    private String[] strings = new String[]{};

    /**
     * map holds this attempt's choices by question index; savedResult holds the saved submission read
     * back for review.
     */
    private Map<String, Object> map = new HashMap<>();
    private Map<String, Object> savedResult = new HashMap<>();

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_test;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        // A missing extra becomes the text "null" here, because String.valueOf receives a null
        // reference.
        id = String.valueOf(getIntent().getStringExtra("id"));
        // Defaults to the exam mode when no sort extra is given.
        sort = getIntent().getIntExtra("sort", 1);
        // Element 3 of the login fields is sent as the user id in the challenge requests.
        userid = MyApplication.userLoginFields[3];

        if (sort == 1) {
            tv_title.setText("统考题");
        } else if (sort == 2) {
            tv_title.setText("闯关题");
        }
        String key = id.toString();
        // An empty string means no finished exam attempt is stored for this paper; initNet uses
        // this to choose between a fresh attempt and review.
        dati = String.valueOf(SpUtils.getInstance("DrMorrowTongkao").getString(key, ""));
        initNet();
        // Until initNet's response fills a list, getCount returns 0, so attaching the adapter
        // after starting the request first shows an empty list.
        lv.setAdapter(adapter);
    }

    @OnClick({R.id.iv_back, R.id.tv_restart, R.id.tv_submit})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_restart:
                if (sort == 1) {
                    // Exam restart is local only. Removing the stored record and emptying dati and
                    // both maps turns every option row back into a tappable one on the refresh.
                    SpUtils.getInstance("DrMorrowTongkao").remove(id);
                    dati = "";
                    map.clear();
                    savedResult.clear();
                    tv_submit.setVisibility(View.VISIBLE);
                    tv_restart.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    // The outer refresh builds a new inner adapter for each visible row; this call
                    // reaches only the most recently built one.
                    tiIteamAdapter.notifyDataSetChanged();
                } else {
                    // Challenge restart goes through the server, and the paper is reloaded when
                    // the server reports success.
                    cgrecommit(userid, id);
                }
                break;
            case R.id.tv_submit:
                int score = 0;
                if (sort == 1) {
                    // An exam can be submitted only when every question has an entry in map. At
                    // this point all keys are question indexes, because "score" and "time" are
                    // added only after scoring and restart empties the map.
                    if (tiList.isEmpty() || map.size() != tiList.size()) {
                        Toast.makeText(this, "你还没做完，不能提交！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    for (String key : map.keySet()) {
                        if (sort == 1) {
                            // Each chosen letter is compared with that question's answer, giving
                            // one point per match. For example, question index 2 with answer "B"
                            // and a stored "B" adds one.
                            if (tiList.get(Integer.parseInt(key)).getAnswer().equals(map.get(String.valueOf(key)))) {
                                score++;
                            }
                        }
                    }
                }

                if (sort == 1) {
                    // The saved record is the answer map plus "score" and "time". On reload, savedResult
                    // is rebuilt from it and read by question index in onBindViewHolder.
                    if (mTime != null) {
                        // Stopping the countdown keeps TimeCount.onFinish from closing the page
                        // after the result is shown.
                        mTime.cancel();
                    }
                    map.put("score", String.valueOf(score));
                    map.put("time", MyUtils.day());
                    String mapString = MyUtils.getMapToString(map);
                    // The record is stored under the paper id, so init finds it again when the
                    // same paper is opened later.
                    SpUtils.getInstance("DrMorrowTongkao").save(id, mapString);
                    Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
                    // Reading the record back makes dati non-empty, which switches every option
                    // row to the review colouring on the refresh below.
                    dati = SpUtils.getInstance("DrMorrowTongkao").getString(id, "");
                    adapter.notifyDataSetChanged();
                    tiIteamAdapter.notifyDataSetChanged();
                    tv_submit.setVisibility(View.GONE);
                    tv_restart.setVisibility(View.VISIBLE);
                } else if (sort == 2) {
                    // Multiple-choice selections are kept with a trailing comma, so "A,C," is sent
                    // as "A,C", while single answers such as "B" pass unchanged. The values are
                    // changed in place in selmap, which is why savedSelection adds the comma back.
                    for (Map.Entry<String, String> entry : selmap.entrySet()) {
                        String answer = entry.getValue();
                        if (answer.endsWith(",")) {
                            entry.setValue(answer.substring(0, answer.length() - 1));
                        }
                    }
                    // By default Gson escapes characters such as <, >, &, = and ' as unicode
                    // sequences; this builder writes them as they are.
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    String selmap_to_json = gson.toJson(selmap);

                    // The JSON object maps each challenge question id to its chosen letters and is
                    // sent in the data parameter.
                    cgcommit(userid, id, selmap_to_json);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mTime != null) {
            // Cancelling here stops ticks and the timed finish from running after the page is
            // destroyed.
            mTime.cancel();
        }
        super.onDestroy();
    }

    private void cgcommit(String userid, String id, String data) {
        OkHttpUtils.post().url(Api.CGSUBMIT)
                .addParams("s_userid", userid)
                .addParams("paperid", id)
                .addParams("dev", "app")
                .addParams("data", data)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(TestActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int i) {
                Gson gson = new Gson();
                SubmitBean submitBean = gson.fromJson(response, SubmitBean.class);
                Toast.makeText(TestActivity.this, "" + submitBean.getMessage(), Toast.LENGTH_SHORT).show();
                // Here success is compared as the text "200", while the restart and load responses
                // compare it as the number 200.
                if (submitBean.getSuccess().equals("200")) {
                    // initNet only starts a new request, and the rows are rebuilt when its own
                    // response arrives; the notify that follows acts on the current rows.
                    initNet();
                    tiIteamAdapter.notifyDataSetChanged();
                }

            }
        });

    }

    private void cgrecommit(String userid, String id) {
        OkHttpUtils.get().url(Api.CGRESUBMIT)
                .addParams("paperid", id)
                .addParams("s_userid", userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(TestActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int i) {
                Gson gson = new Gson();
                PostBean postBean = gson.fromJson(response, PostBean.class);
                if (postBean.getSuccess() == 200) {
                    initNet();
                    tiIteamAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void initNet() {
        // Exam papers are fetched with an empty uid. Challenge papers send the user id and clear
        // dati, so their review state comes only from whether.
        String url = null, uid = null;
        if (sort == 1) {
            url = Api.GETTONGKAO;
            uid = "";
        } else if (sort == 2) {
            url = Api.GETCHUANGGUAN;
            uid = userid;
            dati = null;
        }
        OkHttpUtils.get().url(url)
                .addParams("id", id)
                .addParams("uid", uid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                Toast.makeText(TestActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int i) {
                int success = 0;
                TongKaoDelBean tongKaoDelBean = null;
                ChuangGuanDelBean chuangGuanDelBean = null;

                if (sort == 1) {
                    Gson gson = new Gson();
                    tongKaoDelBean = gson.fromJson(response, TongKaoDelBean.class);
                    success = tongKaoDelBean.getSuccess();
                } else if (sort == 2) {
                    // A response of at least 70 characters whose character at index 69 is "]" is
                    // treated as a challenge paper without questions. It is not parsed, success
                    // stays 0, and the generic failure toast below also shows.
                    if (response.length() < 70 || !response.substring(69, 70).equals("]")) {
                        Gson gson = new Gson();
                        chuangGuanDelBean = gson.fromJson(response, ChuangGuanDelBean.class);
                        success = chuangGuanDelBean.getSuccess();
                    } else {
                        Toast.makeText(TestActivity.this, "这个闯关题暂时没有数据", Toast.LENGTH_SHORT).show();
                    }

                }

                // Any success code other than 200 ends in the failure toast and leaves the current
                // lists and views unchanged.
                if (success == 200) {
                    if (sort == 1) {
                        ll_top.setVisibility(View.VISIBLE);
                        tiList = tongKaoDelBean.getReturnurl().getKaoshi_question();
                        tv_title2.setText(tongKaoDelBean.getReturnurl().getExamInfo().getTitle());
                        // No stored record means a fresh attempt: the submit button and the time
                        // labels show and a timer starts. Otherwise the stored score and the
                        // review colouring are shown.
                        if (dati == null || dati.equals("")) {
                            tv_daojishi.setVisibility(View.VISIBLE);
                            tv_submit.setVisibility(View.VISIBLE);
                            tv_time.setVisibility(View.VISIBLE);
                            tv_restart.setVisibility(View.GONE);
                            if (sort == 1) {
                                tv_time.setText("考试时间：" + tongKaoDelBean.getReturnurl().getExamInfo().getLimittime() + "分钟");
                                tv_score.setText("满分：" + String.valueOf(tiList.size()) + "分");
                                //===============计时 开始===================//
                                String time_str = tongKaoDelBean.getReturnurl().getExamInfo().getLimittime();
                                // The limit is given in minutes. A limittime of "30" gives 30 ×
                                // 60000 = 1,800,000 ms, counted down in 1000 ms ticks.
                                mTime = new TimeCount(Integer.parseInt(time_str) * 60000, 1000);
                                mTime.start();
                                //===============计时 结束==================//
                            }
                        } else {
                            // The stored record is turned back into a map of question index to
                            // chosen letter, plus "score" and "time"; onBindViewHolder reads this
                            // map.
                            savedResult = MyUtils.getStringToMap(dati);
                            tv_myscore.setVisibility(View.VISIBLE);
                            tv_myscore.setText("你的成绩：" + String.valueOf(savedResult.get("score")) + "分");
                            if (sort == 1) {
                                tv_score.setText("满分：" + String.valueOf(tiList.size()) + "分");
                            }
                            tv_restart.setVisibility(View.VISIBLE);

                        }

                    } else if (sort == 2) {
                        whether = chuangGuanDelBean.getReturnurl().getBthrough().getWhether();
                        // "1" shows restart in place of submit; "0" shows submit and the countdown
                        // and time labels for a new attempt.
                        if (whether.equals("1")) {
                            tv_restart.setVisibility(View.VISIBLE);
                            tv_submit.setVisibility(View.GONE);
                        } else if (whether.equals("0")) {
                            //有计时
                            tv_daojishi.setVisibility(View.VISIBLE);
                            tv_submit.setVisibility(View.VISIBLE);
                            tv_time.setVisibility(View.VISIBLE);
                            tv_restart.setVisibility(View.GONE);
                        }
                        // The previous list is emptied before the field is pointed at the newly
                        // parsed one.
                        oneList.clear();
                        oneList = chuangGuanDelBean.getReturnurl().getErtype();
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(TestActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private class SortListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows sort; before the first response both lists are empty, so the
            // list starts blank.
            if (sort == 1) {
                return tiList.size();
            } else if (sort == 2) {
                return oneList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (sort == 1) {
                return tiList.get(position);
            } else if (sort == 2) {
                // Out-of-range challenge positions return null instead of throwing.
                if (position >= 0 && position < oneList.size()) {
                    return oneList.get(position);
                }
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: the holder kept in the tag avoids repeated lookups, and every
            // field is set again below because a reused row still shows its previous question.
            if (convertView == null) {
                convertView = LayoutInflater.from(TestActivity.this).inflate(R.layout.item_ti, parent, false);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.mylv = (RecyclerView) convertView.findViewById(R.id.mylv);
                holder.ll_details = (LinearLayout) convertView.findViewById(R.id.ll_details);
                holder.tv_details = (TextView) convertView.findViewById(R.id.tv_details);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String rightAnswer = null;
            if (sort == 1) {
                // Questions are numbered from 1, so position 0 shows "(1)".
                holder.tv_title.setText("       (" + String.valueOf(position + 1) + ")" + tiList.get(position).getTitle());
                tiItem = tiList.get(position).getAnswerstr();
                Gson gson = new Gson();
                // Gson turns the answerstr bean into a JSON object and leaves out fields that are
                // null. With the sample above, s starts {"A":"马鞭草","B":"紫珠", and dropping the
                // braces then splitting on every comma gives entries like "A":"马鞭草". A comma
                // inside an option text would therefore start a new entry.
                String s = gson.toJson(tiItem);
                String entriesText = s.substring(1, s.length() - 1);
                // Each inner adapter keeps the strings array that was current when it was created,
                // and getItemCount and onBindViewHolder read that copy.
                strings = entriesText.split(",");
                LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
                holder.mylv.setLayoutManager(layoutManager);
                // For exams the answer is a single key. subanswer is passed along, but the exam
                // branches of onBindViewHolder never read it.
                tiIteamAdapter = new TiIteamAdapter(holder.mylv, tiList.get(position).getAnswer(), subanswer, position);
                holder.mylv.setAdapter(tiIteamAdapter);
                tiIteamAdapter.notifyDataSetChanged();
            } else if (sort == 2) {
                if (position >= 0 && position < oneList.size()) {
                    // A comma in the answer marks a multiple-choice question, for example "A,C";
                    // the same test in onBindViewHolder decides between toggling and single
                    // selection.
                    if (oneList.get(position).getAnswer().contains(",")) {
                        holder.tv_title.setText("       (" + String.valueOf(position + 1) + ")" + oneList.get(position).getQuestion() + "  [多选题]");
                    } else {
                        holder.tv_title.setText("       (" + String.valueOf(position + 1) + ")" + oneList.get(position).getQuestion());
                    }

                    String options = oneList.get(position).getOptions();
                    // Challenge options arrive as one string separated by ∷, so "甲∷乙∷丙" gives
                    // three rows, lettered A to C in order.
                    strings = options.split("∷");
                    rightAnswer = oneList.get(position).getAnswer();
                }

                // initNet assigns whether before oneList, so whether is set whenever a challenge
                // row exists.
                if (whether.equals("1")) {
                    //有解释
                    holder.ll_details.setVisibility(View.VISIBLE);
                    holder.tv_details.setText(oneList.get(position).getAnalysis() + "");
                } else if (whether.equals("0")) {
                    //没有解释
                    holder.ll_details.setVisibility(View.GONE);
                    holder.tv_details.setText("");
                }
                subanswer = null;
                // getDidit holds the letters answered earlier for this question; the review
                // colouring compares them with the answer.
                subanswer = oneList.get(position).getDidit();
                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                holder.mylv.setLayoutManager(layoutManager);

                // A new inner adapter is made on each bind and captures strings as just set, so
                // each row keeps its own options.
                tiIteamAdapter = new TiIteamAdapter(holder.mylv, rightAnswer, subanswer, position);
                holder.mylv.setAdapter(tiIteamAdapter);
                tiIteamAdapter.notifyDataSetChanged();

            }

            return convertView;
        }

        private class ViewHolder {
            RecyclerView mylv;

            TextView tv_title;
            LinearLayout ll_details;
            TextView tv_details;
        }
    }

    private class TiIteamAdapter extends RecyclerView.Adapter<TiIteamAdapter.ViewHolder> {
        /**
         * rightAns and subanswer are the correct and the previously given letters for this one
         * question. relv is its option list, used to find the last tapped row.
         */
        String rightAns;
        String subanswer;
        String[] items = strings;
        RecyclerView relv;
        /**
         * Index of the question in the outer list; it keys map and savedResult and picks the
         * question in oneList.
         */
        int tiPos;

        public TiIteamAdapter(RecyclerView relv, String rightAns, String subanswer, int tiPos) {
            this.relv = relv;
            this.rightAns = rightAns;
            this.subanswer = subanswer;
            this.tiPos = tiPos;
        }

        @NonNull
        @Override
        public TiIteamAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ti2, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull TiIteamAdapter.ViewHolder holder, int position) {
            String optionLetter = null;
            String[] split = new String[]{};
            if (sort == 1) {
                // An entry such as "A":"马鞭草" loses its quotes and splits on the colon into "A" and
                // "马鞭草", which is shown as A.马鞭草. split[0] is then the option key used in the
                // comparisons.
                String s = items[position];
                String rep_str = s.replaceAll("\"", "");
                split = rep_str.split(":");
                holder.tv_item.setText(split[0] + "." + split[1]);

            } else if (sort == 2) {
                // Letters stop at G. Positions past 6 leave optionLetter null, and postionarray holds the
                // same seven letters.
                if (position == 0) {
                    optionLetter = "A";
                } else if (position == 1) {
                    optionLetter = "B";
                } else if (position == 2) {
                    optionLetter = "C";
                } else if (position == 3) {
                    optionLetter = "D";
                } else if (position == 4) {
                    optionLetter = "E";
                } else if (position == 5) {
                    optionLetter = "F";
                } else if (position == 6) {
                    optionLetter = "G";
                }
                // Position 2 with options 甲∷乙∷丙 shows C.丙.
                holder.tv_item.setText(optionLetter + "." + items[position]);
            }

            //位置初始化
            //字体颜色
            holder.tv_item.setTextColor(Color.parseColor("#666666"));
            //背景色
            holder.ll_daan.setBackgroundColor(Color.parseColor("#ffffff"));
            //小圆点
            holder.iv_yuan.setImageResource(R.mipmap.kongxinyuan);
            //对错
            holder.iv_duicuo.setVisibility(View.INVISIBLE);


            // A non-empty dati occurs only for exam papers, since challenge loading sets it to
            // null. Such rows are coloured for review, and this branch sets no click listener.
            if (dati != null && !dati.equals("")) {
                // The learner's letter for this question, looked up by its index; it is null when
                // nothing is stored for it.
                String myAnswer = (String) savedResult.get(String.valueOf(tiPos));

                if (sort == 1) {
                    //答案选择了对的，对的项变成绿色

                    if (split[0].equals(rightAns)) {
                        holder.tv_item.setTextColor(Color.parseColor("#00cc33"));
                        holder.ll_daan.setBackgroundColor(Color.parseColor("#e2fbe9"));
                        holder.iv_yuan.setImageResource(R.mipmap.lvseyuan);
                        holder.iv_duicuo.setVisibility(View.VISIBLE);
                        holder.iv_duicuo.setImageResource(R.mipmap.dui);
                    }
                    //答案选择了错的，选择的项要变成红色
                    if (!split[0].equals(rightAns)) {
                        if (split[0].equals(myAnswer)) {
                            holder.tv_item.setTextColor(Color.parseColor("#ff0000"));
                            holder.ll_daan.setBackgroundColor(Color.parseColor("#fbe2e3"));
                            holder.iv_yuan.setImageResource(R.mipmap.hongseyuan);
                            holder.iv_duicuo.setVisibility(View.VISIBLE);
                            holder.iv_duicuo.setImageResource(R.mipmap.cuo);
                        }
                    }

                }
                //闯关题
            } else if ("1".equals(whether)) {
                //有解释===============================>显示正确答案

                if (rightAns.contains(",")) {
                    if (subanswer.equals("")) {
                        if (rightAns.contains(optionLetter)) {
                            //answer是数组,abc在answer中,绿色
                            holder.tv_item.setTextColor(Color.parseColor("#00cc33"));
                            holder.ll_daan.setBackgroundColor(Color.parseColor("#e2fbe9"));
                            holder.iv_yuan.setImageResource(R.mipmap.lvseyuan);
                            holder.iv_duicuo.setVisibility(View.VISIBLE);
                            holder.iv_duicuo.setImageResource(R.mipmap.dui);
                        }
                    } else {
                        if (subanswer.contains(optionLetter)) {
                            //subanswer包含abc
                            if (rightAns.contains(optionLetter)) {
                                //answer也包含abc，选正确，绿色
                                holder.tv_item.setTextColor(Color.parseColor("#00cc33"));
                                holder.ll_daan.setBackgroundColor(Color.parseColor("#e2fbe9"));
                                holder.iv_yuan.setImageResource(R.mipmap.lvseyuan);
                                holder.iv_duicuo.setVisibility(View.VISIBLE);
                                holder.iv_duicuo.setImageResource(R.mipmap.dui);
                            } else {
                                //answer不含abc，选错误，文字红色
                                holder.tv_item.setTextColor(Color.parseColor("#ff0000"));
                                holder.ll_daan.setBackgroundColor(Color.parseColor("#fbe2e3"));
                                holder.iv_yuan.setImageResource(R.mipmap.hongseyuan);
                                holder.iv_duicuo.setVisibility(View.VISIBLE);
                                holder.iv_duicuo.setImageResource(R.mipmap.cuo);
                            }
                        } else {
                            //subanswer不含abc
                            if (rightAns.contains(optionLetter)) {
                                //answer含abc，绿色
                                holder.tv_item.setTextColor(Color.parseColor("#00cc33"));
                                holder.ll_daan.setBackgroundColor(Color.parseColor("#e2fbe9"));
                                holder.iv_yuan.setImageResource(R.mipmap.lvseyuan);
                                holder.iv_duicuo.setVisibility(View.VISIBLE);
                                holder.iv_duicuo.setImageResource(R.mipmap.dui);
                            }
                        }
                    }

                } else {

                    // In single choice the correct letter is always green and a different chosen
                    // letter is red; with no earlier answer, only the correct one is marked.
                    if (subanswer.equals("")) {
                        if (optionLetter.equals(rightAns)) {
                            //选正确，绿色
                            holder.tv_item.setTextColor(Color.parseColor("#00cc33"));
                            holder.ll_daan.setBackgroundColor(Color.parseColor("#e2fbe9"));
                            holder.iv_yuan.setImageResource(R.mipmap.lvseyuan);
                            holder.iv_duicuo.setVisibility(View.VISIBLE);
                            holder.iv_duicuo.setImageResource(R.mipmap.dui);
                        }
                    } else {
                        if (rightAns.equals(optionLetter)) {
                            //subanswer不为空, answer==optionLetter,answer着色
                            holder.tv_item.setTextColor(Color.parseColor("#00cc33"));
                            holder.ll_daan.setBackgroundColor(Color.parseColor("#e2fbe9"));
                            holder.iv_yuan.setImageResource(R.mipmap.lvseyuan);
                            holder.iv_duicuo.setVisibility(View.VISIBLE);
                            holder.iv_duicuo.setImageResource(R.mipmap.dui);
                        } else {
                            //选错误，文字红色
                            if (optionLetter.equals(subanswer)) {
                                holder.tv_item.setTextColor(Color.parseColor("#ff0000"));
                                holder.ll_daan.setBackgroundColor(Color.parseColor("#fbe2e3"));
                                holder.iv_yuan.setImageResource(R.mipmap.hongseyuan);
                                holder.iv_duicuo.setVisibility(View.VISIBLE);
                                holder.iv_duicuo.setImageResource(R.mipmap.cuo);
                            }
                        }
                    }


                }


            } else if ("0".equals(whether) || dati == null || dati.equals("")) {
                //没做过题时，点击则切换颜色
                final String[] finalSplit = split;
                // split is reassigned above, so the anonymous listener needs the effectively final
                // copy finalSplit. This branch covers a challenge paper still open for answering
                // and any exam attempt without a stored record.
                holder.ll_daan.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Moving to a different challenge question resets the click count and
                        // reloads that question's own letters from selmap, so the selections of
                        // two questions never mix in selectpostion.
                        if (sort == 2 && lastpostion != oneList.get(tiPos).getId()) {
                            //切换到另一道题时重置选择
                            lastpostion = oneList.get(tiPos).getId();
                            clicknum = 0;
                            selectpostion = savedSelection(lastpostion);
                        }
                        // lastPos is the option tapped last in this question's list, and 0 before
                        // any tap. Its row is looked up so that a single-choice tap can reset it.
                        TextView textByPos = getViewByPosition(lastPos, relv).findViewById(R.id.tv_item);
                        ImageView yuanByPos = getViewByPosition(lastPos, relv).findViewById(R.id.iv_yuan);


                        //含有,且是多选
                        if (rightAns.contains(",")) {

                            // The first tap on a multiple-choice option adds its letter plus a
                            // comma, so picking B and then D builds "B,D,".
                            if (!selectpostion.contains(postionarray[position])) {
                                selectpostion = selectpostion.concat(postionarray[position] + ",");
                            }
                            // The row's listener is then replaced by a toggle, so later taps on
                            // this same option select or clear it; the first tap always ends
                            // selected.
                            holder.ll_daan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (sort == 2 && lastpostion != oneList.get(tiPos).getId()) {
                                        // Back on this question after another one: continue from its own letters.
                                        lastpostion = oneList.get(tiPos).getId();
                                        selectpostion = savedSelection(lastpostion);
                                    }

                                    // Tapping a selected letter removes its "X," part from the
                                    // string and greys the option; for example, "B,D," with B
                                    // tapped becomes "D,".
                                    if (selectpostion.contains(postionarray[position])) {
                                        //如果已选中
                                        holder.tv_item.setTextColor(Color.parseColor("#666666"));
                                        holder.iv_yuan.setImageResource(R.mipmap.kongxinyuan);
                                        selectpostion = selectpostion.replace(postionarray[position] + ",", "");

                                    } else {
                                        if (!selectpostion.contains(postionarray[position])) {
                                            selectpostion = selectpostion.concat(postionarray[position] + ",");
                                        }
                                        //改变字体和小圆点的颜色
                                        holder.tv_item.setTextColor(Color.parseColor("#ff6600"));
                                        holder.iv_yuan.setImageResource(R.mipmap.chengseyuan);
                                    }
                                    clicknum++;
                                    if (sort == 2) {
                                        // selmap keeps this question's comma-terminated letters
                                        // under its id, both for submission and for
                                        // savedSelection.
                                        selmap.put(oneList.get(tiPos).getId(), selectpostion);
                                    }
                                }
                            });

                        } else {
                            //单选
                            yuanByPos.setImageResource(R.mipmap.kongxinyuan);
                            // In single choice, the previously tapped option goes back to grey
                            // before the new one is marked, and selectpostion holds only the new
                            // letter.
                            textByPos.setTextColor(Color.parseColor("#666666"));
                            //不含，取最新值
                            selectpostion = postionarray[position];

                        }

                        //改变字体和小圆点的颜色
                        holder.tv_item.setTextColor(Color.parseColor("#ff6600"));
                        // The tapped option is shown in orange with a filled dot.
                        holder.iv_yuan.setImageResource(R.mipmap.chengseyuan);


                        if (sort == 1) {
                            // Exam choices are stored by question index, for example "3" → "C". A
                            // later tap on the same question overwrites the entry, so map.size()
                            // counts answered questions.
                            map.put(String.valueOf(tiPos), finalSplit[0]);
                        } else if (sort == 2) {
                            selmap.put(oneList.get(tiPos).getId(), selectpostion);
                        }


                        // lastPos belongs to each inner adapter, which is rebuilt on each bind, so
                        // it starts again at 0 when the row is rebound.
                        lastPos = position;
                    }

                });
            }

        }
        //记录上次点击的位置
        private int lastPos;

        @Override
        public int getItemCount() {
            // Counts the option entries captured at construction, not the current value of
            // strings.
            return items.length;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_item;
            ImageView iv_yuan;
            ImageView iv_duicuo;
            LinearLayout ll_daan;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tv_item = itemView.findViewById(R.id.tv_item);
                iv_yuan = itemView.findViewById(R.id.iv_yuan);
                iv_duicuo = itemView.findViewById(R.id.iv_duicuo);
                ll_daan = itemView.findViewById(R.id.ll_daan);
            }
        }
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // When time runs out the page closes; nothing is saved or submitted on this path.
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick shows the remaining milliseconds as formatted by MyUtils.generateTime.
            tv_daojishi.setText(MyUtils.generateTime(millisUntilFinished));
        }

    }

    /**
     * Id of the challenge question whose options were tapped last; a tap compares it with its own
     * question to tell whether it moved to another question.
     */
    String lastpostion;
    private int clicknum = 0;
    /**
     * Option letters by position, the same seven used for the labels; an index past 6 is outside
     * this array.
     */
    String[] postionarray = new String[]{"A", "B", "C", "D", "E", "F", "G"};
    /**
     * Letters being built for the current question: comma-terminated for multiple choice, and a
     * bare letter after a single-choice tap.
     */
    String selectpostion = "";
    /**
     * Maps each challenge question id to its chosen letters, and is turned into JSON on submit.
     */
    private Map<String, String> selmap = new HashMap<>();

    /** The letters already chosen for a challenge question, each followed by a comma ("" if none). */
    private String savedSelection(String questionId) {
        // For example, "A,C" left by a submit trim comes back as "A,C,", so the contains and
        // replace calls on "X," keep working; a missing or empty entry gives "".
        String saved = selmap.get(questionId);
        if (saved == null || saved.isEmpty()) {
            return "";
        }
        return saved.endsWith(",") ? saved : saved + ",";
    }

    public View getViewByPosition(int pos, RecyclerView rv) {
        // Finds the row view for an option position in an inner list. Rows inside the visible
        // range are taken from the children by their offset, and others are asked of the layout
        // manager. With the first visible position 0 and four children, position 2 is child 2.
        final RecyclerView.LayoutManager manager = rv != null ? rv.getLayoutManager() : null;
        final LinearLayoutManager layoutManager = manager instanceof LinearLayoutManager ? (LinearLayoutManager) manager : null;
        final int firstListItemPosition = layoutManager.findFirstVisibleItemPosition();
        final int lastListItemPosition = firstListItemPosition + rv.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            // The layout manager returns null here when that position has no laid-out view.
            return rv.getLayoutManager().findViewByPosition(pos);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return rv.getChildAt(childIndex);
        }
    }

}
