/*
 * Callback that the profile dialogs use to hand back the saved value as a string.
 */
package com.valravex.yqb.app.user;

public interface TextInputListener {
    void onResult(String content);
}
