/*
 * Lets the user search a question bank over HTTP and list the matching questions; tapping a row
 * opens DailyTestActivity2 for that result. Typing shows or hides the clear icon. The search click
 * hides the keyboard, empties the list and sends the query as a GET to Api.GETTIKUSEARCH. A
 * successful JSON reply replaces the data field, which MianFeiGridAdapter reads on every call, so
 * each change to data must be followed by notifyDataSetChanged.
 */
package com.calvera.medical.second;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.bean.TiKuSearchBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MyUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CorrectActivity extends BaseActivity {

    @BindView(R.id.iv_quit)
    ImageView iv_quit;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.lv_zixun)
    ListView lv_zixun;
    /**
     * Shared between the response callback and the adapter; the callback swaps in a new list
     * instead of filling this one, which works because the adapter reads the field each time.
     */
    private List<TiKuSearchBean.ResultBean> data=new ArrayList<>();
    /**
     * Created when the field is initialised, so it already exists when init attaches it to the
     * list view.
     */
    private MianFeiGridAdapter adapter = new MianFeiGridAdapter();
    @Override
    protected int setLayoutResID() {
        return R.layout.activity_correct;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        lv_zixun.setAdapter(adapter);
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field holds at least one character;
                // INVISIBLE keeps its layout space, so the search box does not shift.
                if (s.toString() != null && !s.toString().equals("")) {
                    iv_quit.setVisibility(View.VISIBLE);
                } else {
                    iv_quit.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_quit, R.id.tv_search})
    public void onClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_quit:
                // Setting empty text fires onTextChanged, which then hides this same icon.
                et_search.setText("");
                break;
            case R.id.tv_search:
                MyUtils.colseKeyBroad(CorrectActivity.this);
                // Old results are cleared before the query is checked, so an empty query also
                // leaves the list blank.
                data.clear();
                adapter.notifyDataSetChanged();
                String editString = et_search.getText().toString();
                // An empty query shows a toast and sends no request.
                if (editString == null || editString.equals("")) {
                    Toast.makeText(CorrectActivity.this, "请提交汉字和字母", Toast.LENGTH_SHORT).show();
                } else {
                    searchNet(editString);
                }
                break;
        }
    }

    /**
     * The reply is judged by substring match on the raw body before any parsing: only a body
     * containing "success":true followed by a comma is parsed. A body with "success":false
     * followed by a comma gives a no-match toast, and any other body is ignored with no message.
     */
    private void searchNet(String editString) {
        OkHttpUtils.get().url(Api.GETTIKUSEARCH).addParams("search", editString).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the list stays empty from the earlier clear.
                Toast.makeText(CorrectActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                if (response.contains("\"success\":true,")) {
                    TiKuSearchBean searchBean = new Gson().fromJson(response, TiKuSearchBean.class);
                    data = searchBean.getResult();
                    adapter.notifyDataSetChanged();
                } else if (response.contains("\"success\":false,")) {
                    Toast.makeText(CorrectActivity.this, "没有相符的结果" , Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Backs the list with data, one row per result showing its question text.
     */
    private class MianFeiGridAdapter extends BaseAdapter {

        public MianFeiGridAdapter() {

        }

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
            // The position serves as the id, so ids are not stable across searches.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // A row is inflated only when no recycled view is passed in; the ViewHolder stored
                // as its tag avoids repeated findViewById calls on reused rows.
                convertView = LayoutInflater.from(CorrectActivity.this).inflate(R.layout.item_titlelist, parent, false);
                holder = new ViewHolder();
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.ll_mianfei = (LinearLayout) convertView.findViewById(R.id.ll_mianfei);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_title.setText(data.get(position).getQuestion());
            // The listener is set again on every bind, so a recycled row opens the result now at
            // its position, not the one it first showed.
            holder.ll_mianfei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes fixed extras sort=7 and zongNum "1", plus the tapped result's id as
                    // categoryId.
                    Intent intent=new Intent(CorrectActivity.this,DailyTestActivity2.class);
                    intent.putExtra("sort",7);
                    intent.putExtra("zongNum", "1");
                    intent.putExtra("categoryId", data.get(position).getId());
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds a row's subviews; it is kept as the row view's tag.
     */
    private class ViewHolder {
        TextView tv_title;
        LinearLayout ll_mianfei;
    }

}
