package com.garrilix.data;

import java.io.Serializable;

/**
 * Shipping address of an order; serializable because SubmitShopCartListData is, and because it is
 * passed in a Bundle as "addressData".
 */
public class ShippingE implements Serializable {

    /**
     * The id is a primitive, so an address without one reads as 0.
     */
    public long shippingId;//收货地址ID
    public String contacts;//联系人
    public String contactWay;//联系电话
    public String provincesName;//省
    public String cityName;//市
    public String areaName;//区
    public String address;//详细地址
}
