/* Stand-in for com.zhy:okhttputils (not served): a GET whose params go into the query string. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        HttpUrl parsed = HttpUrl.parse(url);
        Request.Builder b = new Request.Builder().tag(tag);
        // An unparsable url gives a call that later reports onError, whereas okhttputils throws
        // when the call is executed.
        if (parsed == null) {
            return new RequestCall(null, url);
        }
        HttpUrl.Builder u = parsed.newBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            u.addQueryParameter(p.getKey(), p.getValue());
        }
        for (Map.Entry<String, String> h : headers.entrySet()) {
            b.addHeader(h.getKey(), h.getValue() == null ? "" : h.getValue());
        }
        return new RequestCall(b.url(u.build()).get().build(), url);
    }
}
