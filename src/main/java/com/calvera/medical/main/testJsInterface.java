/*
 * Exposes getVerifyResult to page JavaScript in a WebView. The string is wrapped in
 * TestJsVerificationBean, and whatever getTestCode returns is stored in
 * MyApplication.sc_verifyResult and logged. The MMKV write under "tag_verification" happens only
 * when that value is non-null and non-empty, so an empty result replaces the in-memory copy but
 * leaves the saved one as it was.
 */
package com.calvera.medical.main;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.calvera.medical.bean.TestJsVerificationBean;
import com.calvera.medical.utils.MmkvUtils;
import com.calvera.medical.utils.MyApplication;

import java.util.Objects;

/**
 * @name testJsInterface
 */
public class testJsInterface {

    @JavascriptInterface
    public void getVerifyResult(String data) {
        TestJsVerificationBean js_verification_bean = new TestJsVerificationBean();
        js_verification_bean.setTestCode(data);
        MyApplication.sc_verifyResult = js_verification_bean.getTestCode();
        Log.e("TAG_Ver", String.valueOf(js_verification_bean.getTestCode()));
        if (js_verification_bean.getTestCode() != null && !Objects.equals(js_verification_bean.getTestCode(), "")) {
            String testCode = js_verification_bean.getTestCode();
            MmkvUtils.getInstance().setValues("tag_verification", testCode);
        }

    }

}
