package com.valravex.yqb.app.address;

import com.valravex.yqb.common.fragment.IListPresenter;
import com.garrilix.data.Address;
import com.garrilix.data.base.PageBean;

/**
 * This extends the list presenter with an address delete by shipping id.
 */
public interface AddrListPresenter extends IListPresenter<AddrListView, PageBean<Address>> {
    void deleteAddress(String addressId);
}
