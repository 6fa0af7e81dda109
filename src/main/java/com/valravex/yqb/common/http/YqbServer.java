/*
 * Request builder for the main service that sends the stored token both as a form parameter and as
 * a header, and that targets the ServerHost base URL.
 */
package com.valravex.yqb.common.http;

import com.valravex.yqb.common.util.SharedPrefs;

public class YqbServer extends BaseYqbServer {

    public YqbServer() {
        put("token", SharedPrefs.getInstance().getString(ConfigConstants.sp_token));
        header("token", SharedPrefs.getInstance().getString(ConfigConstants.sp_token));
    }

    @Override
    public String getServerAddress() {
        return ServerHost.serverAddress;
    }
}
