/*
 * Builder for one request description: callers chain path, header, put and setJson, and the loader
 * reads the result through the YqbServerApi getters plus getJsonStr and getRetryCount. Form
 * parameters and headers build up in HttpParams and HttpHeaders owned by the instance, so one
 * instance describes one request. The base address is empty here, so subclasses supply it through
 * getServerAddress.
 */
package com.valravex.yqb.common.http;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

public class BaseYqbServer implements YqbServerApi {

    private HttpParams mParams = new HttpParams();
    private HttpHeaders mHeaders = new HttpHeaders();
    private String path;
    public String jsonStr;
    public final boolean IS_REPLACE = true;
    public int retryCount = 0;

    /**
     * Requests built from this class are retried three times by default unless setRetryCount
     * changes it.
     */
    public BaseYqbServer() {
        retryCount = 3;
    }

    public BaseYqbServer header(String key, String value) {
        if (mHeaders != null) {
            mHeaders.put(key, value);
        }
        return this;
    }

    public BaseYqbServer setJson(String json) {
        this.jsonStr = json;
        return this;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * Each typed put converts the value with String.valueOf and forwards to the private put. The
     * optional trailing flag picks replace mode and defaults to true when omitted, e.g.
     * put("page", 2) stores "2" in place of any earlier "page" value.
     */
    public BaseYqbServer put(String key, String value, boolean... IS_REPLACE) {
        if (IS_REPLACE != null && IS_REPLACE.length > 0) {
            // A plain boolean argument resolves to the private three-argument put rather than this
            // varargs overload, so this call does not recurse.
            put(key, value, IS_REPLACE[0]);
        } else {
            put(key, value, true);
        }
        return this;
    }

    public BaseYqbServer put(String key, int value, boolean... IS_REPLACE) {
        if (IS_REPLACE != null && IS_REPLACE.length > 0) {
            put(key, String.valueOf(value), IS_REPLACE[0]);
        } else {
            put(key, String.valueOf(value), true);
        }
        return this;
    }

    public BaseYqbServer put(String key, long value, boolean... IS_REPLACE) {
        if (IS_REPLACE != null && IS_REPLACE.length > 0) {
            put(key, String.valueOf(value), IS_REPLACE[0]);
        } else {
            put(key, String.valueOf(value), true);
        }
        return this;
    }

    public BaseYqbServer put(String key, float value, boolean... IS_REPLACE) {
        if (IS_REPLACE != null && IS_REPLACE.length > 0) {
            put(key, String.valueOf(value), IS_REPLACE[0]);
        } else {
            put(key, String.valueOf(value), true);
        }
        return this;
    }

    public BaseYqbServer put(String key, double value, boolean... IS_REPLACE) {
        if (IS_REPLACE != null && IS_REPLACE.length > 0) {
            put(key, String.valueOf(value), IS_REPLACE[0]);
        } else {
            put(key, String.valueOf(value), true);
        }
        return this;
    }

    public BaseYqbServer put(String key, char value, boolean... IS_REPLACE) {
        if (IS_REPLACE != null && IS_REPLACE.length > 0) {
            put(key, String.valueOf(value), IS_REPLACE[0]);
        } else {
            put(key, String.valueOf(value), true);
        }
        return this;
    }

    public BaseYqbServer put(String key, boolean value, boolean... IS_REPLACE) {
        if (IS_REPLACE != null && IS_REPLACE.length > 0) {
            put(key, String.valueOf(value), IS_REPLACE[0]);
        } else {
            put(key, String.valueOf(value), true);
        }
        return this;
    }

    /**
     * The flag is handed to HttpParams.put as its replace switch for the key.
     */
    private BaseYqbServer put(String key, String value, boolean IS_REPLACE) {
        mParams.put(key, value, IS_REPLACE);
        return this;
    }


    public BaseYqbServer path(String path) {
        this.path = path;
        return this;
    }

    public BaseYqbServer removeParam(String key) {
        if (mParams != null) {
            mParams.remove(key);
        }
        return this;
    }

    @Override
    public String getPath() {
        return path;
    }

    /**
     * Empty by default, so the request URL is the path alone until a subclass returns a base
     * address.
     */
    @Override
    public String getServerAddress() {
        return "";
    }

    @Override
    public HttpParams externalParams() {
        return mParams;
    }

    @Override
    public HttpHeaders externalHeaders() {
        return mHeaders;
    }
}
