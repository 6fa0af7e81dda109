/*
 * Names a data loader whose result is one page of check messages.
 */
package com.valravex.yqb.app.promote;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.CheckMessage;
import com.garrilix.data.base.PageBean;

public interface CheckMessageListView extends DataLoader<PageBean<CheckMessage>> {
}
