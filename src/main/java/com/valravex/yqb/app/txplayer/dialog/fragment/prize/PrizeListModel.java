/*
 * Supplies pages of prize entries to the presenter. All loading behavior comes from OkGoMainModel,
 * built on the given context.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.prize;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.LivePrizeModel;
import com.garrilix.data.base.PageBean;

public class PrizeListModel extends OkGoMainModel<PageBean<LivePrizeModel>> implements PrizeListContract.Model {
    public PrizeListModel(Context context) {
        super(context);
    }
}
