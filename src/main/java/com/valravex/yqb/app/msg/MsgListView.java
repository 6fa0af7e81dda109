/*
 * View contract whose getType supplies the message category for each page request.
 */
package com.valravex.yqb.app.msg;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.Message;
import com.garrilix.data.base.PageBean;

public interface MsgListView extends PagedView<PageBean<Message>> {
    String getType();
}
