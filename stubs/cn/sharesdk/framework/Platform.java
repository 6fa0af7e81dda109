// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: a third-party sign-in platform. No
// platform app or service is reachable here, so an action answers the listener, on the main
// thread, with onCancel, unless a test's own call has set the next result with setNextResult or
// setNextError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;

    private static HashMap<String, Object> nextResult;
    private static Throwable nextError;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PlatformDb db = new PlatformDb(getName());
    private PlatformActionListener listener;
    private boolean disableSSO;

    /**
     * Test hook: the next action on any platform completes with this user record (keys such as
     * "nickname", "icon", "openid", "unionid"), which the platform's db then holds.
     */
    public static synchronized void setNextResult(HashMap<String, Object> user) {
        nextResult = user;
        nextError = null;
    }

    /**
     * Test hook: the next action on any platform fails with this error.
     */
    public static synchronized void setNextError(Throwable error) {
        nextError = error;
        nextResult = null;
    }

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        disableSSO = disable;
    }

    /**
     * Signs the account out; with removeCookie the platform forgets it too.
     */
    public void removeAccount(boolean removeCookie) {
        // ShareSDK also drops the platform's cookies when removeCookie is true; this stub ignores
        // the flag and only clears the db.
        db.clear();
    }

    /**
     * Fetches the user's info, signing in first; the account is null for the signed-in user.
     */
    public void showUser(String account) {
        final HashMap<String, Object> result;
        final Throwable error;
        synchronized (Platform.class) {
            result = nextResult;
            error = nextError;
            nextResult = null;
            nextError = null;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onError(Platform.this, ACTION_USER_INFOR, error);
                } else if (result != null) {
                    db.putAll(result);
                    listener.onComplete(Platform.this, ACTION_USER_INFOR, result);
                } else {
                    listener.onCancel(Platform.this, ACTION_USER_INFOR);
                }
            }
        });
    }
}
