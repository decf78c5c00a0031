/*
 * Builds a WeChat share request, either a web page with an optional downloaded thumbnail or a
 * mini-program card with caller-supplied thumbnail bytes, and sends it through api(). api() reuses
 * the application's IWXAPI when it exists, or otherwise creates and registers a fresh one.
 * download runs on the calling thread and opens the image URL directly.
 */
package com.calvera.medical.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Shares a web page or a mini-program card to WeChat through the app's registered IWXAPI.
 * Returns false when WeChat can't take it (not installed, not registered).
 */
public class WxShare {
    /**
     * The thumbnail size limit, in bytes (32768).
     */
    private static final int THUMB_LIMIT = 32 * 1024;

    /**
     * @param type "weChat" for a chat, anything else for Moments
     */
    public static boolean toShare(String type, String url, String description, String title, String imgUrl, Context context) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = title;
        msg.description = description;
        // A thumbnail that fails to download or is larger than the limit is dropped, and the page
        // is shared without one.
        byte[] thumb = download(imgUrl);
        if (thumb != null && thumb.length <= THUMB_LIMIT) {
            msg.thumbData = thumb;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction label gets the current time appended, so each request carries its own
        // label.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any type other than "weChat", including null, selects Moments.
        req.scene = "weChat".equals(type) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        return api(context).sendReq(req);
    }

    public static boolean shareToMiniProgram(Context context, String webpageUrl, String miniProgramId, String path,
                                             String title, String description, byte[] thumb) {
        WXMiniProgramObject mini = new WXMiniProgramObject();
        mini.webpageUrl = webpageUrl;
        mini.userName = miniProgramId;
        mini.path = path;
        mini.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage msg = new WXMediaMessage(mini);
        msg.title = title;
        msg.description = description;
        // These bytes are passed through without the size check used in toShare.
        msg.thumbData = thumb;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return api(context).sendReq(req);
    }

    private static IWXAPI api(Context context) {
        if (MyApplication.api != null) {
            return MyApplication.api;
        }
        // This fallback creates and registers a new instance on each call. It is not stored.
        IWXAPI api = WXAPIFactory.createWXAPI(context, MyApplication.APP_ID, false);
        api.registerApp(MyApplication.APP_ID);
        return api;
    }

    private static byte[] download(String imgUrl) {
        // A null or empty URL means no thumbnail.
        if (imgUrl == null || imgUrl.isEmpty()) return null;
        try (InputStream in = new URL(imgUrl).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reading stops once more than the limit has been buffered. For example, after four
            // full 8192-byte reads the buffer holds 32768 bytes, one more read is allowed, and the
            // result is then too large, so toShare discards it.
            while ((n = in.read(buf)) > 0 && out.size() <= THUMB_LIMIT) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
