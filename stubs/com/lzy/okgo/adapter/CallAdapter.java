// Stands in for OkGo's (com.lzy.okgo) call adapter type: it turns a request's Call (handed on to
// OkHttp 3) into what Request.adapt returns, e.g. an Observable.
package com.lzy.okgo.adapter;

public interface CallAdapter<T, R> {

    R adapt(Call<T> call);
}
