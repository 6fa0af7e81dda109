/*
 * Network model that loads a page of Cash records for the cash list presenter.
 */
package com.valravex.yqb.app.team.cash.detail;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.Cash;
import com.garrilix.data.base.PageBean;

public class CashListModel extends OkGoMainModel<PageBean<Cash>> implements CashListModelApi {

    public CashListModel(Context context) {
        super(context);
    }
}
