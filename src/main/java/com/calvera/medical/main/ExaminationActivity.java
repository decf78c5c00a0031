/*
 * Shows a web page inside an embedded WebView, loading the URL passed in the launching Intent's
 * "Examination" extra, with JavaScript enabled. Links open inside the same view, and Back steps
 * through page history before closing the screen. When the screen is destroyed, the WebView's
 * cache is cleared and the view is released.
 */
package com.calvera.medical.main;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvera.medical.R;
import com.calvera.medical.utils.BaseActivity;

public class ExaminationActivity extends BaseActivity {
    private ImageView examination_close;
    private TextView examination_title;
    private ImageView examination_share;
    private WebView examination_webView;
    private String examinationUrl;

    @Override
    protected void init() {
        initViewFindViewById();
        // This must run after the view lookup, because it dereferences examination_webView and
        // would throw NullPointerException while that field is still null.
        initWebViewData();
        examination_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void initViewFindViewById(){
        examination_close = findViewById(R.id.examination_close);
        examination_title = findViewById(R.id.examination_title);
        examination_share = findViewById(R.id.examination_share);
        examination_webView = findViewById(R.id.examination_webView);
    }

    public void initWebViewData(){
        WebSettings webSettings = examination_webView.getSettings(); // WebSettings构造方法私有化，需要通过webView.getSettings()方法获取
        webSettings.setJavaScriptEnabled(true); // 设置js支持

        examination_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,String url) {//覆盖WebView默认通过第三方或系统浏览器打开网页的行为，使网页用WebView打开
                view.loadUrl(url);
                // Returning true tells WebView the app handled the navigation, so the loadUrl call
                // above keeps it in this view.
                return true;
            }
        });
        examinationUrl = getIntent().getStringExtra("Examination");
        // If the Intent has no extra, nothing is loaded and the page stays blank.
        if (examinationUrl != null) {
            examination_webView.loadUrl(examinationUrl);//加载url
        }

    }

    @Override
    public void onBackPressed() {
        // Back first walks back through page history; only on the first page does it fall through
        // and close the activity.
        if (examination_webView.canGoBack()) {
            examination_webView.goBack();//返回上一页面
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (examination_webView != null) {
            // Passing true also deletes the disk cache, not just the in-memory one.
            examination_webView.clearCache(true);
            examination_webView.destroy();
            examination_webView = null;
        }
        super.onDestroy();
    }

    @Override
    protected int setLayoutResID() {
        return R.layout.examination_activity;
    }
}
