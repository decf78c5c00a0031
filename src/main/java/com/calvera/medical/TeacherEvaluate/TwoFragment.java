/*
 * Shows a web page in a WebView and bridges it to the app. The URL comes from the "menuUrl"
 * argument or, failing that, from MMKV, and is loaded with a UID header. Links in the main view
 * reload in place with the same header map. A page that opens a new window gets a hidden temporary
 * WebView, whose first navigation is redirected to ZbActivity. Page scripts can call AndroidJs and
 * this fragment's Android_photoInteraction, which hands its string to the registered listener.
 */
package com.calvera.medical.TeacherEvaluate;

import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.calvera.medical.R;
import com.calvera.medical.fifth.AndroidJs;
import com.calvera.medical.main.ZbActivity;
import com.calvera.medical.utils.BaseFragment;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class TwoFragment extends BaseFragment{

    /**
     * Layout holds the WebView and the no-link placeholder.
     */
    protected int setLayoutResID() {
        return R.layout.two_fragment;
    }

    private WebView webview;
    private LinearLayout no_link;
    /**
     * Extra request headers; it gets UID only when a URL is loaded and is reused for each in-page
     * navigation.
     */
    final Map<String, String> map = new HashMap<>();
    private String menuUrl;
    private OnToastReceivedListener toastListener;
    /**
     * At most one exists at a time; removeTempWebView runs before a new one is made and when the
     * view is destroyed.
     */
    private WebView tempWebView; // 用于拦截新窗口

    @Override
    protected void initView(View view) {
        webview = view.findViewById(R.id.web);
        no_link = view.findViewById(R.id.no_link);
    }

    public void setOnToastReceivedListener(OnToastReceivedListener listener) {
        this.toastListener = listener;
    }

    /**
     * menuUrl stays null without arguments, which sends init to the MMKV fallback.
     */
    @Override
    protected void initData() {
        //接收传递的Key值
        if (getArguments() != null) {
            menuUrl = getArguments().getString("menuUrl");
        }
        init();
    }

    public void init() {
        webview.getSettings().setJavaScriptEnabled(true);// 是否支持js交互
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// 是否允许js打开新窗口
        webview.getSettings().setAllowFileAccess(true);//设置可以访问文件
        webview.getSettings().setSupportMultipleWindows(true); // 启用多窗口支持

        //暴露给页面
        AndroidJs androidJs = new AndroidJs(requireContext());
        // The page reaches these objects as window.AndroidJs and window.TwoFragment.
        webview.addJavascriptInterface(androidJs, "AndroidJs");
        // Android_photoInteraction below, named for this class as PlayActivity names its own
        webview.addJavascriptInterface(this, "TwoFragment");

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Keeps the default alert handling.
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // 创建一个临时WebView用于拦截跳转
                removeTempWebView();
                tempWebView = new WebView(requireContext());
                tempWebView.setVisibility(View.GONE);
                tempWebView.getSettings().setJavaScriptEnabled(true);
                tempWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                tempWebView.getSettings().setSupportMultipleWindows(true);
                tempWebView.getSettings().setDomStorageEnabled(true);
                tempWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

                tempWebView.setWebViewClient(new WebViewClient() {
                    // The first navigation in the new window opens ZbActivity with the URL under
                    // the "urll" extra, then the temporary WebView is removed and destroyed.
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // 跳转到应用内直播界面打开该URL
                        Intent intent = new Intent(requireActivity(), ZbActivity.class);
                        intent.putExtra("urll", url);
                        startActivity(intent);
                        // 销毁临时WebView
                        removeTempWebView();
                        return true;
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Newer overload delegates so both API paths behave the same.
                        return shouldOverrideUrlLoading(view, request.getUrl().toString());
                    }
                });

                // 将临时WebView添加到当前布局
                if (webview.getParent() instanceof ViewGroup) {
                    ((ViewGroup) webview.getParent()).addView(tempWebView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT));
                }

                // Handing the temporary WebView through the transport and sending the message
                // completes the page's window.open; returning true reports that a window was
                // created.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(tempWebView);
                resultMsg.sendToTarget();
                return true;
            }
        });

        webview.getSettings().setBlockNetworkImage(false);// 允许加载网络图片
        webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//支持加载https与http混合的页面
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        //主WebView处理链接点击
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Reloading through loadUrl with map resends the UID header on each navigation.
                view.loadUrl(url, map);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
        });

        webview.setLongClickable(true);
        // Consuming the long press stops the WebView's default long-press handling.
        webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // 获取URL（优先级：传入参数 > MMKV存储 > 默认空）
        String urll = menuUrl;
        // A null or empty argument falls back to the value saved under "MenuUrl".
        if (urll == null || urll.isEmpty()) {
            // 从MMKV获取备用URL
            urll = MmkvUtils.getInstance().getValues("MenuUrl");
        }
        // 加载URL（空URL显示无链接提示）
        if (urll != null && !urll.isEmpty()) {
            // UID is index 3 of the login fields, the same value ThreeFragment sends as uid.
            map.put("UID", MyApplication.userLoginFields[3]);
            webview.loadUrl(urll, map);
            Log.e("TAG_URLL", urll + "我的uid" + MyApplication.userLoginFields[3]);
            webview.setVisibility(View.VISIBLE);
            no_link.setVisibility(View.GONE);
        } else {
            webview.setVisibility(View.GONE);
            no_link.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The temporary WebView is removed while its parent view still exists.
     */
    @Override
    public void onDestroyView() {
        removeTempWebView();
        super.onDestroyView();
    }

    // 移除临时WebView
    private void removeTempWebView() {
        // Detached from its parent before destroy; the field is cleared so a second call does
        // nothing.
        if (tempWebView != null) {
            if (tempWebView.getParent() != null) {
                ((ViewGroup) tempWebView.getParent()).removeView(tempWebView);
            }
            tempWebView.destroy();
            tempWebView = null;
        }
    }

    //接收课程H5接口
    @JavascriptInterface
    public void Android_photoInteraction(String savedata) {
        if (toastListener != null) { // 使用接口回调传递出去
            toastListener.onToastReceived(savedata);
        }
    }

    /**
     * Implemented by the host to receive the string the page passes to Android_photoInteraction.
     */
    public interface OnToastReceivedListener {
        void onToastReceived(String message);
    }
}
