/*
 * Presenter contract for the address list: paged loading plus deleting one address by id.
 */
package com.valravex.yqb.app.address;

import com.valravex.yqb.common.fragment.PagedPresenter;
import com.garrilix.data.Address;
import com.garrilix.data.base.PageBean;

public interface AddrListPresenter extends PagedPresenter<AddrListView, PageBean<Address>> {
    void deleteAddress(String addressId);
}
