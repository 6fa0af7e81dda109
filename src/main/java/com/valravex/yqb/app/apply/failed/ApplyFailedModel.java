/*
 * Loader for ApplayInfo results; it only fixes the result type and passes the context to
 * OkGoMainModel, which runs the requests.
 */
package com.valravex.yqb.app.apply.failed;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.ApplayInfo;

public class ApplyFailedModel extends OkGoMainModel<ApplayInfo> implements ApplyFailedModelInterface {
    public ApplyFailedModel(Context mContext) {
        super(mContext);
    }
}
