/*
 * Loader type that supplies a PageBean of Address records to the list.
 */
package com.valravex.yqb.app.address;

import com.valravex.yqb.common.fragment.DataLoader;
import com.garrilix.data.Address;
import com.garrilix.data.base.PageBean;

public interface AddrListModel extends DataLoader<PageBean<Address>> {
}
