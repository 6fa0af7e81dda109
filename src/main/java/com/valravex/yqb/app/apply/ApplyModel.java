/*
 * Application model: the OkGoMainModel request loader typed to ApplyDataModel, built from an
 * Android Context.
 */
package com.valravex.yqb.app.apply;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.ApplyDataModel;

public class ApplyModel extends OkGoMainModel<ApplyDataModel> implements ApplyDataView {
    public ApplyModel(Context context) {
        super(context);
    }
}
