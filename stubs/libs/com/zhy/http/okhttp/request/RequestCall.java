/* Stand-in for com.zhy:okhttputils (not served): runs a built request, answering on the main thread. */
package com.zhy.http.okhttp.request;

import androidx.annotation.NonNull;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final String url;

    public RequestCall(Request request, String url) {
        this.request = request;
        this.url = url;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void execute(final Callback callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        if (request == null) {
            utils.getDelivery().post(() -> callback.onError(null, new IllegalArgumentException("bad url: " + url), 0));
            return;
        }
        utils.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                utils.getDelivery().post(() -> callback.onError(call, e, 0));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try (Response r = response) {
                    // A cancelled call ends here with no callback, whereas okhttputils reports
                    // onError with a "Canceled!" IOException.
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!r.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + r.code());
                    }
                    Object result = callback.parseNetworkResponse(r, 0);
                    utils.getDelivery().post(() -> callback.onResponse(result, 0));
                } catch (Exception e) {
                    utils.getDelivery().post(() -> callback.onError(call, e, 0));
                }
            }
        });
    }
}
