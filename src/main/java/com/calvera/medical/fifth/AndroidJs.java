package com.calvera.medical.fifth;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.calvera.medical.utils.MyApplication;
import com.tencent.mm.opensdk.modelpay.PayReq;

/**
 * JavaScript bridge registered as "AndroidJs" by the course web pages: apppay starts WeChat Pay
 * with the order the server prepared.
 */
public class AndroidJs {
    private Context context;

    public AndroidJs(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void apppay(String appid, String mch_id, String prepay_id, String pk, String nonce_str, String timeStamp, String sign) {
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = mch_id;
        req.prepayId = prepay_id;
        req.packageValue = pk;
        req.nonceStr = nonce_str;
        req.timeStamp = timeStamp;
        req.sign = sign;
        if (MyApplication.api != null) {
            MyApplication.api.sendReq(req);
        }
    }
}
