package com.valravex.yqb.app.address;

import com.valravex.yqb.common.fragment.IListView;
import com.garrilix.data.Address;
import com.garrilix.data.base.PageBean;

/**
 * The view receives pages of addresses.
 */
public interface AddrListView extends IListView<PageBean<Address>> {
}
