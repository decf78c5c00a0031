/* Stand-in for com.zhy:okhttputils (not served): a POST whose params go in a url-encoded form. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        if (HttpUrl.parse(url) == null) {
            return new RequestCall(null, url);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            // Null keys or values are skipped here, whereas okhttputils passes them to
            // FormBody.Builder.add, which throws on null.
            if (p.getKey() != null && p.getValue() != null) {
                form.add(p.getKey(), p.getValue());
            }
        }
        Request.Builder b = new Request.Builder().url(url).tag(tag).post(form.build());
        for (Map.Entry<String, String> h : headers.entrySet()) {
            b.addHeader(h.getKey(), h.getValue() == null ? "" : h.getValue());
        }
        return new RequestCall(b.build(), url);
    }
}
