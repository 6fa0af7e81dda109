/*
 * Envelope with only code and msg, used when the expected payload is Void; toYqbResponse copies
 * both into a YqbResponse whose data stays null.
 */
package com.valravex.yqb.common.http;

import java.io.Serializable;

public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;

    public int code;
    public String msg;

    public YqbResponse toYqbResponse() {
        YqbResponse lzyResponse = new YqbResponse();
        lzyResponse.code = code;
        lzyResponse.msg = msg;
        return lzyResponse;
    }

}
