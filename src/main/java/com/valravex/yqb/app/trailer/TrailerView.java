package com.valravex.yqb.app.trailer;

import com.valravex.yqb.common.upload.UploadView;
import com.garrilix.data.Channel;
import com.garrilix.data.TrailerModel;
import com.garrilix.data.base.PageBean;

/**
 * View side of trailer creation: shows channels, gets the created trailer, and supplies the model
 * to submit.
 */
public interface TrailerView extends UploadView {

    /**
     * 装载可用开播栏目
     *
     * @param channelPageBean 分页数据
     */
    void showChannels(PageBean<Channel> channelPageBean);

    /**
     * 提交预告信息回调
     * @param trailerModel 预告信息
     */
    void onTrailerCreated(TrailerModel trailerModel);

    /**
     * 提供资源
     * @return 预告信息
     */
    TrailerModel getTrailerModel();
}
