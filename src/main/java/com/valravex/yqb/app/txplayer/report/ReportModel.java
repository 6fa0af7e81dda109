/*
 * Provides the report screen's data loader by reusing OkGoMainModel with String results; it only
 * adds a constructor that passes the context on.
 */
package com.valravex.yqb.app.txplayer.report;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;

public class ReportModel extends OkGoMainModel<String> implements ReportContract.Model {
    public ReportModel(Context mContext) {
        super(mContext);
    }
}
