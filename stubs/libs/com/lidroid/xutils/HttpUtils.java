/*
 * Stand-in for xUtils 2's HttpUtils (not served): send() makes the request through OkHttp on a
 * worker thread (GET: query parameters; POST: query plus a form body) and calls back on the main
 * thread with the body as a String, as the library does for RequestCallBack<String>.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing, where xUtils returns an HttpHandler that can cancel the request, and each
     * call starts a new thread instead of using a pool.
     */
    @SuppressWarnings("unchecked")
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        callBack.onStart();
        new Thread(() -> {
            try {
                HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
                if (params != null) {
                    for (Map.Entry<String, String> e : params.getQueryStringParams().entrySet()) {
                        u.addQueryParameter(e.getKey(), e.getValue());
                    }
                }
                Request.Builder rb = new Request.Builder().url(u.build());
                if (method == HttpRequest.HttpMethod.POST) {
                    FormBody.Builder form = new FormBody.Builder();
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.getBodyParams().entrySet()) {
                            form.add(e.getKey(), e.getValue());
                        }
                    }
                    rb.post(form.build());
                }
                try (Response r = CLIENT.newCall(rb.build()).execute()) {
                    final int code = r.code();
                    final String body = r.body() == null ? "" : r.body().string();
                    if (!r.isSuccessful()) {
                        // The message here is the response body, while xUtils builds it from the
                        // status line's reason phrase.
                        MAIN.post(() -> callBack.onFailure(new HttpException(code, body, null), body));
                    } else {
                        MAIN.post(() -> callBack.onSuccess(new ResponseInfo<>((T) body, code)));
                    }
                }
            } catch (final Exception e) {
                MAIN.post(() -> callBack.onFailure(new HttpException(0, String.valueOf(e), e), String.valueOf(e)));
            }
        }).start();
    }
}
