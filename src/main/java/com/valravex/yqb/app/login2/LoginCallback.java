/*
 * Hooks for the result of a third-party login; LoginManager ends each result it handles with
 * onFinish.
 */
package com.valravex.yqb.app.login2;

public interface LoginCallback {

    void onSuccess(Object user);

    void onError();

    void onCancel();

    void onFinish();
}
