/*
 * Shows a web page in a full-screen activity, taking its address and optional token fields from
 * the launching intent and loading it with a map of extra values (user id, device id, OS, referer,
 * app version). The WebViewClient watches each navigation: it records a roomNo query value, hands
 * non-http links to the system, and on each finished page whose address contains "watch" it shows
 * the playback button and starts a check that repeats every minute. That check posts the room and
 * login codes to the server and closes the screen when the reply's success code is not 200. The
 * chrome client moves full-screen video into a separate container and flips orientation. The share
 * button reads the page's images on a worker thread and hands the page address, title and one
 * image URL to WxShare. When launched with the "new" flag, the close button and the back key
 * return to MainActivity instead of only finishing.
 */
package com.calvera.medical.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.calvera.medical.MainActivity;
import com.calvera.medical.R;
import com.calvera.medical.bean.PostBean;
import com.calvera.medical.utils.Api;
import com.calvera.medical.utils.BaseActivity;
import com.calvera.medical.utils.BaseWebviewUtils;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;
import com.calvera.medical.utils.SpUtils;
import com.calvera.medical.utils.WxShare;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MyWebActivity extends BaseActivity {

    /**
     * Set in init and used as the Context for the playback intent; onDestroy clears it only while
     * it still points at this activity.
     */
    public static MyWebActivity instance;
    String url;
    @BindView(R.id.web)
    BaseWebviewUtils web;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tv_title)
    TextView tvtitle;
    @BindView(R.id.lin)
    LinearLayout lin;
    @BindView(R.id.iv_playback)
    ImageView iv_playback;
    String id;
    @BindView(R.id.fl_VideoContainer)
    FrameLayout fl_VideoContainer;
    /**
     * Last room number read from a navigated link; it is kept when later links carry none, and
     * decides which image index the share button uses.
     */
    String roomNo;
    private Handler handler = new Handler();

    private Runnable runnable;
    boolean isadvertisement;
    /**
     * Built once in init and passed with the URL to web.loadUrl; "Referer" holds the intent URL
     * before any query string is appended.
     */
    final Map<String, String> map = new HashMap<>();
    private String deviceId2;

    /**
     * False while a navigation is under way and true after onPageFinished, so a share tap during
     * loading does nothing.
     */
    private boolean webpagestate=false;

    @Override
    protected void init() {
        instance = this;
        StatusBarCompat.setStatusBarColor(this, Color.parseColor("#ff6600"));
        Intent intent = getIntent();
        url = intent.getStringExtra("urll");

        String deviceid = intent.getStringExtra("deviceId");
        String timestamp = intent.getStringExtra("timestamp");
        String token = intent.getStringExtra("token");
        isadvertisement = intent.getBooleanExtra("new", false);

        deviceId2 = MmkvUtils.getInstance().getValues("tag_android_id");
        Log.e("TAG_ID", "拉取的id" + deviceId2 + "缓存" + MmkvUtils.getInstance().getValues("tag_android_id"));

        // Defaults the user id to an empty string so neither the load map nor the livekicking
        // request carries null.
        if (MyApplication.userLoginFields[3] == null) {
            MyApplication.userLoginFields[3] = "";
        }

        id = MyApplication.userLoginFields[3];

        // Re-posts itself every 60000 ms whether or not a room is known, but only calls
        // livekicking once roomNo has been read from a link; the loop runs until removeCallbacks
        // is called.
        runnable = new Runnable() {
            public void run() {
                if (roomNo != null) {
                    livekicking();
                }
                handler.postDelayed(this, 60000);
            }
        };

        map.put("uid", id);
        map.put("deviceinfo", deviceId2);
        map.put("os", "Android");
        map.put("Referer", url);

        //当前APP版本号
        int VersionCode = SpUtils.getInstance("UserMessage").getInt("bbh", 0);
        map.put("VersionCode", VersionCode + "");
        if (deviceid != null) {
            url = url + "?deviceId=" + deviceid + "&timestamp=" + timestamp + "&token=" + token;
        } else if (url != null && url.contains("Livebroadcasting") && !SpUtils.getInstance("UserMessage").getString("bizId", "").equals("")) {
            url = url + "?bizid=" + SpUtils.getInstance("UserMessage").getString("bizId", "");

        }
        web.loadUrl(url, map);

        web.setWebChromeClient(new MyWebChromeClient());

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Marks the page as not ready until the next onPageFinished.
                webpagestate=false;
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        if (url.contains("roomNo=")) {
                            String substring = url.substring(url.indexOf("roomNo=") + 7, url.length());
                            if (substring.contains("&")) {
                                roomNo = substring.substring(0, substring.indexOf("&"));
                            } else {
                                roomNo = substring.substring(0, substring.length());
                            }
                        }
                        // Returning false lets the WebView load http and https links itself.
                        return false;
                    } else {
                        //非http链接交给系统处理
                        try {
                            // Other schemes go to whatever app handles ACTION_VIEW; if none does,
                            // the exception is only logged, and true keeps the WebView from
                            // loading the link.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return true;
                    }


            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Calls doAlert in the page after every load; a page without that function just
                // reports a script error.
                webView.loadUrl("javascript:doAlert()");
                if (s.contains("watch")) {
                    iv_playback.setVisibility(View.VISIBLE);
                    // Removes any pending run first so that reloading a "watch" page restarts the
                    // one-minute loop instead of adding a second one; the first check runs after 1
                    // s.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);
                } else {
                    iv_playback.setVisibility(View.GONE);

                }
                webpagestate=true;
            }
        });

        iv_playback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // roomNo may still be null here if no link with "roomNo=" has been followed.
                Intent intent1 = new Intent(instance, PlayBackListActivity.class);
                intent1.putExtra("roomNo", roomNo);
                startActivity(intent1);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Activities opened with the "new" flag return to MainActivity; the minute loop is
                // then stopped by onDestroy.
                if (isadvertisement) {
                    Intent intent = new Intent(MyWebActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    handler.removeCallbacks(runnable);
                    MyWebActivity.this.finish();
                }
            }
        });

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String share_url=web.getUrl();
                // Takes the first image (index 0) when a room number is known and the second
                // (index 1) otherwise.
                if(webpagestate==true){
                    if (roomNo != null&&!roomNo.equals("")) {
                        getimgurl(share_url,0);
                    } else {
                        getimgurl(share_url,1);
                    }
                }
            }
        });
    }

    /**
     * Posts the room number, login code (userLoginFields[4], set to "" if null) and user id. A
     * failed request is ignored and the loop keeps running; a reply whose success code is not 200
     * shows its message, stops the loop and closes the screen.
     */
    private void livekicking() {
        if (MyApplication.userLoginFields[4] == null) {
            MyApplication.userLoginFields[4] = "";
        }
        OkHttpUtils.post()
                .url(Api.LIVEKICKING)
                .addParams("roomNo", roomNo)
                .addParams("authcode", MyApplication.userLoginFields[4])
                .addParams("appuid", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null reply body is ignored.
                        if (response != null) {
                            PostBean postBean = new Gson().fromJson(response, PostBean.class);
                            if (postBean.getSuccess() != 200) {
                                Toast.makeText(MyWebActivity.this, "" + postBean.getMessage(), Toast.LENGTH_SHORT).show();
                                handler.removeCallbacks(runnable);
                                MyWebActivity.this.finish();
                            }
                        }
                    }
                });
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.activity_zb;
    }

    @Override
    protected void onDestroy() {
        // Stops the one-minute check so it cannot run after the activity is gone.
        handler.removeCallbacks(runnable);
        // Clears the static reference only if a newer instance has not already replaced it.
        if (instance == this) {
            instance = null;
        }
        if (web != null) {
            web.clearCache(true);
            web.clearHistory();
            web.clearFormData();
            // Deletes Web Storage data for every origin, not only for the page that was shown,
            // before the WebView is destroyed and dropped.
            WebStorage.getInstance().deleteAllData();
            web.destroy();
            web = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: "new"-flag launches go to MainActivity, others step
        // back in web history and finish with the loop stopped once there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (web.canGoBack()) {

                if (isadvertisement) {
                    Intent intent = new Intent(MyWebActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    web.goBack();
                }
            } else {

                if (isadvertisement) {
                    Intent intent = new Intent(MyWebActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();

                } else {
                    handler.removeCallbacks(runnable);
                    finish();
                }
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles full-screen video and page titles; the video view is placed in fl_VideoContainer
     * while the web view and the lin layout are hidden.
     */
    private class MyWebChromeClient extends WebChromeClient {

        CustomViewCallback mCallback;

        //视频播放相关的方法

        // 播放网络视频时全屏会被调用的方法
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // fullScreen flips the orientation, so a portrait screen turns landscape when the
            // video enters full screen.
            fullScreen();
            web.setVisibility(View.GONE);//不显示webView
            lin.setVisibility(View.GONE);
            fl_VideoContainer.setVisibility(View.VISIBLE);
            fl_VideoContainer.addView(view);

            // Keeps the callback the WebView supplied with the video view.
            mCallback = callback;
            super.onShowCustomView(view, callback);
        }

        // 视频播放退出全屏会被调用的
        @Override
        public void onHideCustomView() {
            // Flips orientation back, so a landscape screen returns to portrait on exit.
            fullScreen();
            web.setVisibility(View.VISIBLE);//显示webView
            lin.setVisibility(View.VISIBLE);
            fl_VideoContainer.setVisibility(View.GONE);
            // Removes the video view so the next onShowCustomView starts with an empty container.
            fl_VideoContainer.removeAllViews();
            super.onHideCustomView();
        }

        //配置标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Prefixing "" turns a null title into the text "null".
            tvtitle.setText("" + title);
        }
    }

    //横竖屏切换时调整全屏
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait clears FLAG_FULLSCREEN and forces the status bar back; landscape does the
        // reverse. Other orientation values leave the flags as they are.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: //竖屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//取消全屏
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);//强制非全屏
                break;

            case Configuration.ORIENTATION_LANDSCAPE: //横屏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
                break;
        }

    }

    /**
     * Requests the opposite of the current orientation: portrait gives landscape, and anything
     * else gives portrait.
     */
    private void fullScreen() {
        // 先判断是否是竖屏状态
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            // 横向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            // 竖向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    //分享用文章缩略图
    private String imgurl;
    /**
     * Runs on a new thread because Jsoup.parse(URL, 5000) fetches the page over the network, with
     * a 5 s timeout, and Android does not allow network access on the main thread. The "abs:src"
     * attribute resolves a relative src against the page URL. Example: postion 1 on a page with a
     * single img gives "". The finally block always starts the share, even when the fetch fails;
     * imgurl then keeps the value from the last share, or null on the first.
     */
    private void getimgurl(final String share_url, final int postion) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //建立连接，获取Document文档
                    Document document = Jsoup.parse(new URL(share_url.trim()), 5000);
                    //通过吧指定html文档的标签来得到Elements对象
                    Elements img = document.getElementsByTag("img");

                    if (img.size() > postion) {
                        imgurl = img.get(postion).attr("abs:src");
                    } else {
                        imgurl = "";
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }finally {
                    WxShare.toShare("weChat", share_url, share_url, tvtitle.getText().toString(), imgurl, MyWebActivity.this);
                }
            }
        }).start();
    }


}
