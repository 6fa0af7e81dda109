/*
 * Base URL that YqbServer puts in front of each request path.
 */
package com.valravex.yqb.common.http;

public class ServerHost {

    public static String serverAddress = "https://hd.service.example/service-app/";

}
