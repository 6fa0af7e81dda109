/*
 * Loads the audit request through OkGoMainModel, typed to String so CheckPresenterImpl's
 * MObserver<String> receives the reply.
 */
package com.valravex.yqb.app.msg.check;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;

public class CheckModelImpl extends OkGoMainModel<String> implements CheckModel {
    public CheckModelImpl(Context context) {
        super(context);
    }
}
