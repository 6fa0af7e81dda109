// Stands in for OkGo's (com.lzy.okgo) base request; hands on to OkHttp 3: it holds the url,
// headers, params, tag, retry count and converter, and builds the okhttp3.Request from them.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {

    protected String url;
    protected Object tag;
    protected int retryCount;
    protected HttpHeaders headers = new HttpHeaders();
    protected HttpParams params = new HttpParams();
    protected Converter<T> converter;

    public Request(String url) {
        this.url = url;
    }

    /**
     * The tag goes on the OkHttp request, so OkGo.cancelTag can find the call.
     */
    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /**
     * Times a request that failed on the network is sent again before the error is reported.
     */
    @SuppressWarnings("unchecked")
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * Hands the request to the adapter, e.g. ObservableBody, which sends it when subscribed.
     */
    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new Call<>(this, converter));
    }

    /**
     * Sends the request at once; the callback converts the body and hears the result on the
     * main thread.
     */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        new Call<>(this, callback).enqueue(new Call.Listener<T>() {
            @Override
            public void onSuccess(final T body) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(Response.success(body));
                    }
                });
            }

            @Override
            public void onError(final Throwable e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(Response.<T>error(e));
                    }
                });
            }
        });
    }

    /**
     * Builds the OkHttp request; an invalid url throws here and reaches the error path.
     */
    public okhttp3.Request generateRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            // A header without a value is not sent.
            if (entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        builder.tag(tag);
        return generateRequest(builder);
    }

    protected abstract okhttp3.Request generateRequest(okhttp3.Request.Builder builder);

    /**
     * The url with the params appended as a query string.
     */
    protected HttpUrl urlWithParams() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                // A param without a value is not sent.
                if (value != null) {
                    builder.addQueryParameter(entry.getKey(), value);
                }
            }
        }
        return builder.build();
    }
}
