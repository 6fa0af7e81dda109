// Stands in for OkGo's (com.lzy.okgo) converter type; hands on to OkHttp 3: it turns the
// okhttp3.Response of a request into the value the request delivers.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    /**
     * Runs on OkHttp's worker thread; a thrown error reaches the caller's error path.
     */
    T convertResponse(Response response) throws Throwable;
}
