/*
 * Supplies pages of contribution ranking entries to the presenter. All loading behavior comes from
 * OkGoMainModel, built on the given context.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.contribution;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.LivePersonnelRankingModel;
import com.garrilix.data.base.PageBean;

public class ContributionListModel extends OkGoMainModel<PageBean<LivePersonnelRankingModel>> implements ContributionListContract.Model {
    public ContributionListModel(Context context) {
        super(context);
    }
}
