/*
 * Presenter contract for the address form: saveAddress takes the form fields plus a default flag
 * that the screen sends as 1 or 0.
 */
package com.valravex.yqb.app.address.add;

import com.valravex.yqb.common.fragment.Presenter;

public interface AddAddrPresenter extends Presenter<AddAddrView> {

    /**
     * 保存地址
     */
    void saveAddress(String shippingId, String address, String name, String mobile, String provincesName, String cityName, String areaName, int isDefault);
}
