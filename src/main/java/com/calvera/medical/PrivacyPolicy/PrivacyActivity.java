/*
 * Shows a web page in a WebView under a title bar. onCreate inflates the layout, initView looks up
 * the views, and initPrivacy then sets up the WebView and loads the page named by the launching
 * Intent. The caller passes the page address under the extra key "urll" and the heading under
 * "title". The back image finishes the activity.
 */
package com.calvera.medical.PrivacyPolicy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.githang.statusbar.StatusBarCompat;
import com.calvera.medical.R;

public class PrivacyActivity extends AppCompatActivity {

    private WebView privacy_webView;
    private RelativeLayout privacy_linear;
    private TextView privacy_title;
    private ImageView privacy_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privact);
        initView();
        // Must come after initView, because initPrivacy uses the view fields that initView
        // assigns, and they are null until then.
        initPrivacy();
    }

    public void initView(){
        privacy_webView = (WebView) findViewById(R.id.privacy_webView);
        privacy_linear = findViewById(R.id.privacy_linear);
        privacy_title = findViewById(R.id.privacy_title);
        privacy_image = findViewById(R.id.privacy_image);
    }

    private void initPrivacy() {
        // 0xFFFFFFFF is opaque white in ARGB: alpha, red, green and blue are all FF.
        StatusBarCompat.setStatusBarColor(PrivacyActivity.this,0xFFFFFFFF);
        //返回，关闭当前页面
        privacy_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        WebSettings webSettings = privacy_webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setSupportZoom(true);//是否可以缩放
        webSettings.setBuiltInZoomControls(true);//启用缩放控件
        //设置缩放控件是否可见
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//使用默认缓存模式
        webSettings.setAllowFileAccess(true); //设置可以访问文件
        webSettings.setDomStorageEnabled(true);//设置是否开启DOM存储
        privacy_webView.setVerticalScrollBarEnabled(false);//设置滚动条不可见
        //如果不设置，则在点击网页文本的时候，会调用系统的浏览器打开网页
        privacy_webView.setWebViewClient(new WebViewClient());
        privacy_webView.setWebChromeClient(new WebChromeClient());//处理Alert弹窗等网页事件

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // The key is spelled "urll", so a caller that puts the address under "url" leaves this
        // value null.
        String url = intent.getStringExtra("urll");

        // The page loads only after all settings and both clients are in place, so the first page
        // already uses them.
        privacy_webView.loadUrl(url);
        privacy_title.setText(title);
    }
}
