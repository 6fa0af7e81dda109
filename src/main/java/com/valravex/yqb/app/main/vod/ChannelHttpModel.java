/*
 * Binds the OkGo-backed main model to pages of Channel, so VodPagerPresenterImpl can fetch the
 * replay tab channels through ChannelModel.
 */
package com.valravex.yqb.app.main.vod;

import android.content.Context;

import com.valravex.yqb.common.http.OkGoMainModel;
import com.garrilix.data.Channel;
import com.garrilix.data.base.PageBean;

public class ChannelHttpModel extends OkGoMainModel<PageBean<Channel>> implements ChannelModel {

    public ChannelHttpModel(Context context) {
        super(context);
    }

}
