package com.valravex.yqb.app.store;

import com.valravex.yqb.common.fragment.Presenter;

/**
 * Actions the store page issues. Results come back through StoreView callbacks.
 */
public interface StorePresenter extends Presenter<StoreView> {

    /**
     * 添加或取消关注
     */
    void concernLive(String state);

    /**
     * 预告提醒
     *
     * @param userName
     * @param noticeId
     */
    void remindTrailer(String userName, String noticeId);

    /**
     * 取消预告提醒
     *
     * @param id
     */
    void cancelRemind(String id);
}
