// Stands in for OkGo's (com.lzy.okgo) HttpParams; the params are handed on to the OkHttp 3
// request (query string for GET, form body for POST) built by com.lzy.okgo.request.base.Request.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /**
     * isReplace true drops the values already held for the key; false adds the value after them.
     */
    public void put(String key, String value, boolean isReplace) {
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        if (isReplace) {
            values.clear();
        }
        values.add(value);
    }

    public void put(HttpParams params) {
        if (params != null) {
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                urlParamsMap.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
    }

    public void remove(String key) {
        urlParamsMap.remove(key);
    }
}
