/*
 * Loads share ranking pages purely through the inherited OkGoMainModel, typed to
 * PageBean<LivePersonnelRankingModel>, and adds nothing beyond the contract's Model type.
 */
package com.valravex.yqb.app.txplayer.dialog.fragment.share;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.LivePersonnelRankingModel;
import com.garrilix.data.base.PageBean;

public class ShareListModel extends OkGoMainModel<PageBean<LivePersonnelRankingModel>> implements ShareListContract.Model {
    public ShareListModel(Context context) {
        super(context);
    }
}
