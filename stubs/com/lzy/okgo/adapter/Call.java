// Stands in for OkGo's (com.lzy.okgo) call; hands on to OkHttp 3: it sends the request on
// OkHttp's dispatcher, sends it again after a network failure up to the retry count, and runs the
// converter on the response.
package com.lzy.okgo.adapter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import okhttp3.Response;

/**
 * Sends one built request through OkHttp's shared client and resends it after network failures, up
 * to the request's retry count. It then converts a successful response or passes the error to the
 * listener.
 */
public class Call<T> {

    public interface Listener<T> {
        void onSuccess(T body);

        void onError(Throwable e);
    }

    private final Request<T, ? extends Request> request;
    private final Converter<T> converter;
    private volatile okhttp3.Call rawCall;
    private volatile boolean canceled;
    private int retried;

    public Call(Request<T, ? extends Request> request, Converter<T> converter) {
        this.request = request;
        this.converter = converter;
    }

    /**
     * A new, unsent call for the same request, so each subscriber sends its own.
     */
    @Override
    public Call<T> clone() {
        return new Call<>(request, converter);
    }

    public void enqueue(Listener<T> listener) {
        okhttp3.Request rawRequest;
        try {
            rawRequest = request.generateRequest();
        } catch (Throwable e) {
            listener.onError(e);
            return;
        }
        send(rawRequest, listener);
    }

    public void cancel() {
        canceled = true;
        okhttp3.Call call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    private void send(final okhttp3.Request rawRequest, final Listener<T> listener) {
        okhttp3.Call call = OkGo.getInstance().getOkHttpClient().newCall(rawRequest);
        rawCall = call;
        if (canceled) {
            call.cancel();
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A canceled call is never resent, and a non-2xx response goes to the error path
                // without a retry.
                if (!canceled && !call.isCanceled() && retried < request.getRetryCount()) {
                    retried++;
                    send(rawRequest, listener);
                    return;
                }
                listener.onError(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                T body;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    body = converter.convertResponse(response);
                } catch (Throwable e) {
                    listener.onError(e);
                    return;
                } finally {
                    response.close();
                }
                listener.onSuccess(body);
            }
        });
    }
}
