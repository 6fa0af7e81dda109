/*
 * Groups a MyWalletSum with a list of ToolMenuModel entries; both start null.
 */
package com.garrilix.data;

import java.util.List;

/**
 *我的钱包
 */
public class MyWalletData {
    public MyWalletSum myWalletData;
    public  List<ToolMenuModel> tool;

}
