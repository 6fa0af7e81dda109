/*
 * Untyped network model for the cash pager screen.
 */
package com.valravex.yqb.app.team.cash.detail;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;

public class CashPagerModel extends OkGoMainModel implements CashPagerModelApi {

    public CashPagerModel(Context context) {
        super(context);
    }
}
