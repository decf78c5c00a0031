/*
 * Shows a two-pane course picker: the server response fills a left category list, and the chosen
 * category's groups fill a right list, where each row nests a list of leaf items. Tapping a
 * category rebuilds the right list. Tapping a leaf sends a local broadcast, which this screen
 * receives while it is started. The confirm button returns a title to the caller through setResult
 * and closes the screen. initCourseData indexes into courseSeletionBean, so it can run only after
 * the response has been parsed.
 */
package com.calvera.medical.CourseSelection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.R;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.ToastConfigUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class CourseSeletionActivity extends BaseActivity {
    private RecyclerView sel_recycler;
    private RecyclerView sel_recycler_two;
    private SeletionOneAdapter seletionOneAdapter;
    private SeletionTwoAdapter seletionTwoAdapter;
    private CourseSeletionBean courseSeletionBean;
    private String SeletionTitle;
    private LinearLayout se_textButton;

    @Override
    protected int setLayoutResID() {
        return R.layout.seletion_activity;
    }

    @Override
    protected void init() {
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#FFF5EE"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 在Android 23及以上版本，调用此方法设置状态栏图标为暗色
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initView();
        initCourse();
    }

    private void initView(){
        sel_recycler =findViewById(R.id.sel_recycler);
        sel_recycler_two = findViewById(R.id.sel_recycler_two);
        se_textButton = findViewById(R.id.se_textButton);

    }

    /**
     * Posts to the course endpoint and parses the body with Gson. The lists are built only when
     * the code is 200 and data is non-null. A 200 with null data closes the screen with a toast.
     */
    public void initCourse(){
        OkHttpUtils.post().url(Api.COURSESELETION).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                if (response!=null){
                    courseSeletionBean = new Gson().fromJson(response,CourseSeletionBean.class);
                    if (courseSeletionBean.getCode()==200){
                        if (courseSeletionBean.getData()!=null){
                            seletionOneAdapter  = new SeletionOneAdapter(CourseSeletionActivity.this,courseSeletionBean.getData());
                            sel_recycler.setLayoutManager(new LinearLayoutManager(CourseSeletionActivity.this));
                            sel_recycler.setAdapter(seletionOneAdapter);
                            // Fills the right pane with the first category at once, which matches
                            // SeletionOneAdapter's initial highlight at index 0.
                            initCourseData(0);
                            // SeletionOneAdapter has already moved its currentPosition before it
                            // calls this listener. The listener rebuilds the right pane for the
                            // tapped index.
                            seletionOneAdapter.setListener(new SeletionOneAdapter.onListener() {
                                @Override
                                public void OnListener(int position) {
                                    initCourseData(position);
                                    seletionOneAdapter.notifyDataSetChanged();
                                }
                            });
                        }else {
                            // finish() only schedules the close, so the toast shown after it still
                            // appears.
                            CourseSeletionActivity.this.finish();
                            ToastConfigUtils.showToast(CourseSeletionActivity.this,"数据异常，请联系购课老师！");
                        }
                    }
                }
            }
        });
    }


    private BroadcastReceiver itemSelectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SeletionThreeAdapter.ACTION_ITEM_SELECTED.equals(intent.getAction())) {
                // 获取选中的item标题和position
                String selectedTitle = intent.getStringExtra("selected_title");
                // The sender puts the leaf's first-level category index here. The value is -1 if
                // the extra is absent.
                int position = intent.getIntExtra("position",-1);
                // 处理选中的item
                handleItemSelected(selectedTitle,position);
            }
        }
    };

    @Override
    protected void onStart() {
        // Registering here and unregistering in onStop means leaf-tap broadcasts reach
        // handleItemSelected only while the screen is started.
        super.onStart();
        // 注册BroadcastReceiver
        LocalBroadcastManager.getInstance(this).registerReceiver(itemSelectedReceiver, new IntentFilter(SeletionThreeAdapter.ACTION_ITEM_SELECTED));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 取消注册BroadcastReceiver
        LocalBroadcastManager.getInstance(this).unregisterReceiver(itemSelectedReceiver);
    }




    /**
     * Position 0 only redraws every row of the current second-level adapter, which refreshes the
     * highlights. Any other index rebuilds the whole right-hand list for that category.
     */
    private void handleItemSelected(String selectedTitle,int position) {
        // 处理选中的item
        Log.e("TAG_Hand","首页接收广播："+selectedTitle);
        if (position==0){
            // Each notifyItemChanged rebinds one group row. SeletionTwoAdapter then builds a fresh
            // leaf adapter for that row, which re-reads the stored selection.
            for (int i = 0; i < seletionTwoAdapter.getItemCount(); i++) {
                seletionTwoAdapter.notifyItemChanged(i);
            }
        }else {
            initCourseData(position);
        }
    }


    /**
     * Replaces the right-pane adapter with one built from the groups of category position, and
     * position must be a valid index into getData(). The new adapter's listener records the last
     * leaf title tapped. The button listener is set again on each call, but it reads SeletionTitle
     * only when clicked, so a title from any earlier category still counts.
     */
    public void initCourseData(int position){
        seletionTwoAdapter = new SeletionTwoAdapter(CourseSeletionActivity.this,courseSeletionBean.getData().get(position).getChild(),position);
        sel_recycler_two.setLayoutManager(new LinearLayoutManager(CourseSeletionActivity.this));
        sel_recycler_two.setAdapter(seletionTwoAdapter);
        seletionTwoAdapter.setListener(new SeletionTwoAdapter.onListener() {
            @Override
            public void OnListener(String title) {
                SeletionTitle = title;
            }
        });

        se_textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no leaf was tapped on this screen, the title falls back to the question name
                // stored by SeletionThreeAdapter, and then to a fixed default.
                if (SeletionTitle==null || SeletionTitle.equals("")){
                    String values = MmkvUtils.getInstance().getValues("TAG_QuestionName");
                    if (values==null){
                        initResult("临床职业助理医师");
                    }else {
                        initResult(values);
                    }
                }else{
                    initResult(SeletionTitle);
                }
            }
        });
    }


    /**
     * The title goes back under result_key with RESULT_OK, and the screen closes.
     */
    public void initResult(String SeletionTitle){
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result_key", SeletionTitle);
        Log.e("TAG_ex",SeletionTitle);
        setResult(RESULT_OK,resultIntent);
        finish();
    }

}
