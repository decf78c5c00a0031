/*
 * Shows a fixed web page in a WebView: initView binds the view and initData loads the page into
 * it.
 */
package com.calvera.medical.TeacherEvaluate;

import android.view.View;
import android.webkit.WebView;

import com.calvera.medical.R;
import com.calvera.medical.utils.BaseFragment;

public class OneFragment extends BaseFragment {
    private WebView webView;

    @Override
    protected int setLayoutResID() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initView(View view) {
        webView = view.findViewById(R.id.web_first);

    }

    @Override
    protected void initData() {
        String url = "http://203.0.113.66:8089/paycenter/wx/api/selectCourse.php?Single_id=3428&rand=0.799389782319059&uid=656";
        // webView is assigned in initView, so this call depends on initView running before
        // initData.
        webView.loadUrl(url);
       }
}
