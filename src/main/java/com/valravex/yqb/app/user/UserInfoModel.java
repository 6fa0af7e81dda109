/*
 * String-typed OkGo model that UserInfoPresenterImpl uses to post profile updates.
 */
package com.valravex.yqb.app.user;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;

public class UserInfoModel extends OkGoMainModel<String> implements StringView {
    public UserInfoModel(Context context) {
        super(context);
    }
}
