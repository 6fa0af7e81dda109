/*
 * View contract for the address list; it adds nothing to PagedView over PageBean of Address.
 */
package com.valravex.yqb.app.address;

import com.valravex.yqb.common.fragment.PagedView;
import com.garrilix.data.Address;
import com.garrilix.data.base.PageBean;

public interface AddrListView extends PagedView<PageBean<Address>> {
}
