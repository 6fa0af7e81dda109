package com.valravex.yqb.common.http;

/**
 * Thrown by JsonConvert when the server answers with a code other than 200; carries that code and
 * the server's msg to the observers.
 */
public class HttpIllegalStateException extends IllegalStateException {

    private int code;
    private String errorMsg;

    public HttpIllegalStateException(int code, String errorMsg) {
        // The server's msg is also the exception message, so getMessage returns it as well.
        super(errorMsg);
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
