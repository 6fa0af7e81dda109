/*
 * Loader for PayWayE payment parameters; it only fixes the result type and passes the context to
 * OkGoMainModel.
 */
package com.valravex.yqb.app.apply.popup;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.PayWayE;

public class ApplyPayModel extends OkGoMainModel<PayWayE> implements ApplyPayModelInterface{
    public ApplyPayModel(Context mContext) {
        super(mContext);
    }
}
