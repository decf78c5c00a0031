/*
 * Stand-in for xUtils 2's RequestParams (not served): query and form-body parameters.
 */
package com.lidroid.xutils.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> body = new LinkedHashMap<>();

    public void addQueryStringParameter(String name, String value) {
        // A repeated name replaces its value, while xUtils keeps both pairs.
        query.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        body.put(name, value);
    }

    public Map<String, String> getQueryStringParams() {
        return query;
    }

    public Map<String, String> getBodyParams() {
        return body;
    }
}
