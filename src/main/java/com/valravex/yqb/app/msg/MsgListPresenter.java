/*
 * Presenter contract for the paged message list, tied to MsgListView and PageBean<Message>
 * results.
 */
package com.valravex.yqb.app.msg;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.Message;
import com.garrilix.data.base.PageBean;

public interface MsgListPresenter extends PagedPresenter<MsgListView, PageBean<Message>> {
}
