/*
 * Generic server envelope that Gson fills from the response body: a status code where 200 means
 * success, a message, and the typed data payload that the loaders pass on.
 */
package com.valravex.yqb.common.http;

import java.io.Serializable;

public class YqbResponse<T> implements Serializable {

    private static final long serialVersionUID = 5213230387175987834L;
    public int code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "YqbResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data  +
                "\n" +
                '}';
    }
}
