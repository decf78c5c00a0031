/*
 * Exposes getSlideData to page JavaScript once the object is added to a WebView. The method parses
 * the JSON string into AliVerificationCodeBean and copies its token, session id and signature into
 * static MyApplication fields.
 */
package com.calvera.medical.main;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.calvera.medical.bean.AliVerificationCodeBean;
import com.calvera.medical.utils.MyApplication;

public class testInterface {
    @JavascriptInterface
    public void getSlideData(String title) {
        AliVerificationCodeBean aliVerificationCodeBean = new Gson().fromJson(title, AliVerificationCodeBean.class);

        MyApplication.sc_token = aliVerificationCodeBean.getNc_token();
        MyApplication.sc_sessionId = aliVerificationCodeBean.getSessionid();
        MyApplication.sc_sig = aliVerificationCodeBean.getSig();
    }
}
