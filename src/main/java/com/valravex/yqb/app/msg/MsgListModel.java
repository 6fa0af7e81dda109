/*
 * Model contract loading pages of Message through the shared DataLoader interface.
 */
package com.valravex.yqb.app.msg;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Message;
import com.garrilix.data.base.PageBean;

public interface MsgListModel extends DataLoader<PageBean<Message>> {
}
