/*
 * Actions the trailer list asks of its presenter on top of paging. They are cancelling a
 * reservation, starting a live from a notice with its cover, topic, type and comma-joined product
 * ids, beginning trailer creation, and deleting a trailer.
 */
package com.valravex.yqb.app.trailer.list;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.TrailerDataModel;
import com.garrilix.data.base.PageBean;

public interface TrailerListPresenter extends PagedPresenter<TrailerListView, PageBean<TrailerDataModel>> {

    /**
     * 取消预约
     *
     * @param noticeId
     */
    void cancelReservation(String noticeId);

    /**
     * 开播
     */
    void requestStartLive(String noticeCover, String noticeId, String productIds, String liveOrVideo, String noticeTopic);

    void createTrailer();

    /**
     * 取消预告
     */
    void deleteTrailer(String noticeId);


}
