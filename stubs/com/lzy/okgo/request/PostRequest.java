// Stands in for OkGo's (com.lzy.okgo) POST request; hands on to OkHttp 3 with the params as a
// form body (multipart when a file is given), or with a JSON body after upJson.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    private String json;
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Sends the string as the JSON body; params, if any, then go in the query string.
     */
    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    public PostRequest<T> params(String key, File file) {
        files.put(key, file);
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest(okhttp3.Request.Builder builder) {
        if (json != null) {
            return builder.url(urlWithParams()).post(RequestBody.create(MEDIA_TYPE_JSON, json)).build();
        }
        if (!files.isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
                for (String value : entry.getValue()) {
                    if (value != null) {
                        multipart.addFormDataPart(entry.getKey(), value);
                    }
                }
            }
            for (Map.Entry<String, File> file : files.entrySet()) {
                multipart.addFormDataPart(file.getKey(), file.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file.getValue()));
            }
            return builder.url(url).post(multipart.build()).build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                // A param without a value is not sent.
                if (value != null) {
                    form.add(entry.getKey(), value);
                }
            }
        }
        return builder.url(url).post(form.build()).build();
    }
}
