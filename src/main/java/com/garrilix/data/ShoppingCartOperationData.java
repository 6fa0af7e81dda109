/*
 * Public string fields carrying one cart operation's ids and count, with no methods.
 */
package com.garrilix.data;

public class ShoppingCartOperationData {

public String number;
public String anchorUserId;
public String shareId;
public String commodityId;
public String tempSpecId;
}
