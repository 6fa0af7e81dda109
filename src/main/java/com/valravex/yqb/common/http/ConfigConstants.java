/*
 * Key names shared by the HTTP code for the shared preferences entries holding the token, the
 * serialized user and a test base URL, plus a tab key.
 */
package com.valravex.yqb.common.http;

public class ConfigConstants {

    public static String sp_token = "flutter.token";
    public static String sp_user = "flutter.user";
    public static String sp_test_base_url = "flutter.test_base_url";
    public static String tab_id = "tab_id";
}
