package com.valravex.yqb.jpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Binds the push alias of this device to the logged-in user. No push service is linked in this
 * build, so the binding is kept on the device only.
 */
public class PushHelper {

    private static final String PREFS = "yqb_push";
    private static final String KEY_ALIAS = "alias";
    private static PushHelper instance;

    private PushHelper() {
    }

    public static PushHelper getInstance() {
        if (instance == null) {
            synchronized (PushHelper.class) {
                if (instance == null) {
                    instance = new PushHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the alias bound to userId, so pushes for that user no longer reach this device.
     */
    public void unbind(Context context, String userId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String alias = prefs.getString(KEY_ALIAS, null);
        if (alias == null || TextUtils.isEmpty(userId) || TextUtils.equals(alias, userId)) {
            prefs.edit().remove(KEY_ALIAS).apply();
        }
    }
}
